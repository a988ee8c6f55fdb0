/*
 * Mutable holder for playback details of a channel: content id, name, image and logo, premium
 * text, embed code, category and OTP token, each with a plain getter and setter.
 */
package tv.accedo.mediaprima.live.YaVeoEvents;

public class PlayBackEvent {
  private String OTPToken;
  private String channelImage;
  private String channelName;
  private String contentId;
  /**
   * Stored as text, not a boolean; isPremium returns that text unchanged, and setIsPremium writes
   * it.
   */
  private String isPremium;
  private String logo;
  private String mEmbedCodeList;
  private String vpCategory;

  /**
   * The no-argument constructor leaves all eight fields null, so callers must set each field they
   * later read.
   */
  public PlayBackEvent() {
  }

  public String getChannelImage() {
    return this.channelImage;
  }

  public String getLogo() {
    return this.logo;
  }

  public String getOTPToken() {
    return this.OTPToken;
  }

  public String getContentId() {
    return this.contentId;
  }

  public String getChannelName() {
    return this.channelName;
  }

  public String isPremium() {
    return this.isPremium;
  }

  public void setIsPremium(String premium) {
    this.isPremium = premium;
  }

  public void setChannelName(String channelName) {
    this.channelName = channelName;
  }

  public String getmEmbedCodeList() {
    return this.mEmbedCodeList;
  }

  public void setmEmbedCodeList(String embedcode) {
    this.mEmbedCodeList = embedcode;
  }

  public void setContentId(String contentId) {
    this.contentId = contentId;
  }

  public String getvpCategory() {
    return this.vpCategory;
  }

  public void setvpCategory(String mvpCategory) {
    this.vpCategory = mvpCategory;
  }

  public void setOTPToken(String OTPToken) {
    this.OTPToken = OTPToken;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public void setChannelImage(String channelImage) {
    this.channelImage = channelImage;
  }
}
