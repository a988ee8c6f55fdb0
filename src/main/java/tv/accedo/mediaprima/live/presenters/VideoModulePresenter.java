/*
 * Runs a live TV video module: it inflates a view around an Ooyala skin layout, builds an
 * OoyalaPlayer for a channel embed code and starts playback when events arrive on the
 * application's Rx bus (call) or from EventBus subscriptions. A PlayBackEvent or ChangeTrackEvent
 * stores the embed code, content id, premium flag and OTP token, then passes through
 * callStartNextContentPlayback, fetchEmbedToken and playCall to startContentPlayBack, which
 * attaches an IMA pre-roll for non-VIP users and plays. When the player needs an embed token it
 * calls getTokenForEmbedCodes, which reuses OTP or asks the entitlement service. Player and skin
 * notifications reach update(), which drives the wake lock, analytics start and ad events and the
 * error dialogs. The suspended flag, set by stop and destroy, blocks new playback and late
 * entitlement responses.
 */
package tv.accedo.mediaprima.live.presenters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.ooyala.android.EmbedTokenGenerator;
import com.ooyala.android.EmbedTokenGeneratorCallback;
import com.ooyala.android.OoyalaException;
import com.ooyala.android.OoyalaNotification;
import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.PlayerDomain;
import com.ooyala.android.configuration.Options;
import com.ooyala.android.imasdk.IMAAdEventListener;
import com.ooyala.android.imasdk.OoyalaIMAManager;
import com.ooyala.android.skin.OoyalaSkinLayout;
import com.ooyala.android.skin.OoyalaSkinLayoutController;
import com.ooyala.android.skin.configuration.SkinOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import tv.accedo.mediaprima.MPApplication;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.fragments.LiveEpgFragmentPortrait;
import tv.accedo.mediaprima.fragments.VLCFragment;
import tv.accedo.mediaprima.fragments.dialog.ConfirmationDialogFragment;
import tv.accedo.mediaprima.fragments.dialog.MessageDialogFragment;
import tv.accedo.mediaprima.listener.AccountTokenListener;
import tv.accedo.mediaprima.live.Module;
import tv.accedo.mediaprima.live.YaVeoEvents.ChangeTrackEvent;
import tv.accedo.mediaprima.live.YaVeoEvents.FullScreenEvent;
import tv.accedo.mediaprima.live.YaVeoEvents.PlayBackEvent;
import tv.accedo.mediaprima.live.controllers.EPGManager;
import tv.accedo.mediaprima.live.model.ChannelClickEvent;
import tv.accedo.mediaprima.manager.ComscoreAnalyticManager;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;
import tv.accedo.mediaprima.models.LiveFilter;
import tv.accedo.mediaprima.models.appgrid.ImaConfigModel;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.mediaprima.SubscriptionEntitlement.EntitlementModelCheck;
import tv.accedo.mediaprima.services.EntitlementCheckService;
import tv.accedo.mediaprima.services.EntitlmentCheckObserver;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.UserAccontTokenService;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.PlayerUtils;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Serves as the player's embed token generator, as the Observer of both the player and its skin
 * controller, and as the Rx subscriber for bus events; the current player and controller live in
 * the player and playerLayoutController fields.
 */
