/*
 * Wraps Gigya account registration calls through the shared GSAPI instance. One handler is shared
 * through getInstance and holds a single registration listener. initialize passes the API key from
 * app data to GSAPI. initAccountRegistration fetches a regToken, accountRegister sends the user's
 * details with that token, and uploadProfilePic sets a photo for the returned UID. Each request's
 * response comes back asynchronously in a GSResponseListener, which forwards the results to
 * whatever listener is set when the response arrives.
 */
package tv.accedo.mediaprima.models.gigya;

import android.content.Context;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;

import org.json.JSONException;
import org.json.JSONObject;

import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.utilities.Logger;

public class GigyaRegistrationHandler {

    private final String TAG = "GigyaRegistrationHandler";

    private GigyaRegistrationListener mRegistrationListener;
    private Context mContext;
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static GigyaRegistrationHandler mInstance = null;

    public GigyaRegistrationHandler() {
    }

    /**
     * Creates the shared handler on first call and returns the same one afterwards.
     */
    public static GigyaRegistrationHandler getInstance() {
        if (null == mInstance) {
            mInstance = new GigyaRegistrationHandler();
        }
        return mInstance;
    }

    /**
     * Reads the Gigya key from app data and uses a fixed literal when none is set. The context is
     * also stored in mContext.
     */
    public void initialize(Context context) {
        String gigya = MPAppDataModel.getMPAppDataModel().getAppKeys().getGigya();
        if (gigya == null) {
            gigya = "YOUR_GIGYA_API_KEY";
        }
        GSAPI.getInstance().initialize(context, gigya);
        mContext = context;
    }

    /**
     * Sends accounts.initRegistration with no parameters. If the response has a regToken, it goes
     * to the listener. If the text is not JSON or has no regToken, getString throws and the
     * listener receives "error" instead.
     */
    public void initAccountRegistration(Context context) {
        GSObject params = new GSObject();
        GSAPI.getInstance().sendRequest("accounts.initRegistration", params,
                new GSResponseListener() {
                    @Override
                    public void onGSResponse(String method, GSResponse response, Object context) {

                        try {
                            JSONObject responseObj;
                            responseObj = new JSONObject(response.getResponseText());
                            String regToken = responseObj.getString("regToken");
                            if (mRegistrationListener != null) {
                                mRegistrationListener.onRegistrationInit(regToken);
                            }
                        } catch (JSONException e) {
                            if (mRegistrationListener != null) {
                                mRegistrationListener.onRegistrationInit("error");
                            }
                            e.printStackTrace();
                        }
                    }
                }, context);
    }

