/*
 * Gson model of a description object. Its "EN" key is stored in the english field and read or
 * written through getEN and setEN.
 */
package tv.accedo.mediaprima.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Description {

    @Expose
    @SerializedName("EN")
    private String english;

    /**
     * 
     * @return
     *     The eN
     */


    public String getEN() {
        return english;
    }

    /**
     * 
     * @param eN
     *     The EN
     */


    public void setEN(String eN) {
        this.english = eN;
    }

}
