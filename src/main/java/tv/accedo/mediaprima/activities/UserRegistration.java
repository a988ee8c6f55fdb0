/*
 * Hosts the Gigya registration and login screen set inside a plugin fragment and turns its form
 * submissions into a signed-in app session. After a successful register or login submit, the
 * parsed response, profile and data are stored on UserInfo and GigyaLoginChecker, a backend call
 * is made through Retrofit, and both of its callbacks start signature validation. The
 * GigyaLoginChecker and GigyaRegistrationHandler listener callbacks implemented here finish the
 * flow: onUserInfoFetched runs a device concurrency check, and onDeviceAdded shows a success
 * dialog or closes the screen with result 121. A custom WebViewClient on the plugin's WebView also
 * watches for a success/result redirect to take a JWT, which goes through a first-time-user check
 * and then JWT validation. The isRegistrationProgress flag, set only on a successful register
 * submit, decides which ending the shared callbacks take.
 */
package tv.accedo.mediaprima.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gigya.socialize.GSKeyNotFoundException;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.GSPluginFragment;
import com.gigya.socialize.android.GSWebBridge;
import com.gigya.socialize.android.event.GSPluginListener;
import com.gigya.socialize.android.event.GSSocializeEventListener;
import com.google.gson.Gson;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.Constants;
import tv.accedo.mediaprima.Helper.LotameHelper;
import tv.accedo.mediaprima.LoginActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.fragments.dialog.MessageDialogFragment;
import tv.accedo.mediaprima.interfaces.AutoEventhandler;
import tv.accedo.mediaprima.interfaces.RecentviewUpdateListnerManager;
import tv.accedo.mediaprima.manager.ConcurrencyLoginManager;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.gigya.GigyaRegistrationHandler;
import tv.accedo.mediaprima.models.gigya.ProfileGigyaModel;
import tv.accedo.mediaprima.models.gigya.UserGigyamodel;
import tv.accedo.mediaprima.models.gigya.user.UserCreateRequestModel;
import tv.accedo.mediaprima.models.gigya.user.UserInfo;
import tv.accedo.mediaprima.models.gigya.user.UserLoginResponeModel;
import tv.accedo.mediaprima.models.gigya.user.UserRequestModel;
import tv.accedo.mediaprima.models.gigya.user.UserResponseModel;
import tv.accedo.mediaprima.network.RequestManager;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.LoginUtils;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.view.TermsNConditions;

/**
 * Registers itself as a GigyaLoginChecker listener in initGigya and removes itself in onDestroy,
 * and as the GigyaRegistrationHandler listener on every resume, so callbacks from both shared
 * instances arrive on this activity.
 */
public class UserRegistration extends AccedoActivity implements Constants, GigyaLoginChecker.GigyaUserListener, GigyaRegistrationHandler.GigyaRegistrationListener {
    private static final String TAG = "UserRegistration";
    private ImagePicker imagePicker;
    private ImagePickerCallback imagePickerCallback;
    /**
     * Holds the error text for the registration error dialogs; onAccountRegistered first sets it
     * to the handler's message and may then overwrite it from the response's validation errors.
     */
    private String errorMsg = "";
    private WebView webview;
    private boolean isFromHomePage;
    /**
     * Stays empty until a picked photo passes the size check; onAccountRegistered uploads a
     * profile picture only when this is non-empty.
     */
    private String profilePhotoInBase64 ="";
    /**
     * Saved in onRegistrationInit so the later profile picture upload sends the same registration
     * token.
     */
    private String regTokenString;
    private JSONObject jsonValidationObj;
    private EditText mEditTextEmailAddress = null;
    private EditText mTextViewDOB = null;
    /**
     * Request code matched in onActivityResult for the gallery pick result.
     */
    private static final int SELECT_PHOTO = 100;
    private String username = "";
    private String emailAddress = "";
    private String password = "";
    private String confirmPassword = "";
    private String firstname = "";
    private String lastname = "";
    private String phoneNumber;
    private String gender = "";
    private String ethnicity = "";
    private String countryCode;
    private String preferredLanguage = "";
    private String country = "";
    private String countryName;
    /**
     * Token taken from a success redirect in webClient; read by checkIfShowTnC, the terms screen
     * launch and validateJWT.
     */
    private String jwt;
    private SharedPreferenceManager sharedPreferenceManager;
    private FloatingActionButton selectImage;
    /**
     * True only after a successful register-form submit; onLogin and onDeviceAdded use it to show
     * the registration success dialog instead of simply closing.
     */
    private boolean isRegistrationProgress = false;
    private ProgressBar mProgressBar;

