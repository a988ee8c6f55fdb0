/*
 * Holds a single count that can be parcelled: writeToParcel writes the int and the Parcel
 * constructor reads it back.
 */
package tv.accedo.mediaprima.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RelatedHolder implements Parcelable {

    private int Count;

    /**
     * No-argument constructor used by Jackson.
     */
    public RelatedHolder() {

    }

    protected RelatedHolder(Parcel in) {
        // The Parcel holds only this int, so nothing else is read.
        Count = in.readInt();
    }

    public static final Creator<RelatedHolder> CREATOR = new Creator<RelatedHolder>() {
        @Override
        public RelatedHolder createFromParcel(Parcel in) {
            return new RelatedHolder(in);
        }

        @Override
        public RelatedHolder[] newArray(int size) {
            return new RelatedHolder[size];
        }
    };

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Count);
    }
}
