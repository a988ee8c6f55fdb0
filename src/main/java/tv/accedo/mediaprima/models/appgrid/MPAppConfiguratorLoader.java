/*
 * Loads the app configuration into the shared MPAppDataModel and reports the outcome through
 * MPAppConfiguratorListener. createLoader builds a loader from the entry-point URL in the app
 * resources. startLoadConfiguration stores the listener and then takes one of two paths. Offline,
 * it reads the bundled asset.json and metadata.json. Online, it fetches the "Global" section with
 * the session key and keeps the assets already on the model. After a successful fetch it also
 * hands a placeholder image URL to PlaceHolderBitmapTask. The package-private getBitmapFromURL and
 * saveToInternalSorage methods serve that task.
 */
package tv.accedo.mediaprima.models.appgrid;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.CMSApiInterface;
import tv.accedo.mediaprima.utilities.Util;

/**
 * MPAppConfiguratorLoader loads the configuration from AppGrid and loads it to the model
 */
public final class MPAppConfiguratorLoader {

    /**
     * These codes are passed to onError. A request that fails at the transport level reports
     * ERR_NETWORK, and a response without a body reports 0.
     */
    public static final int ERR_BAD_RESPONSE = -100;
    public static final int ERR_NETWORK = -200;
    private static final String TAG = "MPAppConfiguratorLoader";
    private static final int MAX_RETRY = 1;
    private static final ObjectMapper SORTED_MAPPER = new ObjectMapper();

    static {
        SORTED_MAPPER.configure(SerializationConfig.Feature.SORT_PROPERTIES_ALPHABETICALLY, true);
    }

    private int mRetryCount = 0;
    private JsonParser mJsonParser = new JsonParser();
    private Activity mActivity;
    private MPAppConfiguratorListener mConfigurationTaskListener;
    private URL mAppGridBaseUrl;
    private Gson mGson;
    /**
     * Static, so each call to createLoader overwrites it. loadInitObjects reads this field rather
     * than mActivity, so the activity given to the most recently created loader is the one used to
     * build the Retrofit client.
     */
    private static Activity context;
    private Session mSession;
    /**
     * Holds the placeholder image URL chosen in onResponse. It depends on whether the device is a
     * tablet.
     */
    private String assetPath;

    private MPAppConfiguratorLoader(URL appGridBaseURL, Session session, Activity context) {
        mActivity = context;
        mAppGridBaseUrl = appGridBaseURL;
        mSession = session;
        mGson = new Gson();
    }

    /**
     * The context must be non-null because its resources supply the base URL. If the URL string
     * cannot be parsed, the checked MalformedURLException becomes a RuntimeException, so a bad
     * resource value fails here rather than later.
     */
    public static MPAppConfiguratorLoader createLoader(Activity context, Session session) {
        MPAppConfiguratorLoader.context = context;
        Resources res = context.getResources();
        URL baseURL;
        try {
            baseURL = new URL(res.getString(R.string.appgrid_entry_point));
            L.d("@@@@@app config url log", baseURL);
        } catch (MalformedURLException e) {
            throw new RuntimeException("AppGrid entry point is invalid. Please check it");
        }
        String groupId = res.getString(R.string.appgrid_group_id);
        L.d("@@@@@app config url log", baseURL);
        return new MPAppConfiguratorLoader(baseURL, session, context);
    }

    /**
     * Offline, the model comes from bundled asset.json and metadata.json, and the listener is told
     * it has loaded. The assets go onto the parsed model once setMpAppDataModel has installed it.
     */
    private void fetchAppGridContents() {
        if (!Util.isNetworkAvailable(mActivity)) {

            // Offline: fall back to the bundled asset and metadata files
            HashMap<String, String> assetList = new HashMap<>();
            String json;
            Gson gson = new Gson();
            // This returns null if asset.json cannot be opened. In that case the model installed
            // below gets null assets.
            assetList = loadAssetContent(mActivity);

            json = loadJSONFromAsset(mActivity);
            // If metadata.json cannot be read, json is null and Gson returns null for a null
            // string, so a null model is installed.
            MPAppDataModel.setMpAppDataModel(gson.fromJson(json, MPAppDataModel.class));
            MPAppDataModel.getInstance().setAssets(assetList);
            // On this path the listener is called before startLoadConfiguration returns. On the
            // online path it is called later, from the Retrofit callback.
            if (mConfigurationTaskListener != null) {
                mConfigurationTaskListener.onConfigurationLoaded();
            }

        } else {
            loadInitObjects();
        }
    }

