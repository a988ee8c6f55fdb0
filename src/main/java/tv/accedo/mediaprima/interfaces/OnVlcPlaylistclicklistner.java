/*
 * Callback for a chosen playlist item, with the whole list, its position and a channel image
 * string, invoked through PlaylistClickListenrManger.
 */
package tv.accedo.mediaprima.interfaces;

import java.util.List;

import tv.accedo.mediaprima.live.model.PlayIlistItems;

public interface OnVlcPlaylistclicklistner {
  void onPlayItemClick(PlayIlistItems playlistItem, List<PlayIlistItems> newlist, int position, String channelImage);
}
