/*
 * Pairs an EmbedUrl given at construction with a URL string. The URL stays null until setUrl is
 * called.
 */
package tv.accedo.mediaprima.models.download;

import tv.accedo.mediaprima.models.download.downloadApi.EmbedUrl;

public class DownloadUrlModel {

    private EmbedUrl embedUrl;
    private String url;


    public DownloadUrlModel(EmbedUrl embedUrl) {
        this.embedUrl = embedUrl;
    }

    public EmbedUrl getEmbedUrl() {
        return embedUrl;
    }

    public void setEmbedUrl(EmbedUrl embedUrl) {
        this.embedUrl = embedUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
