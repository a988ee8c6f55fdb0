/*
 * Carries a live channel filter and an OTP string; content id, channel name and premium flag are
 * read from the filter on each call, while the track is attached later through setTrack.
 */
package tv.accedo.mediaprima.live.YaVeoEvents;

import tv.accedo.mediaprima.models.LiveFilter;
import tv.accedo.mediaprima.models.mediaprima.EPGModel;

public class ChangeTrackEvent {
  private String OTP;
  private int pos;
  private LiveFilter livetrack;
  private EPGModel track;

  public ChangeTrackEvent(LiveFilter filter, String OTP) {
    // -1 marks no position; no method changes it, so getPos returns -1.
    this.pos = -1;
    this.livetrack = filter;
    this.OTP = OTP;
  }

  public String getOTP() {
    return this.OTP;
  }

  public LiveFilter getLivetrack() {
    return this.livetrack;
  }

  public boolean isPremium() {
    // Case-insensitive match, so "Premium" or "PREMIUM" gives true and any other text false.
    return this.livetrack.isPremium().equalsIgnoreCase("premium");
  }

  public EPGModel getTrack() {
    return this.track;
  }

  public int getPos() {
    return this.pos;
  }

  public String getContentId() {
    return this.livetrack.getSource_id();
  }

  public String getChannel() {
    return this.livetrack.getName();
  }

  public void setTrack(EPGModel track) {
    this.track = track;
  }
}