    /**
     * Fetches the "Global" section using the session key. A body leads to onConfigurationLoaded, a
     * null body or response to onError(0). A transport failure leads to onError(ERR_NETWORK).
     */
    private void loadInitObjects() {
        Retrofit appGridClient = ApiClient.getAppgridClient(context, true);

        CMSApiInterface mCMSApiInterface = appGridClient.create(CMSApiInterface.class);

        // mSession must be non-null, because its key is sent with the "Global" section request.
        Call<BaseConfigModel> callResponse = mCMSApiInterface.getmetadataForSection("Global", mSession.getKey());
        // enqueue returns at once and the callback runs later. cancel can clear the listener in
        // between, which is why every branch checks it for null.
        callResponse.enqueue(new Callback<BaseConfigModel>() {
            @Override
            public void onResponse(Call<BaseConfigModel> call, Response<BaseConfigModel> response) {
                // Retrofit leaves body() null for any non-2xx status, so those responses also end
                // in onError(0).
                if (response != null && response.body() != null) {
                    // The assets already loaded go onto the new model, which replaces the shared one.
                    HashMap assets = MPAppDataModel.getInstance().getAssets();
                    MPAppDataModel.setMpAppDataModel(response.body().getData());
                    MPAppDataModel.getInstance().setAssets(assets);
                    // Any failure while picking or downloading the placeholder is only printed.
                    // The configuration still counts as loaded.
                    try {
                        // A phone asks for the "logo-mobile-placeholder-large-16-9" asset at
                        // SHOWCASE size. A tablet asks for "placeholderLargeIpad" at RAIL_STANDARD
                        // size.
                        if (!Util.isTablet(mActivity)) {
                            assetPath = Util.getImageUrlFromAppgrid(mActivity, "logo-mobile-placeholder-large-16-9", IMAGE_SHACK.SHOWCASE);
                        } else {
                            assetPath = Util.getImageUrlFromAppgrid(mActivity, "placeholderLargeIpad", IMAGE_SHACK.RAIL_STANDARD);
                        }
                        // Connectivity is checked again because it may have dropped since the
                        // request was sent. The download starts only when the device is online.
                        if (Util.isNetworkAvailable(mActivity)) {
                            setPlaceHolderBitmapFromURL(assetPath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (mConfigurationTaskListener != null) {
                        mConfigurationTaskListener.onConfigurationLoaded();
                    }
                } else {
                    if (mConfigurationTaskListener != null) {
                        mConfigurationTaskListener.onError(0);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseConfigModel> call, Throwable t) {
                Log.e("REQUEST", "Failed JWT");
                if (mConfigurationTaskListener != null) {
                    mConfigurationTaskListener.onError(ERR_NETWORK);
                }
            }
        });
    }

    /**
     * Calling this again replaces the listener and starts a new load. A null listener is allowed:
     * the model is still updated, but nothing is notified.
     */
    public void startLoadConfiguration(MPAppConfiguratorListener configurationTaskListener) {
        mConfigurationTaskListener = configurationTaskListener;
        fetchAppGridContents();
    }

    /**
     * Only stops notifications. A request already in flight still replaces the shared
     * MPAppDataModel when its response arrives, because onResponse installs the model before it
     * checks the listener.
     */
    public void cancel() {
        mConfigurationTaskListener = null;
    }

    /**
     * Performs a blocking HTTP download, so it must run off the Android main thread. It returns
     * null when any exception occurs, and also when BitmapFactory cannot decode the stream. The
     * connection is always disconnected in the finally block.
     */
    Bitmap getBitmapFromURL(String src) {
        Bitmap myBitmap;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                myBitmap = BitmapFactory.decodeStream(input);
            } finally {
                // Closes the stream even if decoding throws, before the outer finally disconnects.
                IOUtils.closeQuietly(input);
            }
            return myBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Hands the URL to PlaceHolderBitmapTask together with this loader, so the task can call back
     * into the package-private download and save helpers.
     */
    private void setPlaceHolderBitmapFromURL(String src) {
        PlaceHolderBitmapTask placeHolderBitmapTask = new PlaceHolderBitmapTask(this);
        placeHolderBitmapTask.execute(src);
    }

    /**
     * Writes the bitmap to placeholder.jpg in the app-private "placeHolderDir" directory,
     * overwriting the previous image. The returned path is the directory, not the file, and it is
     * returned even when the write failed.
     */
    String saveToInternalSorage(Bitmap bitmapImage) {

        ContextWrapper cw = new ContextWrapper(mActivity.getApplicationContext());

        // private app directory for the placeholder image
        File directory = cw.getDir("placeHolderDir", Context.MODE_PRIVATE);

        // placeholder file inside that directory
        File myPath = new File(directory, "placeholder.jpg");

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(myPath);

            // Use the compress method on the BitMap object to write image to
            // the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return directory.getAbsolutePath();
    }

    /**
     * Reads all of bundled metadata.json into a UTF-8 string. It returns null if the asset cannot
     * be opened or read, and fetchAppGridContents passes that null on to Gson.
     */
    public String loadJSONFromAsset(Activity activity) {
        String json;
        try {
            InputStream is = activity.getAssets().open("metadata.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Turns the top-level object of asset.json into a map from each key to getString of its value.
     * For example, {"logo":"a.png"} gives {logo=a.png}. It returns null on an IOException. On a
     * JSONException it returns whatever keys were added before the error, which is an empty map if
     * the text was not a JSON object.
     */
    public HashMap<String, String> loadAssetContent(Activity activity) {
        HashMap<String, String> assetList = new HashMap<>();
        try {
            InputStream inputStream = activity.getAssets().open("asset.json");
            assetList = new HashMap<>();
            StringWriter writer = new StringWriter();
            try {
                IOUtils.copy(inputStream, writer, "UTF-8");
            } finally {
                // The stream is closed before parsing begins, so a parse error cannot leave it
                // open.
                IOUtils.closeQuietly(inputStream);
            }
            String theString = writer.toString();
            try {
                JSONObject jsonObject = new JSONObject(theString);
                Iterator<?> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    assetList.put(key, jsonObject.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return assetList;
    }

    /**
     * Data loading listener
     */
    public interface MPAppConfiguratorListener {
        /**
         * Called only after the new model, with its assets, has been installed through
         * MPAppDataModel.setMpAppDataModel.
         */
        void onConfigurationLoaded();

        /**
         * Should the task fail, it will call onError with
         * the error code of the problem.
         *
         * @param error Code of error
         */
        void onError(int error);
    }

    private void parseImaConfig(JSONObject jsonparseprojson) {
        try {
            String gooleImaAdsConfg = jsonparseprojson.getString("googleImaAdsConfig");
            if (!gooleImaAdsConfg.isEmpty()) {
                Gson gson = new Gson();
                ImaConfigModel imaConfigModel = gson.fromJson(gooleImaAdsConfg, ImaConfigModel.class);
                MPAppDataModel.getInstance().setImaConfig(imaConfigModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void parseAltetraSiteId(JSONObject jsonparseprojson) {
        try {
            String altetra_siteid = jsonparseprojson.getString("altetraSiteid");

            if (!altetra_siteid.isEmpty()) {
                MPAppDataModel.getInstance().setAltetraSiteId(altetra_siteid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }

    private void parseMaximumRegistrationAge(JSONObject jsonparseprojson) {
        try {
            int maximumRegistrationAge = jsonparseprojson.getInt("maximumRegistrationAge");
            MPAppDataModel.getInstance().setMaximumRegistrationAge(maximumRegistrationAge);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }


    private void parseLotameClientId(JSONObject jsonParseProJson) {
        try {
            String lotameClientId = jsonParseProJson.getString("lotameClientId");
            if (!lotameClientId.isEmpty()) {
                MPAppDataModel.getInstance().setLotameClientId(lotameClientId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseMaxConcurrentLoggedInDevices(JSONObject jsonParseProJson) {
        try {
            int maxDevices = jsonParseProJson.getInt("maxConcurrentLoggedInDevices");
            MPAppDataModel.getInstance().setMaxConcurrentLoggedInDevices(maxDevices);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseDrmProtectedChannels(JSONObject jsonObject) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<DrmProtectedChannelModel>>() {
            }.getType();
            JSONArray jsonArray = jsonObject.getJSONArray("drmProtectedChannelsEmbedCodeList");
            String jsonString = jsonArray.toString();

            List<DrmProtectedChannelModel> list = gson.fromJson(jsonString, type);
            MPAppDataModel.getInstance().setDrmProtectedChannelModelList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
