/*
 * Mutable record of channel data, filled by Gson from JSON keys, by one of several constructors,
 * or from a Parcel. Several fields bind to differently named keys: is_premium reads offer_type,
 * premium reads is_premium, is_live_channel reads source and image_id reads image, while title is
 * exposed through getName/setName. The Parcelable path carries only the ten fields of the
 * ten-argument constructor, whereas Java serialization covers every non-static field. isPremium
 * fills the offer type from the boolean flag the first time it finds it unset.
 */
package tv.accedo.mediaprima.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import tv.accedo.mediaprima.download.utils.L;

/**
 * This class is mapper for live filter data
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveFilter implements Parcelable, Serializable {

    @SerializedName("channel_no")
    private String channel_no;
    @SerializedName("source_id")
    private String source_id;
    /**
     * Reads the JSON key offer_type, not is_premium; this field holds text, while the boolean key
     * is_premium goes to premium.
     */
    @SerializedName("offer_type")
    private String is_premium;
    @SerializedName("is_premium")
    private boolean premium;
    /**
     * Receives the JSON key source despite its name, and only
     * getIs_live_channel/setIs_live_channel touch it.
     */
    @SerializedName("source")
    private String is_live_channel;
    @SerializedName("logo_id")
    private String logo_id;
    @SerializedName("image")
    private String image_id;
    @SerializedName("embed_code")
    private String embed_code;
    @SerializedName("type")
    private String type;
    /**
     * Exposed as getName/setName; no getTitle exists.
     */
    @SerializedName("title")
    private String title;
    @SerializedName("alts_name")
    private String alts_name;
    @SerializedName("alts_source")
    private String alts_source;
    @SerializedName("source_genres")
    private String source_genres;
    @SerializedName("vp_category")
    private String vp_category;
    @SerializedName("id")
    private String id;
    @SerializedName("product")
    private String product;
    @SerializedName("app_logo_id")
    private String app_logo_id;
    @SerializedName("app_image_id")
    private String app_image_id;

    public String getVp_category() {
        return vp_category;
    }

    public void setVp_category(String vp_category) {
        this.vp_category = vp_category;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setChannel_no(String channel_no) {
        this.channel_no = channel_no;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setLogo_id(String logo_id) {
        this.logo_id = logo_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setEmbed_code(String embed_code) {
        this.embed_code = embed_code;
    }

    public void setName(String name) {
        this.title = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAlts_name(String alts_name) {
        this.alts_name = alts_name;
    }

    public void setSource_genres(String source_genres) {
        this.source_genres = source_genres;
    }

    /**
     * The map setters store the reference as given, so later edits by the caller are visible here.
     */
    public void setNeedToShowLiveChannel(HashMap<String, Boolean> needToShowLiveChannel) {
        this.needToShowLiveChannel = needToShowLiveChannel;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    private String channelId;
    private String channelName;
    private String content_id;
    private String assets;

    public void setAlts_source(String alts_source) {
        this.alts_source = alts_source;
    }

    /**
     * Returns the offer type; when it is not set, derives it from the premium flag.
     */
    public String isPremium() {
        // Example: JSON with is_premium true and no offer_type leaves this field null, so it
        // becomes "premium"; with false it becomes "free". The result is stored, so a later change
        // to premium is ignored until setIsPremium(null) clears it.
        if (is_premium == null) {
            if (premium) is_premium = "premium";
            else is_premium = "free";
        }
        return is_premium;
    }

    /**
     * Returns only the boolean from the is_premium key, and it can disagree with isPremium:
     * offer_type "premium" with is_premium absent gives false here.
     */
    public boolean isChannelPremium() {
        return premium;
    }


    /**
     * Passing null makes the next isPremium call derive the value from premium again.
     */
    public void setIsPremium(String isPremium) {
        this.is_premium = isPremium;
    }

    public void setSortLiveItems(HashMap<String, Integer> sortLiveItems) {
        this.sortLiveItems = sortLiveItems;
    }

    public void setRailSort(HashMap<String, Integer> railSort) {
        this.railSort = railSort;
    }

    private HashMap<String, Integer> sortLiveItems;
    private HashMap<String, Integer> railSort;
    private HashMap<String, Boolean> needToShowLiveChannel;
    private String channelLogoPhone;
    private String channelLogoTablet;

    /**
     * Parcelable requires this creator. It rebuilds an instance through the Parcel constructor,
     * and newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<LiveFilter> CREATOR
            = new Parcelable.Creator<LiveFilter>() {
        @Override
        public final LiveFilter createFromParcel(Parcel source) {
            return new LiveFilter(source);
        }

        @Override
        public final LiveFilter[] newArray(int size) {
            return new LiveFilter[size];
        }
    };

    public static Parcelable.Creator<LiveFilter> getCREATOR() {
        return CREATOR;
    }

    public String getApp_logo_id() {
        return app_logo_id;
    }

    public void setApp_logo_id(String app_logo_id) {
        this.app_logo_id = app_logo_id;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getApp_image_id() {
        return app_image_id;
    }

    public void setApp_image_id(String app_image_id) {
        this.app_image_id = app_image_id;
    }

    public String getChannel_no() {
        return channel_no;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getLogo_id() {
        return logo_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public String getEmbed_code() {
        return embed_code;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return title;
    }

    public String getAlts_name() {
        return alts_name;
    }

    public String getAlts_source() {
        return alts_source;
    }

    public String getSource_genres() {
        return source_genres;
    }

    public HashMap<String, Integer> getRailSort() {
        return railSort;
    }


    /**
     * Sets the same ten fields that writeToParcel writes, so an object built here survives a
     * parcel round trip unchanged.
     */
    public LiveFilter(String channel_no, String source_id, String logo_id, String image_id, String embed_code, String type, String name, String alts_name, String alts_source, String source_genres) {
        this.channel_no = channel_no;
        this.source_id = source_id;
        this.logo_id = logo_id;
        this.image_id = image_id;
        this.embed_code = embed_code;
        this.type = type;
        this.title = name;
        this.alts_name = alts_name;
        this.alts_source = alts_source;
        this.source_genres = source_genres;

    }

    /**
     * Gson and callers that use the setters start from this empty state, with every String and map
     * null and premium false.
     */
    public LiveFilter() {

    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public HashMap<String, Integer> getSortLiveItems() {
        return sortLiveItems;
    }

    /**
     * Returns the same railSort map that getRailSort returns.
     */
    public HashMap<String, Integer> getPageSortLiveItems() {
        return railSort;
    }

    public HashMap<String, Boolean> getNeedToShowLiveChannel() {
        return needToShowLiveChannel;
    }

    /**
     * Fills only the channel, sort and logo fields; the JSON-bound fields stay null and premium
     * stays false.
     */
    public LiveFilter(String channelId,
                      String channelName,
                      HashMap<String, Integer> sortLiveItems,
                      HashMap<String, Integer> railSort,
                      HashMap<String, Boolean> needToShowLiveChannel,
                      String channelLogoPhone,
                      String channelLogoTablet) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.sortLiveItems = sortLiveItems;
        this.railSort = railSort;
        this.needToShowLiveChannel = needToShowLiveChannel;
        this.channelLogoPhone = channelLogoPhone;
        this.channelLogoTablet = channelLogoTablet;
    }

    /**
     * Fills the channel id, name, content id, assets and phone logo; channelLogoTablet and all
     * JSON-bound fields stay null.
     */
    public LiveFilter(String channelId,
                      String channelName,
                      String content_id,
                      String assets,
                      String channelLogoPhone) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.content_id = content_id;
        this.assets = assets;
        this.channelLogoPhone = channelLogoPhone;
        L.e("", "LiveFilter >> channelId : " + channelId + "---" + channelLogoPhone);
        L.e("", "LiveFilter >> channelName : " + channelName);
    }

    public String getChannelLogoPhone() {
        return channelLogoPhone;
    }

    public void setChannelLogoPhone(String channelLogoPhone) {
        this.channelLogoPhone = channelLogoPhone;
    }

    public String getChannelLogoTablet() {
        return channelLogoTablet;
    }

    public void setChannelLogoTablet(String channelLogoTablet) {
        this.channelLogoTablet = channelLogoTablet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields not written here, such as id, product, premium, is_premium, the maps and the
        // channel and logo fields, come back null or false after unparcelling.
        dest.writeString(this.channel_no);
        dest.writeString(this.source_id);
        dest.writeString(this.logo_id);
        dest.writeString(this.image_id);
        dest.writeString(this.embed_code);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.alts_name);
        dest.writeString(this.alts_source);
        dest.writeString(this.source_genres);
    }

    /**
     * Reads the ten strings in the order writeToParcel wrote them, and every other field keeps its
     * default.
     */
    public LiveFilter(Parcel source) {
        this.channel_no = source.readString();
        this.source_id = source.readString();
        this.logo_id = source.readString();
        this.image_id = source.readString();
        this.embed_code = source.readString();
        this.type = source.readString();
        this.title = source.readString();
        this.alts_name = source.readString();
        this.alts_source = source.readString();
        this.source_genres = source.readString();
    }

    public String getIs_live_channel() {
        return is_live_channel;
    }

    public void setIs_live_channel(String is_live_channel) {
        this.is_live_channel = is_live_channel;
    }
}
