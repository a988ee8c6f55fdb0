/*
 * Pairs a TV with the signed-in user by asking a server for a one-time PIN and showing it with a
 * countdown. onCreateView sets the title and wires the views, then calls getotp when a network is
 * available. getotp posts the user's UID with an auth token; on success it shows the PIN and
 * starts a CountDownTimer that drives the circular progress bar and the seconds label. When time
 * runs out, the screen closes at once if visible, or later in onResume through a static flag. A
 * failed request shows a dialog that either requests again or closes the screen.
 */
package tv.accedo.mediaprima.fragments;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.fragments.dialog.ConfirmationDialogFragment;
import tv.accedo.mediaprima.models.MainMenu;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.gigya.user.UserInfo;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.utilities.Util;

public class SmartTvFragment extends BaseFragment {
    TextView otp_view;
    ProgressBar mProgress;
    /**
     * Set in onAttach; onResume, the timer's onFinish and the retry dialog all call back into it.
     */
    protected NavigationActivity mActivity;
    CountDownTimer countDownTimer;
    TextView tv_2;
    /**
     * Both flags are static, so they are shared by every instance. isVisible is true between
     * onResume and onPause, and the timer's onFinish reads it to decide whether it may close the
     * screen now.
     */
    protected static boolean isVisible=false;
    /**
     * Set when the countdown ends while the screen is not visible; onResume then closes the
     * screen, and onDetach clears the flag.
     */
    protected static boolean isfinishedinBackgrnd=false;
    public static SmartTvFragment newInstance() {
        SmartTvFragment fragment = new SmartTvFragment();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.actionbar_close, menu);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_search_nav).setVisible(false);
    }

