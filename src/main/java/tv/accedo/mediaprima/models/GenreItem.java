/*
 * Holds a genre key and a map from string keys to title lists. The setter stores, and the getter
 * returns, the same map reference, so outside edits show through.
 */
package tv.accedo.mediaprima.models;

import java.util.ArrayList;
import java.util.HashMap;

public class GenreItem {
    private String genreKey;

    public String getGenreKey() {
        return genreKey;
    }

    public void setGenreKey(String genreKey) {
        this.genreKey = genreKey;
    }

    private HashMap<String, ArrayList<String>> langTitle;

    public HashMap<String, ArrayList<String>> getLangTitle() {
        return langTitle;
    }

    public void setLangTitle(HashMap<String, ArrayList<String>> langTitle) {
        this.langTitle = langTitle;
    }
}
