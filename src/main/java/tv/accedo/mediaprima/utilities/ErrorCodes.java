/*
 * Integer constants for error and status codes, used through this interface.
 */
package tv.accedo.mediaprima.utilities;

/**
 * All values are distinct, but they fall in mixed ranges. There are small app codes 0 to 5, the
 * HTTP-style 200 and 400, codes from 101 to 108 for login, sharing and subscription, and six-digit
 * codes.
 */
public interface ErrorCodes {

    int ERROR_HTTP_TIMEOUT = 0;
    int ERROR_HTTP_UNKNOWN_ERROR = 1;
    int ERROR_APPGRID_SESSION_ERROR = 5;
    int ERROR_SERVER_MAINTENANCE = 3;
    /**
     * 200 is the HTTP success status, even though the name starts with ERROR_.
     */
    int ERROR_HTTP_SUCCESS = 200;
    int ERROR_HTTP_FAIL = 400;

    int ERROR_LOGIN_USERNAME_INVALID = 101;
    int ERROR_LOGIN_PASSWORD_INVALID = 102;

    int ERROR_LOGIN_INVALID_LOCATION = 103;
    int ERROR_FACEBOOK_SHARE = 104;
    int ERROR_TWITTER_SHARE = 105;
    int ERROR_SUBSCRIPTION = 108;
    int ERROR_GENERIC_PROFILE_UPDATION = 403007;

    /**
     * START and END hold the values 400000 and 504002. The other six-digit codes lie between them,
     * except OPERATION_CANCELED (200001).
     */
    int ERROR_GIGYA_START = 400000;
    int ERROR_GIGYA_OPERATION_CANCELED = 200001;
    int ERROR_GIGYA_SESSION_START = 403009;
    int ERROR_GIGYA_SESSION_END = 403012;
    int ERROR_GIGYA_END = 504002;
    int ERROR_GIGYA_INVALID_LOGINID = 403042;
    int ERROR_GIGYA_NO_NETWORK = 500026;
    int ERROR_NEW_PASSWORD_SAME_OLD = 400006;
    int ERROR_HAS_UPDATES = 4;

}
