/*
 * Holds one season's number, id and series id, ordered by numeric season number and passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * fields in the same order. equals and hashCode both cover all three fields, so equal seasons
 * always hash alike.
 */
package tv.accedo.mediaprima.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Season implements Parcelable, Comparable<Season> {

    private String seasonNumber;
    private String seasonId;

    /**
     * Reads fields in the order writeToParcel wrote them, number and then id. seriesID is not in
     * the parcel, so it stays null after unparcelling.
     */
    public Season(Parcel in) {
        seasonNumber = in.readString();
        seasonId = in.readString();
    }

    public Season() {
    }

    public String getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    /**
     * Parses both season numbers as ints and returns their difference, so a negative result puts
     * this season first. For "3" against "10" it returns 3 - 10 = -7, a numeric order where string
     * order would put "10" first. A null or non-numeric number makes Integer.valueOf throw
     * NumberFormatException. Only seasonNumber takes part in the comparison.
     */
    @Override
    public int compareTo(Season compareSeason) {
        int compareSeasonNumber = Integer.valueOf(compareSeason.getSeasonNumber());

        return Integer.valueOf(this.seasonNumber) - compareSeasonNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(seasonNumber);
        parcel.writeString(seasonId);
    }

    public static final Parcelable.Creator<Season> CREATOR = new Parcelable.Creator<Season>() {

        @Override
        public Season createFromParcel(Parcel source) {
            return new Season(source);
        }

        @Override
        public Season[] newArray(int size) {
            return new Season[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Season season = (Season) o;

        if (seasonNumber != null ? !seasonNumber.equals(season.seasonNumber) : season.seasonNumber != null) return false;
        if (seasonId != null ? !seasonId.equals(season.seasonId) : season.seasonId != null) return false;
        return !(seriesID != null ? !seriesID.equals(season.seriesID) : season.seriesID != null);

    }

    @Override
    public int hashCode() {
        int result = seasonNumber != null ? seasonNumber.hashCode() : 0;
        result = 31 * result + (seasonId != null ? seasonId.hashCode() : 0);
        result = 31 * result + (seriesID != null ? seriesID.hashCode() : 0);
        return result;
    }

    private String seriesID;

    public String getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(String seriesID) {
        this.seriesID = seriesID;
    }
}
