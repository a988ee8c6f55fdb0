/*
 * A mutable request body with one getter and setter per field. The caller sets id, locale and the
 * page fields before sending, and the setters let the same object be reused for another page.
 */
package tv.accedo.mediaprima.services.retrofitservice.RequestModel;

import java.io.Serializable;

/**
 * Body of the getRailChannelList call. Serializable: the see-more screen gets it in its arguments.
 */
public class HomeLiveRequestModel implements Serializable {

    private String id;
    private String locale;
    /**
     * The page fields are primitive ints, so an unset one stays 0 rather than null and is written
     * as 0, not left out.
     */
    private int page_number;
    private int page_size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public int getPage_number() {
        return page_number;
    }

    public void setPage_number(int page_number) {
        this.page_number = page_number;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
