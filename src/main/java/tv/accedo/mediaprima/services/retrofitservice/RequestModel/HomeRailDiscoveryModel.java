/*
 * A write-only discovery query whose five values are all strings, so each is written as JSON text
 * even when it holds a number.
 */
package tv.accedo.mediaprima.services.retrofitservice.RequestModel;

import java.io.Serializable;

/**
 * Discovery query of a rail request (type 2).
 */
public class HomeRailDiscoveryModel implements Serializable {

    private String label;
    private String window;
    /**
     * Held as a string, so a limit of twenty is passed as "20" and written quoted.
     */
    private String limit;
    private String score_type;
    private String show_type;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setWindow(String window) {
        this.window = window;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setScore_type(String score_type) {
        this.score_type = score_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }
}
