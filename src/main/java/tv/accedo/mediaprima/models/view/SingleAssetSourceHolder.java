/*
 * Binds one asset source JSON object with keys ADI3, embed_code and series_id through Jackson. It
 * carries the same three values across a Parcel, written and read in that order.
 */
package tv.accedo.mediaprima.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SingleAssetSourceHolder implements Parcelable {
	@JsonProperty("ADI3")
	private ADIHolder ADI3;

	@JsonProperty("embed_code")
	private String embed_code;

	@JsonProperty("series_id")
	private String series_id;

	public SingleAssetSourceHolder() {
	}

	public String getSeries_id() {
		return series_id;
	}

	public void setSeries_id(String series_id) {
		this.series_id = series_id;
	}

	public String getEmbed_code() {
		return embed_code;
	}

	public void setEmbed_code(String embed_code) {
		this.embed_code = embed_code;
	}

	public ADIHolder getADI3() {
		return ADI3;
	}

	public void setADI3(ADIHolder ADI3) {
		this.ADI3 = ADI3;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(ADI3);
		dest.writeString(embed_code);
		dest.writeString(series_id);
	}

	/**
	 * Reads in writeToParcel's order. A null value casts without error, but a non-null value of
	 * another type throws ClassCastException.
	 */
	protected SingleAssetSourceHolder(Parcel in) {
		ADI3 = (ADIHolder) in.readValue(ADIHolder.class.getClassLoader());
		embed_code = in.readString();
		series_id = in.readString();
	}

	/**
	 * Android reaches the protected Parcel constructor through this field when rebuilding
	 * instances.
	 */
	public static final Creator<SingleAssetSourceHolder> CREATOR = new Creator<SingleAssetSourceHolder>() {

		@Override
		public SingleAssetSourceHolder createFromParcel(Parcel in) {
			return new SingleAssetSourceHolder(in);
		}

		@Override
		public SingleAssetSourceHolder[] newArray(int size) {
			return new SingleAssetSourceHolder[size];
		}
	};


}
