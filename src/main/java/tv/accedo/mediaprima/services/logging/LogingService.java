package tv.accedo.mediaprima.services.logging;

import android.content.Context;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.diskcache.retrofit.FileCacheManager;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.services.responsemodels.LoggingResponseModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.LoggingRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.LogingCommon;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;

/**
 * Sends subscription transaction logs to the logging API and caches a failed upload so it can be
 * sent later. An instance keeps the latest model and context in fields, and each log call
 * overwrites them, so the fields describe only the most recent call.
 */
public class LogingService {
    /**
     * mLogingModel holds the model passed to the latest log method, and mLoggingRequestModel holds
     * the model passed to the latest upload, or the failed one just before caching. The cache
     * writer serializes the latter.
     */
    private LoggingRequestModel mLoggingRequestModel, mLogingModel;
    /**
     * Start events use PRIORITY_LOW, and most success events PRIORITY_HIGH. Failures use
     * PRIORITY_CRITICAL except the telco and campaign code failures, which use PRIORITY_HIGH.
     */
    private final String PRIORITY_LOW = "PRIORITY_LOW", PRIORITY_HIGH = "PRIORITY_HIGH", PRIORITY_CRITICAL = "PRIORITY_CRITICAL";
    private
    Context mContext;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * Store the type of transations
     */
    private final String TYPE_GOOGLE_PLAY = "GOOGLE_PLAY_TRANSATION", TYPE_VINITICA = "VINIDICA_TRANSATION",
            TYPE_TELCO = "TELCO_TRANSATION", TYPE_GIGIA = "GIGYA_TRANSATION", TYPE_REDEEM = "REDEEM_TRANSATION";

    /**
     * Service for logging user subscription transations.
     */
    public LogingService() {
    }

    /**
     * Method to log data whenever the google play purchase call is initiated
     *
     * @param context      current context.
     * @param logingModel  model which is containing start,sucess,faild,error logs for various conditions
     * @param logingCommon log common to as subset for all the other models.
     */
    public void logSubscriptionGooglePlaySarted(Context context, LoggingRequestModel logingModel, LogingCommon logingCommon) {
        // Every log method follows the same order: set type and severity, tag the transaction,
        // fill the common fields, serialize, then upload. The common fields must be filled before
        // toJson, or the timestamp, user id and email are missing from the serialized parameters.
        this.mLogingModel = logingModel;
        logingModel.getData().setType("SUBSCRIPTION_PLAYSTORE_START");
        logingModel.getData().setSeverity(PRIORITY_LOW);
        logingCommon.setTransationType(TYPE_GOOGLE_PLAY);
        logingModel.setPlatform("ANDROID");
        logingCommon = setCommonProperties(logingCommon);
        Gson gson = new Gson();

        // The caller's LogingCommon is mutated in place and then embedded in the request as a JSON
        // string, not as a nested object.
        String commonStr = gson.toJson(logingCommon);
        // Replaces any parameters already on the model. Methods that instead append keep earlier
        // caller-supplied parameters in front of the JSON.
        logingModel.getData().setParameters(commonStr);
        logSubScriptionData(context, logingModel);

    }

    /**
     * Method to log data whenever google play purchase is succeeded..
     *
     * @param context current context.
     * @param logingModel  model which is containing start,sucess,faild,error logs for various conditions.
     * @param logingCommon log common to as subset for all the other models.
     */
    public void logSubscriptionGooglePlaySuccess(Context context, LoggingRequestModel logingModel, LogingCommon logingCommon) {
        this.mLogingModel = logingModel;
        logingModel.getData().setType("SUBSCRIPTION_PLAYSTORE_SUBSCRIPTION_SUCCESS");
        logingModel.getData().setSeverity(PRIORITY_HIGH);
        logingCommon.setTransationType(TYPE_GOOGLE_PLAY);
        logingModel.setPlatform("ANDROID");
        logingCommon = setCommonProperties(logingCommon);
        Gson gson = new Gson();

        String commonStr = gson.toJson(logingCommon);

        logingModel.getData().setParameters(commonStr);
        logSubScriptionData(context, logingModel);
    }

