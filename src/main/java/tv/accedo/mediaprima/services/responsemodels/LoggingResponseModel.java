package tv.accedo.mediaprima.services.responsemodels;

import java.io.Serializable;

/**
 * Answer of the subscription/logging call: whether the server stored the log.
 */
public class LoggingResponseModel implements Serializable {

    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
