/*
 * Plain carrier for the chosen channel: senders fill it through the setters and receivers read it
 * back through the getters. targetDate has a setter but no getter, so receivers cannot read it
 * through this class. isPremium starts false and the other fields start null until they are set.
 */
package tv.accedo.mediaprima.live.model;

/**
 * Posted on the default EventBus when a channel is chosen; the guide and the player load that
 * channel from it.
 */
public class ChannelClickEvent {

    private String sourceId;
    private String channelImage;
    private String channelName;
    private String targetDate;
    /**
     * Stays false unless setIsPremium is called. Its getter is isPremium.
     */
    private boolean isPremium;
    private String OTPToken;
    private String vpCategory;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getChannelImage() {
        return channelImage;
    }

    public void setChannelImage(String channelImage) {
        this.channelImage = channelImage;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setIsPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    public String getOTPToken() {
        return OTPToken;
    }

    public void setOTPToken(String OTPToken) {
        this.OTPToken = OTPToken;
    }

    public String getVpCategory() {
        return vpCategory;
    }

    public void setVpCategory(String vpCategory) {
        this.vpCategory = vpCategory;
    }
}
