/*
 * Holds the top-level fields of a watchlist response. The JSON constructor fills only took and
 * timedOut, so hits stays null until setHits is called.
 */
package tv.accedo.mediaprima.watchlistLongDataRequest;

import org.json.JSONObject;

public class ContentWatchlist {
    private double took;
    private Hits hits;
    private boolean timedOut;

    public ContentWatchlist() {

    }

    public ContentWatchlist(JSONObject contentWatchlist) {
        // optDouble yields NaN when "took" is missing or not numeric, and optBoolean yields false
        // when "timed_out" is missing.
        this.took = contentWatchlist.optDouble("took");
        this.timedOut = contentWatchlist.optBoolean("timed_out");
    }

    public double getTook() {
        return took;
    }

    public void setTook(double took) {
        this.took = took;
    }

    public Hits getHits() {
        return hits;
    }

    public void setHits(Hits hits) {
        this.hits = hits;
    }

    public boolean getTimedOut() {
        return timedOut;
    }

    public void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }
}
