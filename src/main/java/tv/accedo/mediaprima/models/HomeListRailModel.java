/*
 * Mutable record for one rail: its identifiers, title, query, two query-option objects, the
 * HomeRailModel content, a style and a timestamp. All fields start null, and getMpQueryoptions is
 * the only accessor that substitutes a default.
 */
package tv.accedo.mediaprima.models;

import tv.accedo.mediaprima.models.mediaprima.MPQueryoptions;
import tv.accedo.mediaprima.services.responsemodels.HomeRailModel;

public class HomeListRailModel {
    private String railId;
    private String actionId;
    private String title;
    private String query;
    /**
     * queryOption and mpQueryoptions are separate fields, so setting one does not affect the
     * other.
     */
    private QueryOption queryOption;
    private HomeRailModel homeRailModels;
    private String railStyle;

    public String getRailId() {
        return railId;
    }

    public void setRailId(String railId) {
        this.railId = railId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public QueryOption getQueryOption() {
        return queryOption;
    }

    public void setQueryOption(QueryOption queryOption) {
        this.queryOption = queryOption;
    }

    public HomeRailModel getHomeRailModels() {
        return homeRailModels;
    }

    public void setHomeRailModels(HomeRailModel homeRailModels) {
        this.homeRailModels = homeRailModels;
    }

    public MPQueryoptions getMpQueryoptions() {
        MPQueryoptions queryoptions;
        // When no options were set, a new default object is built on every call and is not stored.
        // Edits made to a returned default are therefore lost, and two calls return different
        // instances.
        if (mpQueryoptions == null) {
            queryoptions = new MPQueryoptions();
            // Types and show types default to a single space rather than null, and page size
            // defaults to 0.0.
            queryoptions.setTypes(" ");
            queryoptions.setShowTypes(" ");
            queryoptions.setPageSize(0.0);
        } else {
            queryoptions = mpQueryoptions;
        }
        return queryoptions;
    }

    public void setMpQueryoptions(MPQueryoptions mpQueryoptions) {
        this.mpQueryoptions = mpQueryoptions;
    }

    private MPQueryoptions mpQueryoptions;


    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    /**
     * This is a boxed Long, so it stays null until set, and unboxing it into a long while null
     * throws NullPointerException.
     */
    private Long timeStamp;

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }


    public String getRailStyle() {
        return railStyle;
    }

    public void setRailStyle(String railStyle) {
        this.railStyle = railStyle;
    }
}
