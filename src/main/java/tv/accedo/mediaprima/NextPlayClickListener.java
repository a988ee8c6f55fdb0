/*
 * On a single click, hides PlayerActivity's next-play layout, suspends the current player and then
 * starts the next video through startNextVideo.
 */
package tv.accedo.mediaprima;

import android.view.View;

import tv.accedo.mediaprima.util.OnSingleClickListener;

final class NextPlayClickListener extends OnSingleClickListener {

	final PlayerActivity playerActivity;

	NextPlayClickListener(PlayerActivity playerActivity) {
		this.playerActivity = playerActivity;
	}

	@Override
	public final void onSingleClick(View view) {
		this.playerActivity.nextPlayLayout.setVisibility(View.GONE);
		this.playerActivity.player.suspend();
		this.playerActivity.startNextVideo();
	}
}
