/*
 * Callback receiving a playlist and a position, invoked through OnPlayFinishedListnerManger.
 */
package tv.accedo.mediaprima.interfaces;

import java.util.List;

import tv.accedo.mediaprima.live.model.PlayIlistItems;

public interface OnPlayitemFinishedListner {
  void onPlayFinished(List<PlayIlistItems> newlist, int pos);
}
