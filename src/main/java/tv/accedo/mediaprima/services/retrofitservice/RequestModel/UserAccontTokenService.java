package tv.accedo.mediaprima.services.retrofitservice.RequestModel;

import android.content.Context;

import tv.accedo.mediaprima.listener.AccountTokenListener;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;

/**
 * Refreshes the signed-in user's account token (tokenbyUid on ApiInterface). GigyaLoginChecker
 * keeps the new token, and the listener gets it, or onError when none comes back.
 */
public class UserAccontTokenService {

    private final Context mContext;

    public UserAccontTokenService(Context context) {
        mContext = context;
    }

    /**
     * Refreshes the token for GigyaLoginChecker alone.
     */
    public void getUserTokenbyUid() {
        getUserTokenbyUid(new AccountTokenListener() {
            @Override
            public void onAccountTokenFetch(String token) {
            }

            @Override
            public void onError() {
            }
        });
    }

    public void getUserTokenbyUid(AccountTokenListener listener) {
        GigyaLoginChecker checker = GigyaLoginChecker.getInstance();
        checker.getAccountTokenbyUid(checker.getUserId(), listener);
    }
}
