/*
 * Holds the "rating" value of one rating entry, built by Source and Videos from each object in
 * their "ratings" data; a missing key gives the empty string.
 */
package tv.accedo.mediaprima.watchlistLongDataRequest;

import org.json.JSONObject;

public class Ratings {

    private  String rating ;

    public Ratings(){

    }

    public Ratings(JSONObject obj) {
        
        rating = obj.optString("rating");
        	
    }

    

    //------------------------------------------------------
    // Getters & Setters
    //------------------------------------------------------

    

    public String getRating() {
        return this.rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
    

}