    /**
     * Method to log data whenever google play purchase is failed..
     *
     * @param context current context.
     * @param logingModel  model which is containing start,sucess,faild,error logs for various conditions.
     * @param logingCommon log common to as subset for all the other models.
     */
    public void logSubscriptionGooglePlayFailed(Context context, LoggingRequestModel logingModel, LogingCommon logingCommon) {
        this.mLogingModel = logingModel;
        logingModel.getData().setType("SUBSCRIPTION_PLAYSTORE_SUBSCRIPTION_FAILED");
        logingModel.getData().setSeverity(PRIORITY_CRITICAL);
        logingCommon.setTransationType(TYPE_GOOGLE_PLAY);
        logingModel.setPlatform("ANDROID");
        logingCommon = setCommonProperties(logingCommon);
        Gson gson = new Gson();
        String commonStr = gson.toJson(logingCommon);
        logingModel.getData().setParameters(commonStr);
        logSubScriptionData(context, logingModel);

    }

    /**
     * Method to log data whenever vindica   purchase call is initiated
     *
     * @param context      current context
     * @param logingModel  model which is containing start,sucess,faild,error logs for various conditions
     * @param logingCommon log common to as subset for all the other models.
     */
    public void logSubscriptionVinticaStart(Context context, LoggingRequestModel logingModel, LogingCommon logingCommon) {
        this.mLogingModel = logingModel;
        logingModel.getData().setType("SUBSCRIPTION_VINDICA_SUBSCRIPTION_START");
        logingModel.getData().setSeverity(PRIORITY_LOW);
        logingCommon.setTransationType(TYPE_VINITICA);
        logingModel.setPlatform("ANDROID");
        logingCommon = setCommonProperties(logingCommon);
        Gson gson = new Gson();

        String commonStr = gson.toJson(logingCommon);

        logingModel.getData().setParameters(commonStr);
        logSubScriptionData(context, logingModel);

    }

    /**
     * Method to log data whenever vindica  purchase  is succeeded..
     *
     * @param context current context.
     * @param logingModel  model which is containing start,sucess,faild,error logs for various conditions.
     * @param logingCommon log common to as subset for all the other models.
     */
    public void logSubscriptionVindiciaSuccess(Context context, LoggingRequestModel logingModel, LogingCommon logingCommon) {

        this.mLogingModel = logingModel;
        logingModel.getData().setType("SUBSCRIPTION_VINDICA_SUBSCRIPTION_SUCCESS");
        logingModel.getData().setSeverity(PRIORITY_HIGH);
        logingCommon.setTransationType(TYPE_VINITICA);
        logingModel.setPlatform("ANDROID");
        logingCommon = setCommonProperties(logingCommon);
        Gson gson = new Gson();

        String commonStr = gson.toJson(logingCommon);

        // Appends the JSON to the existing parameters. If the existing value is null, Java string
        // concatenation puts the text "null" in front of the JSON.
        logingModel.getData().setParameters(logingModel.getData().getParameters() + commonStr);
        // Records the marker "success" under the subscription id key before the upload is queued.
        SharedPreferenceManager.getInstance(mContext).putSubscriptionId("success");

        logSubScriptionData(context, logingModel);

    }

    /**
     * Method to log data whenever Telco subscription  call is initiated
     *
     * @param context      current context.
     * @param logingModel  model which is containing start,sucess,faild,error logs for various conditions.
     * @param logingCommon log common to as subset for all the other models.
     */
    public void logSubscriptionTelcoStart(Context context, LoggingRequestModel logingModel, LogingCommon logingCommon) {
        this.mLogingModel = logingModel;
        logingModel.getData().setType("TELCO_SUBSCRIPTION_START");
        logingModel.getData().setSeverity(PRIORITY_LOW);
        logingCommon.setTransationType(TYPE_TELCO);
        logingModel.setPlatform("ANDROID");
        logingCommon = setCommonProperties(logingCommon);
        Gson gson = new Gson();

        String commonStr = gson.toJson(logingCommon);
        logingModel.getData().setParameters(commonStr);
        logSubScriptionData(context, logingModel);

    }

