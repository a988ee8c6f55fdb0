package tv.accedo.mediaprima.models.gigya;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "response" part of a Gigya login or registration event: its status ("OK" or "FAIL") and the
 * account's UID.
 */
public class UserGigyamodel implements Serializable {

    @SerializedName("status")
    private String status;
    @SerializedName("UID")
    private String UID;

    public String getStatus() {
        return status;
    }

    public String getUID() {
        return UID;
    }
}
