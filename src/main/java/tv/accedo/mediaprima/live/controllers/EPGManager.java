/*
 * Holds process-wide live and EPG state in one shared instance: a source id, the selected live
 * channel position and a string for the channel now playing. Each value is set and read through
 * plain accessors with no checks. Until a setter runs, the strings are null and the position is 0.
 */
package tv.accedo.mediaprima.live.controllers;

import java.util.ArrayList;
import java.util.HashMap;

import tv.accedo.mediaprima.models.mediaprima.EPGModel;

/**
 * This is a wrapper class that maintains the status of
 * app wide variables that belong to EPG function
 */
public class EPGManager {
    private static final String TAG = "EPGManager";
    private String sourceId;
    private int selectedLiveChannelPosition;
    private String mCurrentChannelPlaying;

    private HashMap<String, HashMap<String, ArrayList<EPGModel>>> arrangedSegments;

    public int getSelectedLiveChannelPosition() {
        return selectedLiveChannelPosition;
    }

    public String getSourceId() {
        return sourceId;
    }

    private EPGManager() {

    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSelectedLiveChannelPosition(int selectedLiveChannelPosition) {
        this.selectedLiveChannelPosition = selectedLiveChannelPosition;
    }

    // singleton design pattern
    public static EPGManager getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE only when getInstance first touches this class. Class
     * initialization guarantees that concurrent first callers still get a single instance.
     */
    private static final class SingletonHelper {
        private static final EPGManager INSTANCE = new EPGManager();
    }

    public String getmCurrentChannelPlaying() {
        return mCurrentChannelPlaying;
    }

    public void setmCurrentChannelPlaying(String currentChannelPlaying) {
        this.mCurrentChannelPlaying = currentChannelPlaying;
    }
}
