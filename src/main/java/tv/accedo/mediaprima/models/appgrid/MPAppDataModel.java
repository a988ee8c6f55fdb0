/*
 * Keeps one process-wide, mutable object that carries both app configuration and session state
 * such as playback position, purchase tokens and navigation flags. Annotated fields map JSON keys
 * through Gson, and field initializers act as defaults when a key is missing. The shared object is
 * reached through getInstance, which creates it on first call, or replaced wholesale through
 * setMpAppDataModel, while getMPAppDataModel returns whatever is stored, possibly null. Nearly all
 * members are plain accessors; the exceptions build or substitute data lazily, most notably
 * getMessagesMapList, which turns JSON message and error-code arrays into a cached lookup map.
 * Because every caller shares the same instance, a value set in one place is seen everywhere.
 */
package tv.accedo.mediaprima.models.appgrid;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.accedo.mediaprima.models.AppKeys;
import tv.accedo.mediaprima.models.DSTConfigs;
import tv.accedo.mediaprima.models.DeviceModel;
import tv.accedo.mediaprima.models.EmarSysConfig;
import tv.accedo.mediaprima.models.Gateways;
import tv.accedo.mediaprima.models.LiveAssets;
import tv.accedo.mediaprima.models.LiveFilter;
import tv.accedo.mediaprima.models.MPLanguages;
import tv.accedo.mediaprima.models.MainMenu;
import tv.accedo.mediaprima.models.PhoneMenuModel;
import tv.accedo.mediaprima.models.SingtelConfigs;
import tv.accedo.mediaprima.models.Version;
import tv.accedo.mediaprima.models.mediaprima.BillingSubscription;
import tv.accedo.mediaprima.models.mediaprima.EPGModel;
import tv.accedo.mediaprima.models.mediaprima.Item;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.models.mediaprima.MPPages;
import tv.accedo.mediaprima.models.view.Attribute;
import tv.accedo.mediaprima.models.view.Attributes;
import tv.accedo.mediaprima.models.view.TrendingResultHolder;

public class MPAppDataModel {

