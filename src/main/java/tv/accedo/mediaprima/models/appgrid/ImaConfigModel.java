/*
 * Holds three ad tag URLs: a preroll for catch-up, a midroll for catch-up and a preroll for live
 * TV. Each URL has a plain getter and setter, and any URL left unset stays null. The class itself
 * does no validation or fallback.
 */
package tv.accedo.mediaprima.models.appgrid;

public class ImaConfigModel {

    private String catchupPrerollUrl;
    private String livetvPrerollUrl;
    private String catchupMidrollUrl;

    public String getCatchupMidrollUrl() {
        return catchupMidrollUrl;
    }

    public void setCatchupMidrollUrl(String catchupMidrollUrl) {
        this.catchupMidrollUrl = catchupMidrollUrl;
    }

    public String getCatchupPrerollUrl() {
        return catchupPrerollUrl;
    }

    public void setCatchupPrerollUrl(String catchupPrerollUrl) {
        this.catchupPrerollUrl = catchupPrerollUrl;
    }

    public String getLivetvPrerollUrl() {
        return livetvPrerollUrl;
    }

    public void setLivetvPrerollUrl(String livetvPrerollUrl) {
        this.livetvPrerollUrl = livetvPrerollUrl;
    }
}
