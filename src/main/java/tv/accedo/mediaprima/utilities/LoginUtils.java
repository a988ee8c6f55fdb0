package tv.accedo.mediaprima.utilities;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.gigya.socialize.GSObject;

import rx.subjects.PublishSubject;

import tv.accedo.mediaprima.manager.ConcurrencyLoginManager;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.gigya.user.UserInfo;
import tv.accedo.mediaprima.services.Callback;

/**
 * Signs the user in from a Singtel sign-on answer, and signs the user out.
 */
public final class LoginUtils {

    private static LoginUtils sInstance;

    private LoginUtils() {
    }

    public static synchronized LoginUtils getInstance() {
        if (sInstance == null) {
            sInstance = new LoginUtils();
        }
        return sInstance;
    }

    /**
     * Takes the account that singtel/login answered with as the signed-in user: it is kept in
     * GigyaLoginChecker and the preferences, and its account token is then fetched.
     */
    public void validateGigyaLogin(GSObject account, Activity activity) {
        GigyaLoginChecker checker = GigyaLoginChecker.getInstance();
        if (!checker.isInitialized()) {
            checker.initialize(activity);
        }
        UserInfo.resetUserModel();
        UserInfo userInfo = new UserInfo(account);
        checker.setLoggedinFlag(true);
        checker.setCurrentUserInfo(userInfo);
        SharedPreferenceManager preferences = SharedPreferenceManager.getInstance(activity);
        preferences.putLoginStatus(true);
        preferences.putSingtelUser(true);
        checker.validateSignature(activity, userInfo);
    }

    public void logOutUser(Activity activity) {
        logOutUser(activity, null);
    }

    /**
     * Takes this device off the account's signed-in devices, then signs out of Gigya and clears
     * the user's data. The observable, when given, gets one onNext and onCompleted afterwards, on
     * the main thread.
     */
    public void logOutUser(final Activity activity, final PublishSubject<Void> logOutObservable) {
        Callback<Object> signOut = new Callback<Object>() {
            @Override
            public void execute(Object response) {
                GigyaLoginChecker checker = GigyaLoginChecker.getInstance();
                checker.userLogout();
                checker.setLoggedinFlag(false);
                checker.clearUserData();
                SharedPreferenceManager preferences = SharedPreferenceManager.getInstance(activity);
                preferences.putLoginStatus(false);
                preferences.putSingtelUser(false);
                if (logOutObservable != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            logOutObservable.onNext(null);
                            logOutObservable.onCompleted();
                        }
                    });
                }
            }
        };
        new ConcurrencyLoginManager().removeCurrentDeviceIdFromConcurrentList(activity, signOut, signOut);
    }
}
