/*
 * An empty type with no fields or methods; ContentWatchlist holds one only through setHits.
 */
package tv.accedo.mediaprima.watchlistLongDataRequest;

public class Hits {
}
