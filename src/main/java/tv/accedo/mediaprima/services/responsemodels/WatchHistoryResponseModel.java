package tv.accedo.mediaprima.services.responsemodels;

import java.io.Serializable;

/**
 * Answer of the watch history call. No key of it is read.
 */
public class WatchHistoryResponseModel implements Serializable {
}
