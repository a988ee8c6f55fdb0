/*
 * Keeps a single static play-finished listener and relays doNextPlayclick calls to it with the
 * list and position unchanged. Registering overwrites the previous listener; with none registered,
 * a call is silently dropped.
 */
package tv.accedo.mediaprima.interfaces;

import java.util.List;

import tv.accedo.mediaprima.live.model.PlayIlistItems;

public class OnPlayFinishedListnerManger {
  private static OnPlayitemFinishedListner onPlayFinishedListner;

  public static void registerOnPlayFinishedListnerManger(OnPlayitemFinishedListner listener) {
    OnPlayFinishedListnerManger.onPlayFinishedListner = listener;
  }

  public static void doNextPlayclick(List<PlayIlistItems> newlist, int pos) {
    if (OnPlayFinishedListnerManger.onPlayFinishedListner != null) {
      synchronized (OnPlayFinishedListnerManger.onPlayFinishedListner) {
        OnPlayFinishedListnerManger.onPlayFinishedListner.onPlayFinished(newlist, pos);
      }
    }
  }

  /**
   * Empties the listener slot, so doNextPlayclick ignores calls until a listener is registered
   * again.
   */
  public static void unregisterFoRecentlyviewedUpdate() {
    OnPlayFinishedListnerManger.onPlayFinishedListner = null;
  }
}
