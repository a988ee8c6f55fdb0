package se.pridenex.kit.adrequestor;

import java.util.ArrayList;
import java.util.List;

/**
 * The RequestSettings object contains settings to be used for the server side Pridenex ad request process.
 * Allows for app to influence the filtering and ordering of the candidates - by providing details
 * such as ad size and max bit rate.
 */
public final class RequestSettings {
    /**
     * Indicates the a request is made for a pre-roll (single ad) or a pre-roll ad pod. On-before-content.
     */
    public static final String INSERTION_POINT_TYPE_ON_BEFORE_CONTENT = "p";

    /**
     * Indicates the a request is made for the start of a playback position / mid-roll ad or pod.
     */
    public static final String INSERTION_POINT_TYPE_PLAYBACK_POSITION = "m";

    /**
     * Indicates the a request is made for the ad played when resuming after a playback pause.
     */
    public static final String INSERTION_POINT_TYPE_ON_PAUSE = "pa";

    /**
     * Indicates the request is made for the ad played when SEEKING/jumping forward/backward during playback.
     */
    public static final String INSERTION_POINT_TYPE_ON_SEEK = "s";

    /**
     * Indicates the request is made for the ad(s) at the time when the playback time reached the ad-tags time offset.
     */
    public static final String INSERTION_POINT_TYPE_PLAYBACK_TIME = "o";

    /**
     * Indicates the request is made for the ad played after the video has ended.
     */
    public static final String INSERTION_POINT_TYPE_ON_CONTENT_END = "po";

    /**
     * Zero means not specified and is left out of the request; a negative value makes requestAds
     * fail validation.
     */
    private int height;
    private int width;
    private int maxBitRate;
    /**
     * Both lists start empty. requestAds needs exactly one insertion point type, so an untouched
     * instance fails validation.
     */
    private List<Double> playbackPositions =  new ArrayList<>();
    private List<String> insertionPointTypes = new ArrayList<>();

    public RequestSettings () {

    }

    /**
     * Copy constructor
     */
    public RequestSettings(RequestSettings requestSettings) {
        // Lists are copied into fresh ones, and a null list in the source leaves the copy's list
        // empty. An empty insertion point list then fails requestAds validation.
        height = requestSettings.height;
        maxBitRate = requestSettings.maxBitRate;
        if (requestSettings.playbackPositions != null) {
            for (Double requestSettingsPlaybackPosition : requestSettings.playbackPositions) {
                playbackPositions.add(requestSettingsPlaybackPosition);
            }
        }
        if (requestSettings.insertionPointTypes != null) {
            for (String requestSettingsAdType : requestSettings.insertionPointTypes) {
                insertionPointTypes.add(requestSettingsAdType);
            }
        }
        width = requestSettings.width;
    }

    /**
     * Allows for adding to the RequestSettings list that decides what insertion points
     * that an app will request ads for.
     * @param insertionPointType A String to include in the RequestSettings list that decides what insertion points
     * that an app will request ads for.
     */
    public void addInsertionPointType(String insertionPointType) {
        // Appends rather than replaces. A second type makes requestAds reject the settings, report
        // invalidArgument and deliver an empty list.
        insertionPointTypes.add(insertionPointType);
    }

    /**
     * Allows for adding to the RequestSettings list that decides what playback positions
     * that an app will request ads for.
     * @param playbackPosition A double to include in the RequestSettings list that decides what playback positions
     * that an app will request ads for.
     */
    public void addPlaybackPosition(double playbackPosition) {
        // Compared against the content duration, so use the same unit, seconds. A
        // playback-position request accepts exactly one non-negative value.
        playbackPositions.add(playbackPosition);
    }

    /**
     * Get the height to specify in the VHT parameter to Pridenex.
     * @return Height of the requested ad.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Gets the list of insertion point types used to send applicable ad requests to Pridenex.
     * The first insertion point type in the list ends up in the TT parameter.
     * @return The insertion point type list.
     */
    public List<String> getInsertionPointTypes() {
        return insertionPointTypes;
    }

    /**
     * Get the max bit rate to specify in the VBW parameter to Pridenex.
     * @return Maximum accepted bit rate of the requested ad.
     */
    public int getMaxBitRate() {
        return maxBitRate;
    }

    /**
     * Gets the list of playback positions used to send applicable ad requests to Pridenex.
     * If the list is not empty, the playback positions end up in the BP parameter.
     * @return The playback position list.
     */
    public List<Double> getPlaybackPositions() {
        return playbackPositions;
    }

    /**
     * Get the width to specify in the VWT parameter to Pridenex.
     * @return Width of the requested ad.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Set the height to specify in the VHT parameter to Pridenex.
     * setHeight() is optional and defaults to 0.
     * @param height Height of the requested ad.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Sets the List of insertion point types that an app wants to request ads for.
     * setInsertionPointTypes is optional and defaults to an empty List.
     * @param insertionPointTypes List of insertion point types to include in the RequestSettings list that decides what insertion points that an app will request ads for.
     */
    public void setInsertionPointTypes(List<String> insertionPointTypes) {
        // Stores the given list itself, not a copy. A null list becomes an empty one when
        // requestAds copies the settings, and then fails validation.
        this.insertionPointTypes = insertionPointTypes;
    }

    /**
     * Set the max bit rate to specify in the VBW parameter to Pridenex.
     * setMaxBitRate() is optional and defaults to 0.
     * @param maxBitRate Max bit rate of the requested ad.
     */
    public void setMaxBitRate(int maxBitRate) {
        this.maxBitRate = maxBitRate;
    }

    /**
     * Sets the List of playback positions that an app wants to request ads for.
     * setPlaybackPositions is optional and defaults to an empty List.
     * @param playbackPositions List of playback positions to include in the RequestSettings list that decides what playback positions that an app will request ads for.
     */
    public void setPlaybackPositions(List<Double> playbackPositions) {
        // Stores the given list itself, not a copy. A null list becomes an empty one when
        // requestAds copies the settings.
        this.playbackPositions = playbackPositions;
    }

    /**
     * Set the width to specify in the VWT parameter to Pridenex.
     * setWidth() is optional and defaults to 0.
     * @param width Width of the requested ad.
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
