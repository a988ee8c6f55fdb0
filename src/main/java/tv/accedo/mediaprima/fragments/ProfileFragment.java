/*
 * Fills the profile form from the cached Gigya user info. On update, it validates the fields and
 * sends one setAccountInfo request: the name goes in profile, the phone in data, and the old and
 * new passwords only when a new one was typed. On success the chain runs
 * getUpdatedLoggedInUserInfo, then putUser, then updateSuccess, which clears the password fields
 * and fills the form again. On a Gigya error, the progress is hidden and known codes are shown as
 * localized toasts. The progress bar appears on click and is hidden at either end.
 */
package tv.accedo.mediaprima.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.listener.AccountInfoListener;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.gigya.user.UserInfo;
import tv.accedo.mediaprima.models.gigya.user.UserRequestModel;
import tv.accedo.mediaprima.models.gigya.user.UserResponseModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.utilities.ErrorCodes;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;

/**
 * The PROFILE tab of my account: the user's name, e-mail and phone from Gigya, with a password
 * change. Saving sends accounts.setAccountInfo, reloads the account info and then tells the
 * middleware (PUT v0.2/user) that the user changed.
 */
public class ProfileFragment extends BaseFragment {

    private static final String TAG = ProfileFragment.class.getSimpleName();
    public static final String ARG_PAGE = "ARG_PAGE";

    private EditText firstName;
    private TextView email;
    private EditText phone;
    private EditText oldPassword;
    private EditText newPassword;
    private EditText confirmPassword;
    private ProgressBar progress;