    /**
     * Method to log data whenever Telco  subscription is succeeded..
     *
     * @param context current context.
     * @param logingModel  model which is containing start,sucess,faild,error logs for various conditions.
     * @param logingCommon log common to as subset for all the other models.
     */
    public void logSubscriptionTelcoSubscriptionSuccess(Context context, LoggingRequestModel logingModel, LogingCommon logingCommon) {

        this.mLogingModel = logingModel;
        logingModel.getData().setType("TELCO_SUBSCRIPTION_SUCCESS");
        logingModel.getData().setSeverity(PRIORITY_LOW);
        logingCommon.setTransationType(TYPE_TELCO);
        logingModel.setPlatform("ANDROID");
        logingCommon = setCommonProperties(logingCommon);
        Gson gson = new Gson();

        String commonStr = gson.toJson(logingCommon);
        logingModel.getData().setParameters(commonStr);
        logSubScriptionData(context, logingModel);

    }

    /**
     * Method to log data whenever Telco subscription is failed.
     *
     * @param context current context.
     * @param logingModel  model which is containing start,sucess,faild,error logs for various conditions.
     * @param logingCommon log common to as subset for all the other models.
     */
    public void logSubscriptionTelcoSubscriptionFailure(Context context, LoggingRequestModel logingModel, LogingCommon logingCommon) {
        this.mLogingModel = logingModel;
        logingModel.getData().setType("TELCO_SUBSCRIPTION_FAILURE");
        logingModel.getData().setSeverity(PRIORITY_HIGH);
        logingCommon.setTransationType(TYPE_TELCO);
        logingModel.setPlatform("ANDROID");
        logingCommon = setCommonProperties(logingCommon);
        Gson gson = new Gson();
        String commonStr = gson.toJson(logingCommon);
        logingModel.getData().setParameters(commonStr);
        logSubScriptionData(context, logingModel);

    }

    /**
     * Method to log data whenever vindica  purchase is failed.
     *
     * @param context current context.
     * @param logingModel  model which is containing start,sucess,faild,error logs for various conditions.
     * @param logingCommon log common to as subset for all the other models.
     */
    public void logSubscriptionVindiciaFailed(Context context, LoggingRequestModel logingModel, LogingCommon logingCommon, String ooyalaProducId, String sku, String purchaseToken, String UID) {
        this.mLogingModel = logingModel;
        logingModel.getData().setType("SUBSCRIPTION_VINDICA_SUBSCRIPTION_FAILED");
        logingModel.getData().setSeverity(PRIORITY_CRITICAL);
        logingCommon.setTransationType(TYPE_VINITICA);
        logingModel.setPlatform("ANDROID");
        logingCommon = setCommonProperties(logingCommon);
        Gson gson = new Gson();
        String commonStr = gson.toJson(logingCommon);
        logingModel.getData().setParameters(logingModel.getData().getParameters() + commonStr);
        // Stores the identifiers of the failed purchase in shared preferences before the upload is
        // queued.
        SharedPreferenceManager.getInstance(mContext).putSubscriptionId(ooyalaProducId);
        SharedPreferenceManager.getInstance(mContext).putInAppSku(sku);
        SharedPreferenceManager.getInstance(mContext).putPurchaseToken(purchaseToken);
        SharedPreferenceManager.getInstance(mContext).putUserId(UID);

        logSubScriptionData(context, logingModel);

    }

    /**
     * Method to log data whenever gigia  purchase  started.
     *
     * @param context      current context.
     * @param logingModel  model which is containing start,sucess,faild,error logs for various conditions.
     * @param logingCommon log common to as subset for all the other models.
     */
    public void logSubscriptionGigiaStart(Context context, LoggingRequestModel logingModel, LogingCommon logingCommon) {
        this.mLogingModel = logingModel;
        logingModel.getData().setType("SUBSCRIPTION_GIGYA_UPDATE_START");
        logingModel.getData().setSeverity(PRIORITY_LOW);
        logingCommon.setTransationType(TYPE_GIGIA);
        logingModel.setPlatform("ANDROID");
        logingCommon = setCommonProperties(logingCommon);
        Gson gson = new Gson();
        String commonStr = gson.toJson(logingCommon);
        logingModel.getData().setParameters(commonStr);
        logSubScriptionData(context, logingModel);

    }

