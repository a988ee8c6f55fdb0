/*
 * Holds two geographic filter lists: a flat list of included strings, and a map from each key to a
 * list of excluded strings. Getters return the stored collections as they are and setters replace
 * them, so the caller's collections are shared.
 */
package tv.accedo.mediaprima.models.appgrid;

import java.util.HashMap;
import java.util.List;

public class GeoFilter {

    private List<String> includeCountryList;
    private HashMap<String, List<String>> excludeRegionList;

    public List<String> getIncludeCountryList() {
        return includeCountryList;
    }

    public void setIncludeCountryList(List<String> includeCountryList) {
        this.includeCountryList = includeCountryList;
    }

    public HashMap<String, List<String>> getExcludeRegionList() {
        return excludeRegionList;
    }

    public void setExcludeRegionList(HashMap<String, List<String>> excludeRegionList) {
        this.excludeRegionList = excludeRegionList;
    }
}
