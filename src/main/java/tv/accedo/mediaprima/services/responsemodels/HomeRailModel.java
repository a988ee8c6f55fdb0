/*
 * Holds one page of a home rail as a list of HomeItems plus paging counters. The parser fills the
 * fields by their literal names, while timeStamp is set separately through its setter.
 */
package tv.accedo.mediaprima.services.responsemodels;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeRailModel implements Serializable {
    /**
     * Primitives, so any counter missing from the payload reads as 0.
     */
    private int total_number_of_items, number_of_items, page_size, page_number;
    /**
     * Has no initializer, so it is null when "items" is absent. Callers must check for null before
     * iterating.
     */
    private ArrayList<HomeItems> items;
    private Long timeStamp;

    public int getTotal_number_of_items() {
        return total_number_of_items;
    }

    public void setTotal_number_of_items(int total_number_of_items) {
        this.total_number_of_items = total_number_of_items;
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

    public ArrayList<HomeItems> getItems() {
        return items;
    }

    public void setItems(ArrayList<HomeItems> items) {
        this.items = items;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
