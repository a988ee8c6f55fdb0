package tv.accedo.mediaprima.models.gigya.user;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the userLogin call: the server's reply text.
 */
public class UserLoginResponeModel {

    @SerializedName("replyText")
    private String replyText;

    public String getReplyText() {
        return replyText;
    }
}
