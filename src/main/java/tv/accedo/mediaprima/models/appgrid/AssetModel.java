package tv.accedo.mediaprima.models.appgrid;

import java.util.HashMap;

/**
 * Answer of the CMS asset call: the app's assets (images) by their ids.
 */
public class AssetModel {

    private HashMap<String, String> data;

    public HashMap<String, String> getData() {
        return data;
    }
}