    /**
     * Method to log data whenever  gigia  purchase  is succeeded.
     *
     * @param context current context.
     * @param logingModel  model which is containing start,sucess,faild,error logs for various conditions.
     * @param logingCommon log common to as subset for all the other models.
     */
    public void logSubscriptionGigiaSuccess(Context context, LoggingRequestModel logingModel, LogingCommon logingCommon) {
        this.mLogingModel = logingModel;
        logingModel.getData().setType("SUBSCRIPTION_GIGYA_UPDATE_SUCCESS");
        logingModel.getData().setSeverity(PRIORITY_HIGH);
        logingCommon.setTransationType(TYPE_GIGIA);
        logingModel.setPlatform("ANDROID");
        logingCommon = setCommonProperties(logingCommon);
        Gson gson = new Gson();
        String commonStr = gson.toJson(logingCommon);
        logingModel.getData().setParameters(commonStr);
        logSubScriptionData(context, logingModel);

    }

    /**
     * Method to log data whenever gigia  purchase is failed .
     *
     * @param context      current context.
     * @param logingModel  model which is containing start,sucess,faild,error logs for various conditions.
     * @param logingCommon log common to as subset for all the other models.
     */
    public void logSubscriptionGigiaFailed(Context context, LoggingRequestModel logingModel, LogingCommon logingCommon) {
        this.mLogingModel = logingModel;
        logingModel.getData().setType("SUBSCRIPTION_GIGYA_UPDATE_FAILD");
        logingModel.getData().setSeverity(PRIORITY_CRITICAL);
        logingCommon.setTransationType(TYPE_GIGIA);
        logingModel.setPlatform("ANDROID");
        logingCommon = setCommonProperties(logingCommon);
        Gson gson = new Gson();
        String commonStr = gson.toJson(logingCommon);
        logingModel.getData().setParameters(logingModel.getData().getParameters() + commonStr);
        logSubScriptionData(context, logingModel);

    }

    /**
     * Method to log data whenever redeem subscription  call is started
     *
     * @param context      current context.
     * @param logingModel  model which is containing start,sucess,faild,error logs for various conditions.
     * @param logingCommon log common to as subset for all the other models.
     */
    public void logRedeemSubscriptionStart(Context context, LoggingRequestModel logingModel, LogingCommon logingCommon) {
        this.mLogingModel = logingModel;
        logingModel.getData().setType("SUBSCRIPTION_REDEEM_START");
        logingModel.getData().setSeverity(PRIORITY_LOW);
        logingCommon.setTransationType(TYPE_REDEEM);
        logingModel.setPlatform("ANDROID");
        logingCommon = setCommonProperties(logingCommon);
        Gson gson = new Gson();
        String commonStr = gson.toJson(logingCommon);
        // This start event appends to existing parameters, unlike the other start methods, which
        // replace them.
        logingModel.getData().setParameters(logingModel.getData().getParameters() + commonStr);
        logSubScriptionData(context, logingModel);

    }

    /**
     * Method to log data whenever redeem  purchase is succeeded.
     *
     * @param context      current context.
     * @param logingModel  model which is containing start,sucess,faild,error logs for various conditions.
     * @param logingCommon log common to as subset for all the other models.
     */
    public void logRedeemSubscriptionSuccess(Context context, LoggingRequestModel logingModel, LogingCommon logingCommon) {

        this.mLogingModel = logingModel;
        logingModel.getData().setType("SUBSCRIPTION_REDEEM_SUCCESS");
        logingModel.getData().setSeverity(PRIORITY_HIGH);
        logingCommon.setTransationType(TYPE_REDEEM);
        logingModel.setPlatform("ANDROID");
        logingCommon = setCommonProperties(logingCommon);
        Gson gson = new Gson();
        String commonStr = gson.toJson(logingCommon);
        logingModel.getData().setParameters(logingModel.getData().getParameters() + commonStr);
        logSubScriptionData(context, logingModel);

    }

