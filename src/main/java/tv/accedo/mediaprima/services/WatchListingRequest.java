/*
 * Loads the continue-watching list, the user's watch list, or a search for a single title, chosen
 * by the fragment status and the forDetailCall flag. It uses the RestTemplate that the RoboSpice
 * Spring request provides. loadDataFromNetwork first builds the URL in a switch, then picks the
 * response class in a separate if. The list URLs carry the Gigya auth token, and the cache key
 * uses part of that token, so cached lists are kept apart per account.
 */
package tv.accedo.mediaprima.services;

import android.app.Activity;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.net.URI;

import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.enums.WATCH_FRAGMENT_STATUS;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.view.SearchContainer;
import tv.accedo.mediaprima.models.view.metadata.LongMetadata;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

public class WatchListingRequest extends SpringAndroidSpiceRequest<Object> {
    private final String TAG = "WatchListingRequest";
    private WATCH_FRAGMENT_STATUS status;
    private Activity mContext;
    private boolean forDetailCall = false;
    private String contentTitle = "";

    /**
     * Used for list calls; forDetailCall stays false and contentTitle stays empty.
     */
    public WatchListingRequest(Activity mContext, WATCH_FRAGMENT_STATUS fragmentStatus) {
        super(Object.class);
        this.mContext = mContext;
        this.status = fragmentStatus;

    }

    /**
     * With isTrue set and a watch-list status, the request searches for playTitle instead of
     * reading the list.
     */
    public WatchListingRequest(Activity mContext, WATCH_FRAGMENT_STATUS fragmentStatus, String playTitle, boolean isTrue) {
        super(Object.class);
        this.mContext = mContext;
        this.status = fragmentStatus;
        this.contentTitle = playTitle;
        this.forDetailCall = isTrue;
    }

    @Override
    public Object loadDataFromNetwork() throws Exception {
        NavigationActivity.getDeviceTypeString(mContext);
        String fetchUrl = "";
        Logger.d(TAG, "Fragment Status of the WatchListingRequest " + status);

        // The status is mapped through its type value back to an enum constant. Any constant other
        // than the two handled cases leaves fetchUrl at its initial value.
        switch (WATCH_FRAGMENT_STATUS.getFragmentType(status.getType())) {
            case CONTINUE_WATCH_FRAGMENT:
                fetchUrl = Util.getGatewaysItem("xdr") + "/v1/playhead_positions?account_token=" + GigyaLoginChecker.getInstance().getAuthToken();
                break;
            case WATCH_LIST_FRAGMENT:
                if (!forDetailCall) {
                    fetchUrl = Util.getGatewaysItem("watchlist") + "/v2/list?account_token=" + GigyaLoginChecker.getInstance().getAuthToken();
                } else {
                    // The {key} and {value} placeholders are not filled here; RestTemplate expands
                    // them from the variables passed in the detail call below.
                    fetchUrl = Util.getGatewaysItem("search") + "/search/v1/full/providers/95620/mini?&q={key}:{value}";
                }
                Logger.i(TAG, "WatchList URL : " + fetchUrl + " \n" + contentTitle);
                break;
            default:
                break;
        }

        Logger.i("Continue Watching", "fetchUrl" + fetchUrl);

        Object responseStr = null;


        Logger.i("Continue Watching", "boolean value" + (status == WATCH_FRAGMENT_STATUS.CONTINUE_WATCH_FRAGMENT));


        if (!forDetailCall) {
            // Only the WATCH_LIST_FRAGMENT status reads LongMetadata; continue-watching and every
            // other status read SearchContainer.
            if (status == WATCH_FRAGMENT_STATUS.WATCH_LIST_FRAGMENT)
                responseStr = getRestTemplate().getForObject(URI.create(fetchUrl), LongMetadata.class);
            else
                responseStr = getRestTemplate().getForObject(URI.create(fetchUrl), SearchContainer.class);
        } else {
            // The two varargs fill {key} and {value} in order. For the title Abc, q={key}:{value}
            // becomes q={"id":"Abc"} before RestTemplate encodes it.
            responseStr = getRestTemplate().getForObject(fetchUrl, SearchContainer.class, "{\"id\"", "\"" + contentTitle + "\"}");
        }
        Logger.d(TAG, "Response String obj :" + responseStr);
        return responseStr;
    }

    public String createCacheKey() {
        // The list key requires an auth token of at least ten characters, because substring(0, 10)
        // throws on a shorter one. The detail key uses the title in place of the token.
        String cacheKey = !forDetailCall ? "Request_Type_" + status +
                GigyaLoginChecker.getInstance().getAuthToken().substring(0, 10) : "Request_Type_Detail_" + status + contentTitle;
        return cacheKey;
    }
}
