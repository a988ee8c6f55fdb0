// Stand-in for Gigya's GSResponseListener (sign-in SDK, not served): receives the answer to a request.
package com.gigya.socialize;

public interface GSResponseListener {

    void onGSResponse(String method, GSResponse response, Object context);
}
