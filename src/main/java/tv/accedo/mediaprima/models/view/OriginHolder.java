/*
 * Holds an origin entry (a link, an AKA flag and a text value) that Jackson fills from JSON and
 * that can also be passed through an Android Parcel. writeToParcel writes AKA, Value and Link in
 * that order, and the Parcel constructor reads them back in the same order. The two must stay in
 * step; adding a field means changing both.
 */
package tv.accedo.mediaprima.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Origin Holder
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OriginHolder implements Parcelable {

    @JsonProperty("Link")
    private LinkHolder Link;

    @JsonProperty("AKA")
    private boolean AKA;

    @JsonProperty("Value")
    private String Value;

    /**
     * Reads must follow the write order exactly: byte, string, then the typed Link value.
     */
    protected OriginHolder(Parcel in) {
        AKA = in.readByte() != 0;
        Value = in.readString();
        // readValue needs a class loader that can find LinkHolder to rebuild the object writeValue
        // tagged with its type.
        Link = (LinkHolder) in.readValue(LinkHolder.class.getClassLoader());
    }

    /**
     * Android calls this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<OriginHolder> CREATOR = new Creator<OriginHolder>() {
        @Override
        public OriginHolder createFromParcel(Parcel in) {
            return new OriginHolder(in);
        }

        @Override
        public OriginHolder[] newArray(int size) {
            return new OriginHolder[size];
        }
    };

    public boolean isAKA() {
        return AKA;
    }

    public void setAKA(boolean AKA) {
        this.AKA = AKA;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public LinkHolder getLink() {
        return Link;
    }

    public void setLink(LinkHolder link) {
        Link = link;
    }

    /**
     * Jackson creates instances through this no-argument constructor; declaring the Parcel
     * constructor removes the implicit one.
     */
    public OriginHolder() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no boolean writer here, so true is stored as 1 and false as 0.
        dest.writeByte((byte) (AKA ? 1 : 0));
        dest.writeString(Value);
        // Link must be a type writeValue accepts, otherwise the call throws.
        dest.writeValue(Link);
    }

}
