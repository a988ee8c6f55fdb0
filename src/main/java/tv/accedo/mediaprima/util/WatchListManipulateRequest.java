/*
 * Runs one watch-list network call, chosen by the task, as a RoboSpice request. The constructors
 * store the task, the URL and an optional JSON body, and loadDataFromNetwork reads them when the
 * request runs. REMOVE sends an HTTP DELETE and PUT sends an HTTP PUT with the body. Other task
 * values send nothing, and the result is always null.
 */
package tv.accedo.mediaprima.util;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.net.URI;

import org.json.JSONObject;

import tv.accedo.mediaprima.utilities.Logger;

public class WatchListManipulateRequest extends SpringAndroidSpiceRequest<Object> {

    public enum Task {
        ADD, REMOVE, REMOVEALL, CHECK, REMOVE_FROM_WATCHLIST_TREE, PUT
    }

    private Task task;
    private String contentTitle;

    private String TAG = WatchListManipulateRequest.class.getSimpleName();

    @Override
    public Object loadDataFromNetwork() throws Exception {

        // REMOVE and PUT need a URL from the two- or three-argument constructor, because
        // URI.create throws on a null or malformed string.
        if (Task.REMOVE == task) {
            Logger.i(TAG, "Removing Single watchlist item");
            Logger.i(TAG, "ContentTitle: " + contentTitle + "/URL: " + fetchUrl);
            getRestTemplate().delete(URI.create(fetchUrl));
        }

        if (Task.PUT == task) {
            Logger.i(TAG, "Removing Single watchlist item");
            Logger.i(TAG, "ContentTitle: " + contentTitle + "/URL: " + fetchUrl);
            getRestTemplate().put(URI.create(fetchUrl), transactionObject);
        }

        // Callers get no payload, only normal completion or the exception thrown by the call.
        return null;
    }

    private String fetchUrl;
    /**
     * The body for PUT, which stays null unless the three-argument constructor is used.
     */
    JSONObject transactionObject;

    public WatchListManipulateRequest(Task task) {
        super(Object.class);
        this.task = task;
    }

    public WatchListManipulateRequest(Task task, String url) {
        super(Object.class);
        this.task = task;
        this.fetchUrl = url;

    }

    public WatchListManipulateRequest(Task task, String fetchUrl, JSONObject transactionObject) {
        super(Object.class);
        this.transactionObject = transactionObject;
        this.fetchUrl = fetchUrl;
        this.task = task;

    }

    public Task getType() {
        return task;
    }

}
