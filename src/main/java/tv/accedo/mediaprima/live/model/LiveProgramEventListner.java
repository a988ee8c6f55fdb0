/*
 * Plain holder for a live programme's channel logo, programme title and list of cue point strings.
 * The cue point list starts empty and has no setter. getCuePoints returns that same list, so
 * callers fill it directly.
 */
package tv.accedo.mediaprima.live.model;

import java.util.ArrayList;

public class LiveProgramEventListner {

    private String channelLogo;
    private String programttile;
    private ArrayList<String> cuePointList = new ArrayList<>();


    public String getChannelLogo() {
        return channelLogo;
    }

    public String getProgramttile() {
        return programttile;
    }
    public void setProgramttile(String programttile) {
        this.programttile = programttile;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

    public ArrayList<String> getCuePoints() {
        return cuePointList;
    }

}
