/*
 * Only phrase can be read back. types stays null and the page fields stay 0 until they are set,
 * and the last two are ints.
 */
package tv.accedo.mediaprima.services.retrofitservice.RequestModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Query of a middleware search: the phrase, the asset types and the page.
 */
public class SearchRequestModel implements Serializable {

    private String phrase;
    private ArrayList<String> types;
    private int page_number;
    private int page_size;

    public String getPhrase() {
        return phrase;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show in the body.
     */
    public void setTypes(ArrayList<String> types) {
        this.types = types;
    }

    public void setPage_number(int page_number) {
        this.page_number = page_number;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
