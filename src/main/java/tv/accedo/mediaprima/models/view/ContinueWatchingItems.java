/*
 * Stores a playhead position in seconds for one embed code, together with a timestamp and a total
 * duration string, and carries them as a Parcelable. Jackson binds the three snake_case keys.
 * writeToParcel and the Parcel constructor handle the four fields in the same order: double, int,
 * string, string.
 */
package tv.accedo.mediaprima.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonProperty;

public class ContinueWatchingItems implements Parcelable {
    @JsonProperty("playhead_seconds")
    private double playHeadSeconds;
    /**
     * An int, so the value must fit in 32 bits, at most 2,147,483,647.
     */
    @JsonProperty("timestamp")
    private int timeStamp;
    @JsonProperty("embed_code")
    private String embedCode;

    public String getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }

    private String totalDuration;

    public ContinueWatchingItems() {
    }

    public double getPlayHeadSeconds() {
        return playHeadSeconds;
    }

    public void setPlayHeadSeconds(double playHeadSeconds) {
        this.playHeadSeconds = playHeadSeconds;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getEmbedCode() {
        return embedCode;
    }

    public void setEmbedCode(String embedCode) {
        this.embedCode = embedCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.playHeadSeconds);
        dest.writeInt(this.timeStamp);
        dest.writeString(this.embedCode);
        dest.writeString(this.totalDuration);
    }

    /**
     * Must read in the exact order writeToParcel writes. A null embedCode or totalDuration
     * round-trips as null through writeString and readString.
     */
    protected ContinueWatchingItems(Parcel in) {
        this.playHeadSeconds = in.readDouble();
        this.timeStamp = in.readInt();
        this.embedCode = in.readString();
        this.totalDuration = in.readString();
    }

    public static final Parcelable.Creator<ContinueWatchingItems> CREATOR = new Parcelable.Creator<ContinueWatchingItems>() {
        @Override
        public ContinueWatchingItems createFromParcel(Parcel source) {
            return new ContinueWatchingItems(source);
        }

        @Override
        public ContinueWatchingItems[] newArray(int size) {
            return new ContinueWatchingItems[size];
        }
    };
}
