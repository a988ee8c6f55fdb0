// Stand-in for Gigya's GSResponse (sign-in SDK, not served): the answer of the in-process accounts service (GSAccounts).
package com.gigya.socialize;

public class GSResponse {

    private final GSObject data;

    GSResponse(GSObject data) {
        this.data = data;
    }

    /** The whole answer: errorCode and, on success, the fields the method returns. */
    public GSObject getData() {
        return data;
    }

    public int getErrorCode() {
        return data.getInt("errorCode", 0);
    }

    public String getErrorMessage() {
        return data.getString("errorMessage", null);
    }

    public String getErrorDetails() {
        return data.getString("errorDetails", null);
    }

    public String getResponseText() {
        return data.toJsonString();
    }

    @Override
    public String toString() {
        return getResponseText();
    }
}
