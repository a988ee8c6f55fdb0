/*
 * Holds a counted list of Attribute entries parsed from JSON and carries it as a Parcelable.
 * Parceling writes the count, a null flag byte and then the list, and the Parcel constructor reads
 * them back in that order. setAttribute also pushes the list to the MPAppDataModel singleton so
 * other code can read it statically.
 */
package tv.accedo.mediaprima.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Attributes implements Parcelable {
    @JsonProperty("Count")
    private int Count;
    @JsonProperty("Attribute")
    private ArrayList<Attribute> Attribute;

    public Attributes() {
    }

    protected Attributes(Parcel in) {
        Count = in.readInt();
        // 0x01 is followed by the list, possibly empty; 0x00 restores null, so null and empty
        // survive parceling as distinct values.
        if (in.readByte() == 0x01) {
            Attribute = new ArrayList<tv.accedo.mediaprima.models.view.Attribute>();
            in.readList(Attribute, tv.accedo.mediaprima.models.view.Attribute.class.getClassLoader());
        } else {
            Attribute = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Count);
        if (Attribute == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(Attribute);
        }
    }

    public static final Parcelable.Creator<Attributes> CREATOR = new Parcelable.Creator<Attributes>() {
        @Override
        public Attributes createFromParcel(Parcel in) {
            return new Attributes(in);
        }

        @Override
        public Attributes[] newArray(int size) {
            return new Attributes[size];
        }
    };

    public ArrayList<Attribute> getAttribute() {
        return Attribute;
    }

    public void setAttribute(ArrayList<Attribute> attribute) {
        Attribute = attribute;
        // Each call replaces the singleton's list. Restoring from a Parcel sets the field directly
        // and does not reach the singleton.
        MPAppDataModel.getInstance().setMPAttributes(Attribute);//adding to MPAppData to static access
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}
