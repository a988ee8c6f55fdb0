/*
 * Holds the fields of a logged-in device request that EmarsysAuthenticationApi fills, including
 * the contact pair that identifies the user by email. Field names are snake_case while the
 * accessors use other names; for example, setTimeZone writes timezone and setAppVersion writes
 * application_version. A search by accessor name therefore will not find the field.
 */
package tv.accedo.mediaprima.emarsys;

public class EmarsysLoginRequestModel {
    private String application_id;
    private String hardware_id;
    /**
     * Stays 0 unless setContact_field_id is called; EmarsysAuthenticationApi sets it to 3 only
     * when an email is known.
     */
    private int contact_field_id;
    /**
     * Null unless set, which happens together with contact_field_id.
     */
    private String contact_field_value;
    private String timezone;
    private String device_model;
    private String application_version;
    private String os_version;
    private String language;
    private String platform;
    private String push_token;

    /**
     * The push token has a snake_case getter but a camelCase setter, setPushToken.
     */
    public String getPush_token() {
        return push_token;
    }

    public int getContact_field_id() {
        return contact_field_id;
    }

    public void setContact_field_id(int contact_field_id) {
        this.contact_field_id = contact_field_id;
    }

    public String getContact_field_value() {
        return contact_field_value;
    }

    public void setContact_field_value(String contact_field_value) {
        this.contact_field_value = contact_field_value;
    }

    public String getApplication_id() {
        return application_id;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public String getHardware_id() {
        return hardware_id;
    }

    public void setHardware_id(String hardware_id) {
        this.hardware_id = hardware_id;
    }

    public String getTimeZone() {
        return timezone;
    }

    /**
     * The parameter timeZone is stored in the field timezone.
     */
    public void setTimeZone(String timeZone) {
        this.timezone = timeZone;
    }

    public String getDeviceModel() {
        return device_model;
    }

    public void setDeviceModel(String deviceModel) {
        this.device_model = deviceModel;
    }

    public String getAppVersion() {
        return application_version;
    }

    public void setAppVersion(String appVersion) {
        this.application_version = appVersion;
    }

    public String getOSVesrion() {
        return os_version;
    }

    /**
     * Stored in os_version; callers must use the accessor spelling OSVesrion.
     */
    public void setOSVesrion(String OSVesrion) {
        this.os_version = OSVesrion;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPushToken(String pushToken) {

        this.push_token = pushToken;

    }
}
