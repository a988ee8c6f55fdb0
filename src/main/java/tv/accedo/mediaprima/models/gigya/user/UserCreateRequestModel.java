/*
 * Wraps a single email value for Jackson, exposed through UID-named accessors that read and write
 * that same field under the JSON key email.
 */
package tv.accedo.mediaprima.models.gigya.user;

import org.codehaus.jackson.annotate.JsonProperty;

public class UserCreateRequestModel {

    @JsonProperty("email")
    private String email;

    @JsonProperty("email")
    public String getUID() {
        return email;
    }

    @JsonProperty("email")
    public void setUID(String uID) {
        this.email = uID;
    }

}
