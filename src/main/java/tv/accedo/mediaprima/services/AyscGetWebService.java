package tv.accedo.mediaprima.services;

import android.content.Context;

/**
 * Asynchronous GET calls to the middleware, answered as AyscWebService answers its posts: the body
 * and the HTTP status code on the main thread, or onError when no answer comes.
 */
public class AyscGetWebService {

    public void getData(Context context, String url, CustomObserver observer) {
        new AyscWebService.WebCallTask("GET", url, null, observer).execute();
    }
}
