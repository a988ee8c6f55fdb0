/*
 * A write-only query: it has setters but no getters, so its values leave only through a serializer
 * that reads the fields. The keys follow the field names, so userId is camelCase while the others
 * are snake_case.
 */
package tv.accedo.mediaprima.services.retrofitservice.RequestModel;

import java.io.Serializable;

/**
 * Recommendation query of a rail request (type 3): widget, hashed user id and page context.
 */
public class HomeRailAltetraModel implements Serializable {

    private String widget_id;
    private String userId;
    private String context;
    /**
     * An unset page field stays 0 and is still written, since primitives are never null.
     */
    private int page_size;
    private int page_number;

    public void setWidget_id(String widget_id) {
        this.widget_id = widget_id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setPage_number(int page_number) {
        this.page_number = page_number;
    }
}
