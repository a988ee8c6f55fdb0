package tv.accedo.mediaprima.live.YaVeoEvents;

/**
 * Sent on the application bus when the player enters or leaves full screen.
 */
public class FullScreenEvent {

    private final boolean fullScreen;

    public FullScreenEvent(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
