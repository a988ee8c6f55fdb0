/*
 * Gson model for a list response. The key number_of_items maps to totalNumberOfItems and items
 * maps to a list of LiveFilter. When Gson is built to honor @Expose, only these annotated fields
 * are read and written.
 */
package tv.accedo.mediaprima.live.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tv.accedo.mediaprima.models.LiveFilter;

public class Livelist {

    /**
     * This is a boxed Integer with no default, so it stays null when the key is absent; unboxing
     * it then throws.
     */
    @Expose
    @SerializedName("number_of_items")
    private Integer totalNumberOfItems;
    /**
     * Starts as an empty list, so getItems is non-null unless setItems or the parsed JSON supplies
     * null.
     */
    @Expose
    @SerializedName("items")
    private ArrayList<LiveFilter> items = new ArrayList<LiveFilter>();

    /**
     * 
     * @return
     *     The totalNumberOfItems
     */
    public Integer getTotalNumberOfItems() {
        return totalNumberOfItems;
    }

    /**
     * 
     * @param totalNumberOfItems
     *     The number_of_items
     */
    public void setTotalNumberOfItems(Integer totalNumberOfItems) {
        this.totalNumberOfItems = totalNumberOfItems;
    }

    /**
     * 
     * @return
     *     The items
     */
    public ArrayList<LiveFilter> getItems() {
        return items;
    }

    /**
     * 
     * @param items
     *     The items
     */
    public void setItems(ArrayList<LiveFilter> items) {
        this.items = items;
    }

}
