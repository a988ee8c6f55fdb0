/*
 * Holds text, flags and links read from a JSON configuration: terms screen wording, welcome text,
 * tab settings, a membership type, an image height and URLs. Jackson skips any JSON key that has
 * no matching property instead of failing. Keys absent from the JSON leave strings null, booleans
 * false and subImgHeight zero. Each value is reached through a plain getter and setter pair.
 */
package tv.accedo.mediaprima.models;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SingtelConfigs {

    private String termspagetitle;
    private String terms;
    private String acceptTitle;
    private String declineText;
    private String termsScreenText;
    private String welcomeMessage;
    private String welcomeTitle;
    private boolean singtel_mode;
    private String membershipType;
    private String clickHere;
    private String singtelLoginPage;

    /**
     * isSingtelMode/setSingtelMode and isSingtel_mode/setSingtel_mode all read or write the one
     * singtel_mode field, so a value set under either name is seen under the other. For Jackson
     * the setter names give the properties singtelMode and singtel_mode, so either JSON key fills
     * the field.
     */
    public boolean isSingtelMode() {
        return singtel_mode;
    }

    public void setSingtelMode(boolean singtelMode) {
        this.singtel_mode = singtelMode;
    }

    public boolean isSingtel_mode() {
        return singtel_mode;
    }

    public void setSingtel_mode(boolean singtel_mode) {
        this.singtel_mode = singtel_mode;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getAcceptTitle() {
        return acceptTitle;
    }

    public void setAcceptTitle(String acceptTitle) {
        this.acceptTitle = acceptTitle;
    }

    public String getDeclineText() {
        return declineText;
    }

    public void setDeclineText(String declineText) {
        this.declineText = declineText;
    }

    public String getTermsScreenText() {
        return termsScreenText;
    }

    public void setTermsScreenText(String termsScreenText) {
        this.termsScreenText = termsScreenText;
    }


    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    public String getWelcomeTitle() {
        return welcomeTitle;
    }

    public void setWelcomeTitle(String welcomeTitle) {
        this.welcomeTitle = welcomeTitle;
    }
    public String getTermspagetitle() {
        return termspagetitle;
    }

    public void setTermspagetitle(String termspagetitle) {
        this.termspagetitle = termspagetitle;
    }

    public String getClickHere() {
        return clickHere;
    }

    public void setClickHere(String clickHere) {
        this.clickHere = clickHere;
    }

    public String getSingtelLoginPage() {
        return singtelLoginPage;
    }

    public void setSingtelLoginPage(String singtelLoginPage) {
        this.singtelLoginPage = singtelLoginPage;
    }

    /**
     * Gson reads this field from the JSON key singtel_tab_content. Jackson does not read Gson
     * annotations, so when Jackson parses the class the property takes the setter's name,
     * singtelTabContent.
     */
    @SerializedName("singtel_tab_content")
    private String singtelTabContent;
    /**
     * Under Gson the key is subscription_tab_enabled, ending in d, while the field and its
     * accessors drop it. Under Jackson the setter name gives subscriptionTabEnable as the key.
     */
    @SerializedName("subscription_tab_enabled")
    private boolean subscriptionTabEnable;
    private String subscriptionTabTitle;

    public String getSingtelTabContent() {
        return singtelTabContent;
    }

    public void setSingtelTabContent(String singtelTabContent) {
        this.singtelTabContent = singtelTabContent;
    }

    public boolean isSubscriptionTabEnable() {
        return subscriptionTabEnable;
    }

    public void setSubscriptionTabEnable(boolean subscriptionTabEnable) {
        this.subscriptionTabEnable = subscriptionTabEnable;
    }

    public String getSubscriptionTabTitle() {
        return subscriptionTabTitle;
    }

    public void setSubscriptionTabTitle(String subscriptionTabTitle) {
        this.subscriptionTabTitle = subscriptionTabTitle;
    }

    public String getMembershipType() {
        return membershipType;

    }

    public void setMembershipType(String membershipType) {
        this.membershipType = membershipType;
    }

    public int getSubImgHeight() {
        return subImgHeight;
    }

    public void setSubImgHeight(int subImgHeight) {
        this.subImgHeight = subImgHeight;
    }

    /**
     * This is an int, so it reads 0 rather than null when never set.
     */
    private int subImgHeight;

    public String getTermsUrl() {
        return termsUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    private String termsUrl;
}
