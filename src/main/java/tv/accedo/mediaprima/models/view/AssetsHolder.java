/*
 * Holds a counted list of assets and carries it across Android components as a Parcelable. The
 * count is bound by a Jackson annotation, the list by Gson annotations, and the two are stored
 * independently: nothing keeps count equal to the list size. The positional getters return null
 * for a null or too-short list.
 */
package tv.accedo.mediaprima.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AssetsHolder implements Parcelable , Serializable {
    @JsonProperty("Count")
    private int count;

    /**
     * Gson reads and writes this list under the Assets key, and Jackson does not use these
     * annotations. The list starts empty, so a fresh holder returns null from getAsset instead of
     * failing.
     */
    @SerializedName("Assets")
    @Expose
    private ArrayList<AssetHolder> assetHolderArrayList=new ArrayList<>();

    public AssetsHolder() {
    }

    protected AssetsHolder(Parcel in) {
        count = in.readInt();
        if (in.readByte() == 0x01) {
            assetHolderArrayList = new ArrayList<AssetHolder>();
            in.readList(assetHolderArrayList, AssetHolder.class.getClassLoader());
        } else {
            assetHolderArrayList = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        if (assetHolderArrayList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(assetHolderArrayList);
        }
    }

    public static final Parcelable.Creator<AssetsHolder> CREATOR = new Parcelable.Creator<AssetsHolder>() {
        @Override
        public AssetsHolder createFromParcel(Parcel in) {
            return new AssetsHolder(in);
        }

        @Override
        public AssetsHolder[] newArray(int size) {
            return new AssetsHolder[size];
        }
    };

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public AssetHolder getAsset() {
        if(assetHolderArrayList!=null && assetHolderArrayList.size()>0)
            return assetHolderArrayList.get(0);
        else
            return null;
    }

    /**
     * Returns null when position >= size; for example, with size 3, position 3 gives null and
     * position 2 gives the third element. A negative position passes the check, and get then
     * throws IndexOutOfBoundsException.
     */
    public AssetHolder getAsset(int position) {
        if(assetHolderArrayList!=null && assetHolderArrayList.size()>position)
            return assetHolderArrayList.get(position);
        else
            return null;
    }
    public ArrayList<AssetHolder> getAllAsset() {
        return assetHolderArrayList;
    }

    public void setAsset(ArrayList<AssetHolder> asset) {
        this.assetHolderArrayList = asset;
    }
}
