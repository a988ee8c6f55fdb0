/*
 * Holds a list of ResultsSubHolder items and a count, bound by Jackson from "Results" and "Count"
 * and able to travel through an Android Parcel. writeToParcel writes Count, then a marker byte,
 * then the list only when it is not null; the Parcel constructor reads the same sequence. The
 * marker keeps a null list apart from an empty one on the way back.
 */
package tv.accedo.mediaprima.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultsHolder implements Parcelable,Serializable{

    @JsonProperty("Results")
    private ArrayList<ResultsSubHolder> Results;

    @JsonProperty("Count")
    private int Count;

    public ResultsHolder()
    {

    }

    /**
     * Mirrors writeToParcel: the count is read first, then the marker decides whether a list
     * follows.
     */
    public ResultsHolder(Parcel source)
    {
        this.Count = source.readInt();
        // 0x01 means a list was written; for example a count of 3 with two results gives int 3,
        // byte 1, then the two items.
        if(source.readByte() == 0x01)
        {
            Results = new ArrayList<ResultsSubHolder>();
            // read back in the same format writeList produced
            source.readList(Results, ResultsSubHolder.class.getClassLoader());
        }
        else
        {
            // Marker 0x00 means the list was null when written, so it stays null instead of
            // becoming empty.
            Results = null;
        }
    }
    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ResultsHolder> CREATOR = new Parcelable.Creator<ResultsHolder>() {

        @Override
        public ResultsHolder createFromParcel(Parcel source) {
            return new ResultsHolder(source);
        }

        @Override
        public ResultsHolder[] newArray(int size) {
            return new ResultsHolder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The count is written on its own and is not derived from the list size.
        dest.writeInt(this.Count);
        // A null list writes only the 0x00 marker and no list data, which is why the reader must
        // check the marker before calling readList.
        if (Results == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(Results);
        }

    }

    public ArrayList<ResultsSubHolder> getResults() {
        return Results;
    }

    public void setResults(ArrayList<ResultsSubHolder> results) {
        Results = results;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}