    /**
     * Method to log data whenever Redeem code  called.
     *
     * @param context current context.
     * @param logingModel  model which is containing start,sucess,faild,error logs for various conditions.
     * @param logingCommon log common to as subset for all the other models.
     */
    public void logRedeemCodeStart(Context context, LoggingRequestModel logingModel, LogingCommon logingCommon) {

        this.mLogingModel = logingModel;
        logingModel.getData().setType("SUBSCRIPTION_REDEEM_START");
        logingModel.getData().setSeverity(PRIORITY_LOW);
        logingCommon.setTransationType(TYPE_REDEEM);
        logingModel.setPlatform("ANDROID");
        logingCommon = setCommonProperties(logingCommon);
        Gson gson = new Gson();
        String commonStr = gson.toJson(logingCommon);
        logingModel.getData().setParameters(logingModel.getData().getParameters() + commonStr);
        logSubScriptionData(context, logingModel);
    }

    /**
     * Method to log data whenever redeeming a campaign code is failed.
     *
     * @param context      current context.
     * @param logingModel  model which is containing start,sucess,faild,error logs for various conditions.
     * @param logingCommon log common to as subset for all the other models.
     */
    public void logRedeemCampaignCodeFailed(Context context, LoggingRequestModel logingModel, LogingCommon logingCommon) {

        this.mLogingModel = logingModel;
        logingModel.getData().setType("SUBSCRIPTION_REDEEM_FAILED");
        logingModel.getData().setSeverity(PRIORITY_HIGH);
        logingCommon.setTransationType(TYPE_REDEEM);
        logingModel.setPlatform("ANDROID");
        logingCommon = setCommonProperties(logingCommon);
        Gson gson = new Gson();
        String commonStr = gson.toJson(logingCommon);
        logingModel.getData().setParameters(logingModel.getData().getParameters() + commonStr);
        logSubScriptionData(context, logingModel);
    }

    /**
     * Method to log data whenever redeeming a campaign code is succeeded.
     *
     * @param context      current context.
     * @param logingModel  model which is containing start,sucess,faild,error logs for various conditions.
     * @param logingCommon log common to as subset for all the other models.
     */
    public void logRedeemCampaignCodeSuccess(Context context, LoggingRequestModel logingModel, LogingCommon logingCommon) {

        this.mLogingModel = logingModel;
        logingModel.getData().setType("CAMPAIGN_CODE_SUCCESS");
        logingModel.getData().setSeverity(PRIORITY_HIGH);
        logingCommon.setTransationType(TYPE_REDEEM);
        logingModel.setPlatform("ANDROID");
        logingCommon = setCommonProperties(logingCommon);
        Gson gson = new Gson();
        String commonStr = gson.toJson(logingCommon);
        logingModel.getData().setParameters(logingModel.getData().getParameters() + commonStr);
        logSubScriptionData(context, logingModel);

    }

    /**
     * Method to log data whenever  redeem  purchase is failed.
     *
     * @param context      current context.
     * @param logingModel  model which is containing start,sucess,faild,error logs for various conditions.
     * @param logingCommon log common to as subset for all the other models.
     */
    public void logRedeemSubscriptionFailed(Context context, LoggingRequestModel logingModel, LogingCommon logingCommon) {
        this.mLogingModel = logingModel;
        logingModel.getData().setType("SUBSCRIPTION_REDEEM_FAILED");
        logingModel.getData().setSeverity(PRIORITY_CRITICAL);
        logingCommon.setTransationType(TYPE_REDEEM);
        logingModel.setPlatform("ANDROID");
        logingCommon = setCommonProperties(logingCommon);
        Gson gson = new Gson();
        String commonStr = gson.toJson(logingCommon);
        logingModel.getData().setParameters(logingModel.getData().getParameters() + commonStr);
        logSubScriptionData(context, logingModel);
    }

    /**
     * Fills the fields every event shares and returns the same instance it was given. The platform
     * is set here as well as on the request model, so both carry "ANDROID".
     */
    private LogingCommon setCommonProperties(LogingCommon logingModel) {
        logingModel.setTimeStamp(getTimeStamp());
        logingModel.setUserId(GigyaLoginChecker.getInstance().getUserId());
        try {
            // Any exception while reading the current user's email, for example when no user info
            // is available, is caught. The fixed placeholder text is stored instead, so logging
            // still proceeds.
            logingModel.setEmailId(GigyaLoginChecker.getInstance().getCurrentUserInfo().getEmailAddress());
        } catch (Exception e) {
            logingModel.setEmailId("EMAIL ID NOT AVAILABLE");
        }
        logingModel.setPlatform("ANDROID");
        return logingModel;
    }

