/*
 * Mutable holder of strings for one item to download: a URL, an embed token and embed code, title
 * fields, and series, season, episode and year values. Every field starts null from the
 * no-argument constructor and changes only through the setters or direct field access.
 */
package tv.accedo.mediaprima.models;

public class DownloadParams {
    /**
     * Fields have package access, so other classes in this package can read or write them without
     * going through the accessors.
     */
    String embedTokenForDownload;
    String url;
    /**
     * program_title and programTitle are separate fields, so setting one leaves the other's getter
     * unchanged.
     */
    String program_title;
    String titleId;
    String programTitle;
    String videoPlayerEmbedCode;
    String episodeName;
    String series;
    String episode;
    String season;
    /**
     * Season, episode and year are kept as text, so no number parsing happens here.
     */
    String year;

    public DownloadParams() {
    }

    public String getEmbedTokenForDownload() {
        return embedTokenForDownload;
    }

    public void setEmbedTokenForDownload(String embedTokenForDownload) {
        this.embedTokenForDownload = embedTokenForDownload;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProgram_title() {
        return program_title;
    }

    public void setProgram_title(String program_title) {
        this.program_title = program_title;
    }

    /**
     * getprogramTitle/setprogramTitle and getProgramTitle/setProgramTitle both read and write the
     * programTitle field, so either pair sees a value stored through the other.
     */
    public String getprogramTitle() {
        return programTitle;
    }

    public void setprogramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }


    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getVideoPlayerEmbedCode() {
        return videoPlayerEmbedCode;
    }

    public void setVideoPlayerEmbedCode(String videoPlayerEmbedCode) {
        this.videoPlayerEmbedCode = videoPlayerEmbedCode;
    }
    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }
    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

}
