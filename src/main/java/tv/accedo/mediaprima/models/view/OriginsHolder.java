/*
 * Pairs a count with one OriginHolder, bound from the "Count" and "Origin" keys and able to travel
 * through a Parcel. writeToParcel writes the int first and the origin second; the Parcel
 * constructor reads them in the same order.
 */
package tv.accedo.mediaprima.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OriginsHolder implements Parcelable {

    @JsonProperty("Count")
    private int Count;

    @JsonProperty("Origin")
    private OriginHolder Origin;

    /**
     * Used by Jackson, which needs a no-argument constructor now that a Parcel one exists.
     */
    public OriginsHolder() {

    }

    /**
     * Reading out of order would misread the int or the typed origin value.
     */
    protected OriginsHolder(Parcel in) {
        Count = in.readInt();
        // The OriginHolder class loader lets readValue rebuild the nested Parcelable.
        Origin = (OriginHolder) in.readValue(OriginHolder.class.getClassLoader());
    }

    public static final Creator<OriginsHolder> CREATOR = new Creator<OriginsHolder>() {
        @Override
        public OriginsHolder createFromParcel(Parcel in) {
            return new OriginsHolder(in);
        }

        @Override
        public OriginsHolder[] newArray(int size) {
            return new OriginsHolder[size];
        }
    };

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public OriginHolder getOrigin() {
        return Origin;
    }

    public void setOrigin(OriginHolder Origin) {
        this.Origin = Origin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Count);
        // writeValue records the origin's type so a null or an OriginHolder both round-trip.
        dest.writeValue(Origin);
    }
}
