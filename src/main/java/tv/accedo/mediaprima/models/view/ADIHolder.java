/*
 * Carries a document parsed from JSON whose keys mirror XML, with '@' marking attributes, and
 * passes it between Android components as a Parcelable. Jackson fills the three fields and ignores
 * any other key. writeToParcel and the Parcel constructor copy the same fields in the same order,
 * using a flag byte so that a null asset list comes back null rather than empty.
 */
package tv.accedo.mediaprima.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ADIHolder implements Parcelable {
    @JsonProperty("embed_code")
    private String embed_code;

    @JsonProperty("@xsi:schemaLocation")
    private String schemaLocation;
    @JsonProperty("Asset")
    private ArrayList<SingleAssetsAssetHolder> Asset;

    public ADIHolder() {
    }

    public String getEmbed_code() {
        return embed_code;
    }

    public void setEmbed_code(String embed_code) {
        this.embed_code = embed_code;
    }

    public String getSchemaLocation() {
        return schemaLocation;
    }

    public void setSchemaLocation(String schemaLocation) {
        this.schemaLocation = schemaLocation;
    }

    public ArrayList<SingleAssetsAssetHolder> getAsset() {
        return Asset;
    }

    public void setAsset(ArrayList<SingleAssetsAssetHolder> asset) {
        Asset = asset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes: schemaLocation, flag byte, list,
     * embed_code. Changing one side without the other shifts every later read.
     */
    protected ADIHolder(Parcel in) {
        schemaLocation = in.readString();
        // 0x01 means a list follows, possibly empty; 0x00 means the field was null.
        if (in.readByte() == 0x01) {
            Asset = new ArrayList<SingleAssetsAssetHolder>();
            in.readList(Asset, SingleAssetsAssetHolder.class.getClassLoader());
        } else {
            Asset = null;
        }
        embed_code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schemaLocation);
        if (Asset == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(Asset);
        }
        dest.writeString(embed_code);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray
     * backs array unmarshalling.
     */
    public static final Parcelable.Creator<ADIHolder> CREATOR = new Parcelable.Creator<ADIHolder>() {
        @Override
        public ADIHolder createFromParcel(Parcel in) {
            return new ADIHolder(in);
        }

        @Override
        public ADIHolder[] newArray(int size) {
            return new ADIHolder[size];
        }
    };
}
