package tv.accedo.mediaprima.services.responsemodels;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of watchlist/getWatchListItems: one page of the user's watchlist.
 */
public class WatchListResponseModel implements Serializable {

    private ArrayList<WatchlistViewItem> items = new ArrayList<>();

    public ArrayList<WatchlistViewItem> getItems() {
        return items;
    }

    /**
     * The item's genres, each followed by ", "; the list rows trim the text and drop the last
     * separator.
     */
    public String getGenres(WatchlistViewItem item) {
        StringBuilder genres = new StringBuilder();
        if (item.getGenres() != null) {
            for (String genre : item.getGenres()) {
                genres.append(genre).append(", ");
            }
        }
        return genres.toString();
    }
}
