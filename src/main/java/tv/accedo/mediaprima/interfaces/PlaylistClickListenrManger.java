/*
 * Relays playlist item clicks to one static listener and keeps a static current position, which
 * setCurrentPosition can also write directly. A forwarded click stores its position afterwards;
 * with no listener, both the click and its position are dropped.
 */
package tv.accedo.mediaprima.interfaces;

import java.util.List;

import tv.accedo.mediaprima.live.model.PlayIlistItems;

public class PlaylistClickListenrManger {
  private static int currentPosition;
  private static OnVlcPlaylistclicklistner onVlcPlaylistclicklistner;

  public static void registerPlayVlcCLick(OnVlcPlaylistclicklistner listener) {
    PlaylistClickListenrManger.onVlcPlaylistclicklistner = listener;
  }

  public static void doPlayclickUpdate(PlayIlistItems playlistItem, List<PlayIlistItems> newlist, int position, String channelImage) {
    if (PlaylistClickListenrManger.onVlcPlaylistclicklistner != null) {
      synchronized (PlaylistClickListenrManger.onVlcPlaylistclicklistner) {
        PlaylistClickListenrManger.onVlcPlaylistclicklistner.onPlayItemClick(playlistItem, newlist, position, channelImage);
        // Stored after the callback returns, so inside onPlayItemClick getCurrentPosition still
        // gives the old value, e.g. 3 while moving to 5.
        PlaylistClickListenrManger.currentPosition = position;
      }
    }
  }

  public static void unregisterFoRecentlyviewedUpdate() {
    PlaylistClickListenrManger.onVlcPlaylistclicklistner = null;
  }

  public static void setCurrentPosition(int position) {
    PlaylistClickListenrManger.currentPosition = position;
  }

  public static int getCurrentPosition() {
    return PlaylistClickListenrManger.currentPosition;
  }
}
