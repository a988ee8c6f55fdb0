/*
 * Signs a user in with a PIN generated by the mobile app, or hands off to UserRegistration. A
 * submit click sends the PIN to verifyPin through Retrofit. A true status yields a uid, whose
 * account data BypassedLoginManager fetches and then passes to bypassedLogin, after which the
 * activity returns RESULT_OK. The progress bar's visibility doubles as the busy state that blocks
 * back presses, and a false Wi-Fi state closes the screen.
 */
package tv.accedo.mediaprima;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.activities.UserRegistration;
import tv.accedo.mediaprima.download.helpers.WifiReceiver;
import tv.accedo.mediaprima.download.helpers.WifiStatusChangedListener;
import tv.accedo.mediaprima.interfaces.AutoEventhandler;
import tv.accedo.mediaprima.manager.BypassedLoginManager;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.user.UserInfo;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.util.OnSingleClickListener;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;

public class LoginActivity extends AccedoActivity implements WifiStatusChangedListener {
	private static final String TAG = "LoginActivity";
	private EditText otp;
	private View submit;
	private ProgressBar mProgressBar;
	UserInfo userInfo;
	private SharedPreferenceManager sharedPreferenceManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// Registers this activity with the receiver so that onWifiStateChanged can finish it.
		WifiReceiver.setListener(this);

		otp = (EditText) findViewById(R.id.otp_pin);
		submit = findViewById(R.id.btn_sign_in);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_view);

		// MULTIPLY tints the spinner by blending the blue colour with the drawable's own pixels.
		mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.blue),
				PorterDuff.Mode.MULTIPLY);

		sharedPreferenceManager = SharedPreferenceManager.getInstance(this);
		// Registration and e-mail sign-in run in UserRegistration, which answers with result code 121.
		findViewById(R.id.btn_register).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				startActivityForResult(new Intent(LoginActivity.this, UserRegistration.class), 0);
			}
		});

		submit.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// otpText stays null when the field has no text, and TextUtils.isEmpty treats null
				// and "" alike, so both cases lead to the prompt toast.
				String otpText = null;
				if (otp.getText() != null) {
					otpText = otp.getText().toString();
				}

				if (!TextUtils.isEmpty(otpText)) {
					showProgerss();
					ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

					// Fallback token, used when the app configuration provides none
					String appauth = "YOUR_SMART_TV_AUTH_TOKEN";
					// Both the keys object and its token are checked, so a configuration without
					// either keeps the fallback token.
					if (MPAppDataModel.getInstance().getAppKeys() != null &&
							MPAppDataModel.getInstance().getAppKeys().getSmartTvAuthToken() != null) {
						appauth = MPAppDataModel.getInstance().getAppKeys().getSmartTvAuthToken();
					}
					Call<JsonObject> call = apiService.verifyPin(appauth, otpText);
					// enqueue runs the request off the main thread, and Retrofit on Android
					// delivers onResponse and onFailure on the main thread, so the toasts and view
					// changes below need no hand-off.
					call.enqueue(new Callback<JsonObject>() {
						@Override
						public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

							// The spinner is hidden before the body is read, and a matching PIN
							// shows it again at once for the account lookup, so every branch
							// leaves it in the right state.
							hideProgress();
							if (response != null && response.body() != null) {

								JsonObject uidObj = response.body();
								// A true status means the PIN matched and the body also names the
								// account's uid. False leads to the invalid-PIN toast.
								if (uidObj.get("status").getAsBoolean()) {
									String uid = uidObj.get("uid").getAsString();
									showProgerss();
									BypassedLoginManager.getInstance().getAccountInfo(LoginActivity.this, uid,
											new GSResponseListener() {
										@Override
										public void onGSResponse(String s, GSResponse gsResponse, Object o) {
											// A null response, any non-zero error code or missing
											// data ends the flow here with the spinner hidden.
											if (gsResponse == null || gsResponse.getErrorCode() != 0 || gsResponse.getData() == null) {
												hideProgress();
												Toast.makeText(LoginActivity.this, "Something went wrong. Please try again later", Toast.LENGTH_SHORT).show();
												return;
											}
											UserInfo userInfo = new UserInfo(gsResponse.getData());
											BypassedLoginManager.getInstance().bypassedLogin(LoginActivity.this, userInfo,
													new tv.accedo.mediaprima.services.Callback<Boolean>() {
														@Override
														public void execute(Boolean response) {

															hideProgress();
															// On success the starting activity receives
															// RESULT_OK. On failure the login screen stays open
															// so the user can retry.
															if (response) {
																Toast.makeText(LoginActivity.this, "Login success.", Toast.LENGTH_SHORT).show();
																setResult(RESULT_OK);
																finish(); // Close the login screen
															} else {
																Toast.makeText(LoginActivity.this, "Something went wrong. Please restart the application.", Toast.LENGTH_SHORT).show();
															}
														}
													});
										}
									});

								} else {
									Toast.makeText(LoginActivity.this, "Invalid PIN. Please try again", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(LoginActivity.this, "Something went wrong. Please try again later", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(Call<JsonObject> call, Throwable t) {
							// Network and parsing failures show the same invalid-PIN message as a
							// false status.
							hideProgress();
							Toast.makeText(LoginActivity.this, "Invalid PIN. Please try again", Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					Toast.makeText(LoginActivity.this, "Please enter the PIN, generated through the mobile app",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		return true;
	}

	@Override
	protected void onResume() {
		// Landscape is locked before the activity resumes, following the sensor between the two
		// landscape directions.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 121 is acted on, and the request code is ignored. It fires the
		// AutoEventhandler listener and returns RESULT_OK. Any other result leaves the login
		// screen open.
		switch (resultCode) {
			case 121:
				AutoEventhandler.fireEventlisner();
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
		}
	}

	private void showProgerss() {
		mProgressBar.setVisibility(View.VISIBLE);
	}

	private void hideProgress() {
		mProgressBar.setVisibility(View.GONE);
	}

	/**
	 * The spinner's visibility is the only record of a pending request. No separate flag exists.
	 */
	private boolean isInProgress() {
		return mProgressBar.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onBackPressed() {
		// Back is swallowed while a request is pending, so the screen cannot close mid-login
		// through the back key.
		if (!isInProgress()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onWifiStateChanged(boolean wifiState) {
		// A true state is ignored. A false state finishes the screen even if a request is still
		// pending.
		if (!wifiState) {
			finish();
		}
	}
}
