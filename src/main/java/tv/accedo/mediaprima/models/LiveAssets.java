/*
 * Wraps a single string-to-string map. The constructor and setter keep the caller's reference and
 * the getter returns it, so edits on either side are shared.
 */
package tv.accedo.mediaprima.models;

import java.util.HashMap;

public class LiveAssets {
    private HashMap<String, String> liveAssets;

    public HashMap<String, String> getLiveAssets() {
        return liveAssets;
    }

    public void setLiveAssets(HashMap<String, String> liveAssets) {
        this.liveAssets = liveAssets;
    }

    public LiveAssets(HashMap<String, String> liveAssets) {
        this.liveAssets = liveAssets;
    }
}
