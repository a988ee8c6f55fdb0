/*
 * Holds a producer's "full_name" value read from a JSON object; a missing key gives the empty
 * string, while the no-argument constructor leaves the name null.
 */
package tv.accedo.mediaprima.watchlistLongDataRequest;

import org.json.JSONObject;

public class Producers {

    private  String fullName ;

    public Producers(){

    }

    public Producers(JSONObject obj) {
        
        fullName = obj.optString("full_name");
        	
    }

    

    //------------------------------------------------------
    // Getters & Setters
    //------------------------------------------------------

    

    public String getFullName() {
        return this.fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
    

}
