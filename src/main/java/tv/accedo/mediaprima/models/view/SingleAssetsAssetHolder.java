/*
 * Holds one asset record parsed from JSON by Jackson, where each JSON key, including prefixed ones
 * such as "@uriId", "title:Genre" or "content:Duration", is bound to a private field by its
 * @JsonProperty string. Plain getters and setters expose each field with no checks or conversion.
 * The same record can be passed between Android components as a Parcelable: writeToParcel writes
 * the fields in one fixed sequence, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that same sequence. Because the parcel carries no field names, the two
 * sequences have to match entry for entry.
 */
package tv.accedo.mediaprima.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Jackson matches JSON keys against the annotation strings, not the Java field names. Renaming a
 * field therefore leaves parsing unchanged, while editing an annotation string changes which key
 * fills that field.
 */
public class SingleAssetsAssetHolder implements Parcelable {

    /**
     * The "@"-prefixed values are kept as raw strings, with no date parsing. creationDateTime,
     * startDateTime and endDateTime hold whatever text the source sends, or null when the key is
     * absent.
     */
    @JsonProperty("@creationDateTime")
    private String creationDateTime;

    @JsonProperty("@endDateTime")
    private String endDateTime;

    @JsonProperty("@providerVersionNum")
    private String providerVersionNum;

    @JsonProperty("@startDateTime")
    private String startDateTime;

    @JsonProperty("@uriId")
    private String uriId;

    @JsonProperty("@xsi:type")
    private String xsiType;

    /**
     * This field is typed Object, so Jackson's untyped binding stores whatever shape arrives: a
     * JSON object becomes a Map, an array becomes a List, and a scalar becomes a String, Number or
     * Boolean. For example, {"a":1} is stored as a Map with key "a" and value 1. Callers must
     * check the runtime type before casting.
     */
    @JsonProperty("core:AlternateId")
    private Object coreAlternateId;

    @JsonProperty("core:Ext")
    private CoreExternalHolder coreExt;

    /**
     * "core:Provider" and the unprefixed "Provider" are separate keys with separate fields.
     * Neither falls back to the other, so a record may fill one, both or neither.
     */
    @JsonProperty("core:Provider")
    private ValueHolder coreProvider;

    @JsonProperty("core:ProviderQAContact")
    private ValueHolder coreProviderQAContact;


    /**
     * This field is distinct from coreProviderQAContact: it is filled only by the unprefixed key.
     * Its capitalised name is why its setter assigns it without "this.".
     */
    @JsonProperty("ProviderQAContact")
    private ValueHolder ProviderQAContact;


    @JsonProperty("title:CountryOfOrigin")
    private ValueHolder titleCountryOfOrigin;

    @JsonProperty("title:DisplayRunTime")
    private ValueHolder titleDisplayRunTime;

    /**
     * This is one of the few unprefixed keys. It is a single ValueHolder, not a list, so a JSON
     * array under this key would not fit this type.
     */
    @JsonProperty("closed_caption_urls")
    private ValueHolder closed_caption_urls;
    /**
     * As with coreAlternateId, this is an untyped Object: a genre sent as a single string and
     * genres sent as an array both bind, as a String or as a List respectively.
     */
    @JsonProperty("title:Genre")
    private Object titleGenre;

    @JsonProperty("title:IsSeasonFinale")
    private ValueHolder titleIsSeasonFinale;

    @JsonProperty("title:IsClosedCaptioning")
    private ValueHolder titleIsClosedCaptioning;

    @JsonProperty("title:IsSeasonPremiere")
    private ValueHolder titleIsSeasonPremiere;

    /**
     * This is untyped for the same reason, so a localized title may arrive as a Map of entries or
     * as a List and is stored unchanged.
     */
    @JsonProperty("title:LocalizableTitle")
    private Object titleLocalizableTitle;

    @JsonProperty("title:ShowType")
    private ValueHolder titleShowType;

    @JsonProperty("title:Year")
    private ValueHolder titleYear;


    @JsonProperty("title:Rating")
    private RatingHolder titleRating;


    @JsonProperty("content:AudioType")
    private ValueHolder contentAudioType;

    @JsonProperty("content:ContentCheckSum")
    private ValueHolder contentContentCheckSum;

    @JsonProperty("content:ContentFileSize")
    private ValueHolder contentContentFileSize;

    @JsonProperty("content:DubbedLanguage")
    private ValueHolder contentDubbedLanguage;

    @JsonProperty("content:Duration")
    private ValueHolder contentDuration;

