/*
 * Holds the name parts of one actor read from a JSON object; LocalizableTitles builds these from
 * its "actors" entries. Each field uses optString, so a missing key gives an empty string. The
 * no-arg constructor leaves every field null until a setter fills it.
 */
package tv.accedo.mediaprima.watchlistLongDataRequest;

import org.json.JSONObject;

public class Actors {


    private String fullName;
    private String lastName;
    private String sortableName;
    private String firstName;

    /*
     * Actors Implementation
     */

    public Actors() {

    }

    /**
     * A null actorObject throws a NullPointerException on the first optString call.
     */
    public Actors(JSONObject actorObject) {

        this.fullName = actorObject.optString("full_name");
        this.lastName = actorObject.optString("last_name");
        this.sortableName = actorObject.optString("sortable_name");
        this.firstName = actorObject.optString("first_name");
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getSortableName() {
        return sortableName;
    }

    public void setSortableName(String sortableName) {
        this.sortableName = sortableName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

}
