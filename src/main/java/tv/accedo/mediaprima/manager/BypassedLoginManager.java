/*
 * Eagerly created singleton that forwards two account calls to the GigyaLoginChecker singleton.
 * getAccountInfo first initializes that checker with the given context if needed, then asks it for
 * the uid's account info and hands the listener through. bypassedLogin passes the UserInfo and
 * Boolean callback straight to signature validation, with no initialization check.
 */
package tv.accedo.mediaprima.manager;

import android.content.Context;

import com.gigya.socialize.GSResponseListener;

import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.gigya.user.UserInfo;
import tv.accedo.mediaprima.services.Callback;

public class BypassedLoginManager {
    //singleton
    private static final BypassedLoginManager ourInstance = new BypassedLoginManager();

    public static BypassedLoginManager getInstance() {
        return ourInstance;
    }

    private BypassedLoginManager() {

    }

    public void getAccountInfo(Context context, String uid, final GSResponseListener callback) {
        if (!GigyaLoginChecker.getInstance().isInitialized()) {
            GigyaLoginChecker.getInstance().initialize(context);
        }
        GigyaLoginChecker.getInstance().getAccountInfo(uid, callback);
    }

    public void bypassedLogin(Context context, UserInfo info, final Callback<Boolean> callback) {
        GigyaLoginChecker.getInstance().validateSignature(context, info, callback);
    }
}