    /**
     * Shared instance; null until getInstance or setMpAppDataModel assigns it.
     */
    private static MPAppDataModel mpAppDataModel;
    private HashMap<String,String> languages;
    private LiveAssets liveAssets;
    /**
     * The JSON key differs from the field name. When Gson builds this class through its implicit
     * no-argument constructor, the initializer value of 4 survives whenever the key is missing;
     * the same holds for the other initialized fields below.
     */
    @SerializedName("downloadConcurrencyLimit")
    private int concurrentDownloadLimit = 4;
    @SerializedName("gateways")
    private Gateways gateways;
    /**
     * Mapped from the "pages" key; addMPPage appends to this list and creates it if it is still
     * null.
     */
    @SerializedName("pages")
    private ArrayList<MPPages> mppages;
    /**
     * Raw HashMap: getAssets and setAssets carry no key or value types, so callers must cast
     * entries themselves.
     */
    private HashMap mAssets;
    @SerializedName("version")
    private Version version;
    private ArrayList<LiveFilter> roviFilters;
    private HashMap<String, ArrayList<MPItems>> allFilters;
    private ArrayList<MPItems> MPItems;
    private String trackIds;
    private String channelIds;
    private String lastSelectedtargetDate;
    private boolean serieshasFreeContent;
    private String productIdentifiers;
    /**
     * Source for messages and error_codes when those fields are still null at the time
     * getMessagesMapList runs.
     */
    private MPLanguages mplanguage;
    private String currentvlcchannelid;
    /**
     * Starts as an empty string, so getPurchaseToken returns non-null until null is set.
     */
    private String purchaseToken = "";
    private String IAPPurchasedToken;
    @SerializedName("akamai_device_resolution")
    private DeviceModel deviceModel;
    /**
     * JSON array text read by getMessagesMapList. Once copied from mplanguage it stays set, so
     * replacing mplanguage later does not change the messages used for a rebuild.
     */
    private String messages;
    /**
     * Mapped from "appReviewPopupVisitCount"; 0 when the key is missing.
     */
    @SerializedName("appReviewPopupVisitCount")
    private int app_review_launch_count;
    private boolean playListCompleted;
    private int lastPlayedCuePoint;
    private String lastPlayedSourceId;
    /**
     * Cache filled by getMessagesMapList; null or an empty map both count as not built and trigger
     * a rebuild on the next call.
     */
    private HashMap<String, HashMap<String, String>> messagesMapList;
    /**
     * JSON array text in the same shape as messages, parsed after it so its ids win on a clash.
     */
    private String error_codes;
    private Bitmap placeHolderBitmap;
    private String lotameClientId;
    @SerializedName("altetraSiteid")
    private String altetraSiteId;
    private String userId;
    private String genreTerm;
    private String vpCategory;
    private boolean adclick_status;
    /**
     * Initializer 5 applies when "offline_downloaded_limit" is absent.
     */
    @SerializedName("offline_downloaded_limit")
    private int downloadlimit = 5;
    private String vlcChannelidfromUSerinfo;
    private String vlcPlaylistidfromUSerinfo;
    private String vpPageEvent;
    /**
     * Initializer 7 applies when "download_expiration_days" is absent.
     */
    @SerializedName("download_expiration_days")
    private int expiryDownloadTime = 7;
    private ArrayList<Item> trackList;
    private boolean navigatingFromMenu;
    private boolean isFromSplashSCree;
    private ArrayList<MainMenu> mainMenu;
    @SerializedName("userDashboardMenu")
    private ArrayList<MainMenu> dashBoardMenu;
    @SerializedName("middleware_urls")
    private EmarSysConfig emarSysConfig;
    private ArrayList<PhoneMenuModel> mainMenuList;
    private HashMap<String,String> authTokenList;
    private GeoFilter geoLimitation;
    private ArrayList<String> skuPriceList;
    private HashMap<String,String> skuPdtPriceList;
    @SerializedName("appReviewPopVisitCountAfterLaterPress")
    private int app_review_launch_count_later_click;
    private ArrayList<BillingSubscription> subscristionList;
    private ArrayList<EPGModel> epgProgramList;
    private ArrayList<EPGModel> epgTrackList;
    private String releaseYear;

    /**
     * The JSON key is upper case; false when it is missing.
     */
    @SerializedName("ENABLE_ALERTICON")
    private boolean enableAlerticon;
    /**
     * Initializer "MY" applies when the "country" key is absent, so getCountry does not return
     * null unless null is set or parsed explicitly.
     */
    @SerializedName("country")
    private String country = "MY";
    private String countryName = "";
    private boolean shouldNavigateToProduct;
    @SerializedName("countryCode")
    private String countryCode;
    private String purchaseInfo;

    @SerializedName("appkeys")
    private AppKeys appKeys;
    @SerializedName("telcoID")
    private String telcoID;
    @SerializedName("singtel")
    private SingtelConfigs singtelConfigs;
    @SerializedName("dst")
    private DSTConfigs dstConfigs;

    Attributes assetAttributes;
    ArrayList<Attribute> MPAttributes;
    /**
     * JSON array text; null or empty is replaced by a built-in default in getLanguage_array.
     */
    @SerializedName("language_array")
    private String language_array;
    /**
     * JSON array text; null or empty is replaced by a built-in default in getEthinicity.
     */
    @SerializedName("ethinicity")
    private String ethinicity;

    public MPLanguages getMplanguage() {
        return mplanguage;
    }

    public void setMplanguage(MPLanguages mplanguage) {
        this.mplanguage = mplanguage;
    }

    @SerializedName("googleImaAdsConfig")
    private ImaConfigModel imaConfig;

    public boolean isPremium() {
        return isPremium;
    }

    public void setIsPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    private boolean isPremium;

    private String hashValue;

    private boolean isNavigatingFromHomeMenu = false;

    public String getPurchaseInfo() {
        return purchaseInfo;
    }

