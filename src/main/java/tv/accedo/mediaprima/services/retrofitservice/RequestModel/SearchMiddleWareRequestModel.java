/*
 * Wraps a SearchRequestModel so the body nests it under a "query" key, as in {"query": {"phrase":
 * ...}}.
 */
package tv.accedo.mediaprima.services.retrofitservice.RequestModel;

import java.io.Serializable;

/**
 * Body of the assets/search call.
 */
public class SearchMiddleWareRequestModel implements Serializable {

    private SearchRequestModel query;

    public void setQuery(SearchRequestModel query) {
        this.query = query;
    }
}