    /**
     * customState must be non-null, because "regSource" is written into the caller's object before
     * it is sent as "data". The password and the other arguments go into the request as given.
     */
    public void accountRegister(Context context, String userName, String email, String password,
            String regToken, GSObject profile, GSObject customState, boolean finalizeRegistration) {

        GSObject params = new GSObject();
        params.put("username", userName);
        params.put("profile", profile);
        customState.put("regSource", "android");
        params.put("data", customState);
        params.put("email", email);
        params.put("password", password);
        params.put("regToken", regToken);
        params.put("finalizeRegistration", finalizeRegistration);

        GSAPI.getInstance().sendRequest("accounts.register", params,
                new GSResponseListener() {
                    @Override
                    public void onGSResponse(String method, GSResponse response, Object context) {
                        JSONObject responseObj;
                        String response_text = response.getResponseText();
                        // UID stays "" when the response has no UID or fails to parse. Either way,
                        // the listener, if set, is called with the raw text and the Gigya error code
                        // and details.
                        String UID = "";
                        try {
                            responseObj = new JSONObject(response.getResponseText());
                            if (responseObj.has("UID")) {
                                UID = responseObj.getString("UID");
                                // These reads only check that the fields exist. If UID is present
                                // but one of them is missing, the exception lands in the catch
                                // after UID was already assigned, so the listener still gets the
                                // UID.
                                responseObj.getString("UIDSignature");
                                responseObj.getString("signatureTimestamp");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (mRegistrationListener != null) {
                            mRegistrationListener.onAccountRegistered(UID, response_text,
                                    response.getErrorCode(),
                                    response.getErrorDetails()
                            );
                        }
                    }
                }, context);
    }

    /**
     * regToken and regResponsetext are not sent. They are handed back to the listener with the
     * result so the caller can continue registration. The listener gets the error message, not the
     * error details.
     */
    public void uploadProfilePic(Context context, String Uid, final String regToken,
            String photoBytes, final String regResponsetext) {

        GSObject params = new GSObject();
        params.put("UID", Uid);
        params.put("photoBytes", photoBytes);
        // publish is sent as the string "true", not a boolean.
        params.put("publish", "true");
        GSAPI.getInstance().sendRequest("accounts.setProfilePhoto", params,
                new GSResponseListener() {
                    @Override
                    public void onGSResponse(String method, GSResponse response, Object context) {
                        String response_text = response.getResponseText();
                        if (mRegistrationListener != null) {
                            mRegistrationListener
                                    .profilepicUploaded(response_text, response.getErrorCode(),
                                            response.getErrorMessage(), regToken, regResponsetext);
                        }
                    }
                }, context);
    }

    /**
     * The UID comes from GigyaLoginChecker, not from an argument. The context replaces the stored
     * mContext, and the response is only logged.
     */
    public void publishProfilePic(String regToken, Context context) {
        mContext = context;
        GSObject params = new GSObject();
        params.put("UID", GigyaLoginChecker.getInstance().getUserId());
        GSAPI.getInstance().sendRequest("accounts.publishProfilePhoto", params,
                new GSResponseListener() {
                    @Override
                    public void onGSResponse(String method, GSResponse response, Object context) {
                        String response_text = response.getResponseText();
                        Logger.d("publishProfilePhoto",
                                "publishProfilePhoto-->" + response_text);
                    }
                }, mContext);
    }

    /**
     * Ends by calling accountRegister on the shared instance, always with finalizeRegistration
     * true whatever value is passed in.
     */
    public void accountSchema(Context context, String userName, String email, String password,
            String regToken, GSObject profileDatas, GSObject customDatas,
            boolean finalizeRegistration) {

        // Account schema
        GSObject params = new GSObject();
        GSObject subscriptionId = new GSObject();
        GSObject tempObject = new GSObject();

        tempObject.put("writeAccess", "clientModify");
        tempObject.put("required", false);
        tempObject.put("type", "string");

        subscriptionId.put("android_subscription_id", tempObject);
        subscriptionId.put("ooyala_subscription_id", tempObject);
        subscriptionId.put("android_purchase_token", tempObject);
        subscriptionId.put("android_purchase_orderId", tempObject);

        GSObject customData = new GSObject();
        customData.put("fields", subscriptionId);
        params.put("dataSchema", customData);
        params.put("secret", "YOUR_GIGYA_SECRET");

        getInstance().accountRegister(context, userName, email, password,
                regToken,
                profileDatas, customDatas, true);
    }

    /**
     * Only one listener is kept. Setting a new one replaces the old, and each callback reads the
     * field when its response arrives.
     */
    public void setGigyaRegistrationListener(GigyaRegistrationListener iRegInstance) {
        mRegistrationListener = iRegInstance;
    }

    /**
     * After this call, responses still arriving are dropped, since each callback checks for null
     * first.
     */
    public void removeGigyaRegistrationListener() {
        mRegistrationListener = null;
    }

    /**
     * Within this class, only onRegistrationInit, onAccountRegistered and profilepicUploaded are
     * invoked.
     */
    public interface GigyaRegistrationListener {

        void onRegistrationInit(String regToken);

        void isAvailableLogin(String response);

        void onAccountRegistered(String UID, String response, int errorCode, String errorCodeStr);

        void profilepicUploaded(String response, int errorCode, String errorCodeStr,
                String regToken,
                String regResponsetext);

        void onRegistrationFinalized();

        void setSchema();
    }
}
