/*
 * GETs the complete URL passed to the constructor and maps the body to SearchContainer. The other
 * fields only feed the cache-key methods and getPosition.
 */
package tv.accedo.mediaprima.services;

import android.app.Activity;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import tv.accedo.mediaprima.models.view.SearchContainer;

public class NormalRailRequest extends SpringAndroidSpiceRequest<SearchContainer> {
    private String value;
    private int pos;
    private String limit;
    private String field;
    private String queryOption;
    private String sortOrder;
    private String collections = "";
    private String bseUrl = "";
    private boolean isEntitled = true;
    private String query = "";
    private String tags = "";
    private String pageSize;
    private String provider = "";
    private Activity mActivity;
    private static final String TAG = RailsRequest.class.getSimpleName();

    public NormalRailRequest(String bseUrl,Activity activity) {
        super(SearchContainer.class);
        this.bseUrl = bseUrl;
        this.mActivity = activity;
    }

    @Override
    public SearchContainer loadDataFromNetwork() throws Exception {
        // bseUrl is used verbatim as the full request URL, with nothing appended.
        return getRestTemplate().getForObject(bseUrl, SearchContainer.class);
    }

    public int getPosition(){
        return pos;
    }

    public String createCacheKey() {
        return "Rails_" + queryOption;
    }

    /**
     * Returns the same key as the no-argument overload; the type argument is not used.
     */
    public String createCacheKey(String type) {
        return "Rails_" + queryOption;
    }
    /**
     * Concatenates queryOption, pageSize and channelType with no separators. Before setPageSize is
     * called, pageSize adds the text "null".
     */
    public String createChannelCacheKey(String channelType){
        return "Rails_" + queryOption+pageSize+channelType;
    }

    /**
     * Stores the size as text for channel cache keys: setPageSize(20) followed by
     * createChannelCacheKey("live") ends in "20live".
     */
    public void setPageSize(int size) {
        pageSize = String.valueOf(size);
    }
}