    @JsonProperty("content:Language")
    private ValueHolder contentLanguage;

    @JsonProperty("content:PropagationPriority")
    private ValueHolder contentPropagationPriority;

    @JsonProperty("content:Rating")
    private RatingHolder contentRating;

    @JsonProperty("content:Resolution")
    private RatingHolder contentResolution;

    @JsonProperty("content:ScreenFormat")
    private ValueHolder contentScreenFormat;

    @JsonProperty("content:SourceUrl")
    private ValueHolder contentSourceUrl;

    @JsonProperty("content:SubtitleLanguage")
    private ValueHolder contentSubtitleLanguage;

    /**
     * embed_codes is untyped and unprefixed. It is stored as the Map, List or scalar that Jackson
     * produced.
     */
    @JsonProperty("embed_codes")
    private Object embed_codes;

    @JsonProperty("offer:MovieRef")
    private UriIdHolder offerMovieRef;

    /**
     * This is null when the key is missing and an empty ArrayList when the JSON holds [].
     * writeToParcel keeps these two cases apart.
     */
    @JsonProperty("offer:PosterRef")
    private ArrayList<UriIdHolder> offerPosterRef;

    @JsonProperty("offer:PreviewRef")
    private UriIdHolder offerPreviewRef;

    @JsonProperty("offer:TitleRef")
    private UriIdHolder offerTitleRef;

    /**
     * Jackson fills a HashMap from a JSON object of string pairs. If a key appears twice, the
     * later value replaces the earlier one.
     */
    @JsonProperty("statuses")
    private HashMap<String,String> statuses;

    @JsonProperty("Provider")
    private ValueHolder provider;

    @JsonProperty("content:X_Resolution")
    private ValueHolder contentXResolution;


    @JsonProperty("content:Y_Resolution")
    private ValueHolder contentYResolution;

    /**
     * This single "status" string is independent of the "statuses" map, and neither one is derived
     * from the other.
     */
    @JsonProperty("status")
    private String status;

    /**
     * Jackson creates instances through this no-argument constructor and then fills the annotated
     * fields. Fields whose keys are absent stay null.
     */
    public SingleAssetsAssetHolder() {
    }

    public String getCreationDateTime() {
        return creationDateTime;
    }

