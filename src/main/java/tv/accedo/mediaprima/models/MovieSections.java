/*
 * Carries one movie item of a section as plain strings, filled by Jackson from JSON with unknown
 * keys skipped. Its id, title, image, embed id, section header, live type and last-watched
 * position are kept as text.
 */
package tv.accedo.mediaprima.models;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MovieSections implements Serializable {
	private String movie_id;
	private String movie_title;
	/**
	 * Kept as text rather than a number. A caller that needs a position must parse it and handle
	 * null or non-numeric values.
	 */
	private String movie_last_watched_pos;
	private String movie_image_url;
	private String movie_video_embed_id;
	private String movie_section_header;
	private String live_type;

	public String getMovie_id() {
		return movie_id;
	}
	public void setMovie_id(String movie_id) {
		this.movie_id = movie_id;
	}
	public String getMovie_title() {
		return movie_title;
	}
	public void setMovie_title(String movie_title) {
		this.movie_title = movie_title;
	}
	public String getMovie_last_watched_pos() {
		return movie_last_watched_pos;
	}
	public void setMovie_last_watched_pos(String movie_last_watched_pos) {
		this.movie_last_watched_pos = movie_last_watched_pos;
	}
	public String getMovie_image_url() {
		return movie_image_url;
	}
	public void setMovie_image_url(String movie_image_url) {
		this.movie_image_url = movie_image_url;
	}
	public String getMovie_video_embed_id() {
		return movie_video_embed_id;
	}
	public void setMovie_video_embed_id(String movie_video_embed_id) {
		this.movie_video_embed_id = movie_video_embed_id;
	}
	public String getMovie_section_header() {
		return movie_section_header;
	}
	public void setMovie_section_header(String movie_section_header) {
		this.movie_section_header = movie_section_header;
	}

	public String getLive_type() {
		return live_type;
	}

	public void setLive_type(String live_type) {
		this.live_type = live_type;
	}
}
