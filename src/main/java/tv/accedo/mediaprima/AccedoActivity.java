package tv.accedo.mediaprima;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.analytics.Tracker;
import com.octo.android.robospice.JacksonSpringAndroidSpiceService;
import com.octo.android.robospice.SpiceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.accedo.mediaprima.bus.SubscriptionStatusEvent;

import tv.accedo.mediaprima.fragments.dialog.ConfirmationDialogFragment;
import tv.accedo.mediaprima.fragments.dialog.MessageDialogFragment;
import tv.accedo.mediaprima.fragments.dialog.TelcoOfferDialogFragment;

/**
 * Base of every activity: the fragment manager, the RoboSpice manager that runs the activity's
 * requests, the device type and the dialogs the screens show. Each kind of dialog is kept while
 * shown, so a new one replaces the old and the dismiss methods can close it.
 */
public abstract class AccedoActivity extends AppCompatActivity {

    public static final int DEVICE_PHONE = 0;
    public static final int DEVICE_TABLET = 1;
    private static final String DIALOG_TAG = "DIALOG_FRAGMENT";

    /**
     * Set once the Singtel popup has been shown in this process.
     */
    public static boolean singtelPopupShown = false;

    protected FragmentManager mFragmentManager;
    /**
     * Started in onStart and stopped in onStop when the intent's "SpiceService" extra asks for it.
     */
    public SpiceManager spiceManager = new SpiceManager(JacksonSpringAndroidSpiceService.class);
    /**
     * The application's Google Analytics tracker.
     */
    protected Tracker mTracker;
    /**
     * A blocking progress dialog a screen shows while it waits (logging out, for one).
     */
    protected ProgressDialog mProgressDialog;

    private MessageDialogFragment mMessageDialog;
    private ConfirmationDialogFragment mConfirmationDialog;
    private TelcoOfferDialogFragment mOfferDialog;

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * DEVICE_TABLET (1) on a large screen, DEVICE_PHONE (0) otherwise.
     */
    public static int getDeviceType(Context context) {
        return isTablet(context) ? DEVICE_TABLET : DEVICE_PHONE;
    }

    public static String getDeviceTypeString(Context context) {
        return isTablet(context) ? "tablet" : "phone";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getSupportFragmentManager();
        if (getApplication() instanceof MPApplication) {
            mTracker = ((MPApplication) getApplication()).getDefaultTracker();
        }
    }

    /**
     * While started, the activity is registered on the default EventBus for the events its
     * subscriber methods take, such as subscription status changes.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (isSpiceServiceWanted() && !spiceManager.isStarted()) {
            spiceManager.start(this);
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    /**
     * The user's subscription status changed; activities that show it override this.
     */
    @Subscribe
    public void onSubscriptionStatusChanged(SubscriptionStatusEvent event) {
    }

    private boolean isSpiceServiceWanted() {
        Intent intent = getIntent();
        return intent != null && intent.getBooleanExtra("SpiceService", false);
    }

    /**
     * The app runs in landscape, either way up, on every device.
     */
    public void setAppOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /**
     * Drops the deep-link data and extras of the intent once they have been read, so the screen
     * does not act on them again.
     */
    public void resetIntentValues() {
        Intent intent = getIntent();
        if (intent != null) {
            intent.setData(null);
            intent.replaceExtras(new Bundle());
        }
    }

    public boolean hasBeenDestroyed() {
        return isFinishing() || isDestroyed();
    }

    public void showMessageDialog(String title, String message, String buttonText, MessageDialogFragment.OnClickListener listener) {
        dismissMessageDialog();
        mMessageDialog = MessageDialogFragment.generateInstance(title, message, buttonText);
        mMessageDialog.setOnClickListener(listener);
        show(mMessageDialog);
    }

    public void showConfirmDialog(String title, String message, String confirmText, String cancelText, ConfirmationDialogFragment.OnConfirmListener listener) {
        dismissConfirmationDialog();
        mConfirmationDialog = ConfirmationDialogFragment.generateInstance(title, message, confirmText, cancelText);
        mConfirmationDialog.setOnConfirmListener(listener);
        show(mConfirmationDialog);
    }

    /**
     * The two-button dialog that only its buttons close (the offline notice among others). It is
     * kept as the confirmation dialog, so dismissConfirmationDialog and dismissOfflineDialog close it.
     */
    public void showMessageDialogNew(String title, String message, String confirmText, String cancelText, ConfirmationDialogFragment.OnConfirmListener listener) {
        dismissConfirmationDialog();
        mConfirmationDialog = ConfirmationDialogFragment.generateInstance(title, message, confirmText, cancelText);
        mConfirmationDialog.setOnConfirmListener(listener);
        mConfirmationDialog.setCancelable(false);
        show(mConfirmationDialog);
    }

    public void showOFFERDialog(String logoUrl, String description, String termsPolicy, String positiveText, String negativeText, TelcoOfferDialogFragment.OnConfirmListener listener) {
        dismiss(mOfferDialog);
        mOfferDialog = TelcoOfferDialogFragment.generateInstance(logoUrl, description, termsPolicy, positiveText, negativeText);
        mOfferDialog.setOnConfirmListener(listener);
        show(mOfferDialog);
    }

    private void show(DialogFragment dialog) {
        if (!hasBeenDestroyed() && !mFragmentManager.isDestroyed()) {
            mFragmentManager.beginTransaction().add(dialog, DIALOG_TAG).commitAllowingStateLoss();
        }
    }

    private void dismiss(DialogFragment dialog) {
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    public void dismissMessageDialog() {
        dismiss(mMessageDialog);
        mMessageDialog = null;
    }

    public void dismissConfirmationDialog() {
        dismiss(mConfirmationDialog);
        mConfirmationDialog = null;
    }

    public void dismissOfflineDialog() {
        dismissConfirmationDialog();
    }

    /**
     * Closes whichever message or confirmation dialog (the offline notice among them) is shown.
     */
    public void dismissDialog() {
        dismissMessageDialog();
        dismissConfirmationDialog();
    }
}
