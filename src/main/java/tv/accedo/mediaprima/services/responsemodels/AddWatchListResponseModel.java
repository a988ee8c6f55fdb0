/*
 * Holds the response to an add-to-watchlist call, whose single "status" value Gson maps by the
 * field's name.
 */
package tv.accedo.mediaprima.services.responsemodels;

import java.io.Serializable;

public class AddWatchListResponseModel implements Serializable {

    private AddWatchlistResponseData status;


    public AddWatchlistResponseData getStatus() {
        return status;
    }

    public void setStatus(AddWatchlistResponseData status) {
        this.status = status;
    }
}
