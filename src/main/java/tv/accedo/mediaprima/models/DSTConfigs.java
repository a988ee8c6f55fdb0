/*
 * Holds DST settings: whether DST is enabled and whether the user is a DST user. It also holds the
 * titles and messages for DST, subscription, general and OTP errors, the accept-terms and welcome
 * screens, a wrong-try count and a membership type. Accessors only get and set, with no logic.
 * Gson annotations rename two keys; unknown keys are ignored under Jackson.
 */
package tv.accedo.mediaprima.models;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DSTConfigs {

    /**
     * Read through isDstEnabled and written through setDst, so the accessor names differ from the
     * field; under Gson the key is the field name "isDst".
     */
    private boolean isDst;
    /**
     * Booleans default to false when the key is missing, so an absent flag reads as not a DST
     * user.
     */
    private boolean isUserDST;
    public boolean isDstEnabled() {
        return isDst;
    }

    public void setDst(boolean dst) {
        isDst = dst;
    }

    public boolean isUserDST() {
        return isUserDST;
    }

    public void setUserDST(boolean userDST) {
        isUserDST = userDST;
    }

    /**
     * Each error case is a separate title and message pair, and any key missing from the config
     * leaves its string null.
     */
    private String nonDstErrTitle;
    private String nonDstErrorMessage;
    private String noSubscriptionErrorTitle;
    private String noSubscriptionErrorMessage;
    private String generalErrorTitle;
    private String generalErrorMessage;
    /**
     * wrongOtpMessage further down has no matching title field, unlike the other OTP entries.
     */
    private String wrongOtpTriesTitle;
    private String wrongOtpTriesMessage;
    private String otpValidationTitle;
    private String otpValidationMessage;
    private String wrongOtpMessage;
    /**
     * Gson reads this from the key "OTPRequest_reachedLimit", not from the field name.
     */
    @SerializedName("OTPRequest_reachedLimit")
    private String otpRequestLimitReachedMessage;
    private String membershipType;

    public String getNonDstErrTitle() {
        return nonDstErrTitle;
    }

    public void setNonDstErrTitle(String nonDstErrTitle) {
        this.nonDstErrTitle = nonDstErrTitle;
    }

    public String getNonDstErrorMessage() {
        return nonDstErrorMessage;
    }

    public void setNonDstErrorMessage(String nonDstErrorMessage) {
        this.nonDstErrorMessage = nonDstErrorMessage;
    }

    public String getNoSubscriptionErrorTitle() {
        return noSubscriptionErrorTitle;
    }

    public void setNoSubscriptionErrorTitle(String noSubscriptionErrorTitle) {
        this.noSubscriptionErrorTitle = noSubscriptionErrorTitle;
    }

    public String getNoSubscriptionErrorMessage() {
        return noSubscriptionErrorMessage;
    }

    public void setNoSubscriptionErrorMessage(String noSubscriptionErrorMessage) {
        this.noSubscriptionErrorMessage = noSubscriptionErrorMessage;
    }

    public String getGeneralErrorTitle() {
        return generalErrorTitle;
    }

    public void setGeneralErrorTitle(String generalErrorTitle) {
        this.generalErrorTitle = generalErrorTitle;
    }

    public String getGeneralErrorMessage() {
        return generalErrorMessage;
    }

    public void setGeneralErrorMessage(String generalErrorMessage) {
        this.generalErrorMessage = generalErrorMessage;
    }

    public String getWrongOtpTriesTitle() {
        return wrongOtpTriesTitle;
    }

    public void setWrongOtpTriesTitle(String wrongOtpTriesTitle) {
        this.wrongOtpTriesTitle = wrongOtpTriesTitle;
    }

    public String getWrongOtpTriesMessage() {
        return wrongOtpTriesMessage;
    }

    public void setWrongOtpTriesMessage(String wrongOtpTriesMessage) {
        this.wrongOtpTriesMessage = wrongOtpTriesMessage;
    }

    public String getOtpValidationTitle() {
        return otpValidationTitle;
    }

    public void setOtpValidationTitle(String otpValidationTitle) {
        this.otpValidationTitle = otpValidationTitle;
    }

    public String getOtpValidationMessage() {
        return otpValidationMessage;
    }

    public void setOtpValidationMessage(String otpValidationMessage) {
        this.otpValidationMessage = otpValidationMessage;
    }

    public String getWrongOtpMessage() {
        return wrongOtpMessage;
    }

    public void setWrongOtpMessage(String wrongOtpMessage) {
        this.wrongOtpMessage = wrongOtpMessage;
    }

    /**
     * Declared apart from the fields at the end of the class, but it belongs with clickHere,
     * terms, termspagetitle and termsScreenText as the accept-terms screen texts.
     */
    private String acceptTitle;

    public String getAcceptTitle() {
        return acceptTitle;
    }

    public void setAcceptTitle(String acceptTitle) {
        this.acceptTitle = acceptTitle;
    }

    public String getClickHere() {
        return clickHere;
    }

    public void setClickHere(String clickHere) {
        this.clickHere = clickHere;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getTermspagetitle() {
        return termspagetitle;
    }

    public void setTermspagetitle(String termspagetitle) {
        this.termspagetitle = termspagetitle;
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

    private String clickHere;
    private String terms;
    private String termspagetitle;
    private String termsScreenText;
    /**
     * Welcome title and message are separate strings, each null when the config omits it.
     */
    private String welcomeMessage;
    private String welcomeTitle;

    public int getNumberOfWrongTries() {
        return numberOfWrongTries;
    }

    public void setNumberOfWrongTries(int numberOfWrongTries) {
        this.numberOfWrongTries = numberOfWrongTries;
    }

    /**
     * Gson fills this from "numberOfTry". Being an int, it reads 0, not null, when the key is
     * missing.
     */
    @SerializedName("numberOfTry")
    private int numberOfWrongTries;

    public String getOtpRequestLimitReachedMessage() {
        return otpRequestLimitReachedMessage;
    }

    public void setOtpRequestLimitReachedMessage(String otpRequestLimitReachedMessage) {
        this.otpRequestLimitReachedMessage = otpRequestLimitReachedMessage;
    }

    public String getMembershipType() {
        return membershipType;
    }

    public void setMembershipType(String membershipType) {
        this.membershipType = membershipType;
    }


}