public class VideoModulePresenter extends IModulePresenter
        implements DefaultHardwareBackBtnHandler, EmbedTokenGenerator, Observer, Action1<Object> {


    private static final String TAG = "VideoModulePresenter";

    /**
     * Has no initializer in this class, so getViewType reports whatever value it holds, 0 by
     * default.
     */
    public static int MODULE_TYPE_VIDEO_VIEW;
    public OoyalaPlayer player;
    /**
     * Guards call() so that only the first PlayBackEvent from the Rx bus starts playback; nothing
     * in this class sets it back to false.
     */
    public boolean isPlaybackCalled = false;
    OoyalaSkinLayout ooyalaSkinLayout;
    private EventBus bus;
    private VideoViewHolder videoViewHolder;
    private static final String playerName = "Android_Ooyala_Player";
    /**
     * Embed code last handed to the player; it is reused when a new view is inflated, compared
     * against incoming ChangeTrackEvents and substituted into the pre-roll ad URL.
     */
    private String currentEmbedCode;
    private OoyalaSkinLayoutController playerLayoutController;
    private NavigationActivity context;


    /**
     * Embed code string from the last PlayBackEvent; it is passed as a single embed code to the
     * entitlement check and to startContentPlayBack.
     */
    private String mEmbedCodeList;

    private String mediaName;
    private double mediaLength;
    /**
     * Playhead saved just before suspending; update divides the same getPlayheadTime value by
     * 1000.0 to get seconds.
     */
    private int mPlayHeadPosition;
    private FullScreenListener mListener;
    private CompositeSubscription compositeSubscription;
    private LiveEpgFragmentPortrait epgPortraitFragment;

    /**
     * Used once in the constructor to create the wake lock below.
     */
    private final PowerManager pm;
    /**
     * Full wake lock that also turns the screen on when acquired; taken when the player reaches
     * PLAYING and released on pause, suspend, stop and cancel.
     */
    private PowerManager.WakeLock wl;

    /**
     * Keeps the "error" notification path to one location dialog at a time; set before the dialog
     * is shown and cleared when its OK button is tapped.
     */
    private boolean isLocationDialogDisplayed;

    /**
     * Read only for the LOADING log line and reset to null on every suspend.
     */
    private String mPrevEmbedCode = null;
    /**
     * Set by a playCompleted notification; while true, each PLAYING tick also logs an "omni:open"
     * line before "omni:play".
     */
    private boolean shouldReopenOmni = false;

    private String programID;
    private SeekBar videoSeekBar;
    /**
     * Channel embed code last requested for a switch; stopAdPlayback restarts this channel when it
     * is non-empty.
     */
    private String mnewChannelCode;
    private String mprovider;
    private String programTitle;
    /**
     * Indexed by the pos argument of fetchOTP and continuePlayBack, so pos must be a valid index
     * into this list.
     */
    private ArrayList<LiveFilter> channelList;

    /**
     * Content id sent with the entitlement check in continueToEmbedToken.
     */
    private String contentId;

    private String assetPath;

    private OoyalaIMAManager imaManager;
    /**
     * True between the IMA CONTENT_PAUSE_REQUESTED and CONTENT_RESUME_REQUESTED events.
     */
    private boolean isImaAdPlaying;
    /**
     * Makes the live stream start analytics event fire once per inflated view; getEmptyView resets
     * it.
     */
    private boolean isLiveStreamStartEventSent = false;
    /**
     * Makes the ad revenue metric fire once per ad run; it is cleared whenever content (not an ad)
     * reaches PLAYING.
     */
    private boolean isAdRevenueSent = false;

    /**
     * True after stop or destroy and false again after resumePlayback; while true,
     * startContentPlayBack does nothing, update re-suspends the player and continuePlayBack
     * ignores entitlement responses.
     */
    private boolean suspended = false;

    private boolean misPremium;
    /**
     * Embed token from bus events or the entitlement service; once non-null, continueToEmbedToken
     * answers the player from it without a network call, and fetchEmbedToken plays only while it
     * is non-empty.
     */
    private String OTP;
    /**
     * Last player error message; the default error dialog and showLocationDialog display it.
     */
    private String errorMessage;

    /**
     * Found by child position inside the skin's view tree, not by id; see
     * getFullScreenAndSeekBarFromOoyalaPlayer.
     */
    private ImageButton fullScreenButton;

    /**
     * Subscribes to the application Rx bus at once, so call() can receive events before any view
     * exists; the wake lock is created here but not acquired.
     */
    public VideoModulePresenter(NavigationActivity context,
                                Module module,
                                LiveEpgFragmentPortrait epgFragmentPortrait,
                                ArrayList<LiveFilter> channelList) {
        this.context = context;
        // EventBus registration happens in resume, not here, so the @Subscribe methods get nothing
        // until resume has run.
        bus = EventBus.getDefault();
        epgPortraitFragment = epgFragmentPortrait;

        compositeSubscription = new CompositeSubscription();
        // Kept in the composite so cancel can drop the Rx subscription in one call.
        compositeSubscription.add(
                MPApplication.getBusInstance().toObservable().subscribe(this));

        pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The "INFO" tag only labels the lock; FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP keeps
        // screen and keyboard on and wakes the screen when acquired.
        wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "INFO");

        this.channelList = channelList;

        suspended = false;
    }

    @Override
    public int getViewType() {
        return MODULE_TYPE_VIDEO_VIEW;
    }



    /**
     * Reuses convertView when given; a fresh view carries a VideoViewHolder as its tag, which is
     * read first and then replaced by the presenter itself, so the order of the two tag lines
     * matters.
     */
    @Override
    public View getView(NavigationActivity context, View convertView, int position) {
        L.d(TAG, "getView");
        // Keeps the context given at construction; the argument only fills in a missing one.
        if (this.context == null && context != null) {
            this.context = context;
        }

        if (convertView == null) {
            convertView = getEmptyView(context);
        }

        videoViewHolder = (VideoViewHolder) convertView.getTag();
        convertView.setTag(this);

        // Re-finds the full-screen button and seek bar on every call because the skin builds those
        // views itself.
        getFullScreenAndSeekBarFromOoyalaPlayer((ViewGroup) convertView);

        if(fullScreenButton != null){
            fullScreenButton.setOnClickListener(fullScreenButtonListener);
        }

        if (videoSeekBar != null) {
            // INVISIBLE rather than GONE, so the seek bar still takes its space in the control bar
            // layout.
            videoSeekBar.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Inflates the live video layout through an inflater cloned with the live Ooyala theme, so the
     * skin's views pick up that theme; the spinner drawable is tinted blue with MULTIPLY.
     */
    private View getEmptyView(Context context) {
        L.d(TAG, "getEmptyView");
        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(context,
                R.style.Theme_OoyalaTheme_Live);
        // Inflated with a null parent, so the root's layout params from XML are not applied here.
        View v = LayoutInflater.from(context).cloneInContext(contextWrapper)
                .inflate(R.layout.module_live_video, null);
        videoViewHolder = new VideoViewHolder();

        videoViewHolder.ooyalaPlayerLayout = (OoyalaSkinLayout) v.findViewById(R.id.ooyala_player_layout);
        videoViewHolder.videoLoadingBar = (ProgressBar) v.findViewById(R.id.videoLoadingBar);
        videoViewHolder.videoLoadingBar.getIndeterminateDrawable()
                .setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);

        // Must follow the ooyalaPlayerLayout assignment because the skin controller is built on
        // that layout; before any embed code has been played currentEmbedCode is null, no player
        // is created and startContentPlayBack builds one later.
        initializePlayer(currentEmbedCode);
        ooyalaSkinLayout = videoViewHolder.ooyalaPlayerLayout;
        v.setTag(videoViewHolder);
        // A new view gets its own live stream start event.
        isLiveStreamStartEventSent = false;
        return v;
    }

    /**
     * Does nothing for a null or empty code. DRM channels get a player with null Options (SDK
     * defaults); other channels disable the promo image, ExoPlayer and the native learn-more
     * button. Both wrap the player in a skin controller with default SkinOptions, and this
     * presenter observes both, so update() hears from each.
     */
    private void initializePlayer(String embedcode) {
        if (!TextUtils.isEmpty(embedcode)) {
            String pCode = Util.getOoyalaPcode();

            if (PlayerUtils.isChannelDrmProtected(embedcode)) {
                player = new OoyalaPlayer(pCode, new PlayerDomain("http://ooyala.com"), this, null);
                SkinOptions options = new SkinOptions.Builder().build();
                playerLayoutController = new OoyalaSkinLayoutController(context.getApplication(), videoViewHolder.ooyalaPlayerLayout, player, options);
                L.d(TAG, "DRM Initialization");
            } else {
                Options options = new Options.Builder().setShowPromoImage(false).setUseExoPlayer(false).setShowNativeLearnMoreButton(false).build();
                player = new OoyalaPlayer(pCode, new PlayerDomain("http://ooyala.com"), this, options);
                SkinOptions opt = new SkinOptions.Builder().build();
                playerLayoutController = new OoyalaSkinLayoutController(context.getApplication(), videoViewHolder.ooyalaPlayerLayout, player, opt);
                L.d(TAG, "NON-DRM Initialization");
            }

            if (playerLayoutController != null && player != null) {
                playerLayoutController.addObserver(this);
                player.addObserver(this);
            }
        }
    }

    /**
     * Forwards the pause to the skin controller and suspends the player, but leaves the suspended
     * flag unchanged, so a later startContentPlayBack can still play.
     */
    @Override
    public void pause() {
        if(playerLayoutController!=null) {
            playerLayoutController.onPause();
        }
        Logger.e(TAG, "onPause called");
        doSuspendVideoPlayer();
    }

    /**
     * Clears suspended first so startContentPlayBack and the entitlement callbacks work again,
     * then resumes the player and the skin controller; a NullPointerException from either is
     * caught.
     */
    public void resumePlayback() {
        L.d(TAG, "resumePlayback");
        suspended = false;
        if (player != null) {
            try {
                player.resume();
                if (playerLayoutController != null) {
                    playerLayoutController.onResume(context, this);
                }
            } catch (NullPointerException e) {
                e.getStackTrace();
            }
        }
    }


    /**
     * Shows the loading icon, then decides between the entitlement dialog and continuePlayBack.
     * For country code "MY" the dialog appears only for a premium channel with
     * shouldNavigateToProduct set; elsewhere shouldNavigateToProduct alone is enough. Example:
     * country "MY", free channel, flag set → continuePlayBack.
     */
    private void fetchOTP(final int pos) {
        L.d(TAG, "fetchOTP");
        CustomProgressDialog.getLoadingIcon(context, false, true);
        if (MPAppDataModel.getInstance().getCountry().equals("MY")) {
            if (misPremium && MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                Util.ifEntitledAndShowDialog(context);

            } else {
                continuePlayBack(pos);
            }

        } else {
            if (MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                Util.ifEntitledAndShowDialog(context);
            } else {
                continuePlayBack(pos);
            }
        }
    }

    /**
     * Checks entitlement for channelList[pos] with type 2; the callbacks hide the loading icon
     * that fetchOTP showed.
     */
    private void continuePlayBack(final int pos) {

        EntitlementCheckService entitlementCheckService = new EntitlementCheckService(context);

        entitlementCheckService.checkEntitlement(channelList.get(pos).getId(), channelList.get(pos).getEmbed_code(), 2, new EntitlmentCheckObserver() {
            @Override
            public void onNetworkUpdate(EntitlementModelCheck emcRespBean, String errorValue) {
                String embedToken = "";
                CustomProgressDialog.hideLoadingIcon();

                // Ignore the response once the presenter has been suspended
                if (!suspended) {
                    L.d(TAG, "Not destroyed");

                    // Any status other than 403 is treated as a usable response and the embed
                    // token is read from the subscription embed code.
                    if (emcRespBean != null && emcRespBean.getStatus() != 403) {

                        if (emcRespBean != null && emcRespBean.getResp() != null
                                && emcRespBean.getResp().getTokens().getSubscriptionEmbedCode() != null) {
                            embedToken = emcRespBean.getResp().getTokens().getSubscriptionEmbedCode().getEmbedToken();
                        }

                        // Falls back to the "embed_token" entry of the additional properties when
                        // the typed getter returns null.
                        if (embedToken == null) {
                            embedToken = emcRespBean.getResp().getTokens().getSubscriptionEmbedCode().getAdditionalProperties().get("embed_token").toString();
                        }

                        // A non-empty token goes to fetchEmbedToken together with the channel id.
                        if (embedToken != null && !embedToken.isEmpty()) {
                            fetchEmbedToken(channelList.get(pos).getId(), embedToken);

                        } else if (emcRespBean.getStatus() == 1) {

                        }

                    } else if (emcRespBean != null && emcRespBean.getStatus() == 403) {
                        // A 403 fetches an account token; createAccountToken then calls fetchOTP
                        // again, which repeats this check.
                        createAccountToken(pos);

                    } else {
                        CustomProgressDialog.hideLoadingIcon();

                    }
                }

            }

            @Override
            public void onError(EntitlementModelCheck emcRespBean) {
                CustomProgressDialog.hideLoadingIcon();
                L.e(TAG, "Error on fetchOTP");

            }
        });
    }

    /**
     * Always reports position 0.
     */
    @Override
    public int getPosition() {
        return 0;
    }

    /**
     * EventBus subscriber, delivered only while registered (after resume); it records the channel
     * name and source id and updates the analytics channel dimension.
     */
    @Subscribe
    public void NowPlayingChannel(ChannelClickEvent channelClickEvent) {
        L.d(TAG, "NowPlayingChannel");
        programTitle = channelClickEvent.getChannelName();
        programID = channelClickEvent.getSourceId();
        if (!TextUtils.isEmpty(programTitle)) {
            GoogleAnalyticsManager.getInstance().updateTvChannelCustomDimensionsForLiveTvScreen(programTitle);
        }
    }

    /**
     * Called by the player when it needs a token for its embed codes; the list argument is not
     * consulted, since the request uses contentId and mEmbedCodeList. The country and premium
     * gating matches fetchOTP, and when the entitlement dialog is shown the callback is not called
     * in this method.
     */
    @Override
    public void getTokenForEmbedCodes(List<String> embedCodes,
                                      final EmbedTokenGeneratorCallback embedTokenGeneratorCallback) {

        Logger.d(TAG, "getTokenForEmbedCodes, token present: " + (OTP != null));

        if (MPAppDataModel.getInstance().getCountry().equals("MY")) {
            if (misPremium && MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                Util.ifEntitledAndShowDialog(context);
            } else {
                continueToEmbedToken(embedTokenGeneratorCallback);
            }

        } else {

            if (MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                Util.ifEntitledAndShowDialog(context);
            } else {
                continueToEmbedToken(embedTokenGeneratorCallback);

            }

        }

    }

    /**
     * Reuses OTP when present; otherwise asks the entitlement service and caches the answer in
     * OTP, so later token requests skip the network.
     */
    private void continueToEmbedToken(final EmbedTokenGeneratorCallback embedTokenGeneratorCallback) {
        if (OTP != null) {
            embedTokenGeneratorCallback.setEmbedToken(OTP);

        } else {

            EntitlementCheckService entitlementCheckService = new EntitlementCheckService(context);
            entitlementCheckService.checkEntitlement(contentId, mEmbedCodeList, 2, new EntitlmentCheckObserver() {
                @Override
                public void onNetworkUpdate(EntitlementModelCheck emcRespBean, String errorValue) {
                    CustomProgressDialog.hideLoadingIcon();
                    if (emcRespBean != null
                            && emcRespBean.getStatus() != 403 && emcRespBean.getResp() != null &&
                            emcRespBean.getResp().getTokens().getSubscriptionEmbedCode() != null) {

                        // The typed embed token is preferred; the "embed_token" additional
                        // property is the fallback when it is null.
                        OTP = emcRespBean.getResp().getTokens().getSubscriptionEmbedCode().getEmbedToken();

                        if (OTP == null) {
                            OTP = emcRespBean.getResp().getTokens().getSubscriptionEmbedCode().getAdditionalProperties().get("embed_token").toString();
                        }

                        // Hands the token back so the player can go on loading the content.
                        embedTokenGeneratorCallback.setEmbedToken(OTP);

                    } else if (emcRespBean != null && emcRespBean.getStatus() == 403) {
                        // On 403 an account token is requested without a listener, and the player
                        // callback is not answered in this branch.
                        UserAccontTokenService userAccontTokenService = new UserAccontTokenService(context);
                        userAccontTokenService.getUserTokenbyUid();
                    }

                }

                @Override
                public void onError(EntitlementModelCheck emcRespBean) {
                    L.e(TAG, "Error in getTokenForEmbedCodes");

                }
            });
        }
    }


    /**
     * Single entry point used by fetchEmbedToken and checkIPremiumAndplay to start playback.
     */
    private void playCall(String currentEmbedCode) {
        Logger.d(TAG, "playCall triggered");
        startContentPlayBack(currentEmbedCode);
    }

    /**
     * Returns without action for a null code or while suspended, and creates the player lazily if
     * getEmptyView could not; if that still yields no player it gives up.
     */
    private void startContentPlayBack(String currentEmbedCode) {

        L.d(TAG, "startContentPlayBack: embedcodelist:" + currentEmbedCode);

        if (currentEmbedCode != null && !suspended) {
            if (player == null) {
                initializePlayer(currentEmbedCode);
                if (player == null) {
                    return;
                }
            }
            try {

                if (Util.isNotNull(currentEmbedCode)) {
                    Logger.i(TAG, "Media Player setting Embed code: " + currentEmbedCode);
                    // Static flag on OoyalaPlayer, so it affects every player in the process, not
                    // only this one.
                    OoyalaPlayer.enableCustomHLSPlayer = true;
                    // Must be set before checkAndEnableAds, which puts this code into the ad URL.
                    this.currentEmbedCode = currentEmbedCode;

                    // The IMA manager is attached before setEmbedCode, so it is in place when the
                    // new content loads.
                    checkAndEnableAds();

                    player.setEmbedCode(currentEmbedCode);

                    // A suspended or paused player is brought back through the skin controller's
                    // onResume instead of play().
                    if (player.getState() != OoyalaPlayer.State.SUSPENDED && player.getState() != OoyalaPlayer.State.PAUSED) {
                        player.play();

                    } else {

                        if (playerLayoutController != null) {
                            playerLayoutController.onResume(context, this);
                        }
                    }
                } else {
                    Logger.e(TAG, "No video id found!");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // player is non-null here: it either existed or was created above, otherwise the
            // method returned.
            Logger.i(TAG, "Player full screen  ? " + player.isFullscreen());
        }
    }

    /**
     * Needs videoViewHolder, so getView must have run before a ChangeTrackEvent reaches this
     * method.
     */
    private void changeCurrentChannelPlaybackItem(String newChannelCode, String provider, String content_id, boolean premium) {
        L.d(TAG, "changeCurrentChannelPlaybackItem");
        videoViewHolder.videoLoadingBar.setVisibility(View.GONE);
        startNextAddPlayback(newChannelCode, provider, content_id, premium);

    }

    /**
     * Sets window flags and pauses the current stream, then starts the new channel. VIP users use
     * all values from the event; other users take the new embed code but keep the provider,
     * content id and premium flag stored from the earlier PlayBackEvent.
     */
    private void startNextAddPlayback(String newChannelCode, String provider, String content_id, boolean premium) {
        L.d(TAG, "startNextAddPlayback");
        // The SDK check comes first so Build.SUPPORTED_64_BIT_ABIS, added in Lollipop, is only
        // read on Lollipop or later; FLAG_SECURE keeps the window out of screenshots and
        // non-secure displays for DRM channels.
        if (PlayerUtils.isChannelDrmProtected(newChannelCode) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && (Build.SUPPORTED_64_BIT_ABIS.length > 0)) {
            context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Full-screen window flag is set for every channel switch, DRM or not.
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mnewChannelCode = newChannelCode;
        if (Util.isVIP()) {

            if (player != null) {
                player.pause();
            }

            callStartNextContentPlayback(newChannelCode, provider, content_id, premium);

        } else {
            if (player != null) {
                player.pause();
            }
            callStartNextContentPlayback(mnewChannelCode, mprovider, contentId, misPremium);

        }

    }

    /**
     * Pauses the current stream, then either builds a player through initializePlayer(content_id,
     * code) or records the new code (also in EPGManager) and calls fetchEmbedToken. With OTP null
     * or empty nothing plays and the player stays paused.
     */
    private void callStartNextContentPlayback(String newChannelCode, String provider, String content_id, boolean premium) {
        L.d(TAG, "callStartNextContentPlayback");
        if (player != null) {
            player.pause();
            videoViewHolder.videoLoadingBar.setVisibility(View.GONE);
        }
        if (player == null) {
            Logger.d(TAG, "ERROR: Player NULL newChannelCode=" + newChannelCode);
            initializePlayer(content_id, newChannelCode);
        } else {
            if (newChannelCode != null && player != null) {
                currentEmbedCode = newChannelCode;

                EPGManager.getInstance().setmCurrentChannelPlaying(currentEmbedCode);

                try {
                    fetchEmbedToken(content_id, currentEmbedCode);

                } catch (NullPointerException e) {
                    e.getStackTrace();

                }
            }
        }
    }

    /**
     * Creates a player for the code when none exists, registers for skin notifications and shows
     * the full-screen button, then tries playback through fetchEmbedToken. With an empty code no
     * controller is built, the NullPointerException from addObserver is caught below, and
     * fetchEmbedToken is skipped.
     */
    private void initializePlayer(String content_id, String newChannelCode) {
        L.d(TAG, "initializePlayer");
        videoViewHolder.videoLoadingBar.setVisibility(View.GONE);
        try {

            if (player == null) {
                videoViewHolder.videoLoadingBar.setVisibility(View.GONE);
                new Options.Builder().setShowPromoImage(true).setPreloadContent(false).build();
                initializePlayer(newChannelCode);
                playerLayoutController.addObserver(this);
                showPlayerControls();
            }

            fetchEmbedToken(content_id, newChannelCode);

        } catch (Exception e) {

            L.e(TAG, "error on initializePlayer");
        }

    }

    /**
     * Starts playback of the given embed code through playCall only when OTP holds a non-empty
     * token; otherwise nothing happens, so callers have to set OTP first, as call() does for
     * PlayBackEvent and ChangeTrackEvent.
     */
    public void fetchEmbedToken(String exclusive_provider, String channelembedCode) {
        Logger.d(TAG, "fetchEmbedToken" + channelembedCode);

        if (OTP != null && !OTP.isEmpty()) {
            playCall(channelembedCode);

        }
    }

    /**
     * The isHeld check keeps acquire and release balanced, since wake locks are reference counted
     * by default and repeated PLAYING ticks would otherwise stack acquisitions.
     */
    private void setWakeLock() {
        L.d(TAG, "setWakeLock");
        if (wl != null && !wl.isHeld()) {
            wl.acquire();
        }
    }

    /**
     * Releasing only a held lock avoids the exception PowerManager throws for an under-locked
     * release.
     */
    private void releaseWakeLock() {
        L.d(TAG, "releaseWakeLock");
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
    }

    /**
     * Receives notifications from both the player and the skin controller and dispatches on the
     * notification name. While suspended, every notification suspends the player again, so a
     * player that keeps notifying after stop or destroy is put back into suspension.
     */
    @Override
    public void update(Observable observable, final Object arg) {
        L.d(TAG, "update");

        if (player != null) {

            if (suspended) {
                player.suspend();
            }

            String message = OoyalaNotification.getNameOrUnknown(arg);

            try {
                // The cast sits inside try because notifications from the skin controller do not
                // come from an OoyalaPlayer and the cast then throws.
                L.d(TAG, "update: " + message + " state: " + ((OoyalaPlayer) observable).getState());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Passes the player's current full-screen state to the registered listener, if any.
            if (message.equalsIgnoreCase("fullscreenChanged")) {
                if (mListener != null) {
                    mListener.onFullScreenChanged(player.isFullscreen());
                }

            } else if (message.equals("timeChanged")) {
                if (!player.isShowingAd()) {
                    // Milliseconds to seconds: a playhead of 90500 gives 90.5.
                    double playHeadTime = player.getPlayheadTime() / 1000.0;

                    switch (player.getState()) {

                        case INIT:
                            Logger.i(TAG, "player_state: init ");
                            videoViewHolder.videoLoadingBar.setVisibility(View.GONE);
                            break;

                        case LOADING:
                            Logger.i(TAG, "player_state: loading ");
                            Logger.d(TAG, "Previous embed code value: " + mPrevEmbedCode);
                            break;

                        case READY:
                            Logger.i(TAG, "player_state: ready ");
                            videoViewHolder.videoLoadingBar.setVisibility(View.GONE);
                            break;

                        case PLAYING:
                            Logger.i(TAG, "player_state: playing ");
                            videoViewHolder.videoLoadingBar.setVisibility(View.GONE);
                            if (shouldReopenOmni) {
                                Logger.i(TAG, "omni:open " + mediaName + " " + mediaLength + " " + playerName);
                            }
                            Logger.i(TAG, "omni:play " + mediaName + " " + playHeadTime);
                            // Holding the wake lock keeps the screen on while live content plays.
                            setWakeLock();
                            videoViewHolder.videoLoadingBar.setVisibility(View.GONE);
                            break;

                        case PAUSED:
                            Logger.i(TAG, "player_state: paused ");
                            Logger.e(TAG, "Triggered Pause state!");
                            Logger.e(TAG, "omni:stop " + mediaName + " " + playHeadTime);
                            releaseWakeLock();
                            break;

                        case SUSPENDED:
                            Logger.i(TAG, "player_state: suspended ");
                            releaseWakeLock();
                            videoViewHolder.videoLoadingBar.setVisibility(View.GONE);
                            break;

                        case COMPLETED:
                            Logger.i(TAG, "player_state: completed ");

                            break;

                        // Builds localized title and OK text, then picks a dialog by error code;
                        // content-tree errors show none.
                        case ERROR:
                            OoyalaException error = player.getError();
                            Logger.d(TAG, "Error Code: " + error.getCode() + "/ Error Message: " + error.getMessage());

                            errorMessage = error.getMessage();

                            final String[] errorMessageOoyala = {Util.getOoyalaErrorTitleString(context, error.getCode()) + ": " + error.getLocalizedMessage()};

                            final String language1 = Util.getAppLanguage(context);
                            final String[] tittle = {Util.getNamesBasedOnLanguage(language1, "OOYALA_ERROR_TITLE", context.getString(R.string.OOYALA_ERROR_TITLE))};
                            final String ok = Util.getNamesBasedOnLanguage(language1, "BTN_OK", context.getString(R.string.BTN_OK));

                            switch (error.getCode()) {
                                case ERROR_CONTENT_TREE_INVALID:
                                    break;

                                // Authorization failures show the localized unauthorized-location
                                // message.
                                case ERROR_AUTHORIZATION_FAILED:
                                case ERROR_AUTHORIZATION_INVALID:
                                    Thread thread1 = new Thread() {
                                        @Override
                                        public void run() {
                                            // Looper.prepare gives this worker thread a message
                                            // queue; Looper.loop below blocks it until the OK
                                            // click calls looper.quit, which ends the thread.
                                            Looper.prepare();
                                            final Looper looper = Looper.myLooper();
                                            try {

                                                tittle[0] = "Alert";
                                                String language = Util.getAppLanguage(context);
                                                String error_unautharised_location = context.getResources().getString(R.string.ERROR_AUTHORIZATION_TITLE);
                                                String authTittle = Util.getNamesBasedOnLanguage(language, "ERROR_AUTHORIZATION_TITLE", error_unautharised_location);
                                                String Msg = context.getResources().getString(R.string.error_unautharised_location);
                                                String unautharised_location = Util.getNamesBasedOnLanguage(language, "ERROR_UNAUTHARISED_LOCATION", Msg);


                                                final MessageDialogFragment msgDialog1 = MessageDialogFragment.generateInstance(authTittle, unautharised_location, ok);
                                                msgDialog1.show(context.getSupportFragmentManager(), "DIALOG_FRAGMENT");
                                                msgDialog1.setOnClickListener(new MessageDialogFragment.OnClickListener() {
                                                    @Override
                                                    public void onClick() {
                                                        msgDialog1.dismiss();
                                                        looper.quit();
                                                    }
                                                });
                                                Looper.loop();

                                            } catch (Exception e) {

                                                e.printStackTrace();

                                            }
                                        }
                                    };
                                    thread1.start();
                                    break;

                                // Every other code shows the player's own message saved in
                                // errorMessage above.
                                default:
                                    Thread thread = new Thread() {
                                        @Override
                                        public void run() {
                                            Looper.prepare();
                                            final Looper looper = Looper.myLooper();
                                            try {

                                                tittle[0] = "Authorization Error";
                                                String authTittle = Util.getNamesBasedOnLanguage(Util.getAppLanguage(context), "ERROR_AUTHORIZATION_TITLE",
                                                        context.getResources().getString(R.string.ERROR_AUTHORIZATION_TITLE));

                                                final MessageDialogFragment msgDialog1 = MessageDialogFragment.generateInstance(authTittle, errorMessage, ok);
                                                msgDialog1.show(context.getSupportFragmentManager(), "DIALOG_FRAGMENT");
                                                msgDialog1.setOnClickListener(new MessageDialogFragment.OnClickListener() {
                                                    @Override
                                                    public void onClick() {
                                                        msgDialog1.dismiss();
                                                        looper.quit();
                                                    }
                                                });
                                                Looper.loop();

                                            } catch (Exception e) {
                                                L.e(TAG, "Error trying to show error message");
                                                e.printStackTrace();
                                            }
                                        }
                                    };

                                    thread.start();
                                    break;
                            }

                            break;

                        default:
                            Logger.e(TAG, "Player in unknown state");
                            Logger.i(TAG, "omni:stop " + mediaName + " " + playHeadTime);
                            Logger.i(TAG, "omni:close " + mediaName);
                            break;
                    }
                }
            } else if (message == "stateChanged") {
                switch (((OoyalaPlayer) observable).getState()) {
                    case PLAYING:
                        showControlBar();
                        showPlayerControls();

                        if (player != null && !player.isAdPlaying()) {

                            isAdRevenueSent = false;
                            if (!isLiveStreamStartEventSent) {
                                GoogleAnalyticsManager.getInstance().pushEvent("live", "live stream", "start", programTitle);
                                ComscoreAnalyticManager.getInstance().notifyEvent("live", "live stream", "start", programTitle);
                                isLiveStreamStartEventSent = true;
                            }

                        } else {
                            if (player != null && player.isAdPlaying() && !isAdRevenueSent) {
                                GoogleAnalyticsManager.getInstance().pushVideoAdRevenueCustomMetric();
                                isAdRevenueSent = true;
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else if (message.equalsIgnoreCase("error")) {
                OoyalaException error = player.getError();
                switch (player.getState()) {
                    case ERROR:
                        player.getError();

                        if (!isLocationDialogDisplayed) {
                            isLocationDialogDisplayed = true;
                            //show dialog
                            if ((context.getCurrentVisibleFragment() instanceof LiveEpgFragmentPortrait)
                                    || (context.getCurrentVisibleFragment() instanceof VLCFragment)) {
                                showLocationDialog(error);
                                videoViewHolder.videoLoadingBar.setVisibility(View.GONE);

                            }
                        }
                        break;
                    default:
                        break;
                }

            } else if (message.equalsIgnoreCase("playCompleted")) {
                shouldReopenOmni = true;

            }
        }
    }

    /**
     * Chooses the dialog message from the error: null, a message containing "content tree", or any
     * code other than ERROR_PLAYBACK_FAILED gives the generic live message; a message containing
     * "location" gives the localized unauthorized-location text; ERROR_PLAYBACK_FAILED keeps the
     * earlier errorMessage. Tapping OK clears isLocationDialogDisplayed so a later error can show
     * a dialog again.
     */
    private void showLocationDialog(final OoyalaException error) {
        L.d(TAG, "showLocationDialog");

        final String language1 = Util.getAppLanguage(context);
        final String[] tittle = {Util.getNamesBasedOnLanguage(language1, "OOYALA_ERROR_TITLE", context.getString(R.string.OOYALA_ERROR_TITLE))};
        final String ok = Util.getNamesBasedOnLanguage(language1, "BTN_OK", context.getString(R.string.BTN_OK));


        Thread thread1 = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                try {

                    tittle[0] = "Alert";
                    String language = Util.getAppLanguage(context);
                    String error_unautharised_location = context.getResources().getString(R.string.ERROR_AUTHORIZATION_TITLE);
                    String authTittle = Util.getNamesBasedOnLanguage(language, "ERROR_AUTHORIZATION_TITLE", error_unautharised_location);


                    if (error == null) {
                        errorMessage = "Sorry, we're temporarily unable to load LIVE content. Bear with us!";
                    } else if (error != null && error.getMessage().contains("location")) {
                        errorMessage = context.getResources().getString(R.string.error_unautharised_location);
                        errorMessage = Util.getNamesBasedOnLanguage(language, "ERROR_UNAUTHARISED_LOCATION", errorMessage);
                    } else if (error != null && error.getMessage().contains("content tree")) {
                        errorMessage = "Sorry, we're temporarily unable to load LIVE content. Bear with us!";
                    } else if (error.getCode() != OoyalaException.OoyalaErrorCode.ERROR_PLAYBACK_FAILED) {
                        errorMessage = "Sorry, we're temporarily unable to load LIVE content. Bear with us!";
                    }

                    final MessageDialogFragment msgDialog = MessageDialogFragment.generateInstance(authTittle, errorMessage, ok);

                    msgDialog.show(context.getSupportFragmentManager(), "DIALOG_FRAGMENT");
                    msgDialog.setOnClickListener(new MessageDialogFragment.OnClickListener() {
                        @Override
                        public void onClick() {
                            isLocationDialogDisplayed = false;
                            msgDialog.dismiss();
                            looper.quit();

                        }
                    });
                    Looper.loop();

                } catch (Exception e) {

                    e.printStackTrace();

                }
            }
        };

        thread1.start();


    }


    /**
     * Saves the playhead and suspends only a player that is currently playing; mPrevEmbedCode is
     * cleared in every case.
     */
    public void doSuspendVideoPlayer() {
        Logger.d(TAG,"onPause called");
        if (player != null && player.isPlaying()) {
            mPlayHeadPosition = player.getPlayheadTime();
            Logger.d(TAG, "Saving play head position: " + mPlayHeadPosition);
            player.suspend();
        }


        mPrevEmbedCode = null;
    }

    /**
     * Rx bus handler. PlayBackEvent starts playback once; ChangeTrackEvent switches channel only
     * when its embed code differs, ignoring case, from the one playing; FullScreenEvent applies
     * the requested full-screen state.
     */
    @Override
    public void call(Object event) {
        L.d(TAG, "call");

        if (event instanceof PlayBackEvent) {
            if (!isPlaybackCalled) {
                isPlaybackCalled = true;
                PlayBackEvent nowPlayingEvent = (PlayBackEvent) event;
                mEmbedCodeList = nowPlayingEvent.getmEmbedCodeList();
                programTitle = nowPlayingEvent.getChannelName();
                contentId = nowPlayingEvent.getContentId();
                assetPath = nowPlayingEvent.getLogo();
                // Premium only when the event's string equals "premium" ignoring case: "Premium" →
                // true, null or "free" → false.
                misPremium = nowPlayingEvent.isPremium() != null && nowPlayingEvent.isPremium().equalsIgnoreCase("premium") ? true : false;

                // OTP must be stored before checkIPremiumAndplay, because fetchEmbedToken only
                // plays when OTP is non-empty.
                OTP = nowPlayingEvent.getOTPToken();
                Logger.d(TAG, "getTokenForEmbedCodes ## token present: " + (OTP != null));
                checkIPremiumAndplay(nowPlayingEvent);
                if (!TextUtils.isEmpty(programTitle)) {
                    GoogleAnalyticsManager.getInstance().updateTvChannelCustomDimensionsForLiveTvScreen(programTitle);
                }
            }

        } else if (event instanceof ChangeTrackEvent) {
            ChangeTrackEvent trackEvent = (ChangeTrackEvent) event;
            if (trackEvent != null && trackEvent.getLivetrack() != null
                    && trackEvent.getLivetrack().getEmbed_code() != null
                    && !trackEvent.getLivetrack().getEmbed_code().equalsIgnoreCase(currentEmbedCode)) {
                programTitle = trackEvent.getChannel();
                OTP = trackEvent.getOTP();
                showPlayerControls();
                changeCurrentChannelPlaybackItem
                        (trackEvent.getLivetrack().getEmbed_code(), trackEvent.getChannel(),
                                trackEvent.getContentId(), trackEvent.isPremium());
                if (!TextUtils.isEmpty(programTitle)) {
                    GoogleAnalyticsManager.getInstance().updateTvChannelCustomDimensionsForLiveTvScreen(programTitle);
                }
            }
        } else if (event instanceof FullScreenEvent) {

            // The full-screen button listener also sends this event; call sends nothing back, so
            // the round trip ends here.
            FullScreenEvent fullScreenEvent = (FullScreenEvent) event;

            if (player != null) {
                player.setFullscreen(fullScreenEvent.isFullScreen());
            }

        }
    }

    /**
     * Free channel for a non-VIP user: stores the event values and goes through
     * callStartNextContentPlayback. Otherwise a non-null subscription status is required: VIP
     * users play at once through playCall, and non-VIP users on a premium channel see a
     * subscription prompt when the EPG portrait fragment is visible, whose confirm button opens
     * the subscription screen.
     */
    private void checkIPremiumAndplay(final PlayBackEvent event) {
        L.d(TAG, "checkIPremiumAndplay");
        if (!misPremium && !Util.isVIP()) {
            mnewChannelCode = event.getmEmbedCodeList();
            mprovider = event.getChannelName();
            misPremium = event.isPremium() != null && event.isPremium().equalsIgnoreCase("premium") ? true : false;
            contentId = event.getContentId();
            callStartNextContentPlayback(mnewChannelCode, mprovider, contentId, misPremium);
        } else {
            if (GigyaLoginChecker.getInstance().getSubscriptionStatus() != null) {
                if (Util.isVIP()) {
                    playCall(event.getmEmbedCodeList());

                } else {
                    if (!Util.isVIP()) {
                        if (context.getCurrentVisibleFragment() instanceof LiveEpgFragmentPortrait) {

                            context.showConfirmDialog(Util.getNamesBasedOnLanguage(Util.getAppLanguage(context), "CHOOSE_SUBS",
                                    context.getString(R.string.choose_subs)),
                                    Util.getNamesBasedOnLanguage(Util.getAppLanguage(context), "VIP_OFFLINE_DOWNLOAD_MESSAGE",
                                            context.getString(R.string.VIP_OFFLINE_DOWNLOAD_MESSAGE))
                                    , Util.getNamesBasedOnLanguage(Util.getAppLanguage(context), "redeem_code",
                                            context.getString(R.string.SUBSCRIPTION)),
                                    Util.getNamesBasedOnLanguage(Util.getAppLanguage(context), "CANCEL_CAPS",
                                            context.getString(R.string.CANCEL_CAPS)), new ConfirmationDialogFragment.OnConfirmListener() {

                                        @Override
                                        public void onConfirm() {
                                            context.navigationForFragments("subscription", "false", null, null, null);

                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });

                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the skin's view tree by child index, checking type at each step: child 2 of the player
     * layout, its child 0 as the control bar, child 5 of the bar as the full-screen button and
     * child 1 of the bar's child 3 as the seek bar. If the tree has another shape the fields keep
     * their previous values, null at first.
     */
    public void getFullScreenAndSeekBarFromOoyalaPlayer(ViewGroup ooyalaPlayerView) {
        L.d(TAG, "getFullScreenAndSeekBarFromOoyalaPlayer");

        if (ooyalaPlayerView != null) {
            ViewGroup ooyalaPlayerLayout = (ViewGroup) ooyalaPlayerView.findViewById(R.id.ooyala_player_layout);
            if ((ooyalaPlayerLayout != null && ooyalaPlayerLayout.getChildAt(2) != null)
                    && ((ooyalaPlayerLayout.getChildAt(2) instanceof ViewGroup)
                    && (((ViewGroup) ooyalaPlayerLayout.getChildAt(2)).getChildAt(0) != null) &&
                    (((ViewGroup) ooyalaPlayerLayout.getChildAt(2)).getChildAt(0) instanceof LinearLayout))) {

                LinearLayout ooyalaPlayerControlBar = (LinearLayout) ((ViewGroup) ooyalaPlayerLayout.getChildAt(2)).getChildAt(0);

                if (ooyalaPlayerControlBar.getChildAt(5) != null && ooyalaPlayerControlBar.getChildAt(5) instanceof ImageButton) {
                    fullScreenButton = (ImageButton) ooyalaPlayerControlBar.getChildAt(5);
                }

                if (ooyalaPlayerControlBar.getChildAt(3) != null &&
                        (ooyalaPlayerControlBar.getChildAt(3) instanceof LinearLayout)
                        && (((LinearLayout) ooyalaPlayerControlBar.getChildAt(3)).getChildAt(1) != null)
                        && (((LinearLayout) ooyalaPlayerControlBar.getChildAt(3)).getChildAt(1) instanceof SeekBar)) {
                    videoSeekBar = (SeekBar) ((LinearLayout) ooyalaPlayerControlBar.getChildAt(3)).getChildAt(1);
                }
            }
        }
    }

    /**
     * Drops the Rx subscription so call() stops getting events, then suspends the player and
     * releases the wake lock; EventBus registration is left as it is.
     */
    @Override
    public void cancel() {
        L.d(TAG, "cancel");
        if (compositeSubscription.hasSubscriptions() && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
        }
        doSuspendVideoPlayer();
        releaseWakeLock();
    }

    @Override
    public void resume() {
        Logger.d(TAG,"onResume called");
        // Registers the @Subscribe methods (NowPlayingChannel, seriesPlayback) with EventBus,
        // unless an earlier resume already did and no stop while playing has undone it.
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    /**
     * Marks the presenter suspended and releases the wake lock in every case; the player is
     * suspended and EventBus unregistered only when it was playing.
     */
    @Override
    public void stop() {
        suspended = true;
        Logger.e(TAG, "onStop called");
        if (player != null && player.isPlaying()) {
            player.suspend();
            bus.unregister(this);
        }
        releaseWakeLock();
    }

    public void showControlBar() {

    }

    /**
     * Affects only the skin's full-screen button, not the other controls.
     */
    public void hidePlayerControls() {
        L.d(TAG, "hidePlayerControls");
        if (playerLayoutController != null) {
            playerLayoutController.setFullscreenButtonShowing(false);
        }
    }

    public void showPlayerControls() {
        L.d(TAG, "showPlayerControls");
        if (playerLayoutController != null) {
            playerLayoutController.setFullscreenButtonShowing(true);
        }
    }

    /**
     * EventBus counterpart of the Rx PlayBackEvent: it updates the embed code, title and content
     * id without starting playback and without the isPlaybackCalled guard.
     */
    @Subscribe
    public void seriesPlayback(PlayBackEvent playBackEvent) {

        mEmbedCodeList = playBackEvent.getmEmbedCodeList();
        programTitle = playBackEvent.getChannelName();
        contentId = playBackEvent.getContentId();
        if (!TextUtils.isEmpty(programTitle)) {
            GoogleAnalyticsManager.getInstance().updateTvChannelCustomDimensionsForLiveTvScreen(programTitle);
        }

    }

    /**
     * Toggles full screen, resets the EPG fragment's video container offset to 0, then sends the
     * new state on the Rx bus; isFullscreen is read after the toggle, so the event carries the new
     * value.
     */
    View.OnClickListener fullScreenButtonListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            L.d(TAG, "fullscreen button onClick");
            if(player != null) {
                player.setFullscreen(!player.isFullscreen());
                if(epgPortraitFragment!=null) {
                    epgPortraitFragment.videoContainer.setTranslationY(0f);
                }
                MPApplication.getBusInstance().send(new FullScreenEvent(player.isFullscreen()));

            }
        }
    };

    /**
     * Fetches an account token and, on success, runs fetchOTP again for the same channel position;
     * on failure only the loading icon is hidden.
     */
    private void createAccountToken(final int pos) {
        L.d(TAG, "createAccountToken");

        try {
            UserAccontTokenService userAccontTokenService = new UserAccontTokenService(context);
            userAccontTokenService.getUserTokenbyUid(new AccountTokenListener() {
                @Override
                public void onAccountTokenFetch(String success) {
                    fetchOTP(pos);
                }

                @Override
                public void onError() {
                    CustomProgressDialog.hideLoadingIcon();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds a single listener; each call replaces the previous one.
     */
    public void setFullScreenListener(FullScreenListener l) {
        mListener = l;
    }

    /**
     * Marks the presenter suspended so late callbacks and update() keep the player still, suspends
     * it, destroys the skin controller and unregisters from EventBus. Clears the FLAG_SECURE set
     * for DRM channels and the analytics channel dimension.
     */
    @Override
    public void destroy() {
        L.d(TAG, "destroy");

        suspended = true;
        if (player != null) {
            doSuspendVideoPlayer();
        }

        if(playerLayoutController != null) {
            playerLayoutController.onDestroy();
        }
        bus.unregister(this);

        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        GoogleAnalyticsManager.getInstance().clearTvChannelCustomDimensionsForLiveTvScreen();
    }

    /**
     * Pauses the player, then restarts the last requested channel when mnewChannelCode is set;
     * otherwise it falls back to the embed code from the PlayBackEvent. Example: after a free
     * channel's PlayBackEvent, checkIPremiumAndplay has set mnewChannelCode, so the first branch
     * runs.
     */
    public void stopAdPlayback() {
        L.d(TAG, "stopAdPlayback" + mnewChannelCode);
        if (player != null) {

            player.pause();

        }
        if (mnewChannelCode != null && !mnewChannelCode.equalsIgnoreCase("") && mnewChannelCode.length() > 0) {
            if (player != null) {
                player.pause();
            }
            // Cleared before restarting the channel.
            MPAppDataModel.getInstance().setNavigatingFromMenu(false);
            callStartNextContentPlayback(mnewChannelCode, mprovider, contentId, misPremium);
        } else {

            fetchEmbedToken(contentId, mEmbedCodeList);

            startContentPlayBack(mEmbedCodeList);

        }
    }

    /**
     * Back presses routed here do nothing more; the default back handling is not invoked.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        L.d(TAG, "invokeDefaultOnBackPressed");
    }

    /**
     * Attaches an IMA pre-roll for non-VIP users when a live pre-roll URL is configured. The
     * "{current_embed_code}" placeholder is replaced by the current code, so a template ending in
     * "ec={current_embed_code}" with code "abc123" becomes "ec=abc123". A new manager is created
     * on every playback start and replaces the previous one in imaManager.
     */
    private void checkAndEnableAds() {
        if (!Util.isVIP() && player != null) {
            // IMA pre-roll for live TV
            ImaConfigModel imaConfigModel = MPAppDataModel.getInstance().getImaConfig();
            String adURL = null;
            if (imaConfigModel != null && !TextUtils.isEmpty(imaConfigModel.getLivetvPrerollUrl())) {
                adURL = imaConfigModel.getLivetvPrerollUrl();
            }
            if (!TextUtils.isEmpty(adURL) && !TextUtils.isEmpty(currentEmbedCode)) {
                adURL = adURL.replace("{current_embed_code}", currentEmbedCode);
                imaManager = new OoyalaIMAManager(player, ooyalaSkinLayout);
                imaManager.setAdUrlOverride(adURL);
                // Tracks whether content is paused for an ad, and reports ad clicks to both
                // analytics managers as a "Preroll" conversion.
                imaManager.setOnAdEventListener(new IMAAdEventListener() {
                    @Override
                    public void onAdEvent(AdEvent adEvent) {

                        if (adEvent != null && adEvent.getType() != null) {

                            switch (adEvent.getType()) {
                                case CONTENT_PAUSE_REQUESTED:
                                    isImaAdPlaying = true;
                                    break;
                                case CONTENT_RESUME_REQUESTED:
                                    isImaAdPlaying = false;
                                    break;
                                case CLICKED:
                                    GoogleAnalyticsManager.getInstance().pushEvent("player", "video", "conversion", "Preroll");
                                    ComscoreAnalyticManager.getInstance().notifyEvent("player", "video", "conversion", "Preroll");
                                    break;
                                default:
                                    break;
                            }

                        }

                    }
                });

            }

        }
    }

    /**
     * Receives the player's full-screen state on each fullscreenChanged notification; set through
     * setFullScreenListener.
     */
    public interface FullScreenListener {
        void onFullScreenChanged(boolean newFullScreenStatus);
    }

    /**
     * Stored as the inflated view's tag by getEmptyView and read back in getView before the tag is
     * replaced.
     */
    private final class VideoViewHolder {
        ProgressBar videoLoadingBar;
        OoyalaSkinLayout ooyalaPlayerLayout;
    }

}
