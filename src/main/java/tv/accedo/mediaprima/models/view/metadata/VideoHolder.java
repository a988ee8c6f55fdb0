/*
 * Describes one playable video entry read from JSON: embed code, resolution, status, tiers, start
 * and end times, audio and screen format, duration, caption URL and language, plus lists of
 * ratings, subtitle and dubbed languages and cue points. Jackson fills fields by key and ignores
 * unknown keys. Values are typed as strings, a string array or lists of strings, except
 * cue_points, which keeps whatever generic values Jackson produces for each element. The object
 * crosses Android component boundaries through writeToParcel and the protected Parcel constructor,
 * which must handle fields in the same order, with a presence byte before each list.
 */
package tv.accedo.mediaprima.models.view.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * ignoreUnknown lets extra JSON keys pass without making the parse fail.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class VideoHolder implements Parcelable,Serializable
{
    @JsonProperty("embed_code")
    private String embedCode;

    @JsonProperty("transcoded_resolution")
    private String transCodedResolution;

    @JsonProperty("status")
    private String status;

    @JsonProperty("uri_id")
    private String uriId;

    /**
     * Filled from a JSON array of strings into a plain array rather than a list.
     */
    @JsonProperty("tiers")
    private String[] tiers;

    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("audio_type")
    private String audioType;

    @JsonProperty("screen_format")
    private String screenFormat;

    @JsonProperty("duration")
    private String duration;

    @JsonProperty("closed_caption_url")
    private String closedCaptionUrl;

    @JsonProperty("language")
    private String language;

    @JsonProperty("ratings")
    private ArrayList<String> ratings;

    @JsonProperty("subtitle_languages")
    private ArrayList<String> subtitle_languages;

    @JsonProperty("dubbed_languages")
    private ArrayList<String> dubbed_languages;

    /**
     * Typed as Object, so each JSON cue point arrives as a generic value such as a Map, a List, a
     * String or a number rather than a dedicated class.
     */
    @JsonProperty("cue_points")
    private ArrayList<Object> cuepoints;

    /**
     * Jackson needs this no-argument constructor to create the object before it fills the
     * annotated fields.
     */
    public VideoHolder() {
    }

    public ArrayList<Object> getCuepoints() {
        return cuepoints;
    }

    public void setCuepoints(ArrayList<Object> cuepoints) {
        this.cuepoints = cuepoints;
    }

    public ArrayList<String> getDubbed_languages() {
        return dubbed_languages;
    }

    public void setDubbed_languages(ArrayList<String> dubbed_languages) {
        this.dubbed_languages = dubbed_languages;
    }

    public ArrayList<String> getSubtitle_languages() {
        return subtitle_languages;
    }

    public void setSubtitle_languages(ArrayList<String> subtitle_languages) {
        this.subtitle_languages = subtitle_languages;
    }

    public ArrayList<String> getRatings() {
        return ratings;
    }

    public void setRatings(ArrayList<String> ratings) {
        this.ratings = ratings;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getEmbedCode() {
        return embedCode;
    }

    public void setEmbedCode(String embedCode) {
        this.embedCode = embedCode;
    }

    public String getTransCodedResolution() {
        return transCodedResolution;
    }

    public void setTransCodedResolution(String transCodedResolution) {
        this.transCodedResolution = transCodedResolution;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUriId() {
        return uriId;
    }

    public void setUriId(String uriId) {
        this.uriId = uriId;
    }

    public String[] getTiers() {
        return tiers;
    }

    public void setTiers(String[] tiers) {
        this.tiers = tiers;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public String getScreenFormat() {
        return screenFormat;
    }

    public void setScreenFormat(String screenFormat) {
        this.screenFormat = screenFormat;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getClosedCaptionUrl() {
        return closedCaptionUrl;
    }

    public void setClosedCaptionUrl(String closedCaptionUrl) {
        this.closedCaptionUrl = closedCaptionUrl;
    }

    /**
     * Mirrors writeToParcel: eleven strings first, then four flagged lists, read in the same order
     * they were written; reordering either side shifts every later value.
     */
    protected VideoHolder(Parcel in) {
        embedCode = in.readString();
        transCodedResolution = in.readString();
        status = in.readString();
        uriId = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        audioType = in.readString();
        screenFormat = in.readString();
        duration = in.readString();
        closedCaptionUrl = in.readString();
        language = in.readString();
        // 0x01 means the writer had a list, and any other byte yields null. A list that was null
        // before parceling is therefore null afterwards, and an empty list comes back empty.
        if (in.readByte() == 0x01) {
            ratings = new ArrayList<>();
            // String elements are rebuilt from their type tags, so reading them does not depend on
            // the class loader passed here.
            in.readList(ratings, String.class.getClassLoader());
        } else {
            ratings = null;
        }
        if (in.readByte() == 0x01) {
            subtitle_languages = new ArrayList<>();
            in.readList(subtitle_languages, String.class.getClassLoader());
        } else {
            subtitle_languages = null;
        }
        if (in.readByte() == 0x01) {
            dubbed_languages = new ArrayList<>();
            in.readList(dubbed_languages, String.class.getClassLoader());
        } else {
            dubbed_languages = null;
        }
        if (in.readByte() == 0x01) {
            cuepoints = new ArrayList<>();
            // Cue point elements are rebuilt from the type tags writeValue stored, so maps, lists,
            // strings and numbers come back as the same kinds of values.
            in.readList(cuepoints, Object.class.getClassLoader());
        } else {
            cuepoints = null;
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
     * The lists go out in the order ratings, subtitle_languages, dubbed_languages, cuepoints, and
     * the constructor reads them in that order. Swapping two of them here would hand one list's
     * contents to another field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(embedCode);
        dest.writeString(transCodedResolution);
        dest.writeString(status);
        dest.writeString(uriId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(audioType);
        dest.writeString(screenFormat);
        dest.writeString(duration);
        dest.writeString(closedCaptionUrl);
        dest.writeString(language);
        if (ratings == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(ratings);
        }
        if (subtitle_languages == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(subtitle_languages);
        }
        if (dubbed_languages == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(dubbed_languages);
        }
        if (cuepoints == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList marshals each cue point with writeValue, which throws a RuntimeException
            // for any element type that Parcel cannot write.
            dest.writeList(cuepoints);
        }
    }

    /**
     * Android reads this public static CREATOR field to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray allocates an array of the requested size
     * filled with nulls.
     */
    public final static Parcelable.Creator<VideoHolder> CREATOR = new Parcelable.Creator<VideoHolder>()
    {
        @Override
        public final VideoHolder createFromParcel(final Parcel inputParcel)
        {
            return new VideoHolder(inputParcel);
        }

        @Override
        public final VideoHolder[] newArray(final int size)
        {
            return new VideoHolder[size];
        }
    };
}
