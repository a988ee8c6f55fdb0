/*
 * Carries one catalogue title between JSON parsing, Android parcels and Java serialization.
 * Jackson fills the annotated fields from response keys such as Id, Title and Series_name, while
 * season id, preview image, tag rail, results and response type are set through setters after
 * construction. writeToParcel and the Parcel constructor must keep the same field order, because a
 * Parcel is read back by position with no field names.
 */
package tv.accedo.mediaprima.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import tv.accedo.mediaprima.services.SearchListingRequest;

/**
 * Keys in the JSON that have no matching property are skipped rather than making the whole mapping
 * fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class TitleHolder implements Parcelable, Serializable {


    private String previewImageUrl;

    /**
     * Only set through setResponseType and not part of the parcel layout, so an instance rebuilt
     * from a Parcel has it null.
     */
    private SearchListingRequest.SearchTermType responseType;

    public String getSeries_Id() {
        return Series_Id;
    }

    public void setSeries_Id(String series_Id) {
        Series_Id = series_Id;
    }

    @JsonProperty("Series_Id")
    private String Series_Id;

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    /**
     * Maps the key Series_name, whose spelling differs from Series_Id above; each must match the
     * response key exactly.
     */
    @JsonProperty("Series_name")
    private String seriesName;

    @JsonProperty("Id")
    private String Id;

    @JsonProperty("Title")
    private String Title;

    public String getProvider() {
        return Provider;
    }

    public void setProvider(String provider) {
        Provider = provider;
    }

    @JsonProperty("Provider")
    private String Provider;

    /**
     * Primitive int, so a response that omits TitleType (or Year and AgeRating below) leaves it at
     * 0 rather than null.
     */
    @JsonProperty("TitleType")
    private int TitleType;

    @JsonProperty("Year")
    private int Year;

    public TitleHolder() {
    }

    /**
     * Builds a partial holder with only id, title and season id; every other field keeps its
     * default, including tagRail as the empty string.
     */
    public TitleHolder(String id, String title, String seasonId) {
        Id = id;
        Title = title;
        this.seasonId = seasonId;
    }

    @JsonProperty("AgeRating")
    private int AgeRating;

    /**
     * Carries Gson annotations rather than the Jackson ones used on the other fields.
     */
    @Expose
    @SerializedName("Assets")
    private AssetsHolder Assets;

    @JsonProperty("Related")
    private RelatedHolder Related;

    @JsonProperty("Link")
    private LinkHolder Link;

    private String seasonId;

    private ArrayList<ResultsSubHolder> Results;

    /**
     * Starts as the empty string, so getTagRail returns "" rather than null until a setter or a
     * parcel read replaces it.
     */
    private String tagRail = "";

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * one on either side shifts every later read.
     */
    public TitleHolder(Parcel in) {
        Id = in.readString();
        Title = in.readString();
        Provider = in.readString();
        TitleType = in.readInt();
        Year = in.readInt();
        AgeRating = in.readInt();
        // readValue returns the object written by writeValue, or null if null was written, and the
        // cast fails if the parcel holds another type at this position.
        Assets = (AssetsHolder) in.readValue(AssetsHolder.class.getClassLoader());
        Related = (RelatedHolder) in.readValue(RelatedHolder.class.getClassLoader());
        Link = (LinkHolder) in.readValue(LinkHolder.class.getClassLoader());
        seasonId = in.readString();
        Series_Id = in.readString();
        seriesName = in.readString();
        previewImageUrl = in.readString();
        tagRail = in.readString();
        Results = (ArrayList<ResultsSubHolder>) in.readValue(ResultsSubHolder.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the written contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(Title);
        dest.writeString(Provider);
        dest.writeInt(TitleType);
        dest.writeInt(Year);
        dest.writeInt(AgeRating);
        // writeValue prefixes a type tag, so null nested holders and a null Results list come back
        // as null.
        dest.writeValue(Assets);
        dest.writeValue(Related);
        dest.writeValue(Link);
        dest.writeString(seasonId);
        dest.writeString(Series_Id);
        dest.writeString(seriesName);
        dest.writeString(previewImageUrl);
        dest.writeString(tagRail);
        dest.writeValue(Results);
    }

    /**
     * Android locates this public static final field by name to unparcel a TitleHolder; newArray
     * only allocates an empty array of the given size.
     */
    public static final Creator<TitleHolder> CREATOR = new Creator<TitleHolder>() {
        @Override
        public final TitleHolder createFromParcel(Parcel in) {
            return new TitleHolder(in);
        }

        @Override
        public final TitleHolder[] newArray(int size) {
            return new TitleHolder[size];
        }

    };

    public void setResponseType(SearchListingRequest.SearchTermType type) {
        this.responseType = type;
    }


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getTitleType() {
        return TitleType;
    }

    public void setTitleType(int titleType) {
        TitleType = titleType;
    }

    public int getYear() {
        return Year;
    }

    public void setYear(int year) {
        Year = year;
    }

    public int getAgeRating() {
        return AgeRating;
    }

    public void setAgeRating(int ageRating) {
        AgeRating = ageRating;
    }

    public AssetsHolder getAssets() {
        return Assets;
    }

    public void setAssets(AssetsHolder assets) {
        Assets = assets;
    }

    public RelatedHolder getRelated() {
        return Related;
    }

    public void setRelated(RelatedHolder related) {
        Related = related;
    }

    public LinkHolder getLink() {
        return Link;
    }

    public void setLink(LinkHolder link) {
        Link = link;
    }


    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public void setResults(ArrayList<ResultsSubHolder> results) {
        Results = results;
    }

    public ArrayList<ResultsSubHolder> getResults() {
        return Results;
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public void setTagRail(String tagRailId) {
        this.tagRail = tagRailId;
    }

    public String getTagRail() {
        return tagRail;
    }

}
