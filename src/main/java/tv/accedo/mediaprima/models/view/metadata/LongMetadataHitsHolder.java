/*
 * Holds a total count and a list of hit values from a hits object, both mapped by Jackson; total
 * comes from the JSON and is not computed from the list size. The list has a getter but no setter,
 * so only Jackson, filling the annotated field, and the Parcel constructor assign it.
 */
package tv.accedo.mediaprima.models.view.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LongMetadataHitsHolder implements Parcelable, Serializable {
    @JsonProperty("total")
    private int total;

    @JsonProperty("hits")
    private ArrayList<LongMetadataHitsValueHolder> longMetadataHitsValueHolderList;

    public LongMetadataHitsHolder()
    {

    }

    protected LongMetadataHitsHolder(Parcel in) {
        // The list comes first and total second, matching writeToParcel; createTypedArrayList
        // returns null when a null list was written and otherwise builds each element with the
        // given CREATOR.
        longMetadataHitsValueHolderList = in.createTypedArrayList(LongMetadataHitsValueHolder.CREATOR);
        total = in.readInt();
    }

    public static final Creator<LongMetadataHitsHolder> CREATOR = new Creator<LongMetadataHitsHolder>() {
        @Override
        public final LongMetadataHitsHolder createFromParcel(Parcel in) {
            return new LongMetadataHitsHolder(in);
        }


        @Override
        public final LongMetadataHitsHolder[] newArray(int size) {
            return new LongMetadataHitsHolder[size];
        }
    };

    public ArrayList<LongMetadataHitsValueHolder> getLongMetadataHitsValueHolderList() {
        return longMetadataHitsValueHolderList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count, or -1 for a null list, before the elements.
        dest.writeTypedList(longMetadataHitsValueHolderList);
        dest.writeInt(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
