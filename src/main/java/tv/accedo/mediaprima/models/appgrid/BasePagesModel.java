/*
 * Response envelope for pages data: a success flag, an optional message and an MPPages payload,
 * all exposed read-only through getters.
 */
package tv.accedo.mediaprima.models.appgrid;

import java.io.Serializable;

import tv.accedo.mediaprima.models.mediaprima.MPPages;

public class BasePagesModel implements Serializable {

    private boolean success;
    private MPPages data;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public MPPages getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
