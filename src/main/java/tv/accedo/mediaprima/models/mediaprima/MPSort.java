package tv.accedo.mediaprima.models.mediaprima;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The "sort" object of a rail's query options. A null json (no "sort" key) leaves both fields null.
 */
public class MPSort implements Serializable {

    private String field;
    private String order;

    public MPSort(JSONObject json) {
        if (json != null) {
            this.field = json.optString("field", null);
            this.order = json.optString("order", null);
        }
    }

    public String getField() {
        return field;
    }

    public String getOrder() {
        return order;
    }
}
