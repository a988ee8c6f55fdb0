package tv.accedo.mediaprima.services.retrofitservice.RequestModel;

import java.io.Serializable;

/**
 * One entry of the getRails body for a discovery rail: type 2 and its query.
 */
public class HomeRailDiscoveryRequestModel implements Serializable {

    private int type;
    private HomeRailDiscoveryModel discoverQuery;

    public void setType(int type) {
        this.type = type;
    }

    public void setDiscoverQuery(HomeRailDiscoveryModel discoverQuery) {
        this.discoverQuery = discoverQuery;
    }
}
