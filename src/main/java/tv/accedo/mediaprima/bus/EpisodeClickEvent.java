/*
 * Carries one mutable boolean flag, false until set, exposed through a plain getter and setter
 * pair.
 */
package tv.accedo.mediaprima.bus;

public class EpisodeClickEvent {

    private boolean isEpisodeClicke;

    public boolean isEpisodeClicke() {
        return isEpisodeClicke;
    }

    public void setEpisodeClicke(boolean isEpisodeClicke) {
        this.isEpisodeClicke = isEpisodeClicke;
    }
}
