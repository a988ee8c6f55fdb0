/*
 * Holds caption, episode, season, series, orientation, type, region, cue point and tier values
 * parsed from JSON, most of them wrapped in ValueHolder objects, and carries them as a Parcelable.
 * Jackson binds thirteen keys and ignores the rest. Plain and 'core:'-prefixed keys for
 * orientation and type land in separate fields, so a reader may need to check both. writeToParcel
 * and the Parcel constructor move all thirteen fields with writeValue and readValue in one fixed
 * order.
 */
package tv.accedo.mediaprima.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CoreExternalHolder implements Parcelable {
    /**
     * Each ValueHolder field stays null when its key is absent from the JSON.
     */
    @JsonProperty("ClosedCaptionCheckSum")
    private ValueHolder closedCaptionCheckSum;
    @JsonProperty("ClosedCaptionFileSize")
    private ValueHolder closedCaptionFileSize;
    @JsonProperty("ClosedCaptionURL")
    private ValueHolder closedCaptionURL;
    @JsonProperty("EpisodeID")
    private ValueHolder episodeID;

    /**
     * Object-typed: Jackson stores a JSON object as a map, an array as a list, or a scalar as its
     * boxed value.
     */
    @JsonProperty("Region")
    private Object region;

    @JsonProperty("SeasonID")
    private ValueHolder seasonID;

    @JsonProperty("SeriesID")
    private ValueHolder seriesID;

    @JsonProperty("Orientation")
    private ValueHolder Orientation;

    @JsonProperty("Type")
    private ValueHolder Type;

    /**
     * Callers get the raw maps and lists Jackson built, not CuePointHolder instances.
     */
    @JsonProperty("CuePoints")
    private Object cuePoints;

    /**
     * Bound to the JSON key tier; the field and its accessors use the name tire.
     */
    @JsonProperty("tier")
    private Object tire;

    /**
     * Separate from Orientation: a document may carry either key, and each key fills only its own
     * field.
     */
    @JsonProperty("core:Orientation")
    private ValueHolder coreOrientation;

    @JsonProperty("core:Type")
    private ValueHolder coreType;

    public CoreExternalHolder() {
    }

    public ValueHolder getClosedCaptionCheckSum() {
        return closedCaptionCheckSum;
    }

    public void setClosedCaptionCheckSum(ValueHolder closedCaptionCheckSum) {
        this.closedCaptionCheckSum = closedCaptionCheckSum;
    }

    public ValueHolder getClosedCaptionFileSize() {
        return closedCaptionFileSize;
    }

    public void setClosedCaptionFileSize(ValueHolder closedCaptionFileSize) {
        this.closedCaptionFileSize = closedCaptionFileSize;
    }

    public ValueHolder getClosedCaptionURL() {
        return closedCaptionURL;
    }

    public void setClosedCaptionURL(ValueHolder closedCaptionURL) {
        this.closedCaptionURL = closedCaptionURL;
    }

    public Object getRegion() {
        return region;
    }

    public void setRegion(Object region) {
        this.region = region;
    }

    public ValueHolder getSeasonID() {
        return seasonID;
    }

    public void setSeasonID(ValueHolder seasonID) {
        this.seasonID = seasonID;
    }

    public ValueHolder getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(ValueHolder seriesID) {
        this.seriesID = seriesID;
    }

    public Object getCuePoints() {
        return cuePoints;
    }

    public void setCuePoints(Object cuePoints) {
        this.cuePoints = cuePoints;
    }

    public ValueHolder getType() {
        return Type;
    }

    public void setType(ValueHolder type) {
        Type = type;
    }

    public ValueHolder getOrientation() {
        return Orientation;
    }

    public void setOrientation(ValueHolder orientation) {
        Orientation = orientation;
    }

    public Object getTire() {
        return tire;
    }

    public void setTire(Object tire) {
        this.tire = tire;
    }

    public ValueHolder getCoreOrientation() {
        return coreOrientation;
    }

    public void setCoreOrientation(ValueHolder coreOrientation) {
        this.coreOrientation = coreOrientation;
    }

    public ValueHolder getCoreType() {
        return coreType;
    }

    public void setCoreType(ValueHolder coreType) {
        this.coreType = coreType;
    }

    public ValueHolder getEpisodeID() {
        return episodeID;
    }

    public void setEpisodeID(ValueHolder episodeID) {
        this.episodeID = episodeID;
    }

    /**
     * Reads the thirteen values in the same order writeToParcel writes them. Inserting or moving a
     * field on only one side assigns every later value to the wrong field or fails a cast with
     * ClassCastException.
     */
    protected CoreExternalHolder(Parcel in) {
        closedCaptionCheckSum = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        closedCaptionFileSize = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        closedCaptionURL = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        episodeID = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        // A map written with writeValue comes back from readValue as a HashMap, so a parsed JSON
        // object loses its key order here.
        region = in.readValue(Object.class.getClassLoader());
        seasonID = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        seriesID = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        Orientation = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        Type = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        cuePoints = in.readValue(Object.class.getClassLoader());
        // tire needs no cast because the field is declared as Object.
        tire = in.readValue(ValueHolder.class.getClassLoader());
        coreOrientation = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
        coreType = (ValueHolder) in.readValue(ValueHolder.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue accepts null and the types Parcel knows, such as Parcelable, Serializable,
     * strings, boxed numbers, maps and lists. Any other runtime value makes it throw.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(closedCaptionCheckSum);
        dest.writeValue(closedCaptionFileSize);
        dest.writeValue(closedCaptionURL);
        dest.writeValue(episodeID);
        dest.writeValue(region);
        dest.writeValue(seasonID);
        dest.writeValue(seriesID);
        dest.writeValue(Orientation);
        dest.writeValue(Type);
        dest.writeValue(cuePoints);
        dest.writeValue(tire);
        dest.writeValue(coreOrientation);
        dest.writeValue(coreType);
    }

    public static final Parcelable.Creator<CoreExternalHolder> CREATOR = new Parcelable.Creator<CoreExternalHolder>() {
        @Override
        public CoreExternalHolder createFromParcel(Parcel in) {
            return new CoreExternalHolder(in);
        }

        @Override
        public CoreExternalHolder[] newArray(int size) {
            return new CoreExternalHolder[size];
        }
    };
}