    /**
     * @param context             Current context.
     * @param loggingRequestModel The model which is containing logging details.
     */

    private void logSubScriptionData(Context context, final LoggingRequestModel loggingRequestModel) {
        // Stores the context and model for the asynchronous callbacks, which have no other
        // reference to them when they need to write the cache.
        this.mContext = context;
        mLoggingRequestModel = loggingRequestModel;
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The request is queued asynchronously, so this method returns before the server answers,
        // and callers never see the outcome.
        Call<LoggingResponseModel> call = apiService.postSubScriptionLoggs(loggingRequestModel);
        call.enqueue(new Callback<LoggingResponseModel>() {
            @Override
            public void onResponse(Call<LoggingResponseModel> call, Response<LoggingResponseModel> response) {
                LoggingResponseModel log = response.body();
                // Caches when the server returns an HTTP error status or a body whose success
                // flag is false.
                if (!response.isSuccessful() || (log != null && !log.getSuccess())) {
                    mLoggingRequestModel = loggingRequestModel;
                    saveLoggedDataToCache();
                }
            }

            @Override
            public void onFailure(Call<LoggingResponseModel> call, Throwable t) {

                // Network errors and response conversion errors land here, and the request is
                // cached for a later resend.
                mLoggingRequestModel = loggingRequestModel;
                saveLoggedDataToCache();
            }
        });

    }

    /**
     * Sets the pending flag first and then writes the JSON of the failed upload's model, which the
     * callback stores in mLoggingRequestModel just before, under the key "subscription_error".
     */
    private void saveLoggedDataToCache() {
        SharedPreferenceManager.getInstance(mContext).putSubScriptionLoggingStatus(true);
        FileCacheManager fileCacheManager = new FileCacheManager();
        Gson gson = new Gson();
        String json = gson.toJson(mLoggingRequestModel);
        fileCacheManager.writeDataToCache(mContext, "subscription_error", json);
    }

    /**
     * Re-sends a subscription log that was cached after a failed upload.
     */
    private void checkSubscriptionLogingPending(Context context) {
        // Reads back what saveLoggedDataToCache wrote: the pending flag from shared preferences
        // and the cached JSON under the same "subscription_error" key.
        this.mContext = context;
        sharedPreferenceManager = SharedPreferenceManager.getInstance(mContext);
        boolean status = sharedPreferenceManager.getSubScriptionLoggingStatus();
        // The cache is read only when the pending flag is true, which only saveLoggedDataToCache
        // sets in this class.
        if (status) {
            FileCacheManager fileCacheManager = new FileCacheManager();
            String errData = fileCacheManager.readFromCache(mContext, "subscription_error");
            Gson gson = new Gson();
            // Gson turns the cached JSON back into a LoggingRequestModel, so the cached format is
            // whatever Gson produced from that class when saving.
            LoggingRequestModel loggingObject = gson.fromJson(errData, LoggingRequestModel.class);
            // Resending goes through the normal upload path, so a resend that fails again is
            // cached again by the same callbacks.
            logSubScriptionData(mContext, loggingObject);
            boolean isGigiaUpdated = sharedPreferenceManager.getGigiyaCallStatus();
            if (isGigiaUpdated == true) {
                String pendingData = loggingObject.getData().getParameters();

            } else {
                boolean vintiaUpdated = sharedPreferenceManager.getVintiaCallStatus();
                if (vintiaUpdated) {

                }

            }
        }
    }

    /**
     * Formats the current time as an eight-digit date, an underscore and a six-digit 24-hour time,
     * for example yyyyMMdd_HHmmss. It uses the device's default time zone, and the string carries
     * no zone offset.
     */
    private String getTimeStamp() {

        Date timestamp = new Date();

        // A new SimpleDateFormat is created on every call, so no formatter instance is shared
        // between calls.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(timestamp);

        return timeStamp;

    }

}
