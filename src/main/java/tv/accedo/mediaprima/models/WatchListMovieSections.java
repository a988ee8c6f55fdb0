/*
 * Maps one JSON section that may hold an _id, a result count, a _source asset holder,
 * continue-watching and watch-list entries and a Results object, and skips keys it does not know.
 * Every field is read and written through plain accessors. getCount and setCount are a second name
 * for the same NumOfResults value.
 */
package tv.accedo.mediaprima.models;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import tv.accedo.mediaprima.models.view.SingleAssetSourceHolder;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WatchListMovieSections {

    @JsonProperty("_id")
    private String _id;

    @JsonProperty("NumOfResults")
    private String NumOfResults;

    @JsonProperty("_source")
    private SingleAssetSourceHolder singleAssetSourceHolder;

    /**
     * Without annotations, these lists map from the JSON keys continue_watching and watch_list
     * through their setter names. They stay null, not empty, when the key is absent.
     */
    private List<ContinueWatchingContainer> continue_watching;

    private List<WatchListMovieSubSections> watch_list;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getNumOfResults() {
        return NumOfResults;
    }

    public void setNumOfResults(String numOfResults) {
        NumOfResults = numOfResults;
    }

    public SingleAssetSourceHolder getSingleAssetSourceHolder() {
        return singleAssetSourceHolder;
    }

    public void setSingleAssetSourceHolder(SingleAssetSourceHolder singleAssetSourceHolder) {
        this.singleAssetSourceHolder = singleAssetSourceHolder;
    }

    public List<ContinueWatchingContainer> getContinue_watching() {
        return continue_watching;
    }

    public void setContinue_watching(List<ContinueWatchingContainer> continue_watching) {
        this.continue_watching = continue_watching;
    }

    public List<WatchListMovieSubSections> getWatch_list() {
        return watch_list;
    }

    public void setWatch_list(List<WatchListMovieSubSections> watch_list) {
        this.watch_list = watch_list;
    }

    /**
     * setCount and setNumOfResults overwrite each other because both write NumOfResults. The count
     * stays a string, so callers needing a number must parse it.
     */
    public String getCount() {
        return NumOfResults;
    }

    public void setCount(String count) {
        this.NumOfResults = count;
    }

    public Results getResults() {
        return results;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    @JsonProperty("Results")
    private Results results;
}
