/*
 * Jackson model of the recommendations answer; every key other than results is ignored.
 */
package tv.accedo.mediaprima.models.mediaprima;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import tv.accedo.mediaprima.models.Recommended;

/**
 * Answer of the recommendations call.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendedResults {

    /**
     * Not initialised, so an answer without a results key leaves this null.
     */
    @JsonProperty("results")
    private ArrayList<Recommended> results;

    public ArrayList<Recommended> getResults() {
        return results;
    }
}
