/*
 * Holds a channel's embed code and name. The no-argument constructor leaves both fields null so a
 * JSON mapper can fill them.
 */
package tv.accedo.mediaprima.models.appgrid;

public class DrmProtectedChannelModel {


    private String embedCode;
    private String name;

    public DrmProtectedChannelModel(String embedCode, String name) {
        this.embedCode = embedCode;
        this.name = name;
    }

    public DrmProtectedChannelModel() {
    }

    public String getEmbedCode() {
        return embedCode;
    }

    public String getName() {
        return name;
    }
}
