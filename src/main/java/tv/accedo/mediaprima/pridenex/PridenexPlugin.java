/*
 * Requests video ads for one break (pre-, mid- or post-roll) and plays them in the shared
 * CustomVideoView before handing control back to the host's content. init stores the player, views
 * and content details, builds the metadata and requestor, sends the request and then attaches play
 * and completion listeners. When the request completes, the returned list becomes a queue.
 * checkNumOfAvailableAds and filterAds drop entries that cannot be played, playAd plays the head,
 * and each completion removes the head and loops. When the queue is empty, playContent tells the
 * listener which break ended, and a click or a playback error leaves the loop early.
 */
package tv.accedo.mediaprima.pridenex;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.ui.OptimizedOoyalaPlayerLayoutController;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import se.pridenex.kit.adrequestor.AdRequestor;
import se.pridenex.kit.adrequestor.ContentMetadata;
import se.pridenex.kit.adrequestor.RequestSettings;
import se.pridenex.kit.model.Ad;
import se.pridenex.kit.model.LinearCreative;
import se.pridenex.kit.tracker.Tracker;

import tv.accedo.mediaprima.activities.WebBrowserActivity;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.manager.ComscoreAnalyticManager;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

public class PridenexPlugin {
	// String defines
	private static final String PRE_ROLL = "PreRoll";
	private static final String MID_ROLL = "MidRoll";
	private static final String POST_ROLL = "PostRoll";
	private static final String OVERLAY = "Overlay";
	/**
	 * Passed to the metadata unchanged, and divided by 60 in getDuration to choose between short
	 * and long content form.
	 */
	double duration = 0.0;
	private ArrayList<Double> cList = new ArrayList<Double>();
	private String contentProvider;
	private String adRollType;
	private String contentType;
	private ArrayList<String> insertionType = new ArrayList<String>();
	private TextView adViewText;
	private int currentAdDuration;
	private ProgressBar pBar;
	private ArrayList<Object> cuePointList = new ArrayList<Object>();

	// Listener
	private adRequestListener adlistener;

	private AdRequestor adRequestor;
	private ContentMetadata contentMetadata;
	private RequestSettings requestSettings;
	private Tracker tracker;
	private LinearCreative linearCreative;

	/**
	 * Queue for the current break, with index 0 always the ad being handled. The request callback
	 * replaces it, completion and filtering shrink it from the front, and a click-through clears
	 * it.
	 */
	private List<Ad> adsList = new ArrayList<Ad>();
	/**
	 * The countdown task from playAd or restartTimer; playContent cancels whichever task was
	 * stored last.
	 */
	private TimerTask timerTask;

	/**
	 * Duration of the head ad's first creative, reset to 0 before each queue check and when a pre-
	 * or post-roll break ends.
	 */
	private int adListDuration = 0;
	private int timerDuraion = 0;
	private Handler mHandler = new Handler();
	private int adPlayInSec = 0;
	String tag;
	String assetId;
	private String vpCategory;
	private Uri videoContentURI;
	private CustomVideoView videoplayer;
	private String previousPlayingChannel;
	private String currentPlayingChannel;
	private boolean mFinished;
	private boolean mPaused;
	private double playheadPos;
	/**
	 * True from playAd until playContent runs.
	 */
	private boolean isAdPlaying;
	private Activity mContext;
	private int length = 0;
	private boolean adClickPlay = false;
	private Object mPauseLock = new Object();
	private Timer timer = new Timer();
	private Thread t;
	private Thread t1;
	/**
	 * The order is required: configPridenex builds the metadata and requestor that makeAdRequest
	 * sends, and configPlayer runs after the request. Roll must not be null, because switching on
	 * a null string throws.
	 */
	public void init(String Roll, CustomVideoView player,
			CustomMediaController controls, double duration, String assetId,
			String tag, Activity context,
			ArrayList<Object> cuePintList, String vpCategory, adRequestListener adlistener, double playheadPos, String contentType, String contentProvider, TextView adText, ProgressBar progressbar) {
		L.d("PridenexPlugin", "init PridenexPlugin");
		videoplayer = player;
		this.duration = duration;
		this.assetId = assetId;
		this.tag = tag;
		this.adlistener = adlistener;
		this.vpCategory = vpCategory;
		cuePointList = cuePintList;
		adRollType = Roll;
		this.playheadPos = playheadPos;
		this.contentType = contentType;
		this.contentProvider = contentProvider;
		adViewText = adText;
		mContext = context;
		pBar = progressbar;
		currentPlayingChannel = contentProvider;
		// Records the content URI before playAd replaces the player's URI with an ad's.
		videoContentURI = player.getVideoURI();

		configPridenex();
		makeAdRequest();
		configPlayer();
	}

