/*
 * Holds a page id and a section key; only getters exist, and it can be written with standard Java
 * serialization.
 */
package tv.accedo.mediaprima.models.appgrid;

import java.io.Serializable;

public class PageInfoModel implements Serializable {

    private String page_id;

    private String section_key;

    public String getPage_id() {
        return page_id;
    }

    public String getSection_key() {
        return section_key;
    }
}
