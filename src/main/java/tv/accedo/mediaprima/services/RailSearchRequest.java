/*
 * Fetches a SearchContainer from the web service as a RoboSpice request. It does a plain GET of
 * the URL passed to the constructor, and the RestTemplate supplied by the Spring Android base
 * class converts the response. Only the URL and activity are set here. setPageSize stores the page
 * size as text, and both cache-key methods read queryOption.
 */
package tv.accedo.mediaprima.services;

import android.app.Activity;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import tv.accedo.mediaprima.models.view.SearchContainer;
import tv.accedo.mediaprima.utilities.Logger;

/**
 * Class RispiceRequest to load resource data from web service.
 * 
 * 
 */
public class RailSearchRequest extends SpringAndroidSpiceRequest<SearchContainer> {

    // /////////////////////////////////////////////////////////////////////////
    // Private Static Fields for Constants
    // /////////////////////////////////////////////////////////////////////////

    private static final String TAG = RailsRequest.class.getSimpleName();

    // /////////////////////////////////////////////////////////////////////////
    // Private Fields
    // /////////////////////////////////////////////////////////////////////////

    private String collections = "";
    private String queryOption;
    private String bseUrl = "";
    private int pos;
    private boolean isEntitled = true;
    private String query = "";
    private String value;
    private String field;
    private String tags = "";
    private String pageSize;
    private String provider = "";
    private String limit;
    private String sortOrder;
    private Activity mActivity;

    // /////////////////////////////////////////////////////////////////////////
    // Constructors
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Class constructor.
     */

    public RailSearchRequest(String bseUrl, Activity mActivity) {
        // Tells RoboSpice the result type, which it uses to convert and cache the response.
        super(SearchContainer.class);
        this.bseUrl = bseUrl;
        this.mActivity = mActivity;

        Logger.i(TAG, "loadDataFromNetwork RailsRequest> " + bseUrl);
    }

    // /////////////////////////////////////////////////////////////////////////
    // Override Methods
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Overridden method Rispice Request,calls the actual REST API and returns
     * resource object to the ServiceRequestListener.
     * 
     * <pre>
     * {@code:
     * // Returns resource object.
     * }
     * </pre>
     */

    @Override
    public SearchContainer loadDataFromNetwork() throws Exception {

        // bseUrl is treated as a URI template with no variables, so it must contain no {name}
        // placeholders; RestTemplate would reject them with nothing to fill them.
        return getRestTemplate().getForObject(bseUrl, SearchContainer.class);
    }

    public int getPosition() {
        return pos;
    }

    /**
     * Generate the Caching key unique to queryOption
     */

    public String createCacheKey(String type) {
        // The type argument does not affect the key. queryOption is not assigned anywhere in this
        // class, so it stays null and the key comes out as "Rails_null".
        return "Rails_" + queryOption;
    }

    public String createCacheKey() {
        return "Rails_" + queryOption;
    }

    public void setPageSize(int pageSize) {
        // Kept as a string, so 20 is stored as "20".
        this.pageSize = String.valueOf(pageSize);
    }

}