    public void setCreationDateTime(String creationDateTime) {
        this.creationDateTime = creationDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getProviderVersionNum() {
        return providerVersionNum;
    }

    public void setProviderVersionNum(String providerVersionNum) {
        this.providerVersionNum = providerVersionNum;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getUriId() {
        return uriId;
    }

    public void setUriId(String uriId) {
        this.uriId = uriId;
    }

    public String getXsiType() {
        return xsiType;
    }

    public void setXsiType(String xsiType) {
        this.xsiType = xsiType;
    }

    public Object getCoreAlternateId() {
        return coreAlternateId;
    }

    public void setCoreAlternateId(Object coreAlternateId) {
        this.coreAlternateId = coreAlternateId;
    }

    public UriIdHolder getOfferMovieRef() {
        return offerMovieRef;
    }

    public void setOfferMovieRef(UriIdHolder offerMovieRef) {
        this.offerMovieRef = offerMovieRef;
    }

    /**
     * This returns the stored list itself, so changes a caller makes to it show up in this holder.
     */
    public ArrayList<UriIdHolder> getOfferPosterRef() {
        return offerPosterRef;
    }

    public void setOfferPosterRef(ArrayList<UriIdHolder> offerPosterRef) {
        this.offerPosterRef = offerPosterRef;
    }

    public ValueHolder getProviderQAContact() {
        return ProviderQAContact;
    }

    /**
     * Without "this.", the capitalised field name is what separates the field from the lowercase
     * parameter.
     */
    public void setProviderQAContact(ValueHolder providerQAContact) {
        ProviderQAContact = providerQAContact;
    }

    public CoreExternalHolder getCoreExt() {
        return coreExt;
    }

    public void setCoreExt(CoreExternalHolder coreExt) {
        this.coreExt = coreExt;
    }

    public ValueHolder getCoreProvider() {
        return coreProvider;
    }

    public void setCoreProvider(ValueHolder coreProvider) {
        this.coreProvider = coreProvider;
    }

    public ValueHolder getTitleCountryOfOrigin() {
        return titleCountryOfOrigin;
    }

    public void setTitleCountryOfOrigin(ValueHolder titleCountryOfOrigin) {
        this.titleCountryOfOrigin = titleCountryOfOrigin;
    }

    public ValueHolder getTitleDisplayRunTime() {
        return titleDisplayRunTime;
    }

    public void setTitleDisplayRunTime(ValueHolder titleDisplayRunTime) {
        this.titleDisplayRunTime = titleDisplayRunTime;
    }

    public Object getTitleGenre() {
        return titleGenre;
    }

    public void setTitleGenre(Object titleGenre) {
        this.titleGenre = titleGenre;
    }

    public ValueHolder getTitleIsSeasonFinale() {
        return titleIsSeasonFinale;
    }

    public void setTitleIsSeasonFinale(ValueHolder titleIsSeasonFinale) {
        this.titleIsSeasonFinale = titleIsSeasonFinale;
    }

    public ValueHolder getTitleIsSeasonPremiere() {
        return titleIsSeasonPremiere;
    }

    public void setTitleIsSeasonPremiere(ValueHolder titleIsSeasonPremiere) {
        this.titleIsSeasonPremiere = titleIsSeasonPremiere;
    }

    public void setTitleLocalizableTitle(Object titleLocalizableTitle) {
        this.titleLocalizableTitle = titleLocalizableTitle;
    }

    public Object getTitleLocalizableTitle() {
        return titleLocalizableTitle;
    }

    public ValueHolder getTitleShowType() {
        return titleShowType;
    }

    public void setTitleShowType(ValueHolder titleShowType) {
        this.titleShowType = titleShowType;
    }

    public ValueHolder getTitleYear() {
        return titleYear;
    }

    public void setTitleYear(ValueHolder titleYear) {
        this.titleYear = titleYear;
    }

    public ValueHolder getContentAudioType() {
        return contentAudioType;
    }

    public void setContentAudioType(ValueHolder contentAudioType) {
        this.contentAudioType = contentAudioType;
    }

    public ValueHolder getContentContentCheckSum() {
        return contentContentCheckSum;
    }

    public void setContentContentCheckSum(ValueHolder contentContentCheckSum) {
        this.contentContentCheckSum = contentContentCheckSum;
    }

    public ValueHolder getContentContentFileSize() {
        return contentContentFileSize;
    }

    public void setContentContentFileSize(ValueHolder contentContentFileSize) {
        this.contentContentFileSize = contentContentFileSize;
    }

    public ValueHolder getContentDuration() {
        return contentDuration;
    }

    public void setContentDuration(ValueHolder contentDuration) {
        this.contentDuration = contentDuration;
    }

    public ValueHolder getContentScreenFormat() {
        return contentScreenFormat;
    }

    public void setContentScreenFormat(ValueHolder contentScreenFormat) {
        this.contentScreenFormat = contentScreenFormat;
    }

    public ValueHolder getContentSourceUrl() {
        return contentSourceUrl;
    }

    public void setContentSourceUrl(ValueHolder contentSourceUrl) {
        this.contentSourceUrl = contentSourceUrl;
    }

    public Object getEmbed_codes() {
        return embed_codes;
    }

    public void setEmbed_codes(Object embed_codes) {
        this.embed_codes = embed_codes;
    }

    public ValueHolder getContentXResolution() {
        return contentXResolution;
    }

    public void setContentXResolution(ValueHolder contentXResolution) {
        this.contentXResolution = contentXResolution;
    }

    public ValueHolder getContentYResolution() {
        return contentYResolution;
    }

    public void setContentYResolution(ValueHolder contentYResolution) {
        this.contentYResolution = contentYResolution;
    }

    public UriIdHolder getOfferTitleRef() {
        return offerTitleRef;
    }

    public void setOfferTitleRef(UriIdHolder offerTitleRef) {
        this.offerTitleRef = offerTitleRef;
    }

    public RatingHolder getTitleRating() {
        return titleRating;
    }

    public void setTitleRating(RatingHolder titleRating) {
        this.titleRating = titleRating;
    }

    public ValueHolder getCoreProviderQAContact() {
        return coreProviderQAContact;
    }

    public void setCoreProviderQAContact(ValueHolder coreProviderQAContact) {
        this.coreProviderQAContact = coreProviderQAContact;
    }

    public UriIdHolder getOfferPreviewRef() {
        return offerPreviewRef;
    }

    public void setOfferPreviewRef(UriIdHolder offerPreviewRef) {
        this.offerPreviewRef = offerPreviewRef;
    }

    public ValueHolder getTitleIsClosedCaptioning() {
        return titleIsClosedCaptioning;
    }

    public void setTitleIsClosedCaptioning(ValueHolder titleIsClosedCaptioning) {
        this.titleIsClosedCaptioning = titleIsClosedCaptioning;
    }

    public ValueHolder getContentDubbedLanguage() {
        return contentDubbedLanguage;
    }

    public void setContentDubbedLanguage(ValueHolder contentDubbedLanguage) {
        this.contentDubbedLanguage = contentDubbedLanguage;
    }

    public ValueHolder getContentLanguage() {
        return contentLanguage;
    }

    public void setContentLanguage(ValueHolder contentLanguage) {
        this.contentLanguage = contentLanguage;
    }

    public ValueHolder getContentPropagationPriority() {
        return contentPropagationPriority;
    }

    public void setContentPropagationPriority(ValueHolder contentPropagationPriority) {
        this.contentPropagationPriority = contentPropagationPriority;
    }

    public RatingHolder getContentRating() {
        return contentRating;
    }

    public void setContentRating(RatingHolder contentRating) {
        this.contentRating = contentRating;
    }

    public ValueHolder getContentSubtitleLanguage() {
        return contentSubtitleLanguage;
    }

    public void setContentSubtitleLanguage(ValueHolder contentSubtitleLanguage) {
        this.contentSubtitleLanguage = contentSubtitleLanguage;
    }

    public RatingHolder getContentResolution() {
        return contentResolution;
    }

    public void setContentResolution(RatingHolder contentResolution) {
        this.contentResolution = contentResolution;
    }

    public ValueHolder getProvider() {
        return provider;
    }

    public void setProvider(ValueHolder provider) {
        this.provider = provider;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * This returns the stored map itself, not a copy.
     */
    public HashMap<String,String> getStatuses() {
        return statuses;
    }

    public void setStatuses(HashMap<String,String> statuses) {
        this.statuses = statuses;
    }

    public ValueHolder getClosed_caption_urls() {
        return closed_caption_urls;
    }

    public void setClosed_caption_urls(ValueHolder closed_caption_urls) {
        this.closed_caption_urls = closed_caption_urls;
    }


    /**
     * The return value 0 sets no special content flags for this object's parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Values are written in this exact sequence, which differs from the field declaration order.
     * Any field added, removed or moved here must be changed at the same position in the Parcel
     * constructor, or every later read gets the wrong value or type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString returns null for it, so missing strings survive
        // the round trip.
        dest.writeString(creationDateTime);
        dest.writeString(endDateTime);
        dest.writeString(providerVersionNum);
        dest.writeString(startDateTime);
        dest.writeString(uriId);
        dest.writeString(xsiType);
        // closed_caption_urls is written seventh, straight after the strings, even though it is
        // declared further down. The constructor reads it at the same point.
        dest.writeValue(closed_caption_urls);
        // writeValue writes a type tag before the value. It handles null, String, Map, List,
        // Parcelable and Serializable objects, and throws at runtime for any other type. The
        // untyped fields therefore go through only when their Map, List or scalar contents are
        // themselves of supported types.
        dest.writeValue(coreAlternateId);
        dest.writeValue(offerMovieRef);
        // A presence byte comes before the list. With null, only 0x00 is written and the value
        // reads back as null. With an empty list, 0x01 and a size of zero are written, and an
        // empty ArrayList comes back. The difference between null and empty is kept this way.
        if (offerPosterRef == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(offerPosterRef);
        }
        dest.writeValue(offerPreviewRef);
        dest.writeValue(offerTitleRef);
        dest.writeValue(ProviderQAContact);
        dest.writeValue(coreExt);
        dest.writeValue(coreProvider);
        dest.writeValue(provider);
        dest.writeValue(coreProviderQAContact);
        // The status string sits between coreProviderQAContact and titleCountryOfOrigin in the
        // stream, and the constructor must read it at that same place.
        dest.writeString(status);
        dest.writeValue(titleCountryOfOrigin);
        dest.writeValue(titleDisplayRunTime);
        dest.writeValue(titleGenre);
        dest.writeValue(titleIsClosedCaptioning);
        dest.writeValue(titleIsSeasonFinale);
        dest.writeValue(titleIsSeasonPremiere);
        dest.writeValue(titleLocalizableTitle);
        dest.writeValue(titleRating);
        dest.writeValue(titleShowType);
        dest.writeValue(titleYear);
        dest.writeValue(contentAudioType);
        dest.writeValue(contentContentCheckSum);
        dest.writeValue(contentContentFileSize);
        dest.writeValue(contentDubbedLanguage);
        dest.writeValue(contentDuration);
        dest.writeValue(contentLanguage);
        dest.writeValue(contentPropagationPriority);
        dest.writeValue(contentRating);
        dest.writeValue(contentResolution);
        dest.writeValue(contentScreenFormat);
        dest.writeValue(contentSourceUrl);
        dest.writeValue(contentSubtitleLanguage);
        dest.writeValue(embed_codes);
        // The HashMap is written through writeValue's Map path, which stores each key and value as
        // tagged values.
        dest.writeValue(statuses);
        dest.writeValue(contentXResolution);
        dest.writeValue(contentYResolution);
    }

    /**
     * The constructor mirrors writeToParcel step for step. Each read consumes exactly what the
     * matching write produced, so the order here is fixed by the order there.
     */
    protected SingleAssetsAssetHolder(Parcel in) {
        creationDateTime = in.readString();
        endDateTime = in.readString();
        providerVersionNum = in.readString();
        startDateTime = in.readString();
        uriId = in.readString();
        xsiType = in.readString();
        // The class loader passed in is used to resolve the written class when the value is a
        // Parcelable. The cast assumes the tag read back belongs to the same field that was
        // written at this position.
        closed_caption_urls = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        // Untyped values come back as whatever type readValue rebuilds from the tag, for example a
        // Map or List for Jackson's untyped output.
        coreAlternateId = in.readValue(Object.class.getClassLoader());
        offerMovieRef = (UriIdHolder) in.readValue(UriIdHolder.class.getClassLoader());
        // Only the byte 0x01 means a list follows. Any other byte leaves the field null and reads
        // nothing more for this field.
        if (in.readByte() == 0x01) {
            // readList adds items into the list it is given, so a fresh ArrayList is created
            // before reading. This also means the result is always an ArrayList, whatever List
            // type was written.
            offerPosterRef = new ArrayList<UriIdHolder>();
            in.readList(offerPosterRef, UriIdHolder.class.getClassLoader());
        } else {
            offerPosterRef = null;
        }
        offerPreviewRef = (UriIdHolder) in.readValue(UriIdHolder.class.getClassLoader());
        offerTitleRef = (UriIdHolder) in.readValue(UriIdHolder.class.getClassLoader());
        ProviderQAContact = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        coreExt = (CoreExternalHolder) in.readValue(CoreExternalHolder.class.getClassLoader());
        coreProvider = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        provider = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        coreProviderQAContact = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        status = in.readString();
        titleCountryOfOrigin = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        titleDisplayRunTime = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        titleGenre = in.readValue(Object.class.getClassLoader());
        titleIsClosedCaptioning = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        titleIsSeasonFinale = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        titleIsSeasonPremiere = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        titleLocalizableTitle = in.readValue(Object.class.getClassLoader());
        titleRating = (RatingHolder) in.readValue(RatingHolder.class.getClassLoader());
        titleShowType = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        titleYear = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        contentAudioType = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        contentContentCheckSum = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        contentContentFileSize = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        contentDubbedLanguage = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        contentDuration = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        contentLanguage = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        contentPropagationPriority = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        contentRating = (RatingHolder) in.readValue(RatingHolder.class.getClassLoader());
        contentResolution = (RatingHolder) in.readValue(RatingHolder.class.getClassLoader());
        contentScreenFormat = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        contentSourceUrl = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        contentSubtitleLanguage = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        embed_codes = in.readValue(Object.class.getClassLoader());
        // readValue rebuilds the map as a HashMap. The raw cast is unchecked, so the String types
        // of keys and values are not verified here.
        statuses = (HashMap) in.readValue(HashMap.class.getClassLoader());
        contentXResolution = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        contentYResolution = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
    }

    /**
     * Android finds this public static final CREATOR field when it unparcels this type.
     * createFromParcel hands the parcel to the protected constructor.
     */
    public static final Creator<SingleAssetsAssetHolder> CREATOR = new Creator<SingleAssetsAssetHolder>() {
        @Override
        public SingleAssetsAssetHolder createFromParcel(Parcel in) {
            return new SingleAssetsAssetHolder(in);
        }

        @Override
        public SingleAssetsAssetHolder[] newArray(int size) {
            // This gives a correctly typed array with every slot null, for Parcel to fill when it
            // reads arrays of this type.
            return new SingleAssetsAssetHolder[size];
        }
    };

}