    /**
     * Set once the first success=true redirect is parsed, so later URLs that carry success= are
     * not parsed again.
     */
    private boolean jwtTaken;
    /**
     * Set true when the WebView is sent to the configured login page URL.
     */
    private boolean singtelPageLoaded;
    private LotameHelper lotameHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the extra is absent; onBackPressed uses it to decide whether to
        // reopen LoginActivity.
        this.isFromHomePage = getIntent().getBooleanExtra("from", false);
        setContentView(R.layout.activity_user_registration);
        sharedPreferenceManager = SharedPreferenceManager.getInstance(this);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_view);
        // MULTIPLY tints the spinner's indeterminate drawable with the blue colour resource.
        mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
        lotameHelper= LotameHelper.getLotameInstance(this);
        // initGigya runs before gigyaLogin, so this activity is already a GigyaLoginChecker
        // listener before the plugin fragment is added.
        initGigya();
        gigyaLogin();
        GoogleAnalyticsManager.getInstance().pushAppView("Sign Up");
    }

    /**
     * Builds the accounts.screenSet plugin fragment opening on the register screen, attaches the
     * listener that handles load, submit and error events, and adds the fragment to
     * register_container.
     */
    private void gigyaLogin() {
        GSObject params = new GSObject();
        String buildType = "release";
        // The screen set name depends on whether the operator configuration in MPAppDataModel
        // exists and has its mode flag on; with buildType set to release, the equalsIgnoreCase
        // check fails and the name without the Premiere suffix is chosen in both branches.
        if (MPAppDataModel.getInstance().getSingtelConfigs() != null && MPAppDataModel.getInstance().getSingtelConfigs().isSingtel_mode()) {
            if (buildType.equalsIgnoreCase("external")) {
                params.put("screenSet", "TontonST-AndroidTablet-RL-Premiere");
            } else {
                params.put("screenSet", "TontonST-AndroidTablet-RL");
            }
        } else {
            if (buildType.equalsIgnoreCase("external")) {
                params.put("screenSet", "TontonAndroidTablet-RegistrationLogin-Premiere");
            } else {
                params.put("screenSet", "TontonAndroidTablet-RegistrationLogin");
            }
        }
        params.put("startScreen", "gigya-register-screen");

        GSAPI.getInstance().setLoginBehavior(GSAPI.LoginBehavior.WEBVIEW_DIALOG);
        final GSPluginFragment pluginFragment =
                GSPluginFragment.newInstance("accounts.screenSet", params);


        GSPluginListener pluginListener = new GSPluginListener() {
            @Override
            public void onLoad(GSPluginFragment gsPluginFragment, GSObject json) {
                L.d(TAG, "accounts.screenSet has finished loading");
                ViewGroup viewGroup = (ViewGroup) gsPluginFragment.getView();
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i) instanceof WebView) {
                        webview = (WebView) viewGroup.getChildAt(i);
                        webview.getSettings().setJavaScriptEnabled(true);
                        webview.setWebViewClient(new webClient());
                    }
                }
            }

            @Override
            public void onEvent(GSPluginFragment gsPluginFragment, GSObject json) {
                L.d(TAG, "Received plugin event from accounts.screenSet - " + json.getString("eventName", ""));
                Object eventName;
                try {
                    eventName = json.get("eventName");
                    if (eventName.equals("afterSubmit")) {

                        Object formName = json.get("form");
                        if (formName.equals("gigya-register-form")) {

                            String responseTxt = null;
                            String profileTxt = null;
                            String dataTxt = null;
                            // The spinner is shown before parsing; it is hidden here on a FAIL
                            // status, otherwise later by onLogin.
                            showProgerss();
                            // Each part is read only when present, so a missing part stays null.
                            if (json.containsKey("response")) {
                                responseTxt = json.getString("response");
                            }
                            if (json.containsKey("profile")) {
                                profileTxt = json.getString("profile");
                            }
                            if (json.containsKey("data")) {
                                dataTxt = json.getString("data");
                            }

                            Gson gson = new Gson();


                            UserGigyamodel userGigyamodel = gson.fromJson(responseTxt, UserGigyamodel.class);


                            // Any status other than FAIL, compared without regard to letter case,
                            // counts as success.
                            if (!userGigyamodel.getStatus().equalsIgnoreCase("FAIL")) {
                                isRegistrationProgress = true;

                                ProfileGigyaModel profileGigyaModel = gson.fromJson(profileTxt, ProfileGigyaModel.class);

                                Util.setIsLoginCall(true);

                                GigyaDataModel gigyaDataModel = gson.fromJson(dataTxt, GigyaDataModel.class);

                                // The phone number comes from the data part and is copied onto the
                                // profile before the profile is stored statically on UserInfo.
                                profileGigyaModel.setPhoneNumber(gigyaDataModel.getPhone());
                                UserInfo.setProfileGigyaModel(profileGigyaModel);

                                if (userGigyamodel != null) {
                                    // The UID is added to the raw event object so the UserInfo
                                    // built from that same object below can read it.
                                    json.put("UID", userGigyamodel.getUID());
                                }

                                GigyaLoginChecker.getInstance().setLoggedinFlag(true);


                                if (sharedPreferenceManager != null) {
                                    sharedPreferenceManager.putLoginStatus(true);
                                }

                                UserInfo userInfo = new UserInfo(json);
                                try {
                                    // On the registration path the backend user is created next;
                                    // signature validation follows from that call's callbacks.
                                    createUser(userInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {

                                hideProgress();
                            }
                        } else if (formName.equals("gigya-login-form") || formName.equals("gigya-social-login") || formName.equals("div.gigya-social-login" )) {

                            String responseTxt = null;
                            String profileTxt = null;
                            String dataTxt = null;
                            showProgerss();

                            if (json.containsKey("response")) {
                                responseTxt = json.getString("response");
                            }
                            if (json.containsKey("profile")) {
                                profileTxt = json.getString("profile");
                            }
                            if (json.containsKey("data")) {
                                dataTxt = json.getString("data");
                            }

                            Gson gson = new Gson();


                            UserGigyamodel userGigyamodel = gson.fromJson(responseTxt, UserGigyamodel.class);


                            if (!userGigyamodel.getStatus().equalsIgnoreCase("FAIL")) {


                                Util.setIsLoginCall(true);


                                ProfileGigyaModel profileGigyaModel = gson.fromJson(profileTxt, ProfileGigyaModel.class);

                                GigyaDataModel gigyaDataModel = gson.fromJson(dataTxt, GigyaDataModel.class);

                                profileGigyaModel.setPhoneNumber(gigyaDataModel.getPhone());
                                UserInfo.setProfileGigyaModel(profileGigyaModel);

                                if (userGigyamodel != null) {
                                    json.put("UID", userGigyamodel.getUID());
                                }

                                GigyaLoginChecker.getInstance().setLoggedinFlag(true);


                                if (sharedPreferenceManager != null) {
                                    sharedPreferenceManager.putLoginStatus(true);
                                }

                                UserInfo userInfo = new UserInfo(json);
                                GigyaLoginChecker.getInstance().setCurrentUserInfo(userInfo);
                                // Posts the login to the backend; signature validation follows
                                // whichever way that call ends.
                                emarsysUserLogin(UserRegistration.this, userInfo);

                            } else {
                                hideProgress();
                            }
                        } else if (formName.equals("gigya-reset-password-form")) {

                            // Once a reset request moves to the success screen, the activity
                            // closes itself five seconds later through a Handler on the current
                            // thread.
                            if (json.get("nextScreen").equals("gigya-forgot-password-success-screen")) {
                                new Handler().postDelayed(() -> finish(), 5000);
                            }
                        }

                    } else {
                        json.get("reason").equals("finished");
                    }


                } catch (GSKeyNotFoundException e) {
                }

            }

            @Override
            public void onError(GSPluginFragment gsPluginFragment, GSObject json) {
                // The error code falls back to -1 and the message to a fixed text when the keys
                // are missing.
                L.d(TAG, "Error in accounts.ScreenSet - " + json.getInt("errorCode", -1));
                L.d(TAG, "Error in accounts.ScreenSet - " + json.getString("errorMessage", "Error Message"));
            }
        };

        // The listener is attached before the fragment transaction is committed.
        pluginFragment.setPluginListener(pluginListener);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.register_container, pluginFragment);
        transaction.commit();
    }

    /**
     * Sends a login notice to the backend whose request UID field holds the user's email address,
     * then calls GigyaLoginChecker.validateSignature from both onResponse and onFailure, so a
     * failed backend call does not stop the sign-in.
     */
    private void emarsysUserLogin(Context ctx, UserInfo userInfo) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        try {
            UserCreateRequestModel userRequestObject = new UserCreateRequestModel();
            userRequestObject.setUID(userInfo.getEmailAddress());

            Call<UserLoginResponeModel> call = apiService.postUserLogin(userRequestObject);
            call.enqueue(new Callback<UserLoginResponeModel>() {
                @Override
                public void onResponse(Call<UserLoginResponeModel> call, Response<UserLoginResponeModel> response) {

                    UserLoginResponeModel user = response.body();

                    // With Retrofit a non-2xx reply still arrives in onResponse with a null body,
                    // so the reply text is logged only when a body was parsed.
                    if (user != null && user.getReplyText() != null) {
                        Logger.d(TAG, "GR onFailure" + user.getReplyText());
                    }


                    GigyaLoginChecker.getInstance().validateSignature(UserRegistration.this, userInfo);
                }

                @Override
                public void onFailure(Call<UserLoginResponeModel> call, Throwable t) {
                    Logger.d(TAG, "GR onFailure" + call.toString());
                    GigyaLoginChecker.getInstance().validateSignature(UserRegistration.this, userInfo);
                }
            });

        } catch (Exception e) {
            // An exception while building or enqueuing the call is only printed, and
            // validateSignature is then not reached.
            e.printStackTrace();
        }
    }


    /**
     * Posts the Gigya UID to the backend create-user endpoint; validateSignature runs from both
     * the response and failure callbacks, so registration continues even if the backend call
     * fails.
     */
    private void createUser(UserInfo userInfo) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        try {
            UserRequestModel userRequestObject = new UserRequestModel();
            userRequestObject.setUID(userInfo.getUID());


            Call<UserResponseModel> call = apiService.createUser(userRequestObject);
            call.enqueue(new Callback<UserResponseModel>() {
                @Override
                public void onResponse(Call<UserResponseModel> call, Response<UserResponseModel> response) {
                    response.body();

                    GigyaLoginChecker.getInstance().validateSignature(UserRegistration.this, userInfo);
                }

                @Override
                public void onFailure(Call<UserResponseModel> call, Throwable t) {
                    // Log error here since request failed
                    Logger.d(TAG, "GR onFailure" + call.toString());

                    GigyaLoginChecker.getInstance().validateSignature(UserRegistration.this, userInfo);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Landscape is requested on every resume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Re-registers as the registration handler's listener on each resume, so this screen
        // receives registration callbacks whenever it comes to the front.
        GigyaRegistrationHandler.getInstance().setGigyaRegistrationListener(this);
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            case SELECT_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Resolves the picked content URI to a file path through the MediaStore DATA
                    // column, then checks the file size before decoding.
                    Uri selectedImage = imageReturnedIntent.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String filePath = cursor.getString(columnIndex);
                    cursor.close();
                    Bitmap selectedImageBitmap = BitmapFactory.decodeFile(filePath);
                    long sizeInBytes = getImageLength(filePath);
                    // Images that the size helper reports as under 3.0 are downsampled toward 100
                    // by 100 and stored as Base64; larger ones only produce a toast.
                    if (Util.getSizeInMb(sizeInBytes) < 3.0) {
                        getBase64StringFromBitmap(decodeSampledBitmapFromResource(filePath, 100, 100));
                        if (selectedImageBitmap != null) {
                            BitmapDrawable imageBitmapDrawable = new BitmapDrawable(getResources(), decodeSampledBitmapFromResource(filePath, 100, 100));
                        }
                    } else {
                        // The toast text is looked up by the SELECT_IMAGE_LOW_SIZE key for the app
                        // language, with the bundled string resource passed as the default.
                        String toastMsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(UserRegistration.this)
                                , "SELECT_IMAGE_LOW_SIZE", getString(R.string.select_image_low_size));
                        Toast.makeText(UserRegistration.this, toastMsg, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 3111:
                if (resultCode == RESULT_OK) {

                    // The picker is created on the first such result and reused afterwards, with
                    // the callback field attached when it is created.
                    if (imagePicker == null) {
                        imagePicker = new ImagePicker(this);
                        imagePicker.setImagePickerCallback(imagePickerCallback);
                    }
                    imagePicker.submit(imageReturnedIntent);

                }
                break;

            default:
                break;
        }

    }

    /**
     * Method to get the size of image in bytes.
     *
     * @param absFileName
     * @return
     */
    public long getImageLength(String absFileName) {
        // File.length gives 0 when the path does not name an existing file.
        File f = new File(absFileName);
        return f.length();
    }

    /**
     * Method to calculate sample size of image.
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Doubles the factor while both halved dimensions divided by it stay above the target,
            // so the result is a power of two. Example: 1000 wide by 800 high with a 100 by 100
            // target gives halves 500 and 400; at factor 2 the values are 250 and 200, at factor 4
            // they are 125 and 100, and 100 is not above 100, so 4 is returned and the decode is
            // 250 by 200.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Getting bitmap from file path.
     *
     * @param filePath
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledBitmapFromResource(String filePath, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight, which calculateInSampleSize reads.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // BitmapFactory returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Getting base 64 string for the image bitmap.
     *
     * @param bitmapImage
     */
    private void getBase64StringFromBitmap(Bitmap bitmapImage) {
        // PNG is lossless, so the quality value of 100 has no effect; Base64.DEFAULT inserts line
        // breaks in the result, which replaces profilePhotoInBase64.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        profilePhotoInBase64 = Base64.encodeToString(b, Base64.DEFAULT);
    }


    /**
     * Installs a socialize event listener whose callbacks only log, then sends
     * socialize.getUserInfo with no parameters.
     */
    private void initiateGigyaRegistration() {
        GSAPI.getInstance().setSocializeEventListener(new GSSocializeEventListener() {
            @Override
            public void onLogin(String provider, GSObject user, Object context) {
                L.d(TAG, "Gigya logged in with " + provider);
            }

            @Override
            public void onConnectionAdded(String provider, GSObject user, Object context) {
                L.d(TAG, provider + " connection was added");
            }

            @Override
            public void onConnectionRemoved(String provider, Object context) {
                L.d(TAG, provider + " connection was removed");
            }

            @Override
            public void onLogout(Object context) {
                L.d(TAG, "Gigya logged out");
            }
        });

        GSAPI.getInstance().sendRequest("socialize.getUserInfo", null, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                response.getErrorCode();
            }
        }, null);

    }


    @Override
    public void onRegistrationInit(String regToken) {

        regTokenString = regToken;

        // Setting user information node
        GSObject profileInfo = new GSObject();
        profileInfo.put("username", firstname);
        profileInfo.put("firstName", firstname);
        profileInfo.put("gender", gender);
        profileInfo.put("country", countryCode);
        profileInfo.put("email", emailAddress);

        // user data information node
        GSObject dataInfo = new GSObject();
        dataInfo.put("ethnicity", ethnicity);
        dataInfo.put("preferred_language", preferredLanguage);
        // The newsletter flag is sent as a boolean, while the first-login and terms flags are sent
        // as the strings true and false.
        dataInfo.put("isSubscriberNewsLetter", true);
        dataInfo.put("is_firstime_login", "true");
        dataInfo.put("terms", "false");
        dataInfo.put("phone", phoneNumber);

        GigyaRegistrationHandler.getInstance().accountSchema(UserRegistration.this, null, emailAddress, password, regToken, profileInfo, dataInfo, true);
    }

    @Override
    public void onAccountRegistered(String UID, String responseTxt, int errorCode, String errormsg) {
        L.d(TAG, responseTxt);
        errorMsg = errormsg;
        if (errorCode == 0) {

            if (!profilePhotoInBase64.isEmpty()) {
                GigyaRegistrationHandler.getInstance().uploadProfilePic(UserRegistration.this, UID, regTokenString, profilePhotoInBase64, responseTxt);
            } else {
                try {
                    // Without a photo the UID, UIDSignature and signatureTimestamp are read from
                    // the registration response; a missing signature or timestamp key throws
                    // JSONException, which is printed.
                    JSONObject jsonObject = new JSONObject(responseTxt);
                    if (jsonObject.has("UID")) {
                        String uid = jsonObject.getString("UID");
                    }
                    String signature = jsonObject.getString("UIDSignature");
                    String timestamp = jsonObject.getString("signatureTimestamp");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {

            // Only responses that mention validationErrors are parsed; otherwise the handler's
            // errormsg is shown unchanged.
            if (responseTxt.contains("validationErrors")) {
                try {
                    jsonValidationObj = new JSONObject(responseTxt);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray Jarray = jsonValidationObj.getJSONArray("validationErrors");
                    JSONObject jObj = null;
                    // The loop leaves jObj at the last entry, so with several validation errors
                    // the dialog shows the last one's message; code 400003 swaps in the fixed
                    // duplicate-email text.
                    for (int ii = 0; ii < Jarray.length(); ii++) {
                        jObj = Jarray.getJSONObject(ii);
                    }
                    if (jObj != null) {
                        errorMsg = jObj.getString("message");
                        if (jObj.getInt("errorCode") == 400003) {
                            errorMsg="User with given e-mail address already exists. Please use different e-mail address.";
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            showMessageDialog(getResources().getString(R.string.error_validation_msg),
                    errorMsg, getResources().getString(R.string.btn_notice_ok),
                    new MessageDialogFragment.OnClickListener() {
                        @Override
                        public void onClick() {
                            dismissDialog();
                        }

                    });
        }

    }


    /**
     * Initializes GigyaLoginChecker with this activity, registers for its callbacks (removed again
     * in onDestroy) and then sets up the socialize listener and user info request.
     */
    public void initGigya() {
        GigyaLoginChecker.getInstance().initialize(this);
        GigyaLoginChecker.getInstance().addGigyaResponseListener(UserRegistration.this);
        initiateGigyaRegistration();
    }

    @Override
    public void onRegistrationFinalized() {

    }

    @Override
    public void setSchema() {
        // Responds by asking the registration handler to start account registration with this
        // activity as context.
        GigyaRegistrationHandler.getInstance().initAccountRegistration(UserRegistration.this);
    }

    @Override
    public void profilepicUploaded(String responseTxt, int errorCode, String errorMessage, String regToken, String regResponseTxt) {
        if (errorCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(regResponseTxt);
                if (jsonObject.has("UID")) {
                    String uid = jsonObject.getString("UID");
                    String signature = jsonObject.getString("UIDSignature");
                    String timestamp = jsonObject.getString("signatureTimestamp");

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            try {
                jsonValidationObj = new JSONObject(responseTxt);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                JSONArray Jarray = jsonValidationObj.getJSONArray("validationErrors");
                // Unlike onAccountRegistered this takes the first validation error; an empty array
                // or a missing key throws JSONException, and errorMsg then keeps its earlier
                // value.
                JSONObject jObj = Jarray.getJSONObject(0);
                errorMsg = jObj.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            showMessageDialog(Util.getNamesBasedOnLanguage(Util.getAppLanguage(UserRegistration.this)
                    , "ERROR_VALIDATION_TITTLE", getString(R.string.error_validation_msg)),
                    errorMsg, Util.getNamesBasedOnLanguage(Util.getAppLanguage(UserRegistration.this)
                            , "BTN_OK", getString(R.string.BTN_OK)),
                    new MessageDialogFragment.OnClickListener() {
                        @Override
                        public void onClick() {
                            dismissDialog();


                        }

                    });
        }
    }


    @Override
    public void isAvailableLogin(String isAvailable) {

        if (isAvailable.equalsIgnoreCase("true")) {
            mEditTextEmailAddress.setError(null);
        } else {
            mEditTextEmailAddress.getText().toString().trim().length();
        }

    }


    @Override
    public void onLogout(Object context) {

    }

    @Override
    public void onLogin(Object context, UserInfo userInfo) {

        GigyaLoginChecker.getInstance().setLoggedinFlag(true);

        try {
            RecentviewUpdateListnerManager.doRecentlyviewedUpdate(1);
            AutoEventhandler.fireEventlisner();
            hideProgress();
            if (isRegistrationProgress) {
                showRegistrationCompletionDialog();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unless the screen was opened with the from extra set to true, LoginActivity is started
        // before this activity finishes.
        if(!isFromHomePage) {
            Intent mIntent = new Intent(this, LoginActivity.class);
            startActivity(mIntent);
        }
        finish();
    }

    @Override
    public void onConnectionAdded(Object context, String provider, GSObject user) {

    }

    @Override
    public void onConnectionRemoved(Object context, String provider) {

    }


    /**
     * Sees each URL the plugin's WebView is asked to load: it records arrival at the configured
     * login page, takes a JWT from a success redirect, lets GSWebBridge handle its own URLs and
     * opens the configured terms URL in an external viewer.
     */
    private final class webClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (MPAppDataModel.getInstance().getSingtelConfigs() != null && url.equals(MPAppDataModel.getInstance().getSingtelConfigs().getSingtelLoginPage())) {
                singtelPageLoaded = true;
            }

            // Example: a URL ending in success=true&result=abc splits first into a prefix and
            // true&result=abc, then into true and abc, so jwt becomes abc; any text after result=,
            // including further parameters, stays in the token.
            if (!jwtTaken && url.contains("success=")) {
                jwt = null;
                try {
                    String[] urlParts = url.split("success=");
                    if (urlParts.length > 1) {
                        urlParts = urlParts[1].split("&result=");
                        if (urlParts.length == 2) {
                            if ("true".equals(urlParts[0])) {
                                jwtTaken = true;
                                jwt = urlParts[1];
                                checkIfShowTnC();
                            }
                        }
                    }
                } catch (Exception e) {
                    L.e("Error", e.getMessage());
                }
            }

            // GSWebBridge URLs are consumed before the terms check, so a URL it handles never
            // reaches the external-viewer branch.
            if (GSWebBridge.handleUrl(view, url)) {
                return true;
            }
            boolean isTermAndCondition = false;

            // Returning true for the terms URL stops the WebView from loading it in place after it
            // is opened externally; every other URL returns false and loads in the WebView.
            if (MPAppDataModel.getInstance().getSingtelConfigs() != null && MPAppDataModel.getInstance().getSingtelConfigs().getTermsUrl().equals(url)) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
                isTermAndCondition = true;

            }

            return isTermAndCondition;

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }

    }

    /**
     * Shows the localized success dialog whose OK button dismisses it and closes the activity;
     * unlike the dialog in onDeviceAdded, it sets no result code.
     */
    private void showRegistrationCompletionDialog() {
        String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(UserRegistration.this)
                , "REGISTERATION_SUCCESS_MSG", getString(R.string.reg_activate_msg));


        showMessageDialog(Util.getNamesBasedOnLanguage(Util.getAppLanguage(UserRegistration.this)
                , "REGISTERATION_SUCCESS_TITTLE", getString(R.string.registeration_success_tittle)),
                message, Util.getNamesBasedOnLanguage(Util.getAppLanguage(UserRegistration.this)
                        , "BTN_OK", getString(R.string.BTN_OK)),
                new MessageDialogFragment.OnClickListener() {
                    @Override
                    public void onClick() {
                        dismissDialog();
                        finish();
                    }

                });
    }

    private void showProgerss() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onUserInfoFetched(UserInfo userInfo) {

        L.d(TAG, "onUserInfoFetched");

        // The first callback goes on to onDeviceAdded; the second logs the user out and closes
        // this screen.
        new ConcurrencyLoginManager().checkConcurrencyAndAddDevice(UserRegistration.this, data -> onDeviceAdded(), data -> {
            LoginUtils.getInstance().logOutUser(UserRegistration.this);
            finish();
        });
    }

    /**
     * After a sign-up, it writes the app's country to the account, sends a sign-up analytics
     * event, saves the login status and shows a success dialog whose OK sets result 121, fires the
     * auto events and finishes. After a login, the same result and finish happen at once, with a
     * login analytics event.
     */
    private void onDeviceAdded() {
        if (isRegistrationProgress) {
            try {
                updateCountry();

                lotameHelper.sendGeneralEvents("Android_tonton_Registration : Sign Up via Manual Success");

                String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(UserRegistration.this)
                        , "REGISTERATION_SUCCESS_MSG", getString(R.string.reg_activate_msg));
                if (sharedPreferenceManager != null) {
                    sharedPreferenceManager.putLoginStatus(true);
                }

                showMessageDialog(Util.getNamesBasedOnLanguage(Util.getAppLanguage(UserRegistration.this)
                        , "REGISTERATION_SUCCESS_TITTLE", getString(R.string.registeration_success_tittle)),
                        message, Util.getNamesBasedOnLanguage(Util.getAppLanguage(UserRegistration.this)
                                , "BTN_OK", getString(R.string.BTN_OK)),
                        new MessageDialogFragment.OnClickListener() {
                            @Override
                            public void onClick() {
                                dismissDialog();
                                // Result code 121 is set in both branches before finish, so the
                                // calling activity receives the same code after a sign-up or a
                                // login.
                                setResult(121);
                                AutoEventhandler.fireEventlisner();
                                finish();
                            }

                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                lotameHelper.sendGeneralEvents("Android_tonton_Authentication : Log in via Manual Success");
                setResult(121);
                AutoEventhandler.fireEventlisner();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUserFetchFailed(Object ctxt, int errCode, String errMsg) {

    }

    @Override
    public void onSuccess(Object context, String provider) {

    }

    @Override
    public void onError(Object ctxt, int errCode, String errMsg) {

    }

    @Override
    public void onOfflineMode(Object ctxt) {

    }

    /**
     * Sends accounts.setAccountInfo with a profile node that holds only the country, passing this
     * activity as the request context; the response text is only logged.
     */
    private void updateCountry() {
        GSObject profileObject = new GSObject();
        profileObject.put("country", MPAppDataModel.getInstance().getCountry());

        GSObject paramsObject = new GSObject();
        paramsObject.put("profile", profileObject);

        GSAPI.getInstance().sendRequest("accounts.setAccountInfo", paramsObject, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                String responseText = response.getResponseText();
                Log.e("setAccountInfo", "setAccountInforegisteration" + responseText);
                int errorCode = response.getErrorCode();
            }
        }, UserRegistration.this);
    }

    // --------- JWT for singtel-----------

    private void checkIfShowTnC() {
        // Asks whether the JWT belongs to a first-time user: first-time users are sent to the
        // terms screen with the JWT, while other users and any error go on to validateJWT, so a
        // failed check still leads to validation.
        RequestManager.getInstance()
                .checkIsFirstTimeUser(jwt)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isFirstTime) {
                        if (isFirstTime) {
                            TermsNConditions.launchActivity(UserRegistration.this, jwt);
                        } else {
                            validateJWT();

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        validateJWT();
                        L.e("", "");
                    }
                });
    }


    private void validateJWT() {
        // Validates the stored JWT; a returned object is handed to LoginUtils.validateGigyaLogin.
        // On error, a dialog message is looked up with the throwable's message as the key and the
        // invalid-JWT string as the default, and then the configured login page is reloaded in the
        // WebView captured in onLoad.
        RequestManager.getInstance()
                .validateJWT(jwt)
                .subscribe(new Action1<GSObject>() {
                    @Override
                    public void call(GSObject jsonObject) {
                        try {
                            LoginUtils.getInstance().validateGigyaLogin(jsonObject, UserRegistration.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        String msg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(UserRegistration.this)
                                , throwable.getMessage(), UserRegistration.this.getString(R.string.invalid_jwt));
                        String title = Util.getNamesBasedOnLanguage(Util.getAppLanguage(UserRegistration.this)
                                , "OOPS", UserRegistration.this.getString(R.string.oops));
                        String ok = Util.getNamesBasedOnLanguage(Util.getAppLanguage(getApplicationContext())
                                , "BTN_OK", getResources().getString(R.string.btn_notice_ok));
                        MessageDialogFragment.generateInstance(title, msg, ok)
                                .show(getSupportFragmentManager(), "DIALOG_FRAGMENT");

                        webview.loadUrl(MPAppDataModel.getInstance().getSingtelConfigs().getSingtelLoginPage());
                        L.e("", "");
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Removes the listener added in initGigya, so the shared GigyaLoginChecker stops calling
        // back into this activity once it is destroyed.
        GigyaLoginChecker.getInstance().removeGigyaResponseListener(UserRegistration.this);
        super.onDestroy();
    }

}
