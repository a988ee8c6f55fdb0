/*
 * Wraps an integer response code with a message looked up from that code through
 * IabHelper.getResponseDesc; only code 0 counts as success.
 */
package tv.accedo.mediaprima.util;

public class IabResult {

    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        } else {
            // keep only the text after the "code:" prefix of the description
            mMessage = IabHelper.getResponseDesc(response);
            String[] mArr = mMessage.split(":");
            // Index 1 is the text between the first and second colon, so anything after a second
            // colon is dropped.
            mMessage = mArr[1];
        }
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String toString() {
        return "IabResult: " + getMessage();
    }

}
