package tv.accedo.mediaprima.models.gigya.user;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the tokenbyUid call: the account token of the UID.
 */
public class UserResponseAccountToken {

    @SerializedName("accountToken")
    private String accountToken;

    public String getAccountToken() {
        return accountToken;
    }
}
