/*
 * Reads user account fields for the User interface from a Gigya response object, preferring two
 * static models when they are set. Each instance wraps one response, but the profile and data
 * models are static, so setting them through the two setters changes what every instance returns.
 * resetUserModel clears both, after which getters fall back to each instance's own response.
 * Profile getters read the response's profile section and data getters read its data section,
 * while several getters return fixed values regardless of input.
 */
package tv.accedo.mediaprima.models.gigya.user;

import android.text.TextUtils;

import com.gigya.socialize.GSArray;
import com.gigya.socialize.GSKeyNotFoundException;
import com.gigya.socialize.GSObject;

import java.io.InvalidClassException;
import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

import tv.accedo.mediaprima.models.gigya.GigyaDataModel;
import tv.accedo.mediaprima.models.gigya.ProfileGigyaModel;
import tv.accedo.mediaprima.utilities.Logger;

/**
 * Java serialization writes only the response field, because static fields are not serialized; a
 * deserialized instance uses whatever models are set statically in the current process.
 */
public class UserInfo implements Serializable, User {

    /**
     * Most getters dereference this without a null check; only getMsisdn tests it and returns null
     * when it is null.
     */
    private GSObject mGigyaResponse;

    /**
     * Shared by all instances; when non-null, the profile getters such as getFirstName, getAge,
     * getGender, getEmailAddress and getCountry take their value from it instead of the response.
     */
    private static ProfileGigyaModel mProfileGigyaModel;
    /**
     * Shared by all instances; when non-null, getEthencity, isFirstTimeLogin, isSubscribed and
     * getPhoneNumber read it instead of the response's data section, while getLanguage,
     * getVirtualdata and getMsisdn never consult it.
     */
    private static GigyaDataModel mGigyaDataModel;

    public UserInfo(GSObject tGigyaResponse) {
        mGigyaResponse = tGigyaResponse;
    }

    public static void setProfileGigyaModel(ProfileGigyaModel profileGigyaModel) {
        mProfileGigyaModel = profileGigyaModel;
    }

    public static void setmGigyaDataModel(GigyaDataModel model) {
        mGigyaDataModel = model;
    }

    /**
     * Clears both shared models, so later calls on any instance read from its own response again.
     */
    public static void resetUserModel() {
        mProfileGigyaModel = null;
        mGigyaDataModel = null;
    }

    /**
     * With no profile model, reads the profile value as text and parses it with org.json; an
     * absent or empty profile, or a missing firstName key, gives null. With a profile model, a
     * null first name falls back to the model's email.
     */
    public String getFirstName() throws Exception {

        String firstName = null;

        if (mProfileGigyaModel == null) {
            String profObjValue = null;
            if (mGigyaResponse.containsKey("profile")) {
                profObjValue = mGigyaResponse.getString("profile");
            }

            JSONObject profObj = null;
            // TextUtils.isEmpty rejects both null and an empty string before parsing, but
            // malformed text still makes the JSONObject constructor throw JSONException to the
            // caller.
            if (!TextUtils.isEmpty(profObjValue)) {
                profObj = new JSONObject(profObjValue);
            }

            if (profObj != null && profObj.has("firstName")) {
                firstName = profObj.getString("firstName");
            }
        } else {
            firstName = (mProfileGigyaModel.getFirstName() != null) ?
                    mProfileGigyaModel.getFirstName() : mProfileGigyaModel.getEmail();
        }

        return firstName;
    }


    /**
     * Reads the msisdn value nested inside the dst object of the data section, parsing data as
     * JSON text; it returns null when the response, data, dst or msisdn is missing.
     */
    public String getMsisdn() throws Exception {

        String eMailAddress = null;

        if (mGigyaResponse != null) {

            String dataObjValue = null;
            if (mGigyaResponse.containsKey("data")) {
                dataObjValue = mGigyaResponse.getString("data");
            }

            JSONObject profObj = null;
            if (!TextUtils.isEmpty(dataObjValue)) {
                profObj = new JSONObject(dataObjValue);
            }
            JSONObject eMailJsonObject = null;

            if (profObj != null && profObj.has("dst")) {
                // getJSONObject throws JSONException if dst holds something other than an object,
                // and that propagates because the method declares Exception.
                eMailJsonObject = profObj.getJSONObject("dst");
            }

            if (eMailJsonObject != null && eMailJsonObject.has("msisdn")) {
                eMailAddress = eMailJsonObject.getString("msisdn");
            }
        }
        return eMailAddress;
    }


