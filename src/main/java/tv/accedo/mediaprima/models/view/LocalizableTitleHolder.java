/*
 * Holds one language's set of title texts, bound from keys that mirror XML: an '@xml:lang'
 * attribute-style key and namespaced names such as 'title:TitleLong'. Each text arrives wrapped in
 * a ValueHolder object, not as a bare string, so callers unwrap it themselves. Unknown keys are
 * ignored, and any title key that is missing leaves its field null.
 */
package tv.accedo.mediaprima.models.view;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Localizable Title Holder
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocalizableTitleHolder {

    @JsonProperty("@xml:lang")
    private String Language;

    /**
     * Returned as received; a caller must check for null before unwrapping any of these title
     * holders.
     */
    @JsonProperty("title:EpisodeID")
    private ValueHolder titleEpisodeID;

    @JsonProperty("title:EpisodeName")
    private ValueHolder titleEpisodeName;

    @JsonProperty("title:SummaryLong")
    private ValueHolder titleSummaryLong;

    @JsonProperty("title:SummaryShort")
    private ValueHolder titleSummaryShort;

    /**
     * Brief, medium and long titles are separate fields; no fallback between them is done here.
     */
    @JsonProperty("title:TitleBrief")
    private ValueHolder titleTitleBrief;

    @JsonProperty("title:TitleLong")
    private ValueHolder titleTitleLong;

    @JsonProperty("title:TitleMedium")
    private ValueHolder titleTitleMedium;

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public ValueHolder getTitleEpisodeID() {
        return titleEpisodeID;
    }

    public void setTitleEpisodeID(ValueHolder titleEpisodeID) {
        this.titleEpisodeID = titleEpisodeID;
    }

    public ValueHolder getTitleEpisodeName() {
        return titleEpisodeName;
    }

    public void setTitleEpisodeName(ValueHolder titleEpisodeName) {
        this.titleEpisodeName = titleEpisodeName;
    }

    public ValueHolder getTitleSummaryLong() {
        return titleSummaryLong;
    }

    public void setTitleSummaryLong(ValueHolder titleSummaryLong) {
        this.titleSummaryLong = titleSummaryLong;
    }

    public ValueHolder getTitleSummaryShort() {
        return titleSummaryShort;
    }

    public void setTitleSummaryShort(ValueHolder titleSummaryShort) {
        this.titleSummaryShort = titleSummaryShort;
    }

    public ValueHolder getTitleTitleBrief() {
        return titleTitleBrief;
    }

    public void setTitleTitleBrief(ValueHolder titleTitleBrief) {
        this.titleTitleBrief = titleTitleBrief;
    }

    public ValueHolder getTitleTitleLong() {
        return titleTitleLong;
    }

    public void setTitleTitleLong(ValueHolder titleTitleLong) {
        this.titleTitleLong = titleTitleLong;
    }

    public ValueHolder getTitleTitleMedium() {
        return titleTitleMedium;
    }

    public void setTitleTitleMedium(ValueHolder titleTitleMedium) {
        this.titleTitleMedium = titleTitleMedium;
    }

}
