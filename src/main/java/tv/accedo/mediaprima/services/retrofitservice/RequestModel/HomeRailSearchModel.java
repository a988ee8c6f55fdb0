/*
 * A write-only search query filled through setters. The lists and the sort object are kept by
 * reference, so if the caller changes them after setting, what is sent changes too.
 */
package tv.accedo.mediaprima.services.retrofitservice.RequestModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Search query of a rail request (type 1): Gson writes each field under its own name.
 */
public class HomeRailSearchModel implements Serializable {

    private String query;
    /**
     * The lists stay null until set, and Gson by default leaves null fields out of the JSON
     * instead of writing empty arrays.
     */
    private ArrayList<String> collections;
    private ArrayList<String> tags;
    private ArrayList<String> genres;
    private ArrayList<String> types;
    /**
     * A nested SortModel, written as an object holding its field and order.
     */
    private SortModel sort;
    /**
     * Both page fields are ints, so when unset they go out as 0.
     */
    private int page_number;
    private int page_size;

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setCollections(ArrayList<String> collections) {
        this.collections = collections;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setGenres(ArrayList<String> genres) {
        this.genres = genres;
    }

    public void setTypes(ArrayList<String> types) {
        this.types = types;
    }

    public void setSort(SortModel sort) {
        this.sort = sort;
    }

    public void setPage_number(int page_number) {
        this.page_number = page_number;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
