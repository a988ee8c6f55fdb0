/*
 * Holds one watch-list episode's header, id, title, subtitle, expiry title, last-watched date and
 * last-watched position, all kept as strings straight from JSON. Jackson matches the snake_case
 * keys through the accessor names, so setEpisode_id fills episode_id. It skips keys it does not
 * know.
 */
package tv.accedo.mediaprima.models;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WatchListEpisodes {

    private String episodeHeader;

    public String getEpisodeHeader() {
        return episodeHeader;
    }

    public void setEpisodeHeader(String episodeHeader) {
        this.episodeHeader = episodeHeader;
    }

    public String getEpisode_expire_title() {
        return episode_expire_title;
    }

    public void setEpisode_expire_title(String episode_expire_title) {
        this.episode_expire_title = episode_expire_title;
    }

    public String getEpisode_id() {
        return episode_id;
    }

    public void setEpisode_id(String episode_id) {
        this.episode_id = episode_id;
    }

    public String getEpisode_title() {
        return episode_title;
    }

    public void setEpisode_title(String episode_title) {
        this.episode_title = episode_title;
    }

    public String getEpisode_subtitle() {
        return episode_subtitle;
    }

    public void setEpisode_subtitle(String episode_subtitle) {
        this.episode_subtitle = episode_subtitle;
    }

    /**
     * The date is an unparsed string, left in whatever format the source sent.
     */
    public String getEpisode_last_watched_date() {
        return episode_last_watched_date;
    }

    public void setEpisode_last_watched_date(String episode_last_watched_date) {
        this.episode_last_watched_date = episode_last_watched_date;
    }

    /**
     * The position is kept as the raw string from the data. Callers needing a number must parse
     * it, and it is null when the key was absent.
     */
    public String getEpisode_last_watched_pos() {
        return episode_last_watched_pos;
    }

    public void setEpisode_last_watched_pos(String episode_last_watched_pos) {
        this.episode_last_watched_pos = episode_last_watched_pos;
    }

    private String episode_expire_title;
    private String episode_id;
    private String episode_title;
    private String episode_subtitle;
    private String episode_last_watched_date;
    private String episode_last_watched_pos;





}
