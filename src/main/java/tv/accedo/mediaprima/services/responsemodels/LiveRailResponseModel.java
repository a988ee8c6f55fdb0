/*
 * Holds one page of live filters together with paging counters. The JSON "items" array is bound to
 * liveFilters, and every other field is matched by its own name.
 */
package tv.accedo.mediaprima.services.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import tv.accedo.mediaprima.models.LiveFilter;

public class LiveRailResponseModel implements Serializable {

    /**
     * Only this field is renamed: the payload's "items" key lands in liveFilters.
     */
    @SerializedName("items")
    @Expose
    private ArrayList<LiveFilter> liveFilters;
    /**
     * Kept apart from total_number_of_items, because each is filled from its own key. Each
     * defaults to 0 when missing.
     */
    private int total;
    private int number_of_items, page_size, page_number;
    private int total_number_of_items;

    public int getTotal_number_of_items() {
        return total_number_of_items;
    }

    public void setTotal_number_of_items(int total_number_of_items) {
        this.total_number_of_items = total_number_of_items;
    }

    public ArrayList<LiveFilter> getLiveFilters() {
        return liveFilters;
    }

    public void setLiveFilters(ArrayList<LiveFilter> liveFilters) {
        this.liveFilters = liveFilters;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNumber_of_items() {
        return number_of_items;
    }

    public void setNumber_of_items(int number_of_items) {
        this.number_of_items = number_of_items;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getPage_number() {
        return page_number;
    }

    public void setPage_number(int page_number) {
        this.page_number = page_number;
    }
}
