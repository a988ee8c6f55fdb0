/*
 * Holds a rating value together with the rating system it belongs to, bound by Jackson from the
 * "$" and "@ratingSystem" keys and able to pass through an Android Parcel. writeToParcel writes
 * value then ratingSystem, and the Parcel constructor reads them in the same order.
 */
package tv.accedo.mediaprima.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RatingHolder implements Parcelable {

    /**
     * '$' is not a valid Java identifier, so the key is mapped explicitly.
     */
    @JsonProperty("$")
    private String value;

    @JsonProperty("@ratingSystem")
    private String ratingSystem;

    /**
     * Jackson's no-argument constructor, needed beside the Parcel one.
     */
    public RatingHolder() {

    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRatingSystem() {
        return ratingSystem;
    }

    public void setRatingSystem(String ratingSystem) {
        this.ratingSystem = ratingSystem;
    }

    /**
     * Reads in write order; swapping these two lines would swap the fields.
     */
    protected RatingHolder(Parcel in) {
        value = in.readString();
        ratingSystem = in.readString();
    }

    public static final Creator<RatingHolder> CREATOR = new Creator<RatingHolder>() {
        @Override
        public RatingHolder createFromParcel(Parcel in) {
            return new RatingHolder(in);
        }

        @Override
        public RatingHolder[] newArray(int size) {
            return new RatingHolder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so both fields may be unset when parcelled.
        dest.writeString(value);
        dest.writeString(ratingSystem);
    }

}
