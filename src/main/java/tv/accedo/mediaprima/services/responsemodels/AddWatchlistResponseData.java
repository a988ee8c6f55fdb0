package tv.accedo.mediaprima.services.responsemodels;

import java.io.Serializable;

/**
 * The "status" of a watchlist add or remove answer. No key of it is read.
 */
public class AddWatchlistResponseData implements Serializable {
}
