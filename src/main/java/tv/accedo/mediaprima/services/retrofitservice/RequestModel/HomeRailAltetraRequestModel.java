package tv.accedo.mediaprima.services.retrofitservice.RequestModel;

import java.io.Serializable;

/**
 * One entry of the getRails body for a recommendation rail: type 3, the country and its query.
 */
public class HomeRailAltetraRequestModel implements Serializable {

    private int type;
    private String country;
    private HomeRailAltetraModel searchquery;

    public void setType(int type) {
        this.type = type;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSearchquery(HomeRailAltetraModel searchquery) {
        this.searchquery = searchquery;
    }
}
