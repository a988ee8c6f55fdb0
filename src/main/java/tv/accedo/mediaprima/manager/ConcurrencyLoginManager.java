/*
 * Keeps a per-account list of device ids in the account's data.concurrentDevicesIds on Gigya and
 * uses it to cap how many devices may be logged in at once. checkConcurrentLoggedInDevices reads
 * the account and reports success only when this device is already listed.
 * checkConcurrencyAndAddDevice builds on that check; on its fail path it appends this device and
 * writes the list back, or shows a dialog past the configured maximum.
 * removeCurrentDeviceIdFromConcurrentList writes the list back without this device. Results arrive
 * asynchronously through onSuccess and onFail, and the last response and list are cached in fields
 * shared by these flows.
 */
package tv.accedo.mediaprima.manager;

import android.app.Activity;
import android.view.View;

import com.gigya.socialize.GSArray;
import com.gigya.socialize.GSKeyNotFoundException;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.services.Callback;
import tv.accedo.mediaprima.utilities.DialogUtils;
import tv.accedo.mediaprima.utilities.Util;

public class ConcurrencyLoginManager {

    private static final String TAG = "ConcurrencyLoginManager";
    /**
     * Last getAccountInfo response from the check or remove flow. The fail path of
     * checkConcurrencyAndAddDevice reads it again, so it must come from the check that just ran.
     */
    private GSResponse gsAccountInfo;
    /**
     * Holds whichever list the last flow read or built, so its contents depend on call order.
     */
    private GSArray loggedInDevicesGSArray = null;

