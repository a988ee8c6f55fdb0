/*
 * Response envelope for the configuration request: a success flag, an optional message and an
 * MPAppDataModel payload, all read through getters only.
 */
package tv.accedo.mediaprima.models.appgrid;

import java.io.Serializable;

public class BaseConfigModel implements Serializable {

    private boolean success;
    private MPAppDataModel data;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public MPAppDataModel getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
