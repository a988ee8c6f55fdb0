/*
 * Gson model of the account's custom data object: each field takes the JSON key named in its
 * annotation and is read back only through getters.
 */
package tv.accedo.mediaprima.models.gigya;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Gigya account's custom "data" object.
 */
public class GigyaDataModel implements Serializable {

    @SerializedName("phone")
    private String phone;
    @SerializedName("ethnicity")
    private String ethnicity;
    @SerializedName("is_firstime_login")
    private String is_firstime_login;
    /**
     * Filled from the key isSubscribed; when that key is absent the field keeps Java's default of
     * false.
     */
    @SerializedName("isSubscribed")
    private boolean subscriberNewsLetter;

    public String getPhone() {
        return phone;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public String getIs_firstime_login() {
        return is_firstime_login;
    }

    public boolean isSubscriberNewsLetter() {
        return subscriberNewsLetter;
    }
}
