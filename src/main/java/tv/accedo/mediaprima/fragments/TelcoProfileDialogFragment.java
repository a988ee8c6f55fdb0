/*
 * Shows a profile edit form in a dialog, pre-filled from the current Gigya user info, and saves
 * changes through Gigya's accounts.setAccountInfo call. Pressing the update button runs
 * validatefields, then asks GigyaRegistrationHandler to initialise, and its onRegistrationInit
 * callback starts updateUserProfile. A successful save refreshes the account info and then either
 * re-logs in with the new password or goes straight to updateSuccess. updateSuccess sends a
 * Retrofit PUT with the user's UID, shows a toast and closes the screen. The isRegComplete flag
 * links the save to onStop, which logs the user out unless a save has succeeded.
 */
package tv.accedo.mediaprima.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.Constants;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.listener.AccountInfoListener;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.gigya.GigyaRegistrationHandler;
import tv.accedo.mediaprima.models.gigya.user.UserInfo;
import tv.accedo.mediaprima.models.gigya.user.UserRequestModel;
import tv.accedo.mediaprima.models.gigya.user.UserResponseModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.util.ResumePlayBack;
import tv.accedo.mediaprima.utilities.ErrorCodes;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.LoginUtils;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.view.KeyboardHandledScrollView;

/**
 * Acts as its own Gigya listener: initGigyaRegistration registers it with
 * GigyaRegistrationHandler, and reLoginUser passes it to GigyaLoginChecker, so the callbacks at
 * the end of the class drive the save flow.
 */
public class TelcoProfileDialogFragment extends BaseDialogFragment implements Constants, GigyaLoginChecker.ReLoginListener, GigyaRegistrationHandler.GigyaRegistrationListener {


    private EditText email;
    private EditText passowrd;
    private EditText first_name;
    private Context mContext;
    private Button update_user_info;
    /**
     * emailAddress, mPassowrd and mConfirmPassowrd are overwritten from the fields by
     * validatefields and again by updateUserProfile, so they hold the last values read rather than
     * a separate copy of the input.
     */
    private String emailAddress;
    private String mPassowrd;
    private String mConfirmPassowrd;
    private EditText confirm_passowrd;
    private static final String TAG = TelcoProfileFragment.class.getSimpleName();
    ProgressBar progress;
    CoordinatorLayout coordinatorLayout;
    private String firstname;
    protected FragmentManager mFragmentManager;
    /**
     * onCreateOptionsMenu shows the close item only while this is null.
     */
    private String actionClose = null;
    private EditText phone_number;
    private String phoneNumber;
    private TextView labelName;
    private TextView labelEmail;
    private TextView labelPassword;
    private TextView labelConfirmPassword;

    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * Same value as Activity.RESULT_OK (-1).
     */
    public static final int RESULT_OK = -1;


    private String mFirstName;
    private String mEmail;
    private int index;
    private Date limitDate;


    private String mPhoneNumber;
    /**
     * Holds the status string from onRegistrationInit whenever that string is not "error".
     */
    private String regToken;
    /**
     * Set to true only when setAccountInfo returns error code 0; onStop reads it to decide whether
     * to log the user out.
     */
    private boolean isRegComplete;
    /**
     * Written on the AsyncTask's background thread in fetchProfileData and read in onPostExecute
     * on the main thread.
     */
    private UserInfo mUserInfo;

    public static TelcoProfileDialogFragment newInstance() {
        TelcoProfileDialogFragment fragment = new TelcoProfileDialogFragment();
        return fragment;
    }


    /**
     * Picks the largest power of two that keeps both decoded sides at or above the requested size.
     * For example, 4000x3000 with a 1000x1000 request gives half sides of 2000x1500. 1500/2 is
     * below 1000, so the loop stops at 2 and the image decodes at 2000x1500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // options must already hold outWidth and outHeight from a bounds-only decode; otherwise
        // both are 0 and the result is 1.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image that already fits the request on both sides keeps a sample size of 1, so it is
        // not subsampled.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    /**
     * Decodes the image file at path str twice. The first pass reads only its size, and the second
     * decodes pixels at the sample size from calculateInSampleSize. The result can be larger than
     * requested, because the sample size is a power of two that keeps both sides at or above the
     * request.
     */
    public static Bitmap decodeSampledBitmapFromResource(String str, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile fills only the outWidth and outHeight fields and
        // does not allocate pixels.
        BitmapFactory.decodeFile(str, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(str, options);
    }

    public TelcoProfileDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the framework does not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.telco_profile, container, false);
        // This preference flag only hides the password section. populateUI and validatefields
        // check Util.isSingtelUser(mContext) instead.
        boolean isSingtelLogin = SharedPreferenceManager.getInstance(getActivity()).isSingtelUser();
        // mContext must be set before fetchProfileData, because populateUI and validatefields use
        // it.
        mContext = mActivity;
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        mFragmentManager = mActivity.getSupportFragmentManager();