    /**
     * With no profile model, returns age from the response's profile object, or null if either is
     * missing; otherwise returns the model's age, which may itself be null.
     */
    @Override
    public String getAge() throws Exception {
        String age = null;

        if (mProfileGigyaModel == null) {
            GSObject profObj = null;
            if (mGigyaResponse.containsKey("profile")) {
                profObj = mGigyaResponse.getObject("profile");
            }
            if (profObj != null && profObj.containsKey("age")) {
                age = profObj.getString("age");
            }
        } else {
            if (mProfileGigyaModel != null) {
                age = mProfileGigyaModel.getAge();
            } else {
                GSObject profObj = null;
                if (mGigyaResponse.containsKey("profile")) {
                    profObj = mGigyaResponse.getObject("profile");
                }
                if (profObj != null && profObj.containsKey("age")) {
                    age = profObj.getString("age");
                }
            }
        }

        return age;
    }

    /**
     * Follows the same source rule as getAge, for the gender key.
     */
    @Override
    public String getGender() throws Exception {

        String gender = null;

        if (mProfileGigyaModel == null) {
            GSObject profObj = null;

            if (mGigyaResponse.containsKey("profile")) {
                profObj = mGigyaResponse.getObject("profile");
            }
            if (profObj != null && profObj.containsKey("gender")) {
                gender = profObj.getString("gender");
            }
        } else if (mProfileGigyaModel != null) {

            gender = mProfileGigyaModel.getGender();
        } else {
            GSObject profObj = null;

            if (mGigyaResponse.containsKey("profile")) {
                profObj = mGigyaResponse.getObject("profile");
            }
            if (profObj != null && profObj.containsKey("gender")) {
                gender = profObj.getString("gender");
            }
        }

        return gender;
    }

    /**
     * With no data model, parses the data value as text into a GSObject and returns its ethnicity,
     * or null when that key is absent; otherwise returns the model's ethnicity.
     */
    @Override
    public String getEthencity() throws Exception {

        String EthencityValue = null;

        if (mGigyaDataModel == null) {

            String dataValue = null;
            if (mGigyaResponse.containsKey("data")) {
                dataValue = mGigyaResponse.getString("data");
            }

            // Unlike getPhoneNumber, no emptiness check comes before this parse, and dataValue is
            // still null when the response has no data key.
            GSObject ethncityObject = new GSObject(dataValue);

            if (ethncityObject.containsKey("ethnicity")) {
                EthencityValue = ethncityObject.getString("ethnicity");
            }
        } else if (mGigyaDataModel != null) {
            EthencityValue = mGigyaDataModel.getEthnicity();
        } else {
            GSObject dataObject = null;
            if (mGigyaResponse.containsKey("data")) {
                dataObject = mGigyaResponse.getObject("data");
            }
            if (dataObject != null && dataObject.containsKey("ethnicity")) {

                EthencityValue = dataObject.getString("ethnicity");
            }
        }

        return EthencityValue;
    }

