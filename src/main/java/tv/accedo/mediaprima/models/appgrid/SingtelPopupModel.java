/*
 * Gson-mapped, serializable settings for a popup: title, web URL, description, logo, two button
 * labels, terms text and an enabled flag, each exposed through a read-only getter.
 */
package tv.accedo.mediaprima.models.appgrid;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SingtelPopupModel implements Serializable{


    /**
     * Fields with SerializedName read those JSON names. Description and logo read JSON keys named
     * after the fields.
     */
    @SerializedName("web_page_title")
    String title;

    @SerializedName("web_url")
    String webUrl;

    String description;
    String logo;

    @SerializedName("positive_button_text")
    String positiveButtonText;

    @SerializedName("negative_button_text")
    String negativeButtonText;

    @SerializedName("terms_conditions")
    String termsConditions;
    /**
     * Stays false when the JSON has no "enabled" key.
     */
    boolean enabled;

    public String getWebUrl() {
        return webUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getLogo() {
        return logo;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public String getTermsConditions() {
        return termsConditions;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
