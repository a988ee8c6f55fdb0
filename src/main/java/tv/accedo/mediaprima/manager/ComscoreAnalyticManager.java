/*
 * Builds string-keyed label maps and sends each one to comScore through Analytics.notifyViewEvent;
 * every public method ends in the HashMap overload of notifyEvent. The four constants are the
 * shared screenName, category, action and label keys. Some builders also add fixed keys such as
 * Genre or Video ID. A new map is made per call, so nothing is kept between events.
 */
package tv.accedo.mediaprima.manager;

import com.comscore.Analytics;

import java.util.HashMap;

public class ComscoreAnalyticManager {

    private static final ComscoreAnalyticManager ourInstance = new ComscoreAnalyticManager();
    /**
     * Shared keys; each builder below fills only the ones it needs.
     */
    private final String SCREEN = "screenName";
    private final String CATEGORY = "category";
    private final String ACTION = "action";
    private final String LABEL = "label";

    public static ComscoreAnalyticManager getInstance() {
        return ourInstance;
    }

    private ComscoreAnalyticManager() {

    }

    public void notifyEvent(HashMap<String, String> eventLabels) {
        Analytics.notifyViewEvent(eventLabels);
    }

    /**
     * HashMap accepts null values, so a null argument is still sent under its key.
     */
    public void notifyEvent(String screen, String category, String action, String label) {
        HashMap<String, String> eventLabels = new HashMap<>();
        eventLabels.put(SCREEN, screen);
        eventLabels.put(CATEGORY, category);
        eventLabels.put(ACTION, action);
        eventLabels.put(LABEL, label);
        notifyEvent(eventLabels);
    }

    /**
     * For a playthrough event, screen and category are fixed to player and video and the progress
     * string goes in the action slot. The label is sent as an empty string.
     */
    public void setPlaythroughEventCustmDimensns(String GTM_GENRE,String GTM_VIDEO_SERIES,String GTM_VIDEO_EPISODE,String GTM_VIDEO_ID,String percentcompleted){
        HashMap<String, String> eventLabels = new HashMap<>();
        eventLabels.put("Genre", GTM_GENRE);
        eventLabels.put("Video ID", GTM_VIDEO_ID);
        eventLabels.put("Series", GTM_VIDEO_SERIES);
        eventLabels.put("Episode", GTM_VIDEO_EPISODE);
        eventLabels.put(SCREEN, "player");
        eventLabels.put(CATEGORY, "video");
        eventLabels.put(ACTION, percentcompleted);
        eventLabels.put(LABEL, "");
        notifyEvent(eventLabels);
    }

    /**
     * Sends no category, action or label keys. The genre value is sent twice, under Genre and
     * under Product Genre.
     */
    public void pushDetailNavigationAppViewWithCustomDimensions(String screenName,
                                                                String productGenre,
                                                                String productAiredDate,
                                                                String productId,
                                                                String productTitle,
                                                                String productSeriesNo,
                                                                String productEpisodeNo) {
        HashMap<String, String> customDimension = new HashMap<>();
        customDimension.put(SCREEN, screenName);
        customDimension.put("Genre", productGenre);
        customDimension.put("Product Genre", productGenre);
        customDimension.put("Aired Date", productAiredDate);
        customDimension.put("Video ID", productId);
        customDimension.put("Video Programme", productTitle);
        customDimension.put("Series", productSeriesNo);
        customDimension.put("Episode", productEpisodeNo);
        notifyEvent(customDimension);

    }
    /**
     * Despite the parameter name, the value is stored under the screenName key, and it is the only
     * key sent.
     */
    public void notifyScreenEvent(String category) {
        HashMap<String,String> param = new HashMap<>();
        param.put(SCREEN,category);
        notifyEvent(param);
    }
}
