/*
 * Gson model of the account's profile object. Each field takes the JSON key in its annotation and
 * is read through getters, except phoneNumber, which is only written.
 */
package tv.accedo.mediaprima.models.gigya;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Gigya account's "profile" object. The phone number is not part of it: the registration
 * copies it in from the "data" object.
 */
public class ProfileGigyaModel implements Serializable {

    @SerializedName("firstName")
    private String firstName;
    @SerializedName("email")
    private String email;
    /**
     * The age and birth fields are strings; Gson reads a JSON number under these keys as its text,
     * and nothing here converts it to a number.
     */
    @SerializedName("age")
    private String age;
    @SerializedName("gender")
    private String gender;
    @SerializedName("photoURL")
    private String photoURL;
    @SerializedName("birthDay")
    private String birthDay;
    @SerializedName("birthMonth")
    private String birthMonth;
    @SerializedName("birthYear")
    private String birthYear;
    @SerializedName("country")
    private String country;
    /**
     * Has no getter; when Gson writes this object out, the value goes under the key phoneNumber.
     */
    @SerializedName("phoneNumber")
    private String phoneNumber;

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getBirthMonth() {
        return birthMonth;
    }

    public String getBirthYear() {
        return birthYear;
    }

    public String getCountry() {
        return country;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
