/*
 * Wraps one director's full name, read from "full_name" with optString so that a missing key gives
 * an empty string; the no-arg constructor leaves it null.
 */
package tv.accedo.mediaprima.watchlistLongDataRequest;

import org.json.JSONObject;

public class Directors {
    private String fullName;

    public Directors() {

    }

    public Directors(JSONObject directorsObject) {

        this.fullName = directorsObject.optString("full_name");
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

}