        first_name = rootView.findViewById(R.id.edit_text_first_name);
        email = rootView.findViewById(R.id.edit_text_email_address);
        if (isSingtelLogin) {
            // Only the layout is hidden: the password fields are still looked up below and read as
            // empty. validatefields accepts empty passwords for these users.
            rootView.findViewById(R.id.password_layout).setVisibility(View.GONE);

        }
        passowrd = rootView.findViewById(R.id.edit_text_password);
        confirm_passowrd = rootView.findViewById(R.id.edit_text_confirm_password);
        phone_number = rootView.findViewById(R.id.edittext_phone_number);
        update_user_info = rootView.findViewById(R.id.update_info);
        progress = (ProgressBar) rootView.findViewById(R.id.progressbarfloat);

        labelName = rootView.findViewById(R.id.name_text);
        labelEmail = rootView.findViewById(R.id.email_text);
        labelPassword = rootView.findViewById(R.id.password_text);
        labelConfirmPassword = rootView.findViewById(R.id.confirm_password_text);
        // Runs after all findViewById calls, because it writes to the four label views and
        // populateUI writes to the edit texts.
        coloringTheLabelsInDifferentColors();
        fetchProfileData();

        KeyboardHandledScrollView scrollView = rootView.findViewById(R.id.scroll_view);
        manageScrollView(scrollView);

