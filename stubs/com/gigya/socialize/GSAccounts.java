// In-process stand-in for the Gigya accounts service (sign-in service, not rebuilt): keeps the accounts registered
// through it and the one signed in, and answers GSAPI and GSRequest calls from them on the main looper.
package com.gigya.socialize;

import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public final class GSAccounts {

    /** Each account by UID: UID, username, password, photo, profile, data and the login/update times. */
    private static final Map<String, GSObject> accounts = new LinkedHashMap<>();
    private static final Set<String> regTokens = new HashSet<>();
    private static String currentUid;

    private GSAccounts() {
    }

    public static synchronized String getCurrentUid() {
        return currentUid;
    }

    public static synchronized void setCurrentUid(String uid) {
        currentUid = uid != null && accounts.containsKey(uid) ? uid : null;
    }

    /** Answers the call on the main looper, as the service's reply would arrive. */
    public static void send(final String method, final GSObject params, final GSResponseListener listener,
            final Object context) {
        // The answer is worked out here in this process rather than sent to the Gigya servers as
        // the SDK does, so it reflects only the accounts that this stub holds in memory, and those
        // are lost when the process ends. Only the listener's callback still arrives later, on the
        // main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GSResponse response = new GSResponse(answer(method, params != null ? params : new GSObject()));
                if (listener != null) {
                    listener.onGSResponse(method, response, context);
                }
            }
        });
    }

    static synchronized GSObject answer(String method, GSObject params) {
        String uid = params.getString("UID", currentUid);
        GSObject account = uid != null ? accounts.get(uid) : null;
        switch (method) {
            case "accounts.initRegistration": {
                String regToken = UUID.randomUUID().toString();
                regTokens.add(regToken);
                GSObject answer = ok();
                answer.put("regToken", regToken);
                return answer;
            }
            case "accounts.register":
                return register(params);
            case "accounts.login": {
                GSObject found = find(params.getString("loginID", ""));
                if (found == null || !found.getString("password", "").equals(params.getString("password", null))) {
                    return error(403042, "Invalid LoginID", "Invalid loginID or password");
                }
                currentUid = found.getString("UID", null);
                stamp(found, "lastLogin");
                return accountInfo(found);
            }
            case "accounts.getAccountInfo":
                return account == null ? unauthorized() : accountInfo(account);
            case "accounts.setAccountInfo":
                if (account == null) {
                    return unauthorized();
                }
                // A new password needs the current one, and must differ from it.
                String newPassword = params.getString("newPassword", null);
                if (newPassword != null) {
                    String password = account.getString("password", "");
                    if (!password.equals(params.getString("password", null))) {
                        return error(403042, "Invalid LoginID", "The current password is wrong");
                    }
                    if (password.equals(newPassword)) {
                        return error(400006, "Invalid parameter value", "The new password is the current one");
                    }
                    account.put("password", newPassword);
                }
                merge(object(account, "profile"), params.map.get("profile"));
                merge(object(account, "data"), params.map.get("data"));
                stamp(account, "lastUpdated");
                return ok();
            case "accounts.setProfilePhoto":
                if (account == null) {
                    return unauthorized();
                }
                account.put("photo", params.getString("photoBytes", ""));
                if ("true".equals(params.getString("publish", null))) {
                    publishPhoto(account);
                }
                return ok();
            case "accounts.publishProfilePhoto":
                if (account == null) {
                    return unauthorized();
                }
                publishPhoto(account);
                return ok();
            case "socialize.getUserInfo": {
                if (account == null) {
                    return unauthorized();
                }
                GSObject answer = ok();
                answer.map.putAll(copy(object(account, "profile")).map);
                answer.put("UID", uid);
                answer.put("loginProvider", "site");
                return answer;
            }
            case "socialize.login":
                // This stub always answers with this error, unlike the Gigya service, which opens
                // the chosen social provider's login.
                return error(200001, "Operation canceled", "No social login provider can be reached from here");
            default:
                // The Gigya SDK passes any method name on to the service. This stub answers only
                // the cases above and gives this error for every other name.
                return error(400096, "Unsupported method", method + " is not answered by this stand-in");
        }
    }

    public static synchronized void logout() {
        currentUid = null;
    }

    private static GSObject register(GSObject params) {
        String email = params.getString("email", "");
        String password = params.getString("password", "");
        if (email.isEmpty() || password.isEmpty()) {
            return error(400002, "Missing required parameter", "email and password are required");
        }
        if (!regTokens.remove(params.getString("regToken", ""))) {
            return error(400006, "Invalid parameter value", "Invalid regToken");
        }
        String username = params.getString("username", "");
        if (find(email) != null || (!username.isEmpty() && find(username) != null)) {
            GSObject taken = new GSObject();
            taken.map.put("errorCode", 400003);
            taken.put("message", "email already exists");
            taken.put("fieldName", "email");
            GSObject answer = error(400009, "Validation error", "Email or username is already registered");
            GSArray validationErrors = new GSArray();
            validationErrors.list.add(taken);
            answer.put("validationErrors", validationErrors);
            return answer;
        }
        String uid = UUID.randomUUID().toString().replace("-", "");
        GSObject account = new GSObject();
        account.put("UID", uid);
        if (!username.isEmpty()) {
            account.put("username", username);
        }
        account.put("password", password);
        GSObject profile = params.map.get("profile") instanceof GSObject ? copy((GSObject) params.map.get("profile")) : new GSObject();
        if (!profile.containsKey("email")) {
            profile.put("email", email);
        }
        account.put("profile", profile);
        account.put("data", params.map.get("data") instanceof GSObject ? copy((GSObject) params.map.get("data")) : new GSObject());
        stamp(account, "created");
        stamp(account, "lastUpdated");
        accounts.put(uid, account);
        if ("true".equals(params.getString("finalizeRegistration", null))) {
            currentUid = uid;
            stamp(account, "lastLogin");
        }
        return accountInfo(account);
    }

    /** The account whose profile e-mail (case aside) or username is the given login id. */
    private static GSObject find(String loginId) {
        for (GSObject account : accounts.values()) {
            if (loginId.equalsIgnoreCase(object(account, "profile").getString("email", ""))
                    || loginId.equals(account.getString("username", null))) {
                return account;
            }
        }
        return null;
    }

    private static GSObject accountInfo(GSObject account) {
        GSObject answer = ok();
        String uid = account.getString("UID", null);
        answer.put("UID", uid);
        answer.put("profile", copy(object(account, "profile")));
        answer.put("data", copy(object(account, "data")));
        answer.put("loginProvider", "site");
        answer.put("isRegistered", true);
        for (String key : new String[]{"created", "createdTimestamp", "lastLogin", "lastLoginTimestamp",
                "lastUpdated", "lastUpdatedTimestamp"}) {
            if (account.containsKey(key)) {
                answer.map.put(key, account.map.get(key));
            }
        }
        // A fresh signature for each answer, which the app hands on to its back end with the UID.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        answer.put("signatureTimestamp", timestamp);
        // Gigya signs the UID with its timestamp using the site's secret key, but this stub gives
        // a name-based UUID of the two instead.
        answer.put("UIDSignature", UUID.nameUUIDFromBytes((timestamp + "_" + uid).getBytes()).toString());
        return answer;
    }

    private static void publishPhoto(GSObject account) {
        String photo = account.getString("photo", "");
        if (!photo.isEmpty()) {
            object(account, "profile").put("photoURL", "data:image/jpeg;base64," + photo);
        }
    }

    private static void stamp(GSObject account, String key) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        account.put(key, iso.format(new Date(now)));
        account.map.put(key + "Timestamp", now);
    }

    private static void merge(GSObject into, Object changes) {
        if (changes instanceof GSObject) {
            into.map.putAll(copy((GSObject) changes).map);
        }
    }

    private static GSObject object(GSObject account, String key) {
        return (GSObject) account.map.get(key);
    }

    private static GSObject copy(GSObject object) {
        return new GSObject(object.toJsonString());
    }

    private static GSObject ok() {
        GSObject answer = new GSObject();
        answer.map.put("errorCode", 0);
        answer.map.put("statusCode", 200);
        answer.put("statusReason", "OK");
        return answer;
    }

    private static GSObject unauthorized() {
        return error(403005, "Unauthorized user", "No account is signed in, or the UID is unknown");
    }

    private static GSObject error(int code, String message, String details) {
        GSObject answer = new GSObject();
        answer.map.put("errorCode", code);
        answer.put("errorMessage", message);
        answer.put("errorDetails", details);
        answer.map.put("statusCode", code / 1000);
        return answer;
    }
}
