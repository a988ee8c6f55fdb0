/*
 * Defines the read-only view of a user account: name, birth date parts, contact details, provider
 * flags, timestamps and language, plus an access level enum and preference key constants. Most
 * getters declare Exception, so callers must handle failures from the backing data.
 */
package tv.accedo.mediaprima.models.gigya.user;

import java.util.Date;

public interface User {
    /**
     * Each level carries an int code; of and getValue convert between code and level, and for 0, 1
     * and 2 the round trip gives back the same level.
     */
    enum AccessLevel {
        Guest(0),
        Inactive_Member(1),
        Member(2);

        private int value;

        AccessLevel(int value) {
            this.value = value;
        }

        /**
         * Maps 1 to Inactive_Member and 2 to Member; 0 and every other value, such as -1 or 5,
         * give Guest, so an unknown code never yields null.
         */
        static AccessLevel of(int value) {
            AccessLevel level;
            switch (value) {
                case 1:
                    level = Inactive_Member;
                    break;
                case 2:
                    level = Member;
                    break;
                case 0:
                default:
                    level = Guest;
            }
            return level;
        }

        /**
         * Returns the code passed to the constructor, which is 0, 1 or 2.
         */
        final int getValue() {
            return value;
        }
    }
    String getFirstName() throws Exception;
    String getBirthDay() throws Exception;
    String getBirthMonth() throws Exception;
    String getBirthYear() throws Exception;
    String getUID() throws Exception;
    String getCountry() throws Exception;

    /**
     * Unique identifier of the user inside the given system.
     */
    long getSiteGuid() throws Exception;

    /**
     * Domain that this user belong to.
     */
    int getDomainId() throws Exception;

    boolean hasAgeInfo() throws Exception;

    /**
     * Age range of the user if available. Else might return null.
     */
    String getAge() throws Exception;

    /**
     * The user profile date of birth.
     */

    Date getBirthday() throws Exception;

    /**
     * gender of the user
     */
    String getGender() throws Exception;


    String getEthencity() throws Exception;


    /**
     * The user email
     */
    String getEmailAddress() throws Exception;


    /**
     * The user phone number
     */
    String getPhoneNumber() throws Exception;

    boolean isFacebookUser() throws Exception;


    String getProfilePicUrl() throws Exception;


    AccessLevel getAccessLevel();

    String getlastLogin() throws Exception;

    String getlastLoginTimestamp() throws Exception;

    String getlastUpdated() throws Exception;

    String getlastUpdatedTimestamp() throws Exception;

    String getLanguage() throws Exception;

    boolean isSubscribed();

    public String getVirtualdata() throws Exception;

    /**
     * Fields declared in an interface are implicitly public, static and final, so these constants
     * are reachable as User.PREF_USER and so on from any class.
     */
    static final String PREF_USER = "pref_user";

    static final String PREF_KEY_USER_ID = "uid";
    static final String PREF_KEY_LANGUAGE = "language";

}
