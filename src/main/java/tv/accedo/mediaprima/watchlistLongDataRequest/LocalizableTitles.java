/*
 * Parses localized title metadata from JSON. Plain text fields come from optString, and each list
 * field (writers, directors, producers, genres, actors) accepts either a JSON array or a single
 * value under the same key. The JSON constructor creates every list before filling it, so none is
 * null afterwards; the no-arg constructor leaves all fields null until set. Actors entries are
 * turned into Actors objects, and the other lists hold strings.
 */
package tv.accedo.mediaprima.watchlistLongDataRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalizableTitles {
    private String summaryLong;
    private String titleLong;
    private String titleBrief;
    private String summaryShort;
    private String titleMedium;
    private ArrayList<String> writers;
    private ArrayList<String> directors;
    private String summaryMedium;
    private ArrayList<String> producers;
    private String titleSortName;
    private String episodeName;
    private String studioDisplay;
    private String language;
    private ArrayList<String> genres;
    private ArrayList<Actors> actors;

    /*
     * LocalizableTitles Implementation
     */
    public LocalizableTitles() {

    }

    /**
     * The list sections below share one pattern: if the key holds an array, each element is added;
     * if not, the single value is added. For example, "writers": ["A","B"] gives [A, B], and
     * "writers": "A" gives [A].
     */
    public LocalizableTitles(JSONObject localizedObject) {

        this.summaryLong = localizedObject.optString("summary_long");
        this.titleLong = localizedObject.optString("title_long");
        this.titleBrief = localizedObject.optString("title_brief");
        this.summaryShort = localizedObject.optString("summary_short");
        this.titleMedium = localizedObject.optString("title_medium");

        // The list is created before parsing, so getWriters never returns null after JSON
        // construction.
        writers = new ArrayList<>();
        JSONArray writersArray = localizedObject.optJSONArray("writers");
        if (writersArray != null) {
            int len = writersArray.length();

            for (int i = 0; i < len; i++) {
                // optString(i) turns non-string elements into text (5 becomes "5") and never
                // returns null, so every index adds one entry.
                String directors = writersArray.optString(i);
                if (directors != null)
                    writers.add(directors);
            }
        } else {
            // If "writers" is absent, optString returns an empty string rather than null, so the
            // list ends up holding one "" entry.
            String directors = localizedObject.optString("writers");
            if (directors != null)
                writers.add(directors);
        }

        directors = new ArrayList<>();
        JSONArray directorsArray = localizedObject.optJSONArray("directors");
        if (directorsArray != null) {
            int len1 = directorsArray.length();

            for (int i = 0; i < len1; i++) {
                String directors = directorsArray.optString(i);
                // getDirectors() returns the list assigned just above, so this adds to the field
                // directly.
                if (directors != null)
                    getDirectors().add(directors);
            }
        } else {
            // As with writers, a missing "directors" key leaves one empty string in the list.
            String directors = localizedObject.optString("directors");
            if (directors != null)
                getDirectors().add(directors);
        }

        this.summaryMedium = localizedObject.optString("summary_medium");

        // Producers use the same array-or-single rule, including one "" entry when the key is
        // absent.
        producers = new ArrayList<>();
        JSONArray producerArray = localizedObject.optJSONArray("producers");

        if (producerArray != null) {
            int len2 = producerArray.length();

            for (int i = 0; i < len2; i++) {
                String producers = producerArray.optString(i);
                if (producers != null)
                    getProducers().add(producers);
            }
        } else {
            String producers = localizedObject.optString("producers");
            if (producers != null)
                getProducers().add(producers);
        }

        this.titleSortName = localizedObject.optString("title_sort_name");
        this.episodeName = localizedObject.optString("episode_name");
        this.studioDisplay = localizedObject.optString("studio_display");
        this.language = localizedObject.optString("language");

        // Genres follow the same rule; "genres": "Drama" gives [Drama], and a missing key gives
        // [""].
        genres = new ArrayList<>();
        JSONArray genresArray = localizedObject.optJSONArray("genres");

        if (genresArray != null) {
            int len3 = genresArray.length();

            for (int i = 0; i < len3; i++) {
                String genres = genresArray.optString(i);
                if (genres != null)
                    getGenres().add(genres);
            }
        } else {
            String genres = localizedObject.optString("genres");
            if (genres != null)
                getGenres().add(genres);
        }

        // Unlike the string lists, a missing "actors" key leaves this list empty, because
        // optJSONObject returns null and nothing is added.
        actors = new ArrayList<>();
        JSONArray actorsArray = localizedObject.optJSONArray("actors");

        if (actorsArray != null) {
            int len4 = actorsArray.length();

            for (int i = 0; i < len4; i++) {
                // Elements that are not JSON objects give null here and are skipped, so the list
                // may be shorter than the array.
                JSONObject actorsObject = actorsArray.optJSONObject(i);
                Actors actorsObjectOut = null;
                if (actorsObject != null) {
                    actorsObjectOut = new Actors(actorsObject);
                    getActors().add(actorsObjectOut);
                }
            }
        } else {
            // A single object under "actors", rather than an array, becomes a one-element list.
            JSONObject actorsObject = localizedObject.optJSONObject("actors");
            Actors actorsObjectOut = null;
            if (actorsObject != null) {
                actorsObjectOut = new Actors(actorsObject);
                getActors().add(actorsObjectOut);
            }
        }

    }

    public String getSummaryLong() {
        return summaryLong;
    }

    public void setSummaryLong(String summaryLong) {
        this.summaryLong = summaryLong;
    }

    public String getTitleLong() {
        return titleLong;
    }

    public void setTitleLong(String titleLong) {
        this.titleLong = titleLong;
    }

    public String getTitleBrief() {
        return titleBrief;
    }

    public void setTitleBrief(String titleBrief) {
        this.titleBrief = titleBrief;
    }

    public String getSummaryShort() {
        return summaryShort;
    }

    public void setSummaryShort(String summaryShort) {
        this.summaryShort = summaryShort;
    }

    public String getTitleMedium() {
        return titleMedium;
    }

    public void setTitleMedium(String titleMedium) {
        this.titleMedium = titleMedium;
    }

    /**
     * The list getters return the stored list itself, not a copy, so changes made by callers alter
     * this object.
     */
    public ArrayList<String> getWriters() {
        return writers;
    }

    public void setWriters(ArrayList<String> writers) {
        this.writers = writers;
    }

    public ArrayList<String> getDirectors() {
        return directors;
    }

    public void setDirectors(ArrayList<String> directors) {
        this.directors = directors;
    }

    public String getSummaryMedium() {
        return summaryMedium;
    }

    public void setSummaryMedium(String summaryMedium) {
        this.summaryMedium = summaryMedium;
    }

    public ArrayList<String> getProducers() {
        return producers;
    }

    public void setProducers(ArrayList<String> producers) {
        this.producers = producers;
    }

    public String getTitleSortName() {
        return titleSortName;
    }

    public void setTitleSortName(String titleSortName) {
        this.titleSortName = titleSortName;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public String getStudioDisplay() {
        return studioDisplay;
    }

    public void setStudioDisplay(String studioDisplay) {
        this.studioDisplay = studioDisplay;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public ArrayList<String> getGenres() {
        return genres;
    }

    public void setGenres(ArrayList<String> genres) {
        this.genres = genres;
    }

    public ArrayList<Actors> getActors() {
        return actors;
    }

    public void setActors(ArrayList<Actors> actors) {
        this.actors = actors;
    }
}