    /**
     * Calls onSuccess once when this device id (ignoring case) is in a non-empty list no longer
     * than the maximum; every other outcome calls onFail with the response. Example with max 3:
     * [a, b] on device b succeeds. [a, c], an empty list, or a four-entry list all fail.
     */
    public void checkConcurrentLoggedInDevices(final Activity context, final Callback<Object> onSuccess, final Callback<Object> onFail) {

        // The Gigya checker must be initialized before getAccountInfo runs.
        checkGigyaInitialization(context);

        GigyaLoginChecker.getInstance().getAccountInfo(context, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object userContext) {
                // Cached so the add flow can re-read this same response without another request.
                gsAccountInfo = response;

                try {
                    GSObject gsObject = gsAccountInfo.getData().getObject("data");
                    loggedInDevicesGSArray = gsObject.getArray("concurrentDevicesIds");

                    if (loggedInDevicesGSArray != null && loggedInDevicesGSArray.length() > 0
                            && loggedInDevicesGSArray.length() <= MPAppDataModel.getInstance().getMaxConcurrentLoggedInDevices()) {

                        boolean alreadyInList = false;
                        for (int i = 0; i < loggedInDevicesGSArray.length(); i++) {
                            String deviceId = loggedInDevicesGSArray.getString(i);
                            if (Util.getDeviceId(context).equalsIgnoreCase(deviceId)) {
                                if (onSuccess != null)
                                    onSuccess.execute(response);
                                alreadyInList = true;
                                break;
                            }
                        }
                        // Returning here keeps onFail below from also firing after onSuccess.
                        if (alreadyInList) {
                            L.d(TAG, "checkConcurrentLoggedInDevices::onGSResponse the user is already logged in");
                            return;
                        }
                    } else {
                        L.d(TAG, "checkConcurrentLoggedInDevices::onGSResponse loggedInDevices empty list");
                    }

                    // Reached when the list is null, empty, over the limit, or lacks this device.
                    if (onFail != null)
                        onFail.execute(response);

                } catch (Exception ex) {
                    // Exceptions from a null response or a missing data key also go to onFail,
                    // with the raw response.
                    if (onFail != null)
                        onFail.execute(response);
                    L.e(TAG, "checkConcurrentLoggedInDevices:: Exception " + ex.getMessage());
                    ex.printStackTrace();
                }
            }
        });
    }



    /**
     * Makes sure this device is registered. If it is already listed, onSuccess gets the response
     * and nothing is written. Otherwise the cached list is read, and this device is appended and
     * saved, or the user is asked through a dialog when the list already exceeds the maximum.
     * Error responses and unexpected exceptions go to onFail.
     */
    public void checkConcurrencyAndAddDevice (final Activity context, final Callback<Object> onSuccess, final Callback<Object> onFail) {

        // Repeats the initialization check that the nested call also makes; it does nothing once
        // initialized.
        checkGigyaInitialization(context);
        checkConcurrentLoggedInDevices(context,
                new Callback<Object>() {
                    @Override
                    public void execute(Object data) {
                        if (onSuccess != null)
                            onSuccess.execute(data);
                        L.d(TAG, "checkConcurrencyAndAddDevice:: device is currently logged in and added to the list. No need to setAccountInfo");
                    }
                }, new Callback<Object>() {
                    @Override
                    public void execute(final Object data) {
                        L.d(TAG, "checkConcurrencyAndAddDevice:: device is not currently added to the list.");

                        try {
                            // The fail callback's data is the GSResponse from the check, and only
                            // error code 0 means the account was actually read.
                            if (data != null && data instanceof GSResponse && ((GSResponse) data).getErrorCode() == 0) {

                                L.d(TAG, "checkConcurrencyAndAddDevice:: not null response from Gigya getAccountInfo");
                                // Reads from the cached gsAccountInfo, which is the same response
                                // passed in as data.
                                loggedInDevicesGSArray = gsAccountInfo.getData().getObject("data").getArray("concurrentDevicesIds");
                                if (loggedInDevicesGSArray != null && loggedInDevicesGSArray.length() > 0) {

                                    L.d(TAG, "checkConcurrencyAndAddDevice:: loggedInDevicesGSArray=" + loggedInDevicesGSArray);

                                    // Only a list strictly longer than the maximum opens the
                                    // dialog here. With max 3, four ids show it. Three ids go on
                                    // to the append, which makes four, and
                                    // addCurrentDeviceToAllowedList then shows the dialog.
                                    if (loggedInDevicesGSArray.length() > MPAppDataModel.getInstance().getMaxConcurrentLoggedInDevices()) {

                                        L.d(TAG, "checkConcurrencyAndAddDevice:: Limit of logged in devices reached");
                                        showConcurrencyDialog(context, onSuccess, onFail);

                                    } else {

                                        L.d(TAG, "checkConcurrencyAndAddDevice:: Limit of logged in devices not reached");
                                        addCurrentDeviceToNonEmptyList(loggedInDevicesGSArray, context, onSuccess, onFail);
                                    }
                                } else {
                                    L.d(TAG, "checkConcurrencyAndAddDevice:: Empty list of logged in devices");
                                    addCurrentDeviceToEmptyList(context, onSuccess, onFail);
                                }

                            } else {

                                if (onFail != null)
                                    onFail.execute(data);
                                L.d(TAG, "checkConcurrencyAndAddDevice:: null response from Gigya getAccountInfo");
                            }

                        } catch (GSKeyNotFoundException ex1) {
                            // A missing key is treated as having no device list, so this device
                            // becomes the only entry.
                            addCurrentDeviceToEmptyList(context, onSuccess, onFail);
                        }catch (Exception e) {
                            L.e(TAG, "checkConcurrencyAndAddDevice:: Exception: " + e.getMessage());
                            e.printStackTrace();

                            // Here onFail receives the exception object rather than a response, so
                            // callers must not assume the argument type.
                            if (onFail != null)
                                onFail.execute(e);
                        }
                    }
                });
    }

    /**
     * Lazily initializes the shared Gigya checker with this activity when it is not yet
     * initialized.
     */
    private void checkGigyaInitialization(Activity context) {
        if (!GigyaLoginChecker.getInstance().isInitialized()) {
            GigyaLoginChecker.getInstance().initialize(context);
        }
    }

    /**
     * Appends this device id to the given list, or to a new one when null. It then writes the list
     * to the account as data.concurrentDevicesIds, with the user's UID, through setAccountInfo. If
     * the list would exceed the maximum, nothing is written and the concurrency dialog is shown
     * instead.
     */
    private void addCurrentDeviceToAllowedList(final Activity context, GSArray loggedInDevicesGSArray, final Callback<Object> onSuccess, final Callback<Object> onFail) {

        L.d(TAG, "addCurrentDeviceToAllowedList:: loggedInDevicesGSArray=" + loggedInDevicesGSArray);

        try {

            if (loggedInDevicesGSArray == null)
                loggedInDevicesGSArray = new GSArray();

            loggedInDevicesGSArray.add(Util.getDeviceId(context));

            // Checked after appending, so the limit counts this device. With max 3, two existing
            // ids plus this one make 3 and are saved; three plus this one make 4 and open the
            // dialog.
            if (loggedInDevicesGSArray.length() > MPAppDataModel.getInstance().getMaxConcurrentLoggedInDevices()) {
                showConcurrencyDialog(context, onSuccess, onFail);
            } else {
                GSObject gsObjectAdd = new GSObject();
                gsObjectAdd.put("concurrentDevicesIds", loggedInDevicesGSArray);
                GSObject gsObjectAll = new GSObject();
                gsObjectAll.put("data", gsObjectAdd);
                // UID selects which account the data update applies to.
                gsObjectAll.put("UID", GigyaLoginChecker.getInstance().getUserId());

                GigyaLoginChecker.getInstance().setAccountInfo(gsObjectAll, context, new GSResponseListener() {
                    @Override
                    public void onGSResponse(String s, GSResponse gsResponse, Object o) {
                        // A null response or a non-zero error code means the write failed.
                        if (gsResponse != null && gsResponse.getErrorCode() == 0) {

                            if (onSuccess != null)
                                onSuccess.execute(gsResponse);
                            L.d(TAG, "addCurrentDeviceToAllowedList:: Success adding devices to the list");

                        } else {

                            if (onFail != null)
                                onFail.execute(gsResponse);
                            L.d(TAG, "addCurrentDeviceToAllowedList:: Failed adding devices to the list");

                        }
                    }
                });
            }

        } catch (Exception ex) {

            L.e(TAG, "addCurrentDeviceToAllowedList:: Error adding the device to data");
            ex.printStackTrace();

            // Exceptions while building or sending the request pass the exception itself to
            // onFail.
            if (onFail != null)
                onFail.execute(ex);
        }
    }

    /**
     * Sends a list holding only this device's id. It is used when no list exists and when the user
     * confirms in the concurrency dialog.
     */
    private void addCurrentDeviceToEmptyList(Activity context, final Callback<Object> onSuccess, final Callback<Object> onFail) {

        // The wrapping callbacks only add logging around the caller's own callbacks.
        addCurrentDeviceToAllowedList(context, null, new Callback<Object>() {
            @Override
            public void execute(Object data) {
                if (onSuccess != null)
                    onSuccess.execute(data);
                L.d(TAG, "checkConcurrencyAndAddDevice:: Adding the device to list success");
            }
        }, new Callback<Object>() {
            @Override
            public void execute(Object data) {
                if (onFail != null)
                    onFail.execute(data);
                L.d(TAG, "checkConcurrencyAndAddDevice:: Adding the device to list fail");
            }
        });
    }

    /**
     * Like addCurrentDeviceToEmptyList, but keeps the existing ids and appends this device after
     * them.
     */
    private void addCurrentDeviceToNonEmptyList(GSArray loggedInDevicesGSArray, Activity context, final Callback<Object> onSuccess, final Callback<Object> onFail) {

        addCurrentDeviceToAllowedList(context, loggedInDevicesGSArray, new Callback<Object>() {
            @Override
            public void execute(Object data) {
                if (onSuccess != null)
                    onSuccess.execute(data);
                L.d(TAG, "checkConcurrencyAndAddDevice:: Adding the device to list success");
            }
        }, new Callback<Object>() {
            @Override
            public void execute(Object data) {
                if (onFail != null)
                    onFail.execute(data);
                L.d(TAG, "checkConcurrencyAndAddDevice:: Adding the device to list fail");
            }
        });
    }

    /**
     * Asks the user whether to go on past the device limit. Title and message are looked up by key
     * for the app language, with the bundled string resources passed alongside. OK leads to a list
     * of only this device, and Cancel reports failure.
     */
    private void showConcurrencyDialog(final Activity context, final Callback<Object> onSuccess, final Callback<Object> onFail) {

        String title = Util.getNamesBasedOnLanguage(Util.getAppLanguage(context),"CONCURRENCY_LIMIT_REACHED_TITLE",context.getString(R.string.concurrency_limit_reached_title));
        String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(context),"CONCURRENCY_LIMIT_REACHED_MESSAGE",context.getString(R.string.concurrency_limit_reached_message));


        DialogUtils.showGenericAlert(context,
                title,
                message,
                context.getString(R.string.BTN_OK),
                context.getString(R.string.BTN_CANCEL),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        L.d(TAG, "checkConcurrencyAndAddDevice::showGenericAlert Positive button clicked");
                        // Confirming sends a list containing only this device, so the other
                        // devices' ids are not kept.
                        addCurrentDeviceToEmptyList(context, onSuccess, onFail);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        L.d(TAG, "checkConcurrencyAndAddDevice::showGenericAlert Negative button clicked");

                        // Cancel passes the clicked View to onFail, not a response.
                        if (onFail != null)
                            onFail.execute(v);

                    }
                });
    }

    /**
     * Reads the account again, drops every entry equal to this device id (ignoring case) and
     * writes the remaining ids back. A missing or empty list counts as success with no write. This
     * flow does not initialize Gigya itself, so an earlier call must have done so.
     */
    public void removeCurrentDeviceIdFromConcurrentList (final Activity context, final Callback<Object> onSuccess, final Callback<Object> onFail) {

        // Logs the list cached by an earlier flow, which may be null or out of date before the
        // read below.
        L.d(TAG, "removeCurrentDeviceIdFromConcurrentList:: current loggedInDevicesGSArray=" + loggedInDevicesGSArray);

        GigyaLoginChecker.getInstance().getAccountInfo(context, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object userContext) {

                gsAccountInfo = response;
                try {

                    // With null as the default, a missing concurrentDevicesIds key yields null and
                    // leads to the empty-list branch.
                    GSArray lastLoggedInDevicesGSArray = gsAccountInfo.getData().getObject("data").getArray("concurrentDevicesIds", null);
                    if (lastLoggedInDevicesGSArray != null && lastLoggedInDevicesGSArray.length() > 0) {

                        // Rebuilds the shared list from scratch and drops every match. Example:
                        // [a, B, c] on device b becomes [a, c].
                        loggedInDevicesGSArray = new GSArray();

                        for (int i = 0; i < lastLoggedInDevicesGSArray.length(); i++)
                        {
                            if (!Util.getDeviceId(context).equalsIgnoreCase(lastLoggedInDevicesGSArray.getString(i)))
                                loggedInDevicesGSArray.add(lastLoggedInDevicesGSArray.getString(i));
                        }

                        GSObject gsObject = new GSObject();
                        gsObject.put("concurrentDevicesIds", loggedInDevicesGSArray);

                        GSObject setAccountInfoData = new GSObject();
                        setAccountInfoData.put("data", gsObject);
                        // The write is sent even when nothing was removed, for example when this
                        // device was not listed.
                        setAccountInfoData.put("UID", GigyaLoginChecker.getInstance().getUserId());

                        GigyaLoginChecker.getInstance().setAccountInfo(setAccountInfoData, context, new GSResponseListener() {
                            @Override
                            public void onGSResponse(String method, GSResponse response, Object context) {
                                if (response != null && response.getErrorCode() == 0) {
                                    if (onSuccess != null)
                                        onSuccess.execute(response);
                                    L.d(TAG, "removeCurrentDeviceIdFromConcurrentList:: Success removing current device from the list");
                                } else {
                                    if (onFail != null)
                                        onFail.execute(response);
                                    L.d(TAG, "removeCurrentDeviceIdFromConcurrentList:: Failed removing current device from the list on setAccountInfo");
                                }
                            }
                        });

                    } else {
                        // Nothing to remove, so onSuccess gets the read response and no write
                        // happens.
                        if (onSuccess != null)
                            onSuccess.execute(response);
                        L.d(TAG, "removeCurrentDeviceIdFromConcurrentList:: Empty list of concurrent devices");
                    }

                } catch (Exception ex) {

                    L.e(TAG, "removeCurrentDeviceIdFromConcurrentList:: Error removing the device from data. " + ex.getMessage());
                    ex.printStackTrace();

                    // A null response or a missing data object ends up here, and the exception is
                    // passed to onFail.
                    if (onFail != null)
                        onFail.execute(ex);
                }
            }
        });
    }
}
