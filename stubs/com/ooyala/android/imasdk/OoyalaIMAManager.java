// Stand-in for Ooyala's OoyalaIMAManager (video ads SDK, not served): keeps the ad tag and listener; no ad is fetched or played.
package com.ooyala.android.imasdk;

import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.skin.OoyalaSkinLayout;

public class OoyalaIMAManager {

    private final OoyalaPlayer player;
    private final OoyalaSkinLayout layout;
    private String adUrlOverride;
    private IMAAdEventListener adEventListener;

    public OoyalaIMAManager(OoyalaPlayer player, OoyalaSkinLayout layout) {
        this.player = player;
        this.layout = layout;
    }

    public void setAdUrlOverride(String adUrl) {
        adUrlOverride = adUrl;
    }

    public void setOnAdEventListener(IMAAdEventListener listener) {
        adEventListener = listener;
    }
}
