/*
 * Carries the detailed metadata of one content item as parsed from JSON: identifiers, provider and
 * status text, series, season and episode data, tags, genres, images, videos, previews, ratings,
 * localized titles and offers. Jackson fills the annotated fields by key name and skips unknown
 * keys, and numbers and flags such as year, episode_number and is_season_premiere are typed as
 * String. To move between Android components the object is flattened by writeToParcel and rebuilt
 * by the protected Parcel constructor through CREATOR. Those two must handle the same fields in
 * the same order, with a presence byte before each list.
 */
package tv.accedo.mediaprima.models.view.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import tv.accedo.mediaprima.models.view.OffersHolder;

/**
 * ignoreUnknown lets new or unused JSON keys pass without making the whole parse fail.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class LongMetadataSourceHolder implements Parcelable,Serializable
{
    /**
     * Has no JSON key annotation; it stays false until setIsUserEntitled stores another value.
     */
    private boolean isUserEntitled;

    @JsonProperty("internal_id")
    private String internalId;

    @JsonProperty("external_id")
    private String externalId;

    @JsonProperty("status")
    private String status;

    @JsonProperty("provider_qa_contact")
    private String providerQaContact;

    @JsonProperty("provider")
    private String contentProvider;

    /**
     * regions, tags and genres are plain String arrays filled from JSON arrays.
     */
    @JsonProperty("regions")
    private String[] regions;

    @JsonProperty("series_id")
    private String seriesId;

    @JsonProperty("season_id")
    private String seasonId;

    @JsonProperty("episode_id")
    private String episodeId;

    @JsonProperty("tags")
    private String[] tags;

    /**
     * Jackson takes the element type from the generic parameter, so entries of this and the other
     * lists become LongMetaDataLocalizableTitleHolder, LongMetaDataRatingHolder, ImageHolder,
     * VideoHolder or OffersHolder objects rather than generic maps.
     */
    @JsonProperty("localizable_titles")
    private ArrayList<LongMetaDataLocalizableTitleHolder> localizableTitlesList;

    @JsonProperty("ratings")
    private ArrayList<LongMetaDataRatingHolder> ratingsList;

    @JsonProperty("display_run_time")
    private String displayRunTime;

    @JsonProperty("year")
    private String year;

    @JsonProperty("genres")
    private String[] genres;

    @JsonProperty("show_type")
    private String showType;

    /**
     * Kept as text, so callers compare strings instead of testing a boolean.
     */
    @JsonProperty("is_season_premiere")
    private String isSeasonPremiere;

    @JsonProperty("is_season_finale")
    private String isSeasonFinale;

    @JsonProperty("masthead")
    private ImageHolder masthead;

    @JsonProperty("thumbnail")
    private ImageHolder thumbnail;

    @JsonProperty("images")
    private ArrayList<ImageHolder> images;

    @JsonProperty("closed_caption_url")
    private String closedCaptionUrl;

    /**
     * videos and previews share the VideoHolder type and differ only by the JSON key that fills
     * them.
     */
    @JsonProperty("videos")
    private ArrayList<VideoHolder> videos;

    @JsonProperty("previews")
    private ArrayList<VideoHolder> previews;

    @JsonProperty("episode_number")
    private String episodeNumber;

    @JsonProperty("season_number")
    private String seasonNumber;

    @JsonProperty("offers")
    private ArrayList<OffersHolder> Offers;

    /**
     * Jackson needs this no-argument constructor to create the object before it fills the
     * annotated fields.
     */
    public LongMetadataSourceHolder() {
    }

    public String getInternalId() {
        return internalId;
    }

    public void setInternalId(String internalId) {
        this.internalId = internalId;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProviderQaContact() {
        return providerQaContact;
    }

    public void setProviderQaContact(String providerQaContact) {
        this.providerQaContact = providerQaContact;
    }

    public String getContentProvider() {
        return contentProvider;
    }

    public void setContentProvider(String contentProvider) {
        this.contentProvider = contentProvider;
    }

    public String[] getRegions() {
        return regions;
    }

    public void setRegions(String[] regions) {
        this.regions = regions;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public ArrayList<LongMetaDataLocalizableTitleHolder> getLocalizableTitlesList() {
        return localizableTitlesList;
    }

    public void setLocalizableTitlesList(ArrayList<LongMetaDataLocalizableTitleHolder> localizableTitlesList) {
        this.localizableTitlesList = localizableTitlesList;
    }

    public ArrayList<LongMetaDataRatingHolder> getRatingsList() {
        return ratingsList;
    }

    public void setRatingsList(ArrayList<LongMetaDataRatingHolder> ratingsList) {
        this.ratingsList = ratingsList;
    }

    public String getDisplayRunTime() {
        return displayRunTime;
    }

    public void setDisplayRunTime(String displayRunTime) {
        this.displayRunTime = displayRunTime;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String[] getGenres() {
        return genres;
    }

    public void setGenres(String[] genres) {
        this.genres = genres;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getIsSeasonPremiere() {
        return isSeasonPremiere;
    }

    public void setIsSeasonPremiere(String isSeasonPremiere) {
        this.isSeasonPremiere = isSeasonPremiere;
    }

    public String getIsSeasonFinale() {
        return isSeasonFinale;
    }

    public void setIsSeasonFinale(String isSeasonFinale) {
        this.isSeasonFinale = isSeasonFinale;
    }

    public ImageHolder getMasthead() {
        return masthead;
    }

    public void setMasthead(ImageHolder masthead) {
        this.masthead = masthead;
    }

    public ImageHolder getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(ImageHolder thumbnail) {
        this.thumbnail = thumbnail;
    }

    public ArrayList<ImageHolder> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageHolder> images) {
        this.images = images;
    }

    public String getClosedCaptionUrl() {
        return closedCaptionUrl;
    }

    public void setClosedCaptionUrl(String closedCaptionUrl) {
        this.closedCaptionUrl = closedCaptionUrl;
    }

    public ArrayList<VideoHolder> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VideoHolder> videos) {
        this.videos = videos;
    }

    public ArrayList<VideoHolder> getPreviews() {
        return previews;
    }

    public void setPreviews(ArrayList<VideoHolder> previews) {
        this.previews = previews;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public ArrayList<OffersHolder> getOffers() {
        return Offers;
    }

    /**
     * Assigns the capitalized Offers field, which getOffers returns and which the parcel methods
     * write and read last.
     */
    public void setOffers(ArrayList<OffersHolder> offers) {
        Offers = offers;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel keeps no field names,
     * so a change to one method must be mirrored in the other, or every later value is read from
     * the wrong position.
     */
    protected LongMetadataSourceHolder(Parcel in) {
        internalId = in.readString();
        externalId = in.readString();
        status = in.readString();
        providerQaContact = in.readString();
        contentProvider = in.readString();
        seriesId = in.readString();
        seasonId = in.readString();
        episodeId = in.readString();
        episodeNumber = in.readString();
        seasonNumber = in.readString();
        // This is the presence byte: 0x01 means a list follows, and any other value leaves the
        // field null. For example, an empty ratings list is written as 0x01 plus a zero-length
        // list and comes back empty, while a null one is written as a single 0x00 and comes back
        // null.
        if (in.readByte() == 0x01) {
            localizableTitlesList = new ArrayList<>();
            // readList appends into the freshly allocated list and uses the given class loader to
            // rebuild Parcelable elements by their class name.
            in.readList(localizableTitlesList, LongMetaDataLocalizableTitleHolder.class.getClassLoader());
        } else {
            localizableTitlesList = null;
        }
        if (in.readByte() == 0x01) {
            ratingsList = new ArrayList<>();
            in.readList(ratingsList, LongMetaDataRatingHolder.class.getClassLoader());
        } else {
            ratingsList = null;
        }
        displayRunTime = in.readString();
        year = in.readString();
        showType = in.readString();
        isSeasonPremiere = in.readString();
        isSeasonFinale = in.readString();
        // readValue restores masthead and thumbnail directly, null included, because writeValue
        // tagged each one with its type, so no presence byte is needed here.
        masthead =  (ImageHolder)in.readValue(ImageHolder.class.getClassLoader());
        thumbnail =  (ImageHolder)in.readValue(ImageHolder.class.getClassLoader());
        if (in.readByte() == 0x01) {
            images = new ArrayList<>();
            in.readList(images, ImageHolder.class.getClassLoader());
        } else {
            images = null;
        }
        // closedCaptionUrl sits between images and videos because that is its place in
        // writeToParcel.
        closedCaptionUrl = in.readString();
        if (in.readByte() == 0x01) {
            videos = new ArrayList<>();
            in.readList(videos, VideoHolder.class.getClassLoader());
        } else {
            videos = null;
        }
        if (in.readByte() == 0x01) {
            previews = new ArrayList<>();
            in.readList(previews, VideoHolder.class.getClassLoader());
        } else {
            previews = null;
        }
        if (in.readByte() == 0x01) {
            Offers = new ArrayList<>();
            in.readList(Offers, OffersHolder.class.getClassLoader());
        } else {
            Offers = null;
        }

    }
    /**
     * Zero signals that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Writes the ten identifier and numbering strings first, then interleaves list flags, strings
     * and nested values. This sequence is the layout the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(internalId);
        dest.writeString(externalId);
        dest.writeString(status);
        dest.writeString(providerQaContact);
        dest.writeString(contentProvider);
        dest.writeString(seriesId);
        dest.writeString(seasonId);
        dest.writeString(episodeId);
        dest.writeString(episodeNumber);
        dest.writeString(seasonNumber);
        // The flag lets the constructor decide whether to allocate a list before calling readList,
        // so null stays null and an empty list stays empty after the round trip.
        if (localizableTitlesList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes the size and then each element through writeValue, so every element
            // must be a type Parcel can marshal, such as a Parcelable.
            dest.writeList(localizableTitlesList);
        }
        if (ratingsList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(ratingsList);
        }
        dest.writeString(displayRunTime);
        dest.writeString(year);
        dest.writeString(showType);
        dest.writeString(isSeasonPremiere);
        dest.writeString(isSeasonFinale);
        // writeValue handles a null masthead or thumbnail by itself, so no flag byte precedes
        // these two.
        dest.writeValue(masthead);
        dest.writeValue(thumbnail);
        if (images == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(images);
        }
        dest.writeString(closedCaptionUrl);
        if (videos == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(videos);
        }
        if (previews == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(previews);
        }
        if (Offers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(Offers);
        }
    }

    public void setIsUserEntitled(boolean isUserEntitled) {
        this.isUserEntitled = isUserEntitled;
    }

    /**
     * Returns the flag last stored by setIsUserEntitled, which is false by default.
     */
    public boolean getIsUserEntitled(boolean isUserEntitled) {
        return  this.isUserEntitled;
    }

    /**
     * Android reads this public static CREATOR field to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of the requested
     * size filled with nulls.
     */
    public final static Parcelable.Creator<LongMetadataSourceHolder> CREATOR = new Parcelable.Creator<LongMetadataSourceHolder>()
    {
        @Override
        public final LongMetadataSourceHolder createFromParcel(final Parcel inputParcel)
        {
            return new LongMetadataSourceHolder(inputParcel);
        }

        @Override
        public final LongMetadataSourceHolder[] newArray(final int size)
        {
            return new LongMetadataSourceHolder[size];
        }
    };
}
