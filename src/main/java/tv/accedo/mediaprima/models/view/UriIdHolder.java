/*
 * Holds one identifier string that Jackson reads from the JSON key @uriId, skipping any other
 * keys, and passes it across Android parcels as a single string.
 */
package tv.accedo.mediaprima.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class UriIdHolder implements Parcelable {

    @JsonProperty("@uriId")
    private String uriId;

    public UriIdHolder() {

    }

    public String getUriId() {
        return uriId;
    }

    public void setUriId(String mUriId) {
        this.uriId = mUriId;
    }

    /**
     * Reads the one string written by writeToParcel; a null that was written is read back as null.
     */
    protected UriIdHolder(Parcel in) {
        uriId = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling.
     */
    public static final Creator<UriIdHolder> CREATOR = new Creator<UriIdHolder>() {
        @Override
        public final UriIdHolder createFromParcel(Parcel in) {
            return new UriIdHolder(in);
        }

        @Override
        public final UriIdHolder[] newArray(int size) {
            return new UriIdHolder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uriId);
    }
}