@Override
    public void onResume() {
        super.onResume();
        isVisible = true;

       Log.e("fragment","resume");
        //case timer completed in background
        if(isfinishedinBackgrnd)
        {   Log.e("fragment","backpressed in resume");
            mActivity.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        setTitle();
        View view = inflater.inflate(R.layout.smart_tv_fragmet, container, false);
        otp_view=(TextView) view.findViewById(R.id.otp_pin);
        // The circular drawable replaces the bar's default look; progress starts at 0 and counts
        // elapsed seconds once a PIN arrives.
        Drawable drawable = getResources().getDrawable(R.drawable.circular);
        mProgress = view.findViewById(R.id.circularProgressbar);
        mProgress.setProgress(0);
        mProgress.setProgressDrawable(drawable);
        tv_2=(TextView)view.findViewById(R.id.tv);

        // Without a network, no request is made, no timer starts and no retry dialog appears; only
        // the toast is shown.
        if(Util.isNetworkAvailable(getActivity()))
        {
            getotp();
        }
        else
        {
            String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(getActivity()), "NO_NETWORK_MSG",
                    getString(R.string.err_no_network_msg));
            Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void setTitle() {
        // Every dashboard entry whose actionId equals "smartTv" (ignoring case) sets the title, so
        // the last match wins. If the title or its enUS text is null, the title falls back to
        // "Pair with TV"; if no entry matches, no title is set here.
        for (MainMenu mainmnu : MPAppDataModel.getInstance().getDashBoardMenu()) {
            if (mainmnu.getActionId().equalsIgnoreCase("smartTv")) {
                if (mainmnu.getTitle() != null && mainmnu.getTitle().getEnUS() != null) {
                    setPageTitle(mainmnu.getTitle().getEnUS());
                } else {
                    setPageTitle("Pair with TV");
                }
            }
        }

    }


    private void getotp()
    {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        HashMap<String,String> uidBody=new HashMap<>();

        // With no current user, the body is sent as an empty map.
        UserInfo user = GigyaLoginChecker.getInstance().getCurrentUserInfo();

        if(user!=null) {

            // Any exception from getUID is only logged, which leaves the body without "UID".
            try {
              uidBody.put("UID",user.getUID());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
   // This value is used only when the app keys or their smart TV token are null.
   String  appauth="YOUR_SMART_TV_AUTH_TOKEN";
        if(MPAppDataModel.getInstance().getAppKeys()!=null&&MPAppDataModel.getInstance().getAppKeys().getSmartTvAuthToken()!=null) {
            appauth = MPAppDataModel.getInstance().getAppKeys().getSmartTvAuthToken();
        }

        Call<JsonObject> call = apiService.getOTP(appauth,uidBody);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An answer that comes after the user left the screen is dropped.
                if (!isAdded()) {
                    return;
                }

                // A null response, a null body or a missing "pin" field all lead to the retry
                // dialog instead of a countdown.
                if(response!=null&&response.body()!=null&&response.body().get("pin")!=null) {
                    try {


                        // toString returns the element's JSON text, so a numeric pin shows as
                        // plain digits while a string pin keeps its quotes.
                        String otpvalue = response.body().get("pin").toString();
                        // Defaults to 180 seconds when "expiresIn" is absent. A value that does
                        // not parse as an int throws and is caught below, so in that case the PIN
                        // is not shown and no timer starts.
                        int countervalue = 180;
                        if (response.body().get("expiresIn") != null) {
                            countervalue = Integer.parseInt(response.body().get("expiresIn").toString());
                        }
                        mProgress.setSecondaryProgress(countervalue);
                        // With expiresIn 120, the max is 120; when 90 s remain, onTick sets
                        // progress to 120 − 90 = 30.
                        mProgress.setMax(countervalue);

                        // The product is computed in int before widening, so values above
                        // 2,147,483 seconds would overflow.
                        long countervalinMillies = countervalue * 1000;



                        otp_view.setText(otpvalue);
                        int initialSeconds = countervalue;

                        countDownTimer = new CountDownTimer(countervalinMillies, 1000) {


                            public void onTick(long millisUntilFinished) {
                                // Integer division rounds down; for example, 179500 ms left shows
                                // 179 and, with 180 s total, sets progress to 1.
                                int progress = (int) (millisUntilFinished / 1000);
                                mProgress.setProgress(initialSeconds - progress);
                                tv_2.setText(String.valueOf(progress));
                            }

                            public void onFinish() {
                               Log.e("fragmentonfinished","ok");
                              tv_2.setText(String.valueOf("0"));
                                // A visible screen closes at once; otherwise the flag defers
                                // closing until the next onResume.
                                if(isVisible)
                                {   Log.e("fragmentonfinished","backpressed");
                                   mActivity.onBackPressed();
                                }
                                else
                                {
                                    Log.e("fragmentonfinished","finished in background");
                                    isfinishedinBackgrnd=true;
                                }

                            }
                        }.start();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    retry();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failures that arrive after the fragment is detached are dropped, just like late
                // responses.
                if (isAdded()) {
                    retry();
                }
            }
        });
    }

    /**
     * "Retry" sends a fresh request through getotp, while "Cancel" leaves the screen. Unlike the
     * title and message, both button labels are fixed English.
     */
    private void retry() {
        mActivity.showMessageDialogNew(Util.getNamesBasedOnLanguage(Util.getAppLanguage(getActivity()), "OTP_FAIL_TITLE",
                getString(R.string.otp)), Util.getNamesBasedOnLanguage(Util.getAppLanguage(getActivity()), "OTP_FAIL_MSG",
                getString(R.string.Smart_tv_otp_fail)),
                "Retry","Cancel",new ConfirmationDialogFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        getotp();
                    }

                    @Override
                    public void onCancel() {
                       mActivity.onBackPressed();
                    }
                });
    }


    @Override
    public void onAttach(Activity activity) {
        // The host must be a NavigationActivity or this cast throws ClassCastException; it is
        // assigned before super.onAttach so the field is ready early.
        mActivity = (NavigationActivity) activity;
        super.onAttach(activity);
    }
    @Override
    public void onDetach()
    {
        super.onDetach();
        Log.e("fragment","detached");
        // The timer is null when no PIN was ever received, for example with no network or after a
        // failed request.
        if(countDownTimer!=null)
        {
        countDownTimer.cancel();
        }
        // Because the flag is static, clearing it here keeps a later instance from closing itself
        // right away in onResume.
        isfinishedinBackgrnd=false;
    }
}