    public static ProfileFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to run and show the close item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile, container, false);
        firstName = (EditText) view.findViewById(R.id.profile_first_name);
        email = (TextView) view.findViewById(R.id.profile_email);
        phone = (EditText) view.findViewById(R.id.profile_phone);
        oldPassword = (EditText) view.findViewById(R.id.profile_old_password);
        newPassword = (EditText) view.findViewById(R.id.profile_new_password);
        confirmPassword = (EditText) view.findViewById(R.id.profile_confirm_password);
        progress = (ProgressBar) view.findViewById(R.id.profile_progress);
        // Singtel users sign in without a Gigya password, so they have none to change.
        if (SharedPreferenceManager.getInstance(mActivity).isSingtelUser()) {
            view.findViewById(R.id.profile_password_layout).setVisibility(View.GONE);
        }
        // Name, new password and confirmation are capped at 20 characters; the current password
        // field gets no filter here.
        firstName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        newPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        confirmPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        Button update = (Button) view.findViewById(R.id.profile_update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateFields()) {
                    progress.setVisibility(View.VISIBLE);
                    updateUserProfile();
                }
            }
        });
        // Fills the form from the cached info at once; a null user leaves it empty.
        populateUI(GigyaLoginChecker.getInstance().getCurrentUserInfo());
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.actionbar_close, menu);
        // Only the close item is shown; both search items are hidden.
        menu.findItem(R.id.action_close).setVisible(true);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_search_nav).setVisible(false);
    }

    private void populateUI(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // Any exception from incomplete info is only logged; fields set before it keep their text.
        try {
            firstName.setText(userInfo.getFirstName());
            email.setText(userInfo.getEmailAddress());
            phone.setText(userInfo.getPhoneNumber());
        } catch (Exception e) {
            Logger.d(TAG, "Incomplete user info " + e.getMessage());
        }
    }

    /**
     * The name is required. A password change needs the current password and the new one twice,
     * at least 6 characters long. The first failure is shown as a toast.
     */
    private boolean validateFields() {
        String language = Util.getAppLanguage(mActivity);
        String name = firstName.getText().toString().trim();
        String old = oldPassword.getText().toString();
        String pswd = newPassword.getText().toString();
        String confirm = confirmPassword.getText().toString();
        String message = null;
        // The name is required, and the three password fields are all-or-nothing. For example, old
        // "abc" with new and confirm empty gives the mandatory-fields message, while all three
        // empty passes as a profile-only update.
        if (name.isEmpty() || (!(old + pswd + confirm).isEmpty() && (old.isEmpty() || pswd.isEmpty() || confirm.isEmpty()))) {
            message = Util.getNamesBasedOnLanguage(language, "FILL_ALL_MANDATORY_FIELDS", mActivity.getString(R.string.fill_all_mandatory_fields));
        } else if (!pswd.equals(confirm)) {
            message = Util.getNamesBasedOnLanguage(language, "PASSWORD_MISMATCH", mActivity.getString(R.string.registration_password_mismatch));
        } else if (!pswd.isEmpty() && pswd.length() < 6) {
            message = Util.getNamesBasedOnLanguage(language, "PASSWORD_SHORT", mActivity.getString(R.string.password_short));
        }
        if (message != null) {
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void updateUserProfile() {
        GSObject profileObject = new GSObject();
        profileObject.put("firstName", firstName.getText().toString().trim());
        GSObject dataObject = new GSObject();
        dataObject.put("phone", phone.getText().toString().trim());
        GSObject parameters = new GSObject();
        parameters.put("UID", GigyaLoginChecker.getInstance().getUserId());
        parameters.put("profile", profileObject);
        parameters.put("data", dataObject);
        // Only the new password is checked here; validation has already ensured the old one and
        // the confirmation are filled whenever it is set.
        if (!newPassword.getText().toString().isEmpty()) {
            parameters.put("password", oldPassword.getText().toString());
            parameters.put("newPassword", newPassword.getText().toString());
        }
        GSAPI.getInstance().sendRequest("accounts.setAccountInfo", parameters, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object userContext) {
                String language = Util.getAppLanguage(mActivity);
                if (response.getErrorCode() == 0) {
                    // putUser runs only after the account info has been reloaded, so updateSuccess
                    // fills the form from the refreshed info.
                    GigyaLoginChecker.getInstance().getUpdatedLoggedInUserInfo(mActivity, new AccountInfoListener() {
                        @Override
                        public void onAccountInfoUpdate() {
                            putUser();
                        }
                    });
                    // The progress stays visible until updateSuccess hides it.
                    return;
                }
                progress.setVisibility(View.GONE);
                String message;
                if (response.getErrorCode() == ErrorCodes.ERROR_GIGYA_INVALID_LOGINID) {
                    message = Util.getNamesBasedOnLanguage(language, "INVALID_OLD_PSWD", mActivity.getString(R.string.invalid_oldpswd));
                } else if (response.getErrorCode() == ErrorCodes.ERROR_NEW_PASSWORD_SAME_OLD) {
                    message = Util.getNamesBasedOnLanguage(language, "SAME_AS_OLDPSWD", mActivity.getString(R.string.same_as_oldpswd));
                } else if (response.getErrorCode() == ErrorCodes.ERROR_GENERIC_PROFILE_UPDATION) {
                    message = Util.getNamesBasedOnLanguage(language, "GIGYA_GENERIC_ERROR", mActivity.getString(R.string.generic_error_update_profile));
                } else {
                    // Codes with no mapping show Gigya's own error details.
                    message = response.getErrorDetails();
                }
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }
        }, mActivity, 30000);
    }

    /**
     * Tells the middleware that the user's account changed; the update has already been saved in
     * Gigya, so a failed call still ends with the saved message.
     */
    private void putUser() {
        UserRequestModel userRequestObject = new UserRequestModel();
        // Only the user's UID is sent.
        userRequestObject.setUID(GigyaLoginChecker.getInstance().getUserId());
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.putUser(userRequestObject).enqueue(new Callback<UserResponseModel>() {
            @Override
            public void onResponse(Call<UserResponseModel> call, Response<UserResponseModel> response) {
                // Any HTTP response, including an error status, counts as done, because the change
                // is already saved in Gigya.
                updateSuccess();
            }

            @Override
            public void onFailure(Call<UserResponseModel> call, Throwable t) {
                Logger.d(TAG, "PUT user failed " + t.getMessage());
                updateSuccess();
            }
        });
    }

    private void updateSuccess() {
        progress.setVisibility(View.GONE);
        // Clearing the password fields keeps a later update from sending the password change
        // again.
        oldPassword.setText("");
        newPassword.setText("");
        confirmPassword.setText("");
        populateUI(GigyaLoginChecker.getInstance().getCurrentUserInfo());
        Toast.makeText(mActivity, Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "UPDATE_SUCCESSFULLY",
                mActivity.getString(R.string.update_successfully)), Toast.LENGTH_SHORT).show();
    }
}