    public void setPurchaseInfo(String purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    public String getCurrentvlcchannelid() {
        return currentvlcchannelid;
    }

    public void setCurrentvlcchannelid(String currentvlcchannelid) {
        this.currentvlcchannelid = currentvlcchannelid;
    }

    public String getVlcChannelidfromUSerinfo() {
        return vlcChannelidfromUSerinfo;
    }

    public void setVlcChannelidfromUSerinfo(String vlcChannelidfromUSerinfo) {
        this.vlcChannelidfromUSerinfo = vlcChannelidfromUSerinfo;
    }

    public String getVlcPlaylistidfromUSerinfo() {
        return vlcPlaylistidfromUSerinfo;
    }

    public void setVlcPlaylistidfromUSerinfo(String vlcPlaylistidfromUSerinfo) {
        this.vlcPlaylistidfromUSerinfo = vlcPlaylistidfromUSerinfo;
    }

    public String getLastPlayedSourceId() {
        return lastPlayedSourceId;
    }

    public void setLastPlayedSourceId(String lastPlayedSourceId) {
        this.lastPlayedSourceId = lastPlayedSourceId;
    }

    public boolean isAdclick_status() {
        return adclick_status;
    }

    public void setAdclick_status(boolean adclick_status) {
        this.adclick_status = adclick_status;
    }

    public int getDownloadlimit() {
        return downloadlimit;
    }

    public void setDownloadlimit(int downloadlimit) {
        this.downloadlimit = downloadlimit;
    }

    public int getExpiryDownloadTime() {
        return expiryDownloadTime;
    }

    public void setExpiryDownloadTime(int expiryDownloadTime) {
        this.expiryDownloadTime = expiryDownloadTime;
    }

    public ArrayList<MainMenu> getMainMenu() {
        return mainMenu;
    }

    public void setMainMenu(ArrayList<MainMenu> mainMenu) {
        this.mainMenu = mainMenu;
    }

    public ArrayList<MainMenu> getDashBoardMenu() {
        return dashBoardMenu;
    }

    public void setDashBoardMenu(ArrayList<MainMenu> dashBoardMenu) {
        this.dashBoardMenu = dashBoardMenu;
    }

    public LiveAssets getLiveAssets() {
        return liveAssets;
    }

    public void setLiveAssets(LiveAssets liveAssets) {
        this.liveAssets = liveAssets;
    }

    public Gateways getGateways() {
        return gateways;
    }

    public void setGateways(Gateways gateways) {
        this.gateways = gateways;
    }

    public HashMap<String, String> getLanguages() {
        return languages;
    }

    public void setLanguages(HashMap<String, String> languages) {
        this.languages = languages;
    }

    public ArrayList<MPPages> getMppages() {
        return mppages;
    }

    public void setMPPages(ArrayList<MPPages> mppages) {
        this.mppages = mppages;
    }
    public void addMPPage(MPPages mppage){
        // The list is created on the first add, so pages can be appended without calling
        // setMPPages first; after setMPPages(null) the next add starts a new one-element list.
        if (this.mppages == null){
            this.mppages = new ArrayList<MPPages>();
        }
        this.mppages.add(mppage);
    }

    public HashMap getAssets() {
        return mAssets;
    }

    public void setAssets(HashMap asset) {
        this.mAssets = asset;
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * Builds (once) a map from message id to its per-language texts, taken from
     * the messages and error code JSON arrays.
     */
    public HashMap<String,HashMap<String, String>> getMessagesMapList() {
        // Builds only when nothing is cached: a map that already has at least one entry, even a
        // partial one left by an earlier parse error, is returned as is.
        if (messagesMapList == null || messagesMapList.size() == 0) {
            messagesMapList = new HashMap<String,HashMap<String, String>>();
            try {
                // Fallbacks to mplanguage run only for null fields; if mplanguage is also null,
                // the resulting NullPointerException lands in the outer catch, the map stays empty
                // and the next call tries again.
                if (messages==null){
                    messages = mplanguage.getMessages();
                }
                if (error_codes==null){
                    error_codes = mplanguage.getError_codes();
                }
                String id = "";
                // Messages are parsed first and outside the inner try, so malformed message text
                // aborts the whole build before any error code is read.
                JSONArray jsonArray = new JSONArray(messages);
                JSONArray errCodeArray = new JSONArray();
                // Error codes have their own try: malformed error-code text leaves errCodeArray
                // empty while messages still load.
                try {
                    errCodeArray = new JSONArray(error_codes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each object becomes one entry keyed by its id value, with every other key copied
                // into the inner map. Example: [{"id":"E1","en":"Hi","ms":"Hai"}] yields E1 ->
                // {en=Hi, ms=Hai}.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject msgObj = jsonArray.optJSONObject(i);
                    // optJSONObject yields null for elements that are not objects, so those are
                    // skipped rather than failing the loop.
                    if (msgObj == null) {
                        continue;
                    }
                    // A fresh inner map per object keeps each id's texts separate.
                    HashMap<String, String> singleMessageList = new HashMap<String, String>();
                    Iterator<String> QueryIterator = msgObj.keys();
                    while (QueryIterator.hasNext()) {
                        String key = QueryIterator.next();
                        // The id key is matched ignoring case, so "ID" or "Id" also works, and it
                        // is not copied into the inner map.
                        if (key.equalsIgnoreCase("id")) {
                            id = msgObj.getString(key);
                        }else {
                            singleMessageList.put(key, msgObj.getString(key));
                        }
                    }
                    // A later object with the same id replaces the earlier entry.
                    messagesMapList.put(id, singleMessageList);
                }
                // Runs after the messages loop, so an error code with the same id replaces that
                // message's entry through HashMap.put.
                for (int i = 0; i < errCodeArray.length(); i++) {
                    JSONObject msgObj = errCodeArray.optJSONObject(i);
                    if (msgObj == null) {
                        continue;
                    }
                    HashMap<String, String> singleMessageList = new HashMap<String, String>();
                    Iterator<String> QueryIterator = msgObj.keys();
                    while (QueryIterator.hasNext()) {
                        String key = QueryIterator.next();
                        if (key.equalsIgnoreCase("id")) {
                            id = msgObj.getString(key);
                        }else {
                            singleMessageList.put(key, msgObj.getString(key));
                        }
                    }
                    messagesMapList.put(id, singleMessageList);
                }

            } catch (Exception e) {
                // A failure mid-loop keeps the entries already added; that non-empty partial map
                // is then treated as built by the check at the top.
                e.printStackTrace();
            }
        }

        return messagesMapList;
    }

    public void setMessagesMapList(HashMap<String, HashMap<String, String>> messagesMapList) {
        this.messagesMapList = messagesMapList;
    }

    public Bitmap getPlaceHolderBitmap() {
        return placeHolderBitmap;
    }

    public void setPlaceHolderBitmap(Bitmap placeHolderBitmap) {
        this.placeHolderBitmap = placeHolderBitmap;
    }

    public int getApp_review_launch_count_later_click() {
        return app_review_launch_count_later_click;
    }

    public void setApp_review_launch_count_later_click(int app_review_launch_count_later_click) {
        this.app_review_launch_count_later_click = app_review_launch_count_later_click;
    }

    public GeoFilter getGeoLimitation() {
        return geoLimitation;
    }

    public void setGeoLimitation(GeoFilter geoLimitation) {
        this.geoLimitation = geoLimitation;
    }

    public void setMPAttributes(ArrayList<Attribute> MPAttributes) {
        this.MPAttributes = MPAttributes;
    }

    public void setAssetAttributes(Attributes assetAttributes) {
        this.assetAttributes = assetAttributes;
    }

    public ArrayList<MPItems> getMPItems() {
        return MPItems;
    }

    public void setMPItems(ArrayList<MPItems> MPItems) {
        this.MPItems = MPItems;
    }

    public String getUserId() {
        return userId;
    }

    public int getApp_review_launch_count() {
        return app_review_launch_count;
    }

    public void setApp_review_launch_count(int app_review_launch_count) {
        this.app_review_launch_count = app_review_launch_count;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setRoviFilters(ArrayList<LiveFilter> roviFilters) {
        this.roviFilters = roviFilters;
    }

    public boolean isPlayListCompleted() {
        return playListCompleted;
    }

    public void setPlayListCompleted(boolean playListCompleted) {
        this.playListCompleted = playListCompleted;
    }

    public int getLastPlayedCuePoint() {
        return lastPlayedCuePoint;
    }

    public void setLastPlayedCuePoint(int lastPlayedCuePoint) {
        this.lastPlayedCuePoint = lastPlayedCuePoint;
    }

    public void setIAPPurchasedToken(String IAPPurchasedToken) {
        this.IAPPurchasedToken = IAPPurchasedToken;
    }

    public ArrayList<BillingSubscription> getSubscristionList() {
        return subscristionList;
    }

    public void setSubscristionList(ArrayList<BillingSubscription> subscristionList) {
        this.subscristionList = subscristionList;
    }

    public void setSkuPriceList(ArrayList<String> skuPriceList) {
        this.skuPriceList = skuPriceList;
    }

    public ArrayList<String> getSkuPriceList() {
        return skuPriceList;
    }

    public String getVpCategory() {
        return vpCategory;
    }

    public void setVpCategory(String vpCategory) {
        this.vpCategory = vpCategory;
    }

    public int getConcurrentDownloadLimit() {
        return concurrentDownloadLimit;
    }

    public void setConcurrentDownloadLimit(int concurrentDownloadLimit) {
        this.concurrentDownloadLimit = concurrentDownloadLimit;
    }

    public void setSerieshasFreeContent(boolean serieshasFreeContent) {
        this.serieshasFreeContent = serieshasFreeContent;
    }

    public HashMap<String, String> getSkuPdtPriceList() {
        return skuPdtPriceList;
    }

    public void setSkuPdtPriceList(HashMap<String, String> skuPdtPriceList) {
        this.skuPdtPriceList = skuPdtPriceList;
    }

    public void setNavigatingFromMenu(boolean navigatingFromMenu) {
        this.navigatingFromMenu = navigatingFromMenu;
    }

    /**
     * This one-argument overload is the setter for isFromSplashSCree; it shares its name with the
     * getter below.
     */
    public void isFromSplashScreen(boolean b) {
        this.isFromSplashSCree = b;
    }

    public boolean isFromSplashScreen() {
        return isFromSplashSCree;
    }

    public EmarSysConfig getEmarSysConfig() {
        return emarSysConfig;
    }

    public void setEmarSysConfig(EmarSysConfig emarSysConfig) {
        this.emarSysConfig = emarSysConfig;
    }

    public AppKeys getAppKeys() {
        return appKeys;
    }

    public void setAppKeys(AppKeys appKeys) {
        this.appKeys = appKeys;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isNavigatingFromHomeMenu() {
        return isNavigatingFromHomeMenu;
    }

    public String getTelcoID() {
        return telcoID;
    }

    public void setTelcoID(String telcoID) {
        this.telcoID = telcoID;
    }

    public boolean isEnableAlerticon() {
        return enableAlerticon;
    }

    public void setEnableAlerticon(boolean enableAlerticon) {
        this.enableAlerticon = enableAlerticon;
    }

    public String getLanguage_array() {
        // TextUtils.isEmpty covers both null and the empty string. The built-in default, a list of
        // three language objects each with code, name and id, is written into the field, so later
        // calls return it directly; setting an empty value brings the default back on the next
        // call.
        if (TextUtils.isEmpty(language_array)) {
            language_array = "[{\"code\":\"en\",\"name\":\"English\",\"id\":1},{\"code\":\"ms\",\"name\":\"Malay\",\"id\":2},{\"code\":\"zh\",\"name\":\"Chinese\",\"id\":3}]";
        }else {
            return language_array;
        }
        return language_array;
    }

    public void setLanguage_array(String language_array) {
        this.language_array = language_array;
    }

    public String getEthinicity() {
        // Same fallback as getLanguage_array, here with a built-in list of four entries each with
        // code, name and id.
        if (TextUtils.isEmpty(ethinicity)) {
            ethinicity = "[{\"code\":\"MY\",\"name\":\"Malay\",\"id\":2},{\"code\":\"CN\",\"name\":\"Chinese\",\"id\":1},{\"code\":\"IN\",\"name\":\"Indian\",\"id\":3},{\"code\":\"Others\",\"name\":\"Others\",\"id\":4}]";
        }else {
            return ethinicity;
        }
        return ethinicity;
    }

    public void setEthinicity(String ethinicity) {
        this.ethinicity = ethinicity;
    }

    public String getLastSelectedtargetDate() {
        return lastSelectedtargetDate;
    }

    public void setLastSelectedtargetDate(String lastSelectedtargetDate) {
        this.lastSelectedtargetDate = lastSelectedtargetDate;
    }

    /*Singleton Instance***/
    public static MPAppDataModel getInstance(){
        // Created lazily on first call; every later call returns the same object until
        // setMpAppDataModel replaces it.
        if (mpAppDataModel==null){
            mpAppDataModel=new MPAppDataModel();
        }

        return mpAppDataModel;
    }

    public SingtelConfigs getSingtelConfigs() {
        return singtelConfigs;
    }

    public void setSingtelConfigs(SingtelConfigs singtelConfigs) {
        this.singtelConfigs = singtelConfigs;
    }

    /**
     * Replaces the shared instance, for example with a freshly parsed one; getInstance then
     * returns it, and passing null makes the next getInstance create a new object holding only the
     * field defaults.
     */
    public static void setMpAppDataModel(MPAppDataModel mpAppDataModel) {
        MPAppDataModel.mpAppDataModel = mpAppDataModel;
    }

    /**
     * Unlike getInstance, this never creates an instance, so it returns null before the first
     * getInstance or setMpAppDataModel call.
     */
    public static MPAppDataModel getMPAppDataModel(){

        return mpAppDataModel;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(final String ccountry) {
        this.country = ccountry;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public DSTConfigs getDstConfigs() {
        return dstConfigs;
    }

    public void setDstConfigs(DSTConfigs dstConfigs) {
        this.dstConfigs = dstConfigs;
    }

    public boolean isShouldNavigateToProduct() {
        return shouldNavigateToProduct;
    }

    public void setShouldNavigateToProduct(boolean shouldNavigateToProduct) {
        this.shouldNavigateToProduct = shouldNavigateToProduct;
    }

    public ImaConfigModel getImaConfig() {
        return imaConfig;
    }

    public void setImaConfig(ImaConfigModel imaConfig) {
        this.imaConfig = imaConfig;
    }

    public String getLotameClientId() {
        return lotameClientId;
    }
    public void setLotameClientId(String lotameClientId) {
        this.lotameClientId = lotameClientId;
    }

    public String getAltetraSiteId() {
        return altetraSiteId;
    }

    public void setAltetraSiteId(String altetraSiteId) {
        this.altetraSiteId = altetraSiteId;
    }

    @SerializedName("singtel_popup")
    private SingtelPopupModel singtelPopupModel;
    private int maximumRegistrationAge;
    /**
     * Initializer 3 applies when the key is missing.
     */
    private int maxConcurrentLoggedInDevices = 3;

    private List<DrmProtectedChannelModel> drmProtectedChannelModelList;

    private JSONObject jsonObject;


    public int getMaximumRegistrationAge() {
        return maximumRegistrationAge;
    }

    public void setMaximumRegistrationAge(int maximumRegistrationAge) {
        this.maximumRegistrationAge = maximumRegistrationAge;
    }

    public int getMaxConcurrentLoggedInDevices() {
        return maxConcurrentLoggedInDevices;
    }

    public void setMaxConcurrentLoggedInDevices(int maxConcurrentLoggedInDevices) {
        this.maxConcurrentLoggedInDevices = maxConcurrentLoggedInDevices;
    }

    public List<DrmProtectedChannelModel> getDrmProtectedChannelModelList() {
        return drmProtectedChannelModelList;
    }

    public void setDrmProtectedChannelModelList(List<DrmProtectedChannelModel> drmProtectedChannelModelList) {
        this.drmProtectedChannelModelList = drmProtectedChannelModelList;
    }

    private ArrayList<TrendingResultHolder> trendinglist;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    private Location location;

    private ArrayList<PageInfoModel> pages_info;

    public ArrayList<PageInfoModel> getPages_info() {
        return pages_info;
    }

    public SingtelPopupModel getSingtelPopupModel() {
        return singtelPopupModel;
    }
}
