/*
 * Wraps the hits object of a metadata response: Jackson maps the key hits into a
 * LongMetadataHitsHolder, and parcelling hands the whole nested holder to writeParcelable.
 */
package tv.accedo.mediaprima.models.view.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LongMetadata implements Parcelable, Serializable {

    @JsonProperty("hits")
    private LongMetadataHitsHolder longMetadataHitsHolder;


    public LongMetadata() {

    }

    protected LongMetadata(Parcel in) {
        // readParcelable reads the class name written by writeParcelable and rebuilds the holder
        // through its CREATOR; the null name written for a null holder gives null.
        longMetadataHitsHolder = in.readParcelable(LongMetadataHitsHolder.class.getClassLoader());
    }

    public static final Creator<LongMetadata> CREATOR = new Creator<LongMetadata>() {
        @Override
        public final LongMetadata createFromParcel(Parcel in) {
            return new LongMetadata(in);
        }

        @Override
        public final LongMetadata[] newArray(int size) {
            return new LongMetadata[size];
        }
    };

    public LongMetadataHitsHolder getLongMetadataHitsHolder() {
        return longMetadataHitsHolder;
    }

    public void setLongMetadataHitsHolder(LongMetadataHitsHolder longMetadataHitsHolder) {
        this.longMetadataHitsHolder = longMetadataHitsHolder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags are passed through unchanged to the nested holder.
        parcel.writeParcelable(longMetadataHitsHolder, i);
    }
}