    /**
     * Returns true only when is_firstime_login equals "true" ignoring case: "TRUE" gives true,
     * while "yes", "1", an empty string or null give false. The value comes from the data model
     * when set, otherwise from the response's data text.
     */
    public boolean isFirstTimeLogin() {
        String firstTimeLogin = null;

        try {
            if (mGigyaDataModel == null) {

                String dataObj = null;
                if (mGigyaResponse.containsKey("data")) {
                    dataObj = mGigyaResponse.getString("data");
                }
                if (dataObj != null) {
                    GSObject dataObject = new GSObject(dataObj);
                    if (dataObject.containsKey("is_firstime_login")) {
                        firstTimeLogin = dataObject.getString("is_firstime_login");
                    }
                }
            } else {
                firstTimeLogin = mGigyaDataModel.getIs_firstime_login();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return !TextUtils.isEmpty(firstTimeLogin) && firstTimeLogin.equalsIgnoreCase("true");
    }


    /**
     * Always reads the virtual value straight from the response's data object, giving null if
     * either is missing.
     */
    @Override
    public String getVirtualdata() throws Exception {
        String virtualdata = null;

        GSObject dataObject = null;
        if (mGigyaResponse.containsKey("data")) {
            dataObject = mGigyaResponse.getObject("data");
        }
        if (dataObject != null && dataObject.containsKey("virtual")) {

            virtualdata = dataObject.getString("virtual");
        }
        return virtualdata;
    }

    /**
     * Returns preferred_language from the response's data text, parsed into a GSObject without an
     * emptiness check; the shared data model plays no part.
     */
    public String getLanguage() throws Exception {

        String dataObj = null;
        if (mGigyaResponse.containsKey("data")) {
            dataObj = mGigyaResponse.getString("data");
        }
        GSObject languageObj = new GSObject(dataObj);
        String language = null;
        if (languageObj.containsKey("preferred_language")) {
            language = languageObj.getString("preferred_language");
        }
        return language;
    }


    /**
     * Without a data model, returns the boolean isSubscribed from the response's data object,
     * false when data or the key is absent; with a model, returns its newsletter subscription flag
     * instead.
     */
    public boolean isSubscribed() {
        boolean isSubscribed = false;

        try {
            if (mGigyaDataModel == null) {
                GSObject dataObj = null;
                if (mGigyaResponse.containsKey("data")) {
                    dataObj = mGigyaResponse.getObject("data");
                }
                if (dataObj != null && dataObj.containsKey("isSubscribed")) {
                    isSubscribed = dataObj.getBool("isSubscribed");
                } else {
                    isSubscribed = false;
                }
            } else {
                isSubscribed = mGigyaDataModel.isSubscriberNewsLetter();
            }

        } catch (GSKeyNotFoundException e) {
            e.printStackTrace();
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }
        return isSubscribed;
    }

    /**
     * Follows the same source rule as getAge, for the email key: the response profile when no
     * profile model is set, otherwise the model's email.
     */
    @Override
    public String getEmailAddress() throws Exception {
        String eMailAddress = null;

        if (mProfileGigyaModel == null) {
            GSObject profObj = null;
            if (mGigyaResponse.containsKey("profile")) {
                profObj = mGigyaResponse.getObject("profile");
            }
            if (profObj != null && profObj.containsKey("email")) {
                eMailAddress = profObj.getString("email");
            }
        } else {
            if (mProfileGigyaModel != null) {
                eMailAddress = mProfileGigyaModel.getEmail();
            } else {
                GSObject profObj = null;
                if (mGigyaResponse.containsKey("profile")) {
                    profObj = mGigyaResponse.getObject("profile");
                }
                if (profObj != null && profObj.containsKey("email")) {
                    eMailAddress = profObj.getString("email");
                }

            }
        }

        return eMailAddress;

    }

    /**
     * With no data model, parses the data text as JSON and returns phone, or null when data is
     * absent or empty or lacks that key; otherwise returns the model's phone. Each branch logs its
     * own fixed debug marker.
     */
    @Override
    public String getPhoneNumber() throws Exception {

        String phoneNumber = null;
        if (mGigyaDataModel == null) {
            Logger.d("mGigyaDataModel", "mGigyaDataModel##11111");
            String profObjValue = null;
            if (mGigyaResponse.containsKey("data")) {
                profObjValue = mGigyaResponse.getString("data");
            }

            JSONObject profObj = null;
            if (!TextUtils.isEmpty(profObjValue)) {
                profObj = new JSONObject(profObjValue);
            }

            if (profObj != null && profObj.has("phone")) {
                phoneNumber = profObj.getString("phone");
            }

        } else if (mGigyaDataModel != null) {
            Logger.d("mGigyaDataModel", "mGigyaDataModel##2222");
            phoneNumber = mGigyaDataModel.getPhone();
        } else {
            Logger.d("mGigyaDataModel", "mGigyaDataModel##3333");
            GSObject dataObject = null;
            if (mGigyaResponse.containsKey("data")) {
                dataObject = mGigyaResponse.getObject("data");

            }
            if (dataObject != null && dataObject.containsKey("phone")) {

                phoneNumber = dataObject.getString("phone");
            }
        }
        return phoneNumber;
    }

    /**
     * Looks in four places in order: for a response whose loginProvider is facebook, the photoURL
     * of the first identity whose provider is facebook; then the response profile's photoURL; then
     * the shared profile model's photoURL; and finally an empty string. Unlike the other profile
     * getters, the response takes precedence over the shared model here.
     */
    public String getProfilePicUrl() throws Exception {

        String profilePicUrl = null;

        if (mGigyaResponse.containsKey("loginProvider") && "facebook".equalsIgnoreCase(mGigyaResponse.getString("loginProvider")) && mGigyaResponse.containsKey("identities")) {

            GSArray identitiesArray = mGigyaResponse.getArray("identities");

            if (identitiesArray != null && identitiesArray.length() > 0) {

                for (int i = 0; i < identitiesArray.length(); i++) {

                    GSObject identity = identitiesArray.getObject(i);

                    if (identity != null && identity.containsKey("provider") && "facebook".equalsIgnoreCase(identity.getString("provider")) && identity.containsKey("photoURL")) {

                        profilePicUrl = identity.getString("photoURL");

                        // Returns at the first matching identity, so any later facebook identities
                        // are ignored.
                        return profilePicUrl;
                    }
                }
            }
        }

        // Failures in these fallback steps are printed and give an empty string, whereas failures
        // in the identity scan above propagate to the caller.
        try {
            // The extra get check skips a photoURL key that is present with a null value, letting
            // the shared model supply the URL instead.
            if (mGigyaResponse.containsKey("profile") && mGigyaResponse.getObject("profile").containsKey("photoURL") && mGigyaResponse.getObject("profile").get("photoURL") != null) {
                profilePicUrl = mGigyaResponse.getObject("profile").getString("photoURL");
            } else if (mProfileGigyaModel != null) {
                profilePicUrl = mProfileGigyaModel.getPhotoURL();
            } else {
                profilePicUrl = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            profilePicUrl = "";
        }

        return profilePicUrl;
    }

    /**
     * True only when isConnected is present and true and providers, compared as one whole string
     * ignoring case, equals facebook; for example a providers value of "facebook,site" gives
     * false.
     */
    public boolean isFacebookUser() throws Exception {

        boolean isfacebookuser = false;

        if (mGigyaResponse.containsKey("providers")
                && mGigyaResponse.containsKey("isConnected")
                && mGigyaResponse.getBool("isConnected")
                && "facebook".equalsIgnoreCase(mGigyaResponse
                .getString("providers"))) {
            isfacebookuser = true;
        }

        return isfacebookuser;
    }

    /**
     * Returns the top-level UID value, or null when that key is missing.
     */
    public String getUID() throws Exception {

        String uID = null;
        if (mGigyaResponse.containsKey("UID")) {
            uID = mGigyaResponse.getString("UID");
        }
        return uID;
    }

    /**
     * Returns 0 whatever the response holds, so every instance reports the same value.
     */
    public long getSiteGuid() throws Exception {
        return 0L;
    }

    /**
     * Returns 0 for every instance, like getSiteGuid.
     */
    public int getDomainId() throws Exception {
        return 0;
    }

    /**
     * Always reports no age info, even when getAge finds a value.
     */
    public boolean hasAgeInfo() throws Exception {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getBirthday() throws Exception {
        // Always null; getBirthDay, getBirthMonth and getBirthYear return the birth date parts as
        // separate strings instead.
        return null;
    }

    /**
     * With no profile model, reads birthDay from the response profile, giving null if absent;
     * otherwise uses the model's value. Each branch logs its own fixed debug marker.
     */
    @Override
    public String getBirthDay() throws Exception {

        String birthDay = null;

        if (mProfileGigyaModel == null) {
            Logger.d("USERINFO", "USERINFO###11111");
            GSObject profObj = null;
            if (mGigyaResponse.containsKey("profile")) {
                profObj = mGigyaResponse.getObject("profile");
            }
            if (profObj != null && profObj.containsKey("birthDay")) {

                birthDay = profObj.getString("birthDay");
            }
        } else {

            if (mProfileGigyaModel != null) {
                Logger.d("USERINFO", "USERINFO###22222");
                birthDay = mProfileGigyaModel.getBirthDay();
            } else {
                Logger.d("USERINFO", "USERINFO###3333");
                GSObject profObj = null;
                if (mGigyaResponse.containsKey("profile")) {
                    profObj = mGigyaResponse.getObject("profile");
                }
                if (profObj != null && profObj.containsKey("birthDay")) {
                    birthDay = profObj.getString("birthDay");
                }
            }
        }
        return birthDay;
    }

    /**
     * Follows the same source rule as getBirthDay, for the birthMonth key, without logging.
     */
    @Override
    public String getBirthMonth() throws Exception {
        String birthMonth = null;

        if (mProfileGigyaModel == null) {
            GSObject profObj = null;
            if (mGigyaResponse.containsKey("profile")) {
                profObj = mGigyaResponse.getObject("profile");
            }
            if (profObj != null && profObj.containsKey("birthMonth")) {

                birthMonth = profObj.getString("birthMonth");
            }
        } else {

            if (mProfileGigyaModel != null) {
                birthMonth = mProfileGigyaModel.getBirthMonth();
            } else {
                GSObject profObj = null;
                if (mGigyaResponse.containsKey("profile")) {
                    profObj = mGigyaResponse.getObject("profile");
                }
                if (profObj != null && profObj.containsKey("birthMonth")) {

                    birthMonth = profObj.getString("birthMonth");
                }
            }
        }

        return birthMonth;
    }

    /**
     * Follows the same source rule as getBirthDay, for the birthYear key, without logging.
     */
    @Override
    public String getBirthYear() throws Exception {

        String birthYear = null;

        if (mProfileGigyaModel == null) {
            GSObject profObj = null;
            if (mGigyaResponse.containsKey("profile")) {
                profObj = mGigyaResponse.getObject("profile");
            }
            if (profObj != null && profObj.containsKey("birthYear")) {

                birthYear = profObj.getString("birthYear");
            }
        } else {

            if (mProfileGigyaModel != null) {
                birthYear = mProfileGigyaModel.getBirthYear();
            } else {
                GSObject profObj = null;
                if (mGigyaResponse.containsKey("profile")) {
                    profObj = mGigyaResponse.getObject("profile");
                }
                if (profObj != null && profObj.containsKey("birthYear")) {

                    birthYear = profObj.getString("birthYear");
                }
            }
        }
        return birthYear;
    }

    /**
     * Follows the same source rule as getBirthDay, for the country key, without logging.
     */
    @Override
    public String getCountry() throws Exception {
        String country = null;

        if (mProfileGigyaModel == null) {
            GSObject profObj = null;
            if (mGigyaResponse.containsKey("profile")) {
                profObj = mGigyaResponse.getObject("profile");
            }
            if (profObj != null && profObj.containsKey("country")) {

                country = profObj.getString("country");
            }
        } else {

            if (mProfileGigyaModel != null) {
                country = mProfileGigyaModel.getCountry();
            } else {
                GSObject profObj = null;
                if (mGigyaResponse.containsKey("profile")) {
                    profObj = mGigyaResponse.getObject("profile");
                }
                if (profObj != null && profObj.containsKey("country")) {

                    country = profObj.getString("country");
                }
            }
        }
        return country;
    }

    /**
     * Returns lastLogin as text, or null when absent; the three getters below follow the same
     * pattern, each with its own top-level key.
     */
    public String getlastLogin() throws Exception {
        return mGigyaResponse.containsKey("lastLogin") ? mGigyaResponse.getString("lastLogin") : null;
    }


    public String getlastLoginTimestamp() throws Exception {
        return mGigyaResponse.containsKey("lastLoginTimestamp") ? mGigyaResponse.getString("lastLoginTimestamp") : null;
    }


    public String getlastUpdated() throws Exception {
        return mGigyaResponse.containsKey("lastUpdated") ? mGigyaResponse.getString("lastUpdated") : null;
    }


    public String getlastUpdatedTimestamp() throws Exception {
        return mGigyaResponse.containsKey("lastUpdatedTimestamp") ? mGigyaResponse.getString("lastUpdatedTimestamp") : null;
    }


    /**
     * Always returns null rather than a level, so callers must handle a null AccessLevel.
     */
    public User.AccessLevel getAccessLevel() {
        return null;
    }
}
