/*
 * Gson model pairing total_number_of_items with a list of PlayIlistItems under items. The count
 * key differs from the one Livelist reads, so the two models are not interchangeable.
 */
package tv.accedo.mediaprima.live.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VLCPlayList {

    /**
     * Boxed and without a default, so it is null when the count key is missing from the JSON.
     */
    @Expose
    @SerializedName("total_number_of_items")
    private Integer totalNumberOfItems;
    /**
     * Initialized empty, so a response without items still yields a usable list.
     */
    @Expose
    @SerializedName("items")
    private ArrayList<PlayIlistItems> items = new ArrayList<PlayIlistItems>();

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
     *     The total_number_of_items
     */
    public void setTotalNumberOfItems(Integer totalNumberOfItems) {
        this.totalNumberOfItems = totalNumberOfItems;
    }

    /**
     * 
     * @return 
     *     The items
     */
    public  ArrayList<PlayIlistItems> getItems() {
        return items;
    }

    /**
     * 
     * @param items
     *     The items
     */
    public void setItems(ArrayList<PlayIlistItems> items) {
        this.items = items;
    }

}
