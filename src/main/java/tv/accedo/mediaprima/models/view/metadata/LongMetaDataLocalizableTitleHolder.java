/*
 * Holds the title, summary, episode and credit text of one metadata entry, mapped by Jackson from
 * snake_case JSON keys with unknown keys skipped. Credits come as four lists of PeopleHolder
 * (actors, writers, directors, producers) alongside display strings. For parcelling, eleven
 * strings are written first, then each list behind a one-byte presence flag, then studio display
 * and name; the Parcel constructor reads the same sequence back. The no-argument constructor is
 * the one Jackson needs to create instances before filling fields.
 */
package tv.accedo.mediaprima.models.view.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LongMetaDataLocalizableTitleHolder implements Parcelable, Serializable {

    /**
     * Read from the key language; it is one of the eleven leading strings in the parcel.
     */
    @JsonProperty("language")
    private String language;

    /**
     * titleBrief, titleMedium and titleLong come from separate keys; none is derived from another.
     */
    @JsonProperty("title_brief")
    private String titleBrief;

    @JsonProperty("title_medium")
    private String titleMedium;

    @JsonProperty("title_long")
    private String titleLong;

    @JsonProperty("summary_short")
    private String summaryShort;

    @JsonProperty("summary_long")
    private String summaryLong;

    @JsonProperty("title_sort_name")
    private String titleSortName;

    @JsonProperty("summary_medium")
    private String summaryMedium;

    @JsonProperty("actor_display")
    private String actorDisplay;

    @JsonProperty("episode_name")
    private String episodeName;

    @JsonProperty("episode_id")
    private String episodeId;

    /**
     * Stays null when the JSON has no actors key; the parcel format keeps null distinct from an
     * empty list.
     */
    @JsonProperty("actors")
    private ArrayList<PeopleHolder> actors;

    @JsonProperty("writers")
    private ArrayList<PeopleHolder> writers;

    @JsonProperty("directors")
    private ArrayList<PeopleHolder> directors;

    @JsonProperty("producers")
    private ArrayList<PeopleHolder> producers;

    /**
     * Field and accessor names keep the underscore of the JSON key studio_display.
     */
    @JsonProperty("studio_display")
    private String studio_display;

    /**
     * Mapped from the key name and written as the very last string of the parcel.
     */
    @JsonProperty("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LongMetaDataLocalizableTitleHolder() {

    }


    public String getStudio_display() {
        return studio_display;
    }

    public void setStudio_display(String studio_display) {
        this.studio_display = studio_display;
    }

    public ArrayList<PeopleHolder> getProducers() {
        return producers;
    }

    public void setProducers(ArrayList<PeopleHolder> producers) {
        this.producers = producers;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTitleBrief() {
        return titleBrief;
    }

    public void setTitleBrief(String titleBrief) {
        this.titleBrief = titleBrief;
    }

    public String getTitleMedium() {
        return titleMedium;
    }

    public void setTitleMedium(String titleMedium) {
        this.titleMedium = titleMedium;
    }

    public String getTitleLong() {
        return titleLong;
    }

    public void setTitleLong(String titleLong) {
        this.titleLong = titleLong;
    }

    public String getSummaryShort() {
        return summaryShort;
    }

    public void setSummaryShort(String summaryShort) {
        this.summaryShort = summaryShort;
    }

    public String getSummaryLong() {
        return summaryLong;
    }

    public void setSummaryLong(String summaryLong) {
        this.summaryLong = summaryLong;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public String getTitleSortName() {
        return titleSortName;
    }

    public void setTitleSortName(String titleSortName) {
        this.titleSortName = titleSortName;
    }

    public String getSummaryMedium() {
        return summaryMedium;
    }

    public void setSummaryMedium(String summaryMedium) {
        this.summaryMedium = summaryMedium;
    }

    public String getActorDisplay() {
        return actorDisplay;
    }

    public void setActorDisplay(String actorDisplay) {
        this.actorDisplay = actorDisplay;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    /**
     * Returns the stored list, not a copy, so callers that modify it change this holder's state
     * and what a later writeToParcel writes.
     */
    public ArrayList<PeopleHolder> getActors() {
        return actors;
    }

    public void setActors(ArrayList<PeopleHolder> actors) {
        this.actors = actors;
    }

    public ArrayList<PeopleHolder> getWriters() {
        return writers;
    }

    public void setWriters(ArrayList<PeopleHolder> writers) {
        this.writers = writers;
    }

    public ArrayList<PeopleHolder> getDirectors() {
        return directors;
    }

    public void setDirectors(ArrayList<PeopleHolder> directors) {
        this.directors = directors;
    }


    /**
     * Must mirror writeToParcel exactly; every read is positional, so one missing or extra read
     * misaligns all later fields.
     */
    protected LongMetaDataLocalizableTitleHolder(Parcel in) {
        language = in.readString();
        titleBrief = in.readString();
        titleMedium = in.readString();
        titleLong = in.readString();
        summaryShort = in.readString();
        summaryLong = in.readString();
        titleSortName = in.readString();
        summaryMedium = in.readString();
        actorDisplay = in.readString();
        episodeName = in.readString();
        episodeId = in.readString();
        // A flag of 0x01 means a list follows: an empty list is created and readList fills it with
        // PeopleHolder items loaded through that class's loader, while any other byte yields null.
        // Example: actors null and writers empty are written as 0x00, then 0x01 with a zero count,
        // and read back as null and an empty list.
        if (in.readByte() == 0x01) {
            actors = new ArrayList<PeopleHolder>();
            in.readList(actors, PeopleHolder.class.getClassLoader());
        } else {
            actors = null;
        }
        if (in.readByte() == 0x01) {
            writers = new ArrayList<PeopleHolder>();
            in.readList(writers, PeopleHolder.class.getClassLoader());
        } else {
            writers = null;
        }
        if (in.readByte() == 0x01) {
            directors = new ArrayList<PeopleHolder>();
            in.readList(directors, PeopleHolder.class.getClassLoader());
        } else {
            directors = null;
        }
        if (in.readByte() == 0x01) {
            producers = new ArrayList<PeopleHolder>();
            in.readList(producers, PeopleHolder.class.getClassLoader());
        } else {
            producers = null;
        }

        // These two strings follow the four list blocks; reading them earlier would consume list
        // bytes as string data.
        studio_display = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(language);
        dest.writeString(titleBrief);
        dest.writeString(titleMedium);
        dest.writeString(titleLong);
        dest.writeString(summaryShort);
        dest.writeString(summaryLong);
        dest.writeString(titleSortName);
        dest.writeString(summaryMedium);
        dest.writeString(actorDisplay);
        dest.writeString(episodeName);
        dest.writeString(episodeId);
        // Writes only 0x00 for a null list, skipping writeList; otherwise 0x01 followed by
        // writeList, which writes the size and then each element through writeValue.
        if (actors == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(actors);
        }
        if (writers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(writers);
        }
        if (directors == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(directors);
        }
        if (producers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(producers);
        }
        // Written last to match the two final reads in the Parcel constructor.
        dest.writeString(studio_display);
        dest.writeString(name);
    }

    /**
     * Android reads this public static final field by name to rebuild instances; newArray only
     * allocates an empty array.
     */
    public static final Creator<LongMetaDataLocalizableTitleHolder> CREATOR = new Creator<LongMetaDataLocalizableTitleHolder>() {
        @Override
        public final LongMetaDataLocalizableTitleHolder createFromParcel(Parcel in) {
            return new LongMetaDataLocalizableTitleHolder(in);
        }

        @Override
        public final LongMetaDataLocalizableTitleHolder[] newArray(int size) {
            return new LongMetaDataLocalizableTitleHolder[size];
        }
    };

}
