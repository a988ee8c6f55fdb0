/*
 * Holds an episode listing: a total count, the episodes, and the season labels. Gson binds it
 * through the annotated fields, while Jackson drops unknown keys because ignoreUnknown is set.
 */
package tv.accedo.mediaprima.services.responsemodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;

@JsonIgnoreProperties(
        ignoreUnknown = true
)
@JsonPropertyOrder({"total_episode", "episodes", "seasons"})
public class EpisodeResponseModel implements Serializable {

    // Boxed, so a missing "total_episode" stays null instead of becoming 0.
    @SerializedName("total_episode")
    private Integer totalEpisode;
    @SerializedName("episodes")
    private List<Episode> episodes = new ArrayList<>();
    @SerializedName("seasons")
    private List<String> seasons = new ArrayList<>();
    // No @JsonAnySetter is present here, so with ignoreUnknown Jackson discards unknown keys
    // rather than collecting them in this map. Entries arrive only through setAdditionalProperty.
    private Map<String, Object> additionalProperties = new HashMap();
    private Long timeStamp;

    // Gson binds through the fields, so the names on these accessors do not change what it reads.
    @SerializedName("total_episode")
    public Integer getTotalEpisode() {
        return totalEpisode;
    }

    @SerializedName("total_episode")
    public void setTotalEpisode(Integer totalEpisode) {
        this.totalEpisode = totalEpisode;
    }

    @SerializedName("episodes")
    public List<Episode> getEpisodes() {
        return episodes;
    }

    @SerializedName("episodes")
    public void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
    }

    @SerializedName("seasons")
    public List<String> getSeasons() {
        return seasons;
    }

    @SerializedName("seasons")
    public void setSeasons(List<String> seasons) {
        this.seasons = seasons;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Keeps keys as given, and a repeated name overwrites the earlier value.
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

}
