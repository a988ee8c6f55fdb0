package tv.accedo.mediaprima.services.retrofitservice.RequestModel;

import java.io.Serializable;

/**
 * One entry of the getRails body for a search rail: type 1 (or 4 for the "New" rail) and its query.
 */
public class HomeRailSearchRequestModel implements Serializable {

    private int type;
    private HomeRailSearchModel searchquery;

    public void setType(int type) {
        this.type = type;
    }

    public void setSearchquery(HomeRailSearchModel searchquery) {
        this.searchquery = searchquery;
    }
}