	/**
	 * Each call builds fresh settings and maps the roll type to an insertion point code: PreRoll
	 * gives "p", PostRoll "po", and MidRoll "m" plus playheadPos. Matching is case-sensitive, so
	 * any other value adds no insertion point, but the request is still sent.
	 */
	private void makeAdRequest() {
		requestSettings = new RequestSettings();
		Logger.d("adRollType", "adRollType #### " + adRollType);
		switch (adRollType) {
		case PRE_ROLL:
			requestSettings.addInsertionPointType("p");
			break;
		case POST_ROLL:
			requestSettings.addInsertionPointType("po");
			break;
		case MID_ROLL:
			requestSettings.addInsertionPointType("m");
			requestSettings.addPlaybackPosition(playheadPos);
			break;
		default:
			break;
		}

		// The same size and bitrate limits are sent for every roll type.
		requestSettings.setHeight(360);
		requestSettings.setWidth(1000);
		requestSettings.setMaxBitRate(700);
		newAdRequest(requestSettings);

	}

	public void initPrideNex(OoyalaPlayer ooyalaPlayer,
			OptimizedOoyalaPlayerLayoutController playerLayoutController) {
	}

	/**
	 * For example, 108000 becomes 1800, exactly the threshold at which configPridenex picks
	 * long_form.
	 */
	private double getDuration(double duration) {
		return duration / 60;
	}

	private void configPridenex() {
		L.d("PridenexPlugin", "config");
		contentMetadata = new ContentMetadata();
		tracker = new Tracker();

		// The host comes from a system property and falls back to a built-in default when that
		// property is unset.
		adRequestor = new AdRequestor(
				System.getProperty("pridenex.host", "my-mediaprima.pridenex.tv"));
		try {
			// A null category is left unset. A value equal to "tonton" in any case becomes
			// "unassigned" before it is lowercased and given the "android_" prefix, so "Drama" is
			// sent as "android_drama".
			if (vpCategory != null) {
				if (vpCategory.equalsIgnoreCase("tonton")) {
					vpCategory = "unassigned";
				}
				contentMetadata.setCategory("android_"
						+ vpCategory.toLowerCase());
			}
			contentMetadata.addTag(tag);
			// A negative duration leaves the metadata duration unset.
			if (duration >= 0) {
				contentMetadata.setDuration(duration);
			}
			contentMetadata.setContentId(assetId);
			// Live content is always long_form. Otherwise duration/60 must reach 1800 for
			// long_form. A null contentType throws here, and the catch below ends configuration
			// silently, so the info listeners are never attached.
			if (contentType.equalsIgnoreCase("Live")) {
				contentMetadata.setContentForm("long_form");
			} else {
				contentMetadata
						.setContentForm((getDuration(duration) >= 1800) ? "long_form"
								: "short_form");
			}

			adRequestor
					.setOnInfoListener(new AdRequestor.OnInfoListener() {
						@Override
						public void onInfo(String type, String detailedMessage) {
							L.i("DemoPlayer", "Ad Request Warning: " + type + ": " + detailedMessage);
						}
					});
			tracker.setOnInfoListener(new Tracker.OnInfoListener() {
				@Override
				public void onInfo(String type, String detailedMessage) {
					L.i("DemoPlayer", "Tracker Warning: " + type + ": " + detailedMessage);
				}
			});
			
		} catch (NullPointerException e) {

		}
	}

