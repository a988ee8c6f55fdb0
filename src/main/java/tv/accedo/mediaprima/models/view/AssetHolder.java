/*
 * Describes one asset from a JSON response with capitalised keys and carries it between Android
 * components as a Parcelable. Jackson fills the fields and skips unknown keys. writeToParcel and
 * the Parcel constructor copy the same six fields in the same order. Calling setAttributes also
 * publishes the attributes to the MPAppDataModel singleton, so other code can read the most
 * recently set attributes without holding this object.
 */
package tv.accedo.mediaprima.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AssetHolder implements Parcelable , Serializable {
    @JsonProperty("Catalog")
    private String Catalog;

    @JsonProperty("Type")
    private String Type;

    /**
     * The availability bounds are kept as the raw strings from JSON; nothing here parses or
     * compares them.
     */
    @JsonProperty("AvailableFrom")
    private String AvailableFrom;

    @JsonProperty("AvailableUntil")
    private String AvailableUntil;

    /**
     * A missing Duration key leaves the primitive at 0.
     */
    @JsonProperty("Duration")
    private int Duration;

    @JsonProperty("Attributes")
    private Attributes Attributes;


    public AssetHolder() {
    }

    protected AssetHolder(Parcel in) {
        Catalog = in.readString();
        Type = in.readString();
        AvailableFrom = in.readString();
        AvailableUntil = in.readString();
        Duration = in.readInt();
        // writeValue stored the Parcelable together with its class name, so readValue needs a
        // class loader that can find Attributes; it returns null when null was written.
        Attributes = (Attributes) in.readValue(Attributes.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Catalog);
        dest.writeString(Type);
        dest.writeString(AvailableFrom);
        dest.writeString(AvailableUntil);
        dest.writeInt(Duration);
        dest.writeValue(Attributes);
    }

    public static final Parcelable.Creator<AssetHolder> CREATOR = new Parcelable.Creator<AssetHolder>() {
        @Override
        public AssetHolder createFromParcel(Parcel in) {
            return new AssetHolder(in);
        }

        @Override
        public AssetHolder[] newArray(int size) {
            return new AssetHolder[size];
        }
    };

    public String getCatalog() {
        return Catalog;
    }

    public void setCatalog(String catalog) {
        Catalog = catalog;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getAvailableFrom() {
        return AvailableFrom;
    }

    public void setAvailableFrom(String availableFrom) {
        AvailableFrom = availableFrom;
    }

    public String getAvailableUntil() {
        return AvailableUntil;
    }

    public void setAvailableUntil(String availableUntil) {
        AvailableUntil = availableUntil;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public Attributes getAttributes() {
        return Attributes;
    }

    public void setAttributes(Attributes attributes) {
        Attributes = attributes;
        // Each call overwrites the singleton's attributes, so the last asset set wins. The Parcel
        // constructor assigns the field directly and does not publish.
        MPAppDataModel.getInstance().setAssetAttributes(Attributes);//adding to MPAppData to static access
    }
}
