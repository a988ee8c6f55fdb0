/*
 * Gathers device details when constructed and, on EmarsysLoginAPI, sends them with the push token
 * as either a login or a non-login request, depending on the saved login status. The constructor's
 * fetchDeviceInformation fills the shared fields that both request builders read, so it must run
 * before EmarsysLoginAPI. The request goes out asynchronously through Retrofit, and its response
 * is ignored.
 */
package tv.accedo.mediaprima.emarsys;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.pushwoosh.PushManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;

public class EmarsysAuthenticationApi {

    /**
     * Filled by fetchDeviceInformation; each field stays null if that method failed before
     * reaching it.
     */
    private String application_id;
    private String hardware_id;
    private String timeZone;
    private String deviceModel;
    private String appVersion;

    private String OSVesrion;
    private SharedPreferenceManager sharedPreferenceManager;
    private final String TAG = getClass().getSimpleName();
    private Context mContext;

    public EmarsysAuthenticationApi(Context context) {
        this.mContext = context;
        fetchDeviceInformation(mContext);

    }

    /**
     * The steps run in order inside one try, so an exception at any step leaves the fields after
     * it null and is only printed.
     */
    public void fetchDeviceInformation(Context mContext) {
        try {
            application_id = MPAppDataModel.getInstance().getEmarSysConfig().getEmarsysMobileEngageUsername();
            TimeZone.getDefault();
            Date d = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
            // The "Z" pattern formats the offset of the default time zone, because
            // SimpleDateFormat uses that zone rather than the calendar's GMT; a device at UTC+8
            // gives "+0800".
            String timeNow = new SimpleDateFormat("Z").format(d);
            timeZone = timeNow;
            deviceModel = Build.MODEL;
            PackageInfo pInfo = this.mContext.getPackageManager().getPackageInfo(this.mContext.getPackageName(), 0);
            appVersion = pInfo.versionName;
            OSVesrion = String.valueOf(Build.VERSION.RELEASE);
            hardware_id = Util.getDeviceId(this.mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the login status at call time, so the choice of request follows the latest saved state
     * rather than the state at construction.
     */
    public void EmarsysLoginAPI() throws Exception {
        sharedPreferenceManager = SharedPreferenceManager.getInstance(mContext);
        boolean isLoggedIn = sharedPreferenceManager.getLoginStatus();
        if (isLoggedIn) {
            EmarsysLoginRequestModel loginRequest = new EmarsysLoginRequestModel();
            loginRequest.setApplication_id(application_id);
            loginRequest.setAppVersion(appVersion);
            loginRequest.setDeviceModel(deviceModel);
            loginRequest.setHardware_id(hardware_id);
            // Language and platform are fixed strings, not read from the device.
            loginRequest.setLanguage("en");
            loginRequest.setTimeZone(timeZone);
            loginRequest.setOSVesrion(OSVesrion);
            loginRequest.setPlatform("android");
            loginRequest.setPushToken(PushManager.getPushToken(mContext));
            // The contact pair is set only when a current user with a non-null email exists;
            // otherwise contact_field_id stays 0 and its value stays null.
            if (GigyaLoginChecker.getInstance().getCurrentUserInfo() != null && GigyaLoginChecker.getInstance().getCurrentUserInfo().getEmailAddress() != null) {
                loginRequest.setContact_field_id(3);
                loginRequest.setContact_field_value(GigyaLoginChecker.getInstance().getCurrentUserInfo().getEmailAddress());
            }
            requestLoginApi(loginRequest);
        } else {
            EmarsysNonLoginRequestModel nonloginRequest = new EmarsysNonLoginRequestModel();
            nonloginRequest.setApplication_id(application_id);
            nonloginRequest.setAppVersion(appVersion);
            nonloginRequest.setDeviceModel(deviceModel);
            nonloginRequest.setHardware_id(hardware_id);
            nonloginRequest.setLanguage("en");
            nonloginRequest.setTimeZone(timeZone);
            nonloginRequest.setOSVesrion(OSVesrion);
            nonloginRequest.setPlatform("android");
            nonloginRequest.setPushToken(PushManager.getPushToken(mContext));
            requestNonLoginApi(nonloginRequest);
        }
        // Logged after dispatch, while the request may still be in flight.
        Logger.d(TAG, "isLoggedIn ### " + isLoggedIn);
    }

    /**
     * enqueue returns at once and the callback runs later; both callbacks are empty, so neither
     * outcome is reported back to callers.
     */
    private void requestLoginApi(EmarsysLoginRequestModel loginRequest) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        try {

            Call<Object> call = apiService.postEmarsysLoggedInUser(loginRequest);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {


                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            // Catches only exceptions raised while creating or enqueuing the call; network
            // failures go to onFailure instead.
            e.printStackTrace();
        }
    }

    private void requestNonLoginApi(EmarsysNonLoginRequestModel loginRequest) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        try {
            // Uses the same postEmarsysLoggedInUser call as the login path; the body differs only
            // in having no contact fields.
            Call<Object> call = apiService.postEmarsysLoggedInUser(loginRequest);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
