// Stand-in for Ooyala's OoyalaSkinLayoutController (player skin, not rebuilt): passes the activity's life cycle to the player.
package com.ooyala.android.skin;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.skin.configuration.SkinOptions;

import java.util.Observable;

public class OoyalaSkinLayoutController extends Observable {

    private final OoyalaSkinLayout layout;
    private final OoyalaPlayer player;
    private final SkinOptions options;
    private boolean fullscreenButtonShowing = true;

    public OoyalaSkinLayoutController(Application application, OoyalaSkinLayout layout, OoyalaPlayer player,
            SkinOptions options) {
        this.layout = layout;
        this.player = player;
        this.options = options;
    }

    /**
     * The activity and back-button handler are ignored here, which the SDK passes on to its skin.
     */
    public void onResume(Activity activity, DefaultHardwareBackBtnHandler backButtonHandler) {
        player.resume();
    }

    public void onPause() {
        player.suspend();
    }

    /**
     * Destroying only suspends the player in this stub.
     */
    public void onDestroy() {
        player.suspend();
    }

    public void setFullscreenButtonShowing(boolean showing) {
        fullscreenButtonShowing = showing;
    }
}
