/*
 * Holds a set of query, sort, filter and paging parameters as plain mutable fields, filled through
 * setters and read back through getters. Only twelve string fields travel through a Parcel: query,
 * action id, query option, item title, sort order, sort field, genre, tag, label, filter-by,
 * collection and show type. The fragment type, path, limit, window and trending query are never
 * written, so an instance rebuilt from a Parcel has them null or 0. The Parcel constructor and
 * writeToParcel must keep the same order of those twelve strings.
 */
package tv.accedo.mediaprima.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;

public class TrendingResultHolder implements Parcelable {

    private String query;
    /**
     * queryOption is public, so it can be changed directly as well as through setQueryOption.
     */
    public String queryOption;
    private String actionId;
    private String itemTitle;
    private String sortOrder;
    private String sortField;
    private String genre;
    private String tag;
    private String label;
    private String filterBy;
    private String collection;
    private String showType;
    private FRAGMENT_TYPES fragmentTypes;
    private String path;
    /**
     * An int that stays 0 until setLimit is called.
     */
    private int limit;
    private String window;
    private String trendingQuery;

    public String getTrendingQuery() {
        return trendingQuery;
    }

    public String getPath() {
        return path;
    }

    public int getLimit() {
        return limit;
    }

    public String getWindow() {
        return window;
    }

    public String getQuery() {
        return query;
    }

    public String getActionId() {
        return actionId;
    }

    /**
     * Static accessor returning the same CREATOR instance as the field below.
     */
    public static Creator<TrendingResultHolder> getCREATOR() {
        return CREATOR;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getSortField() {
        return sortField;
    }

    public String getGenre() {
        return genre;
    }

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public String getFilterBy() {
        return filterBy;
    }

    public String getCollection() {
        return collection;
    }

    public String getShowType() {
        return showType;
    }

    public FRAGMENT_TYPES getFragmentTypes() {
        return fragmentTypes;
    }

    /**
     * No-argument constructor for building a holder and then filling it with setters.
     */
    public TrendingResultHolder() {

    }


    /**
     * Reads in the write order of writeToParcel, where queryOption comes third after actionId, not
     * in field-declaration order; a mismatch would swap values silently, since every slot is a
     * string.
     */
    protected TrendingResultHolder(Parcel in) {
        query = in.readString();
        actionId = in.readString();
        queryOption = in.readString();
        itemTitle = in.readString();
        sortOrder = in.readString();
        sortField = in.readString();
        genre= in.readString();
        tag = in.readString();
        label = in.readString();
        filterBy = in.readString();
        collection = in.readString();
        showType = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild the holder from a Parcel.
     */
    public static final Creator<TrendingResultHolder> CREATOR = new Creator<TrendingResultHolder>() {
        @Override
        public final TrendingResultHolder createFromParcel(Parcel in) {
            return new TrendingResultHolder(in);
        }

        @Override
        public final TrendingResultHolder[] newArray(int size) {
            return new TrendingResultHolder[size];
        }
    };

    public String getQueryOption() {
        return queryOption;
    }

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives null back for it, so unset string fields
        // come back as null.
        dest.writeString(query);
        dest.writeString(actionId);
        dest.writeString(queryOption);
        dest.writeString(itemTitle);
        dest.writeString(sortOrder);
        dest.writeString(sortField);
        dest.writeString(genre);
        dest.writeString(tag);
        dest.writeString(label);
        dest.writeString(filterBy);
        dest.writeString(collection);
        dest.writeString(showType);
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setQueryOption(String queryOption) {
        this.queryOption = queryOption;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFilterBy(String filterBy) {
        this.filterBy = filterBy;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setFragmentTypes(FRAGMENT_TYPES fragmentTypes) {
        this.fragmentTypes = fragmentTypes;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setWindow(String window) {
        this.window = window;
    }

    public void setTrendingQuery(String trendingQuery) {
        this.trendingQuery = trendingQuery;
    }
}
