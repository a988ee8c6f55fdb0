/*
 * Wraps a single boolean flag, false until set, with a matching getter and setter.
 */
package tv.accedo.mediaprima.bus;

public class PlayerEventBus {

    private boolean isPlaybackOver;

    public boolean isPlaybackOver() {
        return isPlaybackOver;
    }

    public void setPlaybackOver(boolean isPlaybackOver) {
        this.isPlaybackOver = isPlaybackOver;
    }
}
