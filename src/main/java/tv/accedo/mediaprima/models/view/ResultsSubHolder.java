/*
 * Holds one content item or rail definition for the view layer. Jackson fills Title, Origins,
 * Offers, preview_image_url and itemid from JSON. The two argument-taking constructors fill the
 * query settings for a rail, and setters fill everything else. Instances cross Android component
 * boundaries through writeToParcel and the Parcel constructor, which must handle fields in exactly
 * the same order. Only part of the state goes into a Parcel. Query, queryOption, itemId,
 * queryPath, limit, tags, railType and the other query settings are not written, so they come back
 * as their declared initial values.
 */
package tv.accedo.mediaprima.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.enums.WATCH_FRAGMENT_STATUS;
import tv.accedo.mediaprima.models.mediaprima.MPPromotion;
import tv.accedo.mediaprima.models.mediaprima.MPQueryoptions;
import tv.accedo.mediaprima.models.view.metadata.LongMetadataHitsValueHolder;

/**
 * JSON keys with no matching property are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultsSubHolder implements Parcelable, Serializable {
	

	@JsonProperty("Title")
	private TitleHolder Title;
	@JsonProperty("Origins")
	private OriginsHolder Origins;
	@JsonProperty("Offers")
	private ArrayList<OffersHolder> Offers;
	@JsonProperty("preview_image_url")
	private String preview_image_url;

	/**
	 * Backs getPreviewImageUrl and setPreviewImageUrl. The JSON value preview_image_url is bound
	 * to its own field, which getPreviewImageUrl returns while this one is null.
	 */
	private String imageUrl;
	private String phoneHeader;
	/**
	 * Bound from the JSON key itemid; stays 0 when the key is absent.
	 */
	@JsonProperty("itemid")
	private int itemId;
	private String seriesId;
	//To query content
	private String query;
	private MPQueryoptions queryOption;
	private String itemCollection;
	private String episodeSortOrder;
	private String tags;
	private String tagRail = "";
	private String filterBy;
	private String collection = "";
	private String genre;
	private String label;
    private String railType = "";
    /**
     * Backs setUserEntitled and getUserEntitled only; it is independent of isUserEntitled below,
     * so setting one never changes the other.
     */
    private boolean userEntiled;
	private boolean isUserEntitled;

	public void setTags(String tags) {
		this.tags = tags;
	}

	/**
	 * Jackson needs this no-argument constructor to create the instance before binding. The
	 * assignments give the same values the field declarations already give: null, 0, or an empty
	 * string for tagRail, collection and railType.
	 */
	public ResultsSubHolder() {
		query = null;
		queryOption = null;
		itemId = 0;
		episodeSortOrder = null;
		tagRail = "";
		filterBy = null;
		collection = "";
		genre = null;
		label = null;
        railType = "";
	}

	/**
	 * Rebuilds an instance written by writeToParcel, reading slots in the same order. The order is
	 * Title and Origins as values, then nine strings from phoneHeader to episodeSortOrder, one
	 * int, the hits value, three flag bytes, and two optional lists. A value whose type fails the
	 * instanceof check leaves its field null.
	 */
	public ResultsSubHolder(Parcel in) {
		Object titleValue = in.readValue(TitleHolder.class.getClassLoader());
		if(titleValue instanceof TitleHolder){
			Title = (TitleHolder)titleValue;
		}
		Object originsValue = in.readValue(OriginsHolder.class.getClassLoader());
		if(originsValue instanceof OriginsHolder){
			Origins = (OriginsHolder)originsValue;
		}
		phoneHeader = in.readString();
		seriesId = in.readString();
		actionId = in.readString();
		liveImageUrl = in.readString();
		liveTrackId = in.readString();
		liveProgramType = in.readString();
		liveShortTitle = in.readString();
		liveEmbedCode = in.readString();
		episodeSortOrder = in.readString();
		assetItemCount = in.readInt();
		// The hits value is kept only when it is a LongMetadataHitsValueHolder; any other value,
		// including null, leaves hitsValueHolder null.
		Object hitsValue = in.readValue(HitsValueHolder.class.getClassLoader());
		if(hitsValue instanceof LongMetadataHitsValueHolder){
			hitsValueHolder = (LongMetadataHitsValueHolder)hitsValue;
		}
		// Each flag is one byte, and any nonzero byte reads as true.
		useRecommendedTypeAdapterForDocs = in.readByte() != 0;
		isInWatchlist = in.readByte() != 0;
		isEntitled = in.readByte() != 0;

		// A presence byte of 0x01 means a list follows; any other byte means null. This keeps null
		// apart from empty: an empty list is written with 0x01 and comes back as an empty list,
		// not null.
		if (in.readByte() == 0x01) {
			liveEpgAssetList = new ArrayList<ResultsSubHolder>();
			in.readList(liveEpgAssetList, AssetHolder.class.getClassLoader());
		} else {
			liveEpgAssetList = null;
		}

		if (in.readByte() == 0x01) {
			Offers = new ArrayList<OffersHolder>();
			in.readList(Offers, OffersHolder.class.getClassLoader());
		} else {
			Offers = null;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(Title);
		dest.writeValue(Origins);
		dest.writeString(phoneHeader);
		dest.writeString(seriesId);
		dest.writeString(actionId);
		dest.writeString(liveImageUrl);
		dest.writeString(liveTrackId);
		dest.writeString(liveProgramType);
		dest.writeString(liveShortTitle);
		dest.writeString(liveEmbedCode);
		dest.writeString(episodeSortOrder);
		dest.writeInt(assetItemCount);
		dest.writeValue(hitsValueHolder);
		dest.writeByte((byte) (useRecommendedTypeAdapterForDocs ? 0x01 : 0x00));
		dest.writeByte((byte) (isInWatchlist ? 0x01 : 0x00));
		dest.writeByte((byte) (isEntitled ? 0x01 : 0x00));

		// A presence byte goes before each list so that a null list can be rebuilt as null.
		if (liveEpgAssetList == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			// Each element is itself a ResultsSubHolder, so writeList writes it through its own
			// writeToParcel, nesting the whole layout once per element.
			dest.writeList(liveEpgAssetList);
		}

		if (Offers == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(Offers);
		}
	}


	/**
	 * Android finds this static field by name to rebuild instances and arrays; createFromParcel
	 * delegates to the Parcel constructor.
	 */
	public final static Parcelable.Creator<ResultsSubHolder> CREATOR = new Parcelable.Creator<ResultsSubHolder>() {

		@Override
		public ResultsSubHolder createFromParcel(Parcel source) {
			return new ResultsSubHolder(source);
		}

		@Override
		public ResultsSubHolder[] newArray(int size) {
			return new ResultsSubHolder[size];
		}
	};

	/**
	 * The fields from here to liveEpgAssetList have no JSON binding. The 17-argument constructor
	 * sets types, title, status, forPersonal, entitled, order and window. The 9-argument
	 * constructor sets queryOptionType and queryWindow.
	 */
	private String types = null;
	private String title;
	private WATCH_FRAGMENT_STATUS status;
	private boolean forPersonal;
	private boolean entitled;
	private String order;
	private String queryPath;
	private String queryOptionType;
	private String queryWindow;
	private int limit;
	private String window;
	private String showType;
	private boolean useRecommendedTypeAdapterForDocs = false;
	private String actionId;

	private boolean isContentDownloadable;
    private PromoRailContent mPromoRailContent;
	private MPPromotion mPPromoRailContent;
    private String field;
    private String liveImageUrl;
    private String liveTrackId;
    private String liveProgramType;
    private String liveShortTitle;
    private String liveEmbedCode;
    private boolean isEntitled;
    private boolean isInWatchlist;
    private SpringAndroidSpiceRequest request;
    private LongMetadataHitsValueHolder hitsValueHolder;
    private int assetItemCount;
    /**
     * Only setFreeAsset changes this flag, and it is not parcelled, so a rebuilt instance reads
     * false.
     */
    private boolean freeAsset;
    public boolean isFreeAsset() {
        return freeAsset;
    }

    /**
     * Nested items of this same class; parcelled recursively behind a presence byte.
     */
    private ArrayList<ResultsSubHolder> liveEpgAssetList;


	public boolean isContentDownloadable() {
		return isContentDownloadable;
	}

	public void setIsContentDownloadable(boolean flag) {
		this.isContentDownloadable = flag;
	}

	public boolean isUseRecommendedTypeAdapterForDocs() {
		return useRecommendedTypeAdapterForDocs;
	}

	public void setUseRecommendedTypeAdapterForDocs(boolean useRecommendedTypeAdapterForDocs) {
		this.useRecommendedTypeAdapterForDocs = useRecommendedTypeAdapterForDocs;
	}


	public ArrayList<ResultsSubHolder> getLiveEpgAssetList() {
		return liveEpgAssetList;
	}
	public void setLiveEpgAssetList(ArrayList<ResultsSubHolder> list) {
		this.liveEpgAssetList = list;
	}

	public LongMetadataHitsValueHolder getHitsValueHolder() {
		return hitsValueHolder;
	}
	public void setHitsValueHolder(LongMetadataHitsValueHolder resultsSubHolder) {
		this.hitsValueHolder = resultsSubHolder;
	}

	public boolean isEntitled() {
		return isEntitled;
	}
	public void setIsEntitled(boolean isEntitled) {
		this.isEntitled = isEntitled;
	}

	public String getLiveEmbedCode() {
		return liveEmbedCode;
	}
	public void setLiveEmbedCode(String code) {
		this.liveEmbedCode = code;
	}

	public String getLiveShortTitle() {
		return liveShortTitle;
	}
	public void setLiveShortTitle(String title) {
		this.liveShortTitle = title;
	}

	public String getLiveProgramType() {
		return liveProgramType;
	}
	public void setLiveProgramType(String type) {
		this.liveProgramType = type;
	}

	public String getLiveTrackId() {
		return liveTrackId;
	}
	public void setLiveTrackId(String id) {
		this.liveTrackId = id;
	}

	public String getLiveImageUrl() {
		return liveImageUrl;
	}
	public void setLiveImageUrl(String imageUrl) {
		this.liveImageUrl = imageUrl;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getAssetItemCount() {
		return assetItemCount;
	}
	public void setAssetItemCount(int assetItems) {
		this.assetItemCount = assetItems;
	}


	public String getShowType() {
		return showType;
	}
	public void setShowType(String showType) {
		this.showType = showType;
	}

	/**
	 * Reads and writes the collection field, the one the 17-argument constructor fills from
	 * collection2; the itemCollection field is not involved.
	 */
	public String getItemCollection() {
		return collection;
	}
	public void setItemCollection(String collection) {
		this.collection = collection;
	}

	public String getSeriesId() {
		return seriesId;
	}
	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}

	public String getQuery() {
		return query;
	}
	public MPQueryoptions getQueryOption() {
		return queryOption;
	}

	public String getActionId() {
		return actionId;
	}
	public void setActionId(String actionId) {
		this.actionId = actionId;
	}
	public void setQueryOption(MPQueryoptions queryOption) {
		this.queryOption = queryOption;
	}
	public void setQuery(String query) {
		this.query = query;
	}
	public String getEpisodeSortOrder() {
		return episodeSortOrder;
	}
	public void setEpisodeSortOrder(String episodeSortOrder) {
		this.episodeSortOrder = episodeSortOrder;
	}
	public String getRailType() {
		return railType;
	}
	public void setRailType(String railType) {
		this.railType = railType;
	}

	/**
	 * Builds a rail definition from query parameters. collection2 is stored in collection, so
	 * getItemCollection returns it. The entitled argument goes to entitled, a separate field from
	 * the one read by isEntitled(). queryWindow and queryOptionType stay null, and tagRail and
	 * railType keep their empty-string initial values.
	 */
	public ResultsSubHolder(String query, String types, String title,
							WATCH_FRAGMENT_STATUS status, boolean forPersonal, boolean entitled,
							String order, String queryPath, int limit, String window, String showType, String field, String tags, String collection2, String label, String filterBy, String genre) {
		this.query = query;
		this.types = types;
		this.title = title;
		this.status = status;
		this.forPersonal = forPersonal;
		this.entitled = entitled;
		this.order = order;
		this.queryPath = queryPath;
		this.limit = limit;
		this.window = window;
		this.showType = showType;
		this.field = field;
		this.tags = tags;
		this.collection = collection2;
		this.label = label;
		this.filterBy = filterBy;
		this.genre = genre;
	}


	/**
	 * Builds an episode or query rail. sortOrder becomes episodeSortOrder, path becomes queryPath,
	 * qrwindow becomes queryWindow, qrlimit becomes the limit returned by getqueryLimit, and
	 * qrOpType becomes queryOptionType. tagRail and collection keep their empty-string initial
	 * values.
	 */
	public ResultsSubHolder(String query,
                            MPQueryoptions queryOption,
                            int itemId,
                            String sortOrder,
                            String path,
                            String qrwindow,
                            int qrlimit,
                            String qrOpType,
                            String railType) {
		this.query = query;
		this.queryOption = queryOption;
		this.itemId = itemId;
		this.episodeSortOrder = sortOrder;
		this.queryPath = path;
		this.queryWindow=qrwindow;
        L.e("","queryWindow >> "+queryWindow);
		this.limit=qrlimit;
		this.queryOptionType=qrOpType;
		this.railType = railType;
	}

	public OriginsHolder getOrigins() {
		return Origins;
	}
	public ArrayList<OffersHolder> getOffers() {
		return Offers;
	}
	public void setOrigins(OriginsHolder origins) {
		this.Origins = origins;
	}
	public TitleHolder getTitle() {
		return Title;
	}
	public void setTitle(TitleHolder titles) {
		this.Title = titles;
	}
	public String getPhoneHeader() {
		return phoneHeader;
	}
	public String getQueryPath(){
		return queryPath;
	}
	public String getQueryOptionType(){
		return queryOptionType;
	}
	public String getQueryWindow(){
		return queryWindow;
	}
	/**
	 * Returns the limit set by either argument-taking constructor; 0 for instances built by the
	 * no-argument or Parcel constructor, since limit is not parcelled.
	 */
	public int getqueryLimit(){
			return limit;
	}
	public void setPhoneHeader(String phoneHeader) {
		this.phoneHeader = phoneHeader;
	}

	public boolean isInWatchlist() {return isInWatchlist;};
	public void setInWatchlist(boolean isInWatchlist) {this.isInWatchlist = isInWatchlist;};

	public SpringAndroidSpiceRequest getRequest() {
		return request;
	}

	public void setRequest(SpringAndroidSpiceRequest request) {
		this.request = request;
	}

    /**
     * Reads and writes the same hitsValueHolder field as getHitsValueHolder and
     * setHitsValueHolder; the two pairs are interchangeable.
     */
    public LongMetadataHitsValueHolder getLongMetadataHitsValueHolder() {
        return hitsValueHolder;
    }
    public void setLongMetadataHitsValueHolder(LongMetadataHitsValueHolder resultsSubHolder) {
        this.hitsValueHolder = resultsSubHolder;
    }

    /**
     * mPromoRailContent and mPPromoRailContent are separate fields of different types; setting one
     * leaves the other unchanged.
     */
    public PromoRailContent getmPromoRailContent() {
        return mPromoRailContent;
    }
	public MPPromotion getmpPromoRailContent() {
		return mPPromoRailContent;
	}

    public void setmPromoRailContent(PromoRailContent promoRailContent) {
        this.mPromoRailContent = promoRailContent;
    }

	public void setMPpromoRailContent(MPPromotion promotion) {
		this.mPPromoRailContent=promotion;
	}

	public String getTags() {
		return tags;
	}


	public void setFilterBy(String filterBy) {
		this.filterBy = filterBy;
	}

	public String getFilterBy() {
		return filterBy;
	}
	public String getLabel() {
		return label;
	}
	/**
	 * The setter value wins over the JSON value. For example, with JSON "a.jpg" and no setter call
	 * this returns "a.jpg". After setPreviewImageUrl("b.jpg") it returns "b.jpg", and
	 * setPreviewImageUrl(null) brings back "a.jpg". Neither field is parcelled.
	 */
	public String getPreviewImageUrl() {
		return imageUrl != null ? imageUrl : preview_image_url;
	}

	public void setPreviewImageUrl(String previewImageUrl) {this.imageUrl = previewImageUrl;}

	public void setTagRail(String tagRail) {
		this.tagRail = tagRail;
	}

	public String getTagRail() {
		return tagRail;
	}

	/**
	 * Writes userEntiled, which is read only by getUserEntitled; setIsUserEntitled and
	 * getIsUserEntitled use the separate isUserEntitled field.
	 */
	public void setUserEntitled(boolean userEntiled) {
		this.userEntiled = userEntiled;
	}

	public boolean getUserEntitled() {
		return this.userEntiled;
	}

	public void setIsUserEntitled(boolean userEntiled) {
		this.isUserEntitled = userEntiled;
	}

	public boolean getIsUserEntitled() {
		return this.isUserEntitled;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setFreeAsset(boolean isFreeAsset) {
		freeAsset = isFreeAsset;
	}
}
