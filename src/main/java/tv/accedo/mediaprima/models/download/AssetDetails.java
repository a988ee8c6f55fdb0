package tv.accedo.mediaprima.models.download;

import java.io.Serializable;

/**
 * What the download list shows of an asset being or having been downloaded. Serializable: it
 * travels inside DownloadData and DownloadState, in intents and in the saved download list.
 */
public class AssetDetails implements Serializable {

    private String contentId;
    private String title;
    private String programTitle;
    private String genre;
    private String seasonNo;
    private String episodeNo;
    private String url;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getSeasonNo() {
        return seasonNo;
    }

    public void setSeasonNo(String seasonNo) {
        this.seasonNo = seasonNo;
    }

    public String getEpisodeNo() {
        return episodeNo;
    }

    public void setEpisodeNo(String episodeNo) {
        this.episodeNo = episodeNo;
    }

    /**
     * The cover image url.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
