package tv.accedo.mediaprima.services.responsemodels;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of the watchlist. There are no name annotations, so each field name is the JSON key.
 */
public class WatchlistViewItem implements Serializable {

    private String item_id;
    private String title;
    private String series_name;
    private String season_number;
    private String content_type;
    private String image;
    private ArrayList<String> genres;

    public String getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getSeason_number() {
        return season_number;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<String> getGenres() {
        return genres;
    }
}
