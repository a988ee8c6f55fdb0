/*
 * Holds one entry parsed from JSON, where the "_id" key becomes id and the "_source" object
 * becomes a nested LongMetadataSourceHolder; unknown keys are skipped. The entry can also be
 * passed between Android components through a Parcel. writeToParcel writes id and then source, and
 * CREATOR calls the protected Parcel constructor, which reads them back in that same order.
 */
package tv.accedo.mediaprima.models.view.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class LongMetadataHitsValueHolder implements Parcelable,Serializable
{
    @JsonProperty("_id")
    private String id;

    @JsonProperty("_source")
    private LongMetadataSourceHolder source;

    /**
     * Jackson needs this no-argument constructor to create the object before it fills the
     * annotated fields.
     */
    public LongMetadataHitsValueHolder() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public LongMetadataSourceHolder getSource() {
        return source;
    }

    public void setSource(LongMetadataSourceHolder source) {
        this.source = source;
    }

    protected LongMetadataHitsValueHolder(Parcel in) {
        id = in.readString();
        // readValue returns whatever writeValue stored, including null, and the class loader of
        // LongMetadataSourceHolder lets the parcel locate that class when it rebuilds the nested
        // object.
        source =  (LongMetadataSourceHolder)in.readValue(LongMetadataSourceHolder.class.getClassLoader());
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // writeValue tags the value with its type, so a null source survives the round trip. A
        // non-null one is written as a Parcelable, which writeValue checks for before
        // Serializable.
        dest.writeValue(source);
    }

    public final  static Parcelable.Creator<LongMetadataHitsValueHolder> CREATOR = new Parcelable.Creator<LongMetadataHitsValueHolder>()
    {
        @Override
        public final LongMetadataHitsValueHolder createFromParcel(final Parcel inputParcel)
        {
            return new LongMetadataHitsValueHolder(inputParcel);
        }

        @Override
        public final LongMetadataHitsValueHolder[] newArray(final int size)
        {
            return new LongMetadataHitsValueHolder[size];
        }
    };
}
