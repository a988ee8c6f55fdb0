// Stand-in for Gigya's GSRequest (sign-in SDK, not served): a signed server-side call, answered by GSAccounts in this process.
package com.gigya.socialize;

public class GSRequest {

    private final String method;
    private final GSObject params;

    public GSRequest(String apiKey, String secretKey, String method, GSObject params, boolean useHTTPS) {
        this.method = method;
        this.params = params;
    }

    public void send(GSResponseListener listener) {
        GSAccounts.send(method, params, listener, null);
    }
}
