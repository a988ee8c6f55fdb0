/*
 * Handles a single click that hides PlayerActivity's next-play layout and sets its
 * autoNextCancelled flag, so the activity can tell that the automatic next play was declined.
 */
package tv.accedo.mediaprima;

import android.view.View;

import tv.accedo.mediaprima.util.OnSingleClickListener;

final class CancelNextClickListener extends OnSingleClickListener {

	final PlayerActivity playerActivity;

	CancelNextClickListener(PlayerActivity playerActivity) {
		this.playerActivity = playerActivity;
	}

	@Override
	public final void onSingleClick(View view) {
		this.playerActivity.autoNextCancelled = true;
		this.playerActivity.nextPlayLayout.setVisibility(View.GONE);
	}
}