        return rootView;
    }

    private void manageScrollView(KeyboardHandledScrollView scrollView) {
        if (scrollView != null) {
            // Letting the scroll view take focus before its children means a touch can pull focus
            // off an edit text.
            scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            scrollView.setFocusable(true);
            scrollView.setFocusableInTouchMode(true);
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false keeps the touch unconsumed, so the view still scrolls after
                    // taking focus.
                    v.requestFocusFromTouch();
                    return false;
                }
            });
            scrollView.setOnSoftKeyboardVisibilityChangeListener(new KeyboardHandledScrollView.SoftKeyboardVisibilityChangeListener() {
                @Override
                public void onSoftKeyboardShow() {

                }

                @Override
                public void onSoftKeyboardHide() {
                    // Clears any error shown on the phone field once the keyboard closes.
                    phone_number.setError(null);
                }
            });
        }
    }


    private void fetchProfileData() {

        // Fetches the current user info off the main thread. onPostExecute then fills the views on
        // the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... params) {
                mUserInfo = GigyaLoginChecker.getInstance().getCurrentUserInfo();
                return null;
            }

            @Override
            protected void onPostExecute(final Void result) {
                // The spinner is shown here, and populateUI hides it again at its end, so it is
                // visible only while the fields are being filled.
                progress.setVisibility(View.VISIBLE);
                populateUI(mUserInfo);
            }
        }.execute();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.actionbar_close, menu);
        MenuItem itemClose = menu.findItem(R.id.action_close);
        itemClose.setVisible(true);
        if (actionClose == null)
            itemClose.setVisible(true);
        else
            itemClose.setVisible(false);

        // The shared action bar menu also holds search items, which this screen hides.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_search_nav).setVisible(false);

    }

    /**
     * Caps name and both password fields at 20 characters, attaches the update handler and fills
     * the fields. userInfo may be null, in which case the phone number is left blank.
     */
    final void populateUI(UserInfo userInfo) {
        first_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        passowrd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        confirm_passowrd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        update_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPassowrd = passowrd.getText().toString();
                mConfirmPassowrd = confirm_passowrd.getText().toString();
                // Only a form that passes every check shows the spinner and starts the Gigya flow.
                // A failed check has already shown its toast.
                if (validatefields()) {
                    progress.setVisibility(View.VISIBLE);
                    initGigyaRegistration();

                }
            }
        });
        // Any exception while filling the fields is swallowed. If the name step throws, the phone
        // step is skipped, but the spinner below is still hidden.
        try {
            if (Util.isSingtelUser(mContext)) {
                // For these users the name comes from Util.nameFromEmail applied to the account
                // email, and the field is made read-only.
                first_name.setText(Util.trimStrings(Util.nameFromEmail(userInfo.getEmailAddress())));
                first_name.setClickable(false);
                first_name.setFocusable(false);
                first_name.setFocusableInTouchMode(false);
            }
            if (userInfo != null && userInfo.getPhoneNumber() != null) {
                Logger.d(TAG, "getPhoneNumber ### " + userInfo.getPhoneNumber());
                phone_number.setText(userInfo.getPhoneNumber());
            }
        } catch (Exception e) {

        }

        if (progress != null)
            progress.setVisibility(View.GONE);
    }


    private void clearPasswordFields() {
        passowrd.setText("");
        confirm_passowrd.setText("");
    }


    private void coloringTheLabelsInDifferentColors() {

        // Html.fromHtml renders the red asterisk that marks each label as required.
        String asterisk = "<font color=#FF0000>*</font>";

        String name = "<font face=\"verdana\">" + "Name" + "</font> " + asterisk;
        String email = "<font face=\"verdana\" >" + "Email" + "</font> " + asterisk;
        String password = "<font face=\"verdana\">" + "Password" + "</font> " + asterisk;
        String confirmPassword = "<font face=\"verdana\">" + "Confirm Password" + "</font> " + asterisk;


        labelName.setText(Html.fromHtml(name));
        labelEmail.setText(Html.fromHtml(email));
        labelPassword.setText(Html.fromHtml(password));
        labelConfirmPassword.setText(Html.fromHtml(confirmPassword));


    }


    /**
     * Name, email, password and confirmation are required, the passwords only where their section
     * shows (not for Singtel users); phone is not. The checks run in this
     * order: empty fields, email format, password mismatch, then a length under 6. Only the first
     * failure is reported, as a toast.
     */
    private boolean validatefields() {
        // Each read falls back to an empty string for a null view or null text, so the isEmpty
        // checks below cannot throw.
        emailAddress = (email == null || email.getText() == null) ? "" : email.getText().toString();
        mPassowrd = (passowrd == null || passowrd.getText() == null) ? "" : passowrd.getText().toString();
        mConfirmPassowrd = (confirm_passowrd == null || confirm_passowrd.getText() == null) ? "" : confirm_passowrd.getText().toString();
        firstname = (first_name == null || first_name.getText() == null) ? "" : first_name.getText().toString();
        phoneNumber = (phone_number == null || phone_number.getText() == null) ? "" : phone_number.getText().toString();

        // For example, a user for whom isSingtelUser is false, with an empty confirm field, fails
        // here with the mandatory-fields toast before the email is checked.
        if (emailAddress.isEmpty() || firstname.isEmpty() || (!Util.isSingtelUser(mContext) && (mPassowrd.isEmpty() ||
                mConfirmPassowrd.isEmpty()))) {
            String jsonString = mContext.getString(R.string.fill_all_mandatory_fields);
            String enbaleText = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mContext), "FILL_ALL_MANDATORY_FIELDS", jsonString);
            Toast.makeText(mContext, enbaleText, Toast.LENGTH_SHORT).show();
            return false;
        }
        boolean isEmailValid = Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches();

        if (!isEmailValid) {
            String jsonString = getResources().getString(R.string.registration_email_invalid);
            String enbaleText = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mContext), "INVALID_EMAIL_ADDRESS", jsonString);
            Toast.makeText(mContext, enbaleText, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!mPassowrd.equals(mConfirmPassowrd)) {

            String jsonString = getResources().getString(R.string.registration_password_mismatch);
            String enbaleText = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "PASSWORD_MISMATCH", jsonString);

            Toast.makeText(mContext, enbaleText, Toast.LENGTH_SHORT).show();
            return false;
        } else if (mPassowrd.length() < 6 && !mPassowrd.isEmpty()) {
            String jsonString = mContext.getString(R.string.password_short);
            String enbaleText = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mContext), "PASSWORD_SHORT", jsonString);
            Toast.makeText(mContext, enbaleText, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!mPassowrd.equals(mConfirmPassowrd) && !mPassowrd.isEmpty()) {

            return true;
        }
        return true;

    }

    /**
     * Compresses the bitmap into memory with the given format and quality, then decodes those
     * bytes into a new Bitmap, which carries any loss from that quality.
     */
    private Bitmap compressData(Bitmap largeImage, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        largeImage.compress(format, quality, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }


    /**
     * Linear scan using equalsIgnoreCase. An empty list or a null s gives false, and a null
     * element in the list throws NullPointerException.
     */
    public boolean containsCaseInsensitive(String s, List<String> l) {
        for (String string : l) {
            if (string.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }


    private void initGigyaRegistration() {
        // The listener is registered before the init call so that the handler's onRegistrationInit
        // reaches this fragment. onStop removes it.
        GigyaRegistrationHandler.getInstance().setGigyaRegistrationListener(this);
        GigyaRegistrationHandler.getInstance().initAccountRegistration(getActivity());

    }


    /**
     * Rereads every field and builds the request: firstName and email go under "profile", and
     * phone with is_firstime_login "false" goes under "data". The UID comes from
     * GigyaLoginChecker.
     */
    private void updateUserProfile() {

        mFirstName = first_name.getText().toString();

        mEmail = email.getText().toString();
        mPassowrd = passowrd.getText().toString();
        mConfirmPassowrd = confirm_passowrd.getText().toString();
        mPhoneNumber = phone_number.getText().toString();
        GSObject profileObject = new GSObject();

        profileObject.put("firstName", mFirstName);

        profileObject.put("email", email.getText().toString());
        GSObject dataObject = new GSObject();
        dataObject.put("phone", mPhoneNumber);
        dataObject.put("is_firstime_login", "false");

        GSObject newObj = new GSObject();

        newObj.put("profile", profileObject);
        newObj.put("data", dataObject);

        // When newPassword is omitted, the success path below also skips the re-login step.
        if (!mPassowrd.isEmpty()) {
            newObj.put("newPassword", mPassowrd);

        }
        newObj.put("password", mPhoneNumber);
        newObj.put("UID", GigyaLoginChecker.getInstance().getUserId());


        GSAPI.getInstance().sendRequest("accounts.setAccountInfo", newObj, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object userContext) {
                String settings = response.getResponseText();
                L.e("setAccountInfo", "setAccountInforegisteration" + settings);
                // Error code 0 means the save succeeded. The fragment refreshes the logged-in user
                // info, then re-logs in with the email and new password if one was typed.
                // onReLoginSuccess and onReLoginFailed both end in updateSuccess.
                if (response.getErrorCode() == 0) {
                    isRegComplete = true;

                    progress.setVisibility(View.VISIBLE);
                    GigyaLoginChecker.getInstance().getUpdatedLoggedInUserInfo(mActivity, new AccountInfoListener() {
                        @Override
                        public void onAccountInfoUpdate() {
                            if (!TextUtils.isEmpty(mPassowrd)) {

                                reLoginUser(email.getText().toString(), mPassowrd);
                            } else {
                                updateSuccess();
                            }
                        }
                    });
                } else if (response.getErrorCode() == ErrorCodes.ERROR_GIGYA_INVALID_LOGINID) {
                    String jsonString = mActivity.getString(R.string.invalid_oldpswd);
                    String enbaleText = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "INVALID_OLD_PSWD", jsonString);
                    Toast.makeText(mActivity, enbaleText, Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);
                } else if (response.getErrorCode() == ErrorCodes.ERROR_NEW_PASSWORD_SAME_OLD) {
                    String jsonString = mActivity.getString(R.string.same_as_oldpswd);
                    String enbaleText = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "SAME_AS_OLDPSWD", jsonString);
                    Toast.makeText(mActivity, enbaleText, Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);
                } else if (response.getErrorCode() == ErrorCodes.ERROR_GENERIC_PROFILE_UPDATION) {
                    String jsonString = mActivity.getString(R.string.generic_error_update_profile);
                    String enbaleText = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "GIGYA_GENERIC_ERROR", jsonString);
                    Toast.makeText(mActivity, enbaleText, Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);
                } else {
                    Toast.makeText(mActivity, response.getErrorDetails(), Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);
                }
            }
        }, mActivity, 30000);
    }


    /**
     * Clears both password fields, starts the backend PUT, shows the success toast and closes the
     * screen with a back press. The createUser call is asynchronous, so the screen closes without
     * waiting for its callbacks.
     */
    private void updateSuccess() {
        clearPasswordFields();
        createUser(GigyaLoginChecker.getInstance().getCurrentUserInfo());

        String jsonString = mActivity.getString(R.string.update_successfully);
        String enbaleText = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "UPDATE_SUCCESSFULLY", jsonString);
        Toast.makeText(mActivity, enbaleText, Toast.LENGTH_SHORT).show();
        progress.setVisibility(View.GONE);
        mActivity.onBackPressed();
    }


    /**
     * Sends only the UID to the backend. A null userInfo throws inside the try, which prints the
     * stack trace and sends no request.
     */
    private void createUser(UserInfo userInfo) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        try {
            UserRequestModel userRequestObject = new UserRequestModel();

            userRequestObject.setUID(userInfo.getUID());

            Call<UserResponseModel> call = apiService.putUser(userRequestObject);

            call.enqueue(new Callback<UserResponseModel>() {
                @Override
                public void onResponse(Call<UserResponseModel> call, Response<UserResponseModel> response) {

                    UserResponseModel token = response.body();
                    if (token != null)
                        Logger.d(TAG, "GR onResponse");
                    // picUpdate is called with "true" on both the response and failure paths.
                    ResumePlayBack.picUpdate(mActivity, "true");
                    progress.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Call<UserResponseModel> call, Throwable t) {
                    // Log error here since request failed
                    Logger.d(TAG, "GR onFailure" + call.toString());
                    // A failed request shows the same success text as updateSuccess, so the user
                    // sees no separate error.
                    String jsonString = mActivity.getString(R.string.update_successfully);
                    String enbaleText = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "UPDATE_SUCCESSFULLY", jsonString);
                    Toast.makeText(mActivity, enbaleText, Toast.LENGTH_SHORT).show();
                    ResumePlayBack.picUpdate(mActivity, "true");
                    progress.setVisibility(View.GONE);


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Any stop before a successful save, including the app going to the background, clears the
        // stored login status and logs the user out.
        if(!isRegComplete){
            SharedPreferenceManager.getInstance(mActivity).putLoginStatus(false);
            LoginUtils.getInstance().logOutUser(mActivity);
        }
        // Detaching here stops the shared handler from calling back into a stopped fragment.
        GigyaRegistrationHandler.getInstance().removeGigyaRegistrationListener();

        super.onStop();
    }

    @Override
    public void onRegistrationInit(String status) {
        // "error" is matched ignoring case. Any other string counts as a token: it is stored and
        // the profile update starts.
        if (status.equalsIgnoreCase("error")) {
            progress.setVisibility(View.GONE);
            String jsonString = mActivity.getString(R.string.generic_error_update_profile);
            String enbaleText = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "GIGYA_GENERIC_ERROR", jsonString);
            Toast.makeText(mActivity, enbaleText, Toast.LENGTH_SHORT).show();
        } else {
            regToken = status;
            updateUserProfile();
        }
    }

    @Override
    public void onAccountRegistered(String UID, String successString, int errorcode, String errormsg) {
    }

    @Override
    public void onRegistrationFinalized() {
    }

    @Override
    public void setSchema() {

    }


    @Override
    public void profilepicUploaded(String successString, int errorcode, String errorMessage, String regToken, String regResponse) {

    }

    @Override
    public void isAvailableLogin(String isAvailable) {

    }

    @Override
    public void onReLoginFailed() {
        // A failed re-login still ends in updateSuccess, because the profile save itself has
        // already succeeded.
        updateSuccess();
    }

    @Override
    public void onReLoginSuccess() {
        updateSuccess();
    }

    /**
     * Compares the two password fields and sets a localised mismatch error on the confirm field
     * when they differ. It returns a boxed Boolean.
     */
    private Boolean isPasswordValid() {
        Boolean isvalidPswd = false;

        mPassowrd = passowrd.getText().toString();
        mConfirmPassowrd = confirm_passowrd.getText().toString();
        if (!mPassowrd.equals(mConfirmPassowrd)) {
            String jsonString = getResources().getString(R.string.registration_password_mismatch);

            String enbaleText = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "PASSWORD_MISMATCH", jsonString);
            confirm_passowrd.setError(enbaleText);

            isvalidPswd = false;
        } else {
            isvalidPswd = true;
        }
        return isvalidPswd;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The fragment clears the phone field's error when it is no longer visible to the user.
        if (!isVisibleToUser) {
            if (phone_number != null)
                phone_number.setError(null);
        }
    }

    /**
     * Signs in again with loginID and password. The result arrives through onReLoginSuccess or
     * onReLoginFailed, because this fragment is passed as the listener.
     */
    public void reLoginUser(String logiId, String pswd) {
        GSObject getUserInfoParam = new GSObject();
        getUserInfoParam.put("loginID", logiId);
        getUserInfoParam.put("password", pswd);
        GigyaLoginChecker.getInstance().userReLogin(mContext, getUserInfoParam, this);
    }
}