	/**
	 * The play listener removes itself and the media controller on the first play event. The
	 * completion listener drives the ad loop: it tracks "complete", drops the head ad and
	 * re-checks the queue.
	 */
	private void configPlayer() {
		videoplayer
				.setMediaStateListener(new CustomVideoView.PlayPauseListener() {
					@Override
					public void onPlay() {
						pBar.setVisibility(View.GONE);
						L.i("DemoPlayer", "Player PLAY");
						videoplayer.setMediaController(null);
						videoplayer.setMediaStateListener(null);
					}
					@Override
					public void onPause() {
						L.i("DemoPlayer", "Player PAUSE");
					}
				});

		videoplayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						L.i("DemoPlayer", "Player COMPLETED");
						if (tracker != null && linearCreative != null) {
							tracker.track(linearCreative, "complete");
						}
						// Removing the head before re-checking is what moves the loop on to the
						// next ad; without it the same ad would be picked again.
						if (adsList != null && adsList.size() > 0) {
							adsList.remove(0);
							cancelTimerTask();
						}
						checkNumOfAvailableAds();
					}
				});
	}

	private void newAdRequest(RequestSettings requestSettings) {
		L.i("DemoPlayer", "NEW AD REQUEST");
		// The host is told to stop content before the request goes out. The callback then replaces
		// the whole queue with the returned list.
		adlistener.onStopPlayback();
		adRequestor.requestAds(contentMetadata, requestSettings,
				new AdRequestor.AdRequestListener() {
					@Override
					public void onComplete(List<Ad> ads) {
						adsList = ads;
						checkNumOfAvailableAds();
					}
				});
	}
	
	/**
	 * Only the play/pause listener is cleared; the touch, key, error and completion listeners stay
	 * attached.
	 */
	public void clearMedaiPlayer(){
		if(videoplayer!=null){
			videoplayer.setMediaStateListener(null);
			
		}
	}

	public boolean isAdListEmpty() {
		return adsList.isEmpty();
	}

	/**
	 * An empty queue hands control back to content. Otherwise the head ad's first creative
	 * duration is recorded, or stays 0 if there is none, and filterAds decides what to do with the
	 * head.
	 */
	private void checkNumOfAvailableAds() {
		L.i("DemoPlayer", "Number of Ads to play: " + adsList.size());
		if (adsList.isEmpty()) {
			adsList.clear();
			pBar.setVisibility(View.GONE);
			playContent();
		} else {
			adListDuration = 0;
			if (adsList != null && adsList.size() > 0
					&& adsList.get(0).getCreatives() != null
					&& adsList.get(0).getCreatives().size() > 0) {
				adListDuration = (int) adsList.get(0).getCreatives().get(0)
						.getDuration();
			}
			filterAds();
		}
	}

	/**
	 * Only "spot_standard" ads are played. "inventory" ads are tracked as an impression and
	 * skipped, and other types are reported as unsupported and skipped. Each skip recurses through
	 * checkNumOfAvailableAds, so a run of N skipped ads nests N calls deep.
	 */
	private void filterAds() {
		final Ad ad = adsList.get(0);
		if (ad.getType().equals("spot_standard")) {
			// play standard ad
			Logger.d("adListDuration", "adListDuration---> " + adListDuration);
			playAd(ad);
		} else {
			if ("inventory".equals(ad.getType())) {
				tracker.track(ad, "impression");
			} else {
				L.i("DemoPlayer", "Ad Type not supported");
				tracker.track(ad, "adTypeNotSupported");
			}
			adsList.remove(0);
			checkNumOfAvailableAds();
		}
	}

	private void playAd(final Ad ad) {
		L.i("DemoPlayer", "CAMPAIGN ID: " + adsList.get(0).getCampaignId());
		// The first creative is cast to LinearCreative and its first media file is used, so a
		// creative of another type throws ClassCastException.
		linearCreative = (LinearCreative) ad.getCreatives().get(0);
		isAdPlaying = true;
		String adUriString = linearCreative.getMediaFiles().get(0).getUri();
		if (isValidURI(adUriString)) {
			try {
				adViewText.setVisibility(View.VISIBLE);
				adViewText.setTypeface(Util.setCustomFont(mContext, "2"));
							
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The ad URI replaces the content URI in the same player, and playback starts before
			// the ad-specific listeners below are attached.
			videoplayer.setVisibility(View.VISIBLE);
			videoplayer.setVideoURI(Uri.parse(adUriString));
			videoplayer.start();
			videoplayer
					.setMediaStateListener(new CustomVideoView.PlayPauseListener() {
						@Override
						public void onPlay() {
							L.i("DemoPlayer", "Player PLAY AD");
							if (pBar != null) {
								pBar.setVisibility(View.GONE);
							}
							
							// Because the listener removes itself, impression and start are
							// tracked only on the first play of each ad.
							tracker.track(ad, "impression");
							tracker.track(linearCreative, "start");
							videoplayer.setMediaStateListener(null);
						
							
							// setTimer
							videoplayer.getCurrentPosition();
							Timer mTimer1 = new Timer();
							// Fires every 100 ms after 1 ms, switches to the UI thread, waits a
							// further 300 ms, then shows the time remaining as duration minus
							// position. For a 15000 ms ad at 5000 ms, getTimeString receives
							// 10000.
							timerTask = new TimerTask() {
								@Override
								public void run() {
									mContext.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											new Handler().postDelayed(new Runnable() {
												@Override
												public void run() {
													if (videoplayer.isPlaying()) {
														adViewText
																.setText("Your content will play in : "
																		+ Util.getTimeString(videoplayer
																				.getDuration()
																				- videoplayer
																						.getCurrentPosition())
																		+ " seconds");
													}

												}
											}, 300);
										}
									});
								}
							};
							// The Timer is local, so only the stored task can be cancelled later.
							mTimer1.schedule(timerTask, 1, 100);
						}
						
						@Override
						public void onPause() {
							L.i("DemoPlayer", "Player PAUSE AD");
							adlistener.onPausePlayback();
							
						}
					});
			// Click through //
			final String clickThrough = linearCreative.getClickThroughUri();
			videoplayer.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// On press, the queue is cleared so no further ads run in this break, playback
					// stops, the browser opens and a conversion is reported with the roll type.
					// Returning false leaves the touch unconsumed. playContent is not called here.
					if (event.getAction() == MotionEvent.ACTION_DOWN
							&& clickThrough != null) {
						L.i("DemoPlayer", "User click the ad");
						adClickPlay = true;
						adsList.clear();
						if (timerTask != null) {
							cancelTimerTask();
						}
						videoplayer.stopPlayback();
						length = videoplayer.getCurrentPosition();
						adViewText.setVisibility(View.GONE);
						tracker.track(linearCreative,
								"clickThrough");
						WebBrowserActivity.startNewBrowser(v.getContext(),
								clickThrough);
						GoogleAnalyticsManager.getInstance().pushEvent("player","video","conversion", adRollType);
						ComscoreAnalyticManager.getInstance().notifyEvent("player","video","conversion", adRollType);
					}

					return false;
				}

			});

			videoplayer.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// D-pad down acts like a touch on the ad, but only the Google Analytics event
					// is pushed.
					if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
							&& event.getAction() == KeyEvent.ACTION_DOWN
							&& clickThrough != null) {
						L.i("DemoPlayer", "User click the ad");
						adClickPlay = true;
						adsList.clear();
						if (timerTask != null) {
							cancelTimerTask();
						}
						videoplayer.stopPlayback();
						length = videoplayer.getCurrentPosition();
						adViewText.setVisibility(View.GONE);
						tracker.track(linearCreative,
								"clickThrough");
						WebBrowserActivity.startNewBrowser(v.getContext(),
								clickThrough);
						GoogleAnalyticsManager.getInstance().pushEvent("player","video","conversion", adRollType);
					}
					return false;
				}
			});

			videoplayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					L.i("DemoPlayer", "Cant play the Ad - Player ERROR: " + what);
					// A dead server connection is reported as "invalidAssetUri" and every other
					// error as "invalidAsset".
					switch (what) {
					case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
						L.i("DemoPlayer", "server connection died");
						tracker.reportError(linearCreative,
								"invalidAssetUri");
						break;
					case MediaPlayer.MEDIA_ERROR_UNKNOWN:
						L.i("DemoPlayer", "unknown media playback error");
						tracker.reportError(linearCreative,
								"invalidAsset");
						break;
					default:
						L.i("DemoPlayer", "generic audio playback error");
						tracker.reportError(linearCreative,
								"invalidAsset");
						break;
					}

					// Content resumes while the remaining ads stay queued. Returning true marks
					// the error as handled, so MediaPlayer does not also call the completion
					// listener.
					playContent();
					return true;
				}

			});
		} else {
			L.i("DemoPlayer", "AD URI ERROR: Fail to parse Ad URI string");
			// On this path the failure is tracked against the ad itself, not against its creative.
			tracker.track(ad, "invalidAssetUri");

			playContent();
		}
	}
	

	public void cancelTimerTask() {
	}
	
	/**
	 * Repeats the countdown from playAd. Each call creates a new Timer and replaces timerTask, so
	 * playContent can cancel only the latest task.
	 */
	public void restartTimer(){
		Timer mTimer1 = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (videoplayer.isPlaying()) {
									adViewText
											.setText("Your content will play in : "
													+ Util.getTimeString(videoplayer
															.getDuration()
															- videoplayer
																	.getCurrentPosition())
													+ " seconds");
								}

							}
						}, 300);
					}
				});
			}
		};
		mTimer1.schedule(timerTask, 1, 100);
	}

	/**
	 * Clears the error listener and cancels the countdown, then fires one listener callback by
	 * roll type, ignoring case: MidRoll gives onResumePlayBack, PreRoll onStartPlayback and
	 * PostRoll onFinishPlayback.
	 */
	private void playContent() {
		L.i("DemoPlayer", "Start Video Content: " + adRollType);
		isAdPlaying = false;
		videoplayer.setOnErrorListener(null);
		if (adRollType.equalsIgnoreCase(MID_ROLL)) {
			if (timerTask != null) {
				timerTask.cancel();
			}
			adViewText.setVisibility(View.GONE);
			if (timerTask != null) {
				timerTask.cancel();
			}
			if (adlistener != null) {
				adlistener.onResumePlayBack();
			}
		}else{
			if (timerTask != null) {
				timerTask.cancel();
			}
		}
		//pre-roll
		if (adRollType.equalsIgnoreCase(PRE_ROLL)) {
			adViewText.setVisibility(View.GONE);
			adListDuration = 0;
			if (adlistener != null) {
				adlistener.onStartPlayback();
			}
		}

		if (adRollType.equalsIgnoreCase(POST_ROLL)) {
			adViewText.setVisibility(View.GONE);
			adListDuration = 0;
			if (adlistener != null) {
				adlistener.onFinishPlayback();
			}
		}
	}

	public boolean isAdPlaying() {
		return isAdPlaying;
	}

	/**
	 * Returns true whenever Uri.parse returns without throwing.
	 */
	public boolean isValidURI(String str) 
	{
	    boolean ret = false;
	    try 
	    {
	        Uri.parse(str);
	        ret = true;
	    }
	    catch (Exception ex) { }
	    return ret;
	}

}
