/*
 * Holds a rating value and the name of its rating system as two strings, mapped by Jackson from
 * the keys rating and system with unknown keys skipped, and parcelled as those two strings in the
 * same order.
 */
package tv.accedo.mediaprima.models.view.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LongMetaDataRatingHolder implements Parcelable, Serializable {

    @JsonProperty("rating")
    private String rating;

    @JsonProperty("system")
    private String system;

    public LongMetaDataRatingHolder() {

    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRating() {
        return rating;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getSystem() {
        return system;
    }

    /**
     * Reads rating then system, mirroring writeToParcel; swapping either side would exchange the
     * two values without any error, since both are strings.
     */
    protected LongMetaDataRatingHolder(Parcel in) {
        rating = in.readString();
        system = in.readString();
    }

    /**
     * Android finds this field by name to unparcel the holder.
     */
    public static final Creator<LongMetaDataRatingHolder> CREATOR = new Creator<LongMetaDataRatingHolder>() {
        @Override
        public final LongMetaDataRatingHolder createFromParcel(Parcel in) {
            return new LongMetaDataRatingHolder(in);
        }

        @Override
        public final LongMetaDataRatingHolder[] newArray(int size) {
            return new LongMetaDataRatingHolder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rating);
        dest.writeString(system);
    }
}
