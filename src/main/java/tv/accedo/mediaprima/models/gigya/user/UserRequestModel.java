package tv.accedo.mediaprima.models.gigya.user;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the user create (POST) and update (PUT) calls: the Gigya UID of the account.
 */
public class UserRequestModel {

    @SerializedName("UID")
    private String UID;

    public void setUID(String UID) {
        this.UID = UID;
    }
}
