/*
 * Maps a network movie from JSON and skips unknown keys. Its accessor names differ from the bound
 * keys and fields, so the annotations decide which JSON values land where.
 */
package tv.accedo.mediaprima.models;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NetworkMovies {
	private String id;
	@JsonProperty("movie_title")
	private String movie_title;
	/**
	 * The JSON key promo_image_url fills movie_image_url, which getPromo_image_url returns.
	 */
	@JsonProperty("promo_image_url")
	private String movie_image_url;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	
	public String getMain_title() {
		return movie_title;
	}
	public void setMain_title(String main_title) {
		this.movie_title = main_title;
	}
	
	
	public String getPromo_image_url() {
		return movie_image_url;
	}
	public void setPromo_image_url(String promo_image_url) {
		this.movie_image_url = promo_image_url;
	}
}
