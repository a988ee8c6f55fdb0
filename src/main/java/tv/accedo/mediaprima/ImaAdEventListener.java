/*
 * Maps IMA ad events onto PlayerActivity. Pause and resume requests set and clear its
 * isImaAdPlaying flag, and an ad click is reported to both Google Analytics and Comscore as a
 * preroll conversion.
 */
package tv.accedo.mediaprima;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.ooyala.android.imasdk.IMAAdEventListener;

import tv.accedo.mediaprima.manager.ComscoreAnalyticManager;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;

final class ImaAdEventListener implements IMAAdEventListener {

	final PlayerActivity playerActivity;

	ImaAdEventListener(PlayerActivity playerActivity) {
		this.playerActivity = playerActivity;
	}

	@Override
	public final void onAdEvent(AdEvent adEvent) {
		// Events without a type are dropped here, and any type other than the three cases below
		// passes through the switch with no effect.
		if (adEvent == null || adEvent.getType() == null) {
			return;
		}

		switch (adEvent.getType()) {
			case CONTENT_PAUSE_REQUESTED:
				this.playerActivity.isImaAdPlaying = true;
				return;
			case CONTENT_RESUME_REQUESTED:
				this.playerActivity.isImaAdPlaying = false;
				return;
			case CLICKED:
				GoogleAnalyticsManager.getInstance().pushEvent("player","video","conversion","Preroll");
				ComscoreAnalyticManager.getInstance().notifyEvent("player","video","conversion","Preroll");
				return;
		}
	}
}
