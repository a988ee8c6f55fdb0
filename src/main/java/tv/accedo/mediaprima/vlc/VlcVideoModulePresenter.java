/*
 * Runs a live video module: it builds the player view, asks an entitlement service for an embed
 * token for the chosen content, and then loads that embed code into an Ooyala player. The player
 * gets the token back through getTokenForEmbedCodes. Player and skin notifications drive the
 * loading spinner, the wake lock, analytics, error dialogs and the move to the next playlist item.
 * Requests come from three places: playlist clicks, the application Rx bus through call, and
 * EventBus subscribers, which are registered between resume and stop. State such as player, OTP,
 * contentId, currentEmbedCode, the saved playhead and the suspended flag is shared across these
 * paths. getView must run before any token fetch, because fetchEmbedToken and resumePlayback read
 * videoViewHolder without a null check.
 */
package tv.accedo.mediaprima.vlc;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.ooyala.android.EmbedTokenGenerator;
import com.ooyala.android.EmbedTokenGeneratorCallback;
import com.ooyala.android.OoyalaException;
import com.ooyala.android.OoyalaNotification;
import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.PlayerDomain;
import com.ooyala.android.configuration.Options;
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
import tv.accedo.mediaprima.fragments.dialog.MessageDialogFragment;
import tv.accedo.mediaprima.interfaces.OnPlayFinishedListnerManger;
import tv.accedo.mediaprima.interfaces.OnVlcPlaylistclicklistner;
import tv.accedo.mediaprima.interfaces.PlaylistClickListenrManger;
import tv.accedo.mediaprima.listener.AccountTokenListener;
import tv.accedo.mediaprima.live.YaVeoEvents.ChangeTrackEvent;
import tv.accedo.mediaprima.live.YaVeoEvents.FullScreenEvent;
import tv.accedo.mediaprima.live.YaVeoEvents.PlayBackEvent;
import tv.accedo.mediaprima.live.model.ChannelClickEvent;
import tv.accedo.mediaprima.live.model.LiveProgramEventListner;
import tv.accedo.mediaprima.live.model.PlayIlistItems;
import tv.accedo.mediaprima.live.presenters.IModulePresenter;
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
 * Acts as the player's token generator, as observer of the player and skin controller, as the
 * application bus subscriber through call, and as the playlist click target.
 */
public class VlcVideoModulePresenter extends IModulePresenter implements DefaultHardwareBackBtnHandler, EmbedTokenGenerator,Observer, Action1<Object>,OnVlcPlaylistclicklistner {

	private static final String TAG = "VLCVideoModulePresenter" ;
    /**
     * View type reported by getViewType.
     */
    public static int MODULE_TYPE_VIDEO_VIEW = 0 ;
    double playerrunduration = 0;
    public OoyalaPlayer player;
    /**
     * Saved playhead, in the units of getPlayheadTime (update divides it by 1000 to get seconds).
     * Zero makes startContentPlayBack call play() from the start; any other value is passed to
     * play(position).
     */
    private int mPlayHeadPosition;
    /**
     * Set by doSuspendVideoPlayer and cleared by resumePlayback. It decides whether resumePlayback
     * continues the same content or moves to the next item.
     */
    private boolean isScreenPause;
    /**
     * Embed code now being played. It is set by playlist clicks, PlayBackEvent and
     * ChangeTrackEvent, and checkAndEnableAds puts it into the ad URL.
     */
    private String currentEmbedCode;
    /**
     * Makes the live stream start analytics event go out once per inflated view; getEmptyView
     * resets it.
     */
    private boolean isLiveStreamStartEventSent = false;
    private NavigationActivity context;
    private VideoViewHolder videoViewHolder;
    private tv.accedo.mediaprima.live.Module module;
    private EventBus bus;
    private VLCFragment epgPortraitFragment;
    private String contentId;
    /**
     * Embed token from the most recent successful entitlement check, handed to the player by
     * getTokenForEmbedCodes.
     */
    private String OTP;
    /**
     * Written by update and by the showLocationDialog thread; the dialogs show whatever it holds
     * when they are built.
     */
    private String errorMessage;
    private String programTitle;
    /**
     * Limits the ad revenue metric to one per ad run; it is cleared when content, not an ad,
     * reaches PLAYING.
     */
    private boolean isAdRevenueSent = false;
    private FullScreenListener mListener;
    /**
     * Playlist and index of the last clicked item, passed to the next-play manager when an item
     * finishes.
     */
    List<PlayIlistItems> playIlistItems_orginal;
    private int position_playitem_orginal;

    /**
     * True after stop or destroy. While true, entitlement results are dropped,
     * startContentPlayBack does nothing and update suspends the player; resumePlayback clears it.
     */
    private boolean suspended = false;
    private final PowerManager pm;
    /**
     * Full wake lock that also wakes the screen. It is acquired on PLAYING ticks and released on
     * pause, suspend, stop and cancel.
     */
    private PowerManager.WakeLock wl;
    /**
     * Keeps a second error dialog from opening while one is up; the dialog's OK button clears it.
     */
    private boolean isLocationDialogDisplayed;
    private OoyalaSkinLayoutController playerLayoutController;
    private int triggeredEvent = EVENT_TYPE.EVENT_NONE;
    private String mediaName;
    private double playheadTime;
    /**
     * Seek bar and full-screen button found by child index in the skin layout; each stays as it
     * was when the layout does not match.
     */
    private SeekBar videoSeekBar;
    private ImageButton fullScreenButton;
    private  ArrayList<LiveFilter> channelList;
    private PlayBackEvent playBackEvent;
    private CompositeSubscription compositeSubscription;
    /**
     * Only logged while loading; doSuspendVideoPlayer clears it.
     */
    private String mPrevEmbedCode = null;
    private OoyalaIMAManager imaManager;
    /**
     * Skin layout from getEmptyView, used to attach the IMA ad manager.
     */
    private OoyalaSkinLayout ooyalaSkinLayout;

    /**
     * Subscribes to the application bus at once, so call gets events from construction until
     * cancel. EventBus registration waits for resume. The wake lock object is created here but not
     * acquired.
     */
    public VlcVideoModulePresenter(final NavigationActivity liveActivity, tv.accedo.mediaprima.live.Module module, final VLCFragment epgFragmentPortrait,ArrayList<LiveFilter> channelList) {
        this.context = liveActivity;
        this.module = module;
        this.bus = EventBus.getDefault();
        this.epgPortraitFragment = epgFragmentPortrait;
        this.compositeSubscription = new CompositeSubscription();  // subscriptions using this instance
        // Kept in the composite so cancel can end the application bus subscription in one step.
        compositeSubscription.add(MPApplication.getBusInstance().toObservable().subscribe(this));
        this.pm = (PowerManager) liveActivity.getSystemService(Context.POWER_SERVICE);
        // Created here but only acquired when the player reaches PLAYING.
        this.wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "INFO");
        PlaylistClickListenrManger.registerPlayVlcCLick(this);
        this.channelList = channelList;
        this.suspended = false;
    }

    /**
     * Brings the module back after doSuspendVideoPlayer. If the screen was paused and the content
     * is not finished, it resumes a suspended or paused player when a playhead was saved, or
     * otherwise fetches a new token. In every other case it advances to the next playlist item.
     */
    public void resumePlayback() {
        L.d(TAG, "resumePlayback");
        // Cleared first so the entitlement callback and startContentPlayBack started below are not
        // dropped.
        this.suspended = false;
        // Announces normal, non-full-screen mode. The event also comes back to call, which turns
        // the player's full screen off.
        MPApplication.getBusInstance().send(new FullScreenEvent(false));
        videoViewHolder.ooyalaPlayerLayout.setVisibility(View.VISIBLE);
        if(player != null) {
            if (videoViewHolder.videoLoadingBar != null) {
                videoViewHolder.videoLoadingBar.setVisibility(View.VISIBLE);
            }
            // COMPLETED is excluded so a finished item goes on to the next one instead of resuming
            // at its end.
            if (isScreenPause && player.getState() != OoyalaPlayer.State.COMPLETED) {
                // This branch runs only when the flag is true, so the line always clears it.
                isScreenPause = isScreenPause ? false : true;
                // A value above 0 means doSuspendVideoPlayer found the player playing and saved
                // its position.
                if (mPlayHeadPosition > 0) {
                    if (player.getState() == OoyalaPlayer.State.SUSPENDED) {
                        Logger.d(TAG, "resumePlayback### 11111"+currentEmbedCode);
                        player.resume();
                    }
                    else if (player.getState() == OoyalaPlayer.State.PAUSED) {
                        player.resume();
                    }
                    else
                    {
                        // The player is in a state that cannot resume, so a fresh token is
                        // fetched; startContentPlayBack then plays from the saved position, for
                        // example play(95000) after a pause at 95000.
                        Logger.d(TAG, "resumePlayback### 2222"+contentId);
                        fetchEmbedToken(contentId, currentEmbedCode, null);
                    }
                } else if(player != null) {
                    // No playhead was saved, so the token is fetched again and the content starts
                    // from the beginning.
                    fetchEmbedToken(contentId, currentEmbedCode, null);
                }
            }
            else {
                // Reached when the screen was not paused through doSuspendVideoPlayer or the
                // content had completed; either way playback moves to the next playlist item.
                Logger.d(TAG, "resumePlayback### 3333");
                startnextvideo();  //call next
            }
        }
    }

    /**
     * Starts a playlist item chosen by the user. It creates the player on first use, posts the
     * title and logo, sets up the preroll ad and stops the current stream. It then fetches a token
     * for the item from position 0 and stores the choice in the user's account data.
     */
    @Override
    public void onPlayItemClick(PlayIlistItems playlistitem,List<PlayIlistItems> playIlistItems,int position_playitem,String channelImage) {
        L.d(TAG, "onPlayItemClick");
        // Set before initializePlayer and checkAndEnableAds, because both read it.
        currentEmbedCode =playlistitem.getEmbed_code();
        if(player == null) {
             Options options = new Options.Builder()
                     .setShowPromoImage(true)
                    .setPreloadContent(false)
                     .build();
            // initializePlayer builds nothing for an empty or null embed code.
            initializePlayer(currentEmbedCode);
            hideControlBar();
            hidePlayerControls();
        }
        if (videoViewHolder != null && videoViewHolder.videoLoadingBar != null) {
            videoViewHolder.videoLoadingBar.setVisibility(View.VISIBLE);
        }
        // Kept so startnextvideo can ask for the item after this one.
        playIlistItems_orginal =playIlistItems;
        position_playitem_orginal =position_playitem;
         // Posted on EventBus even when the item has no title, in which case it carries no title
         // or logo.
         LiveProgramEventListner liveProgramEventListner = new LiveProgramEventListner();
         if (playlistitem.getTitle() != null) {
             Logger.d(TAG, "setProgramttile" + playlistitem.getSeriesName() + "position_playitem ## " +position_playitem);
                if (playlistitem.getSeriesName() != null) {
                    // For example, series "News" and title "Morning" give "News - Morning".
                    liveProgramEventListner.setProgramttile(playlistitem.getSeriesName() + " - " + playlistitem.getTitle());
                }
                else {
                    liveProgramEventListner.setProgramttile(playlistitem.getTitle());
                }
                if (channelImage!=null)
                {
                    liveProgramEventListner.setChannelLogo(channelImage);
                }
            }
            bus.post(liveProgramEventListner);
            checkAndEnableAds();
            // Read now so the account update at the end stores the channel that was current at
            // click time.
            String currentchanelid = MPAppDataModel.getInstance().getCurrentvlcchannelid();
            final ArrayList<Object> cTimeStamp = new ArrayList<>();
            for (int i=0;i<playlistitem.getCuePoints().size();i++)
            {
                cTimeStamp.add(playlistitem.getCuePoints().get(i).getTimestamp());
            }
            // Stops a playing or loading stream before the new item's token arrives, so two
            // streams do not overlap.
            if(player.isPlaying() || player.getState()==OoyalaPlayer.State.LOADING){
                player.suspend();
            }
        if(player != null) {
            // Resetting both the player and the saved position makes startContentPlayBack call
            // play() with no position for the new item.
            player.setPlayheadTime(0);
        }
        mPlayHeadPosition = 0;
        // Uses the contentId from the last PlayBackEvent, since the clicked item carries no
        // content id.
        fetchEmbedToken(this.contentId, currentEmbedCode, null);
        updateVlcPlaylistPosition(playlistitem.getId(), currentchanelid);
    }

    /**
     * Only logs; back presses are not handled here.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        L.d(TAG, "invokeDefaultOnBackPressed");

    }

    /**
     * Always 0.
     */
    @Override
	public int getPosition() {
		return 0;
	}
	
	/**
	 * Inflates the view on the first call, takes the view holder from the view's tag and then puts
	 * this presenter in the tag. It also looks up the skin's full-screen button and seek bar. It
	 * must run before fetchEmbedToken and resumePlayback.
	 */
	@Override
    public View getView( final NavigationActivity  context, View convertView, int positon) {

        // The first non-null context is kept; later calls do not replace it.
        if(this.context == null && context != null) {
            this.context = context;
        }

        if(convertView == null) {
            convertView = getEmptyView(context);
        }

        // getEmptyView leaves the holder in the tag. It is read back here before the tag is
        // replaced by the presenter.
        videoViewHolder = (VideoViewHolder) convertView.getTag();
        convertView.setTag(this);

        getFullScreenAndSeekBarFromOoyalaPlayer((ViewGroup) convertView);

        if (fullScreenButton != null) {
            fullScreenButton.setOnClickListener(fullScreenButtonListener);
        }

        // The seek bar, if found, is made invisible but keeps its space in the layout.
        if (videoSeekBar != null) {
            videoSeekBar.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Runs the entitlement check and acts on the result. With any status other than 1 or 403 and a
     * non-empty token, it either stores the token and plays, when there is no PlayBackEvent, or
     * posts a channel click through fetchSchedule. A 403 status fetches an account token and tries
     * again.
     */
    public void fetchEmbedToken(final String contentId, final String channelembedCode, final PlayBackEvent playBackEvent) {

        L.d(TAG, "fetchEmbedToken");
        // The spinner stays visible until playback starts, the check fails or a later player state
        // hides it.
        videoViewHolder.videoLoadingBar.setVisibility(View.VISIBLE);
        new EntitlementCheckService(context).checkEntitlement(contentId, channelembedCode, 2, new EntitlmentCheckObserver() {
            @Override
            public void onNetworkUpdate(EntitlementModelCheck entitlmentModelCheck, String message) {

                // Results that arrive after stop or destroy set suspended are ignored, so a late
                // check cannot start playback in the background.
                if (!suspended) {
                    // Status 1 does nothing here, and 403 is handled below. For example, status
                    // 403 leads to createAccountToken and then a second fetchEmbedToken with the
                    // same arguments.
                    if (entitlmentModelCheck != null && entitlmentModelCheck.getStatus() != 1 && entitlmentModelCheck.getStatus() != 403) {
                        if (null != entitlmentModelCheck.getResp() && entitlmentModelCheck.getResp().getTokens().getSubscriptionEmbedCode() != null) {

                            String emToken = entitlmentModelCheck.getResp().getTokens().getSubscriptionEmbedCode().getEmbedToken();
                            // Falls back to the embed_token entry in the additional properties
                            // when the typed field is null.
                            if (emToken == null) {
                                emToken = entitlmentModelCheck.getResp().getTokens().getSubscriptionEmbedCode().getAdditionalProperties().get("embed_token").toString();
                            }
                            // An empty token starts nothing and leaves the spinner showing.
                            if (emToken != null && !emToken.isEmpty()) {
                                if (playBackEvent != null) {
                                    fetchSchedule(playBackEvent);
                                } else {
                                    // Stored before playCall because getTokenForEmbedCodes hands
                                    // OTP to the player.
                                    OTP = emToken;
                                    playCall(channelembedCode);
                                }
                            }
                        }

                    }
                    if (entitlmentModelCheck != null && entitlmentModelCheck.getStatus() == 403) {
                        // Every 403 leads to one account token request and one new check, so this
                        // repeats for as long as the service answers 403.
                        createAccountToken(contentId, channelembedCode, playBackEvent);
                    }
                }
            }

            @Override
            public void onError(EntitlementModelCheck error) {
                // On failure both spinners are hidden and no retry is made.
                CustomProgressDialog.hideLoadingIcon();
                videoViewHolder.videoLoadingBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks for the user's account token and, on success, repeats fetchEmbedToken with the same
     * arguments. The returned token is not used here. On error only the progress dialog icon is
     * hidden, and the module's own spinner stays visible.
     */
    private void createAccountToken(final String contentId, final String channelembedCode, final PlayBackEvent playBackEvent) {
        L.d(TAG, "createAccountToken");
        try {
            new UserAccontTokenService(context).getUserTokenbyUid(new AccountTokenListener() {
                @Override
                public void onAccountTokenFetch(String emailMcWebToken) {
                    fetchEmbedToken(  contentId,   channelembedCode,  playBackEvent);
                }

                @Override
                public void onError() {
                    CustomProgressDialog.hideLoadingIcon();
                }
            });
        } catch (Exception e1) {
            // If starting the request throws, the exception is printed and nothing else happens.
            e1.printStackTrace();
        }
    }

    /**
     * Inflates the player layout under the live Ooyala theme, fills a VideoViewHolder, tints the
     * spinner and creates the player if an embed code is already known.
     */
    private View getEmptyView(Context context)   {
        L.d(TAG, "getEmptyView");

        Context contextThemeWrapper =new ContextThemeWrapper(context, R.style.Theme_OoyalaTheme_Live);
        // Cloning the inflater with a theme wrapper applies the theme to this layout only.
        LayoutInflater localInflater = LayoutInflater.from(context).cloneInContext(contextThemeWrapper);
        // No parent is passed, so the caller attaches the returned view.
        View view = localInflater.inflate(R.layout.module_live_video, null);

        videoViewHolder = new VideoViewHolder();
        videoViewHolder.ooyalaPlayerLayout = (OoyalaSkinLayout) view.findViewById(R.id.ooyala_player_layout);
        videoViewHolder.videoLoadingBar = (ProgressBar) view.findViewById(R.id.videoLoadingBar);
        videoViewHolder.videoLoadingBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
        // Runs after the holder is filled, because initializePlayer hands ooyalaPlayerLayout to
        // the skin controller. With no embed code yet, onPlayItemClick or startContentPlayBack
        // creates the player later.
        initializePlayer(currentEmbedCode);
        ooyalaSkinLayout = videoViewHolder.ooyalaPlayerLayout;
        view.setTag(videoViewHolder);
        // A new view sends the start analytics event again.
        isLiveStreamStartEventSent = false;

        return view;
    }

    /**
     * Creates a new player and skin controller for a non-empty embed code, replacing any earlier
     * ones, and observes both. Passing this presenter as the token generator is how OTP reaches
     * the player.
     */
    private void initializePlayer(String channelEmbedCode) {
        if(!TextUtils.isEmpty(channelEmbedCode)){
            String pcode = Util.getOoyalaPcode();
            if (PlayerUtils.isChannelDrmProtected(channelEmbedCode)) {
                // DRM-protected channels get default player options (null). Other channels turn
                // off the promo image, ExoPlayer and the native learn-more button.
                this.player = new OoyalaPlayer(pcode, new PlayerDomain("http://ooyala.com"), this, null);
                SkinOptions skinOptions = new SkinOptions.Builder()
                        .build();
                playerLayoutController =
                        new OoyalaSkinLayoutController(context.getApplication(), videoViewHolder.ooyalaPlayerLayout, this.player, skinOptions);
            }
            else {
                Options options = new Options.Builder()
                        .setShowPromoImage(false)
                        .setUseExoPlayer(false)
                        .setShowNativeLearnMoreButton(false)
                        .build();

                this.player = new OoyalaPlayer(pcode, new PlayerDomain("http://ooyala.com"), this, options);
                SkinOptions skinOptions = new SkinOptions.Builder()
                        .build();
                playerLayoutController =
                        new OoyalaSkinLayoutController(context.getApplication(), videoViewHolder.ooyalaPlayerLayout, this.player, skinOptions);
            }

            if(playerLayoutController != null && player != null) {
                // Both the skin controller and the player report to update.
                this.playerLayoutController.addObserver(this);
                this.player.addObserver(this);

            }
        }
        }

	@Override
	public int getViewType() {
		return MODULE_TYPE_VIDEO_VIEW;
	}
	
	/**
	 * Called by EventBus only while the presenter is registered. It keeps the channel name used as
	 * the label of the start analytics event. fetchSchedule posts this event type on the same
	 * default bus, so its own posts also arrive here.
	 */
	@Subscribe
    public void NowPlayingChannel(final ChannelClickEvent event) {
        L.d(TAG, "NowPlayingChannel");
        programTitle = event.getChannelName();
    }

    /**
     * Returns the last entitlement token whatever embed codes are asked for; OTP is null until a
     * check has succeeded.
     */
    @Override
    public void getTokenForEmbedCodes(List<String> embedCodes, EmbedTokenGeneratorCallback embedTokenGeneratorCallback) {
        Logger.d(TAG, "getTokenForEmbedCodes#### OTP set: " + (this.OTP != null));
        embedTokenGeneratorCallback.setEmbedToken(this.OTP);

    }

    /**
     * Null when no player has been created or after cancel.
     */
    public OoyalaPlayer.State getState() {
        if (this.player != null) {
            return this.player.getState();
        }
        return null;
    }

	private void playCall(String mEmbedCodeList) {
        L.d(TAG, "playCall");
        startContentPlayBack(mEmbedCodeList);
    }

    /**
     * Hides the spinner and, unless suspended, makes sure a player exists and loads the embed
     * code. After a playlist click the saved position is 0, so play() is used; after a pause at
     * 95000 and a token refetch, play(95000) is used.
     */
    private void startContentPlayBack(String mEmbedCodeList) {
        L.d(TAG, "startContentPlayBack");
        // Hidden even on the early returns below.
        videoViewHolder.videoLoadingBar.setVisibility(View.GONE);
        Logger.i(TAG,"Media Player setting Embed code" +mEmbedCodeList);
        if (mEmbedCodeList != null && !this.suspended) {
            if(player == null){
                initializePlayer(mEmbedCodeList);
                // initializePlayer builds nothing for an empty code, so there is nothing to play.
                if(player == null){
                    return;
                }
            }
            try {
                if (Util.isNotNull(mEmbedCodeList)) {
                    Logger.i(TAG,"Media Player setting Embed code" +mEmbedCodeList);
                    hidePlayerControls();
                    hideControlBar();
                    // A static flag, so it applies to every player instance.
                    OoyalaPlayer.enableCustomHLSPlayer = true;
                    // java.util.Observable ignores an observer that is already added, so repeating
                    // this after initializePlayer does not double notifications.
                    player.addObserver(this);

                    // OTP, set just before this path, is what getTokenForEmbedCodes returns to the
                    // player.
                    player.setEmbedCode(mEmbedCodeList);
                    if (mPlayHeadPosition == 0) {
                        player.play();
                    } else {
                        player.play(mPlayHeadPosition);
                    }

                } else {
                    Logger.e(TAG, "No video id found!");
                }
            } catch (Exception e) {
                // Errors while loading are only printed, and the spinner is already hidden.
                e.printStackTrace();
            }

            Logger.i(TAG, "Player full screen  ? " + this.player.isFullscreen());
        }
    }



    /**
     * Wake locks are reference counted by default, so the isHeld check keeps repeated PLAYING
     * ticks to a single acquire.
     */
    private void setWakeLock() {
        if (wl != null && !wl.isHeld()) wl.acquire();
    }

    private void releaseWakeLock() {
        if (wl != null && wl.isHeld()) wl.release();
    }



    /**
     * Resets the playhead and passes the last clicked playlist and index to the next-play manager.
     * If no item was clicked, it passes a null list and index 0.
     */
    private void startnextvideo() {
        L.d(TAG, "startnextvideo");
        if(player != null) {
            player.setPlayheadTime(0);
        }
        mPlayHeadPosition = 0;
        OnPlayFinishedListnerManger.doNextPlayclick(playIlistItems_orginal,position_playitem_orginal);

    }
    /**
     * Receives every player and skin notification and branches on its name. fullscreenChanged goes
     * to the listener. timeChanged outside ads follows the player state. stateChanged sends
     * analytics on PLAYING. error opens at most one location dialog. playCompleted moves to the
     * next item.
     */
    @Override
    public void update(Observable observable, Object arg) {
        L.d(TAG, "update");
        if (player != null) {
            // Checked on every notification, so a player that keeps running after stop is
            // suspended again at its next event.
            if (suspended) {
                //if instance is suspended, suspend player
                player.suspend();
            }
            String data = OoyalaNotification.getNameOrUnknown(arg);
            try {
                L.d(TAG, "update: " + data + " state: " + ((OoyalaPlayer)observable).getState());
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
            if(data.equalsIgnoreCase("fullscreenChanged")) {
                if (mListener != null) {
                    mListener.onFullScreenChanged(player.isFullscreen());
                }
            }

            else if (data.equals("timeChanged") && !player.isShowingAd()){
                // Seconds for the log lines; for example, 12500 gives 12.5. This local hides the
                // field of the same name.
                double playheadTime=(double)player.getPlayheadTime()/1000.0;

                // This runs on every time tick outside ads, so the spinner and wake lock keep
                // following the state during playback.
                switch (player.getState()) {
                    case INIT:
                        Logger.i(TAG, "player_state: init ");
                        videoViewHolder.videoLoadingBar.setVisibility(View.GONE);
                        break;
                    case LOADING:
                        Logger.i(TAG, "player_state: loading ");
                        Logger.d(TAG, "Previous embed code value: "+mPrevEmbedCode);

                        break;
                    case READY:
                        Logger.i(TAG, "player_state: ready ");
                        videoViewHolder.videoLoadingBar.setVisibility(View.GONE);
                        break;
                    case PLAYING:
                        Logger.i(TAG, "player_state: playing ");
                        videoViewHolder.videoLoadingBar.setVisibility(View.GONE);
                        Logger.i(TAG, "omni:play " + mediaName + " " + playheadTime);
                        // Called on every PLAYING tick; setWakeLock acquires only when the lock is
                        // not held.
                        setWakeLock();
                        videoViewHolder.videoLoadingBar.setVisibility(View.GONE);
                        break;

                    case PAUSED:
                        Logger.i(TAG, "player_state: paused ");
                        Logger.e(TAG, "Triggered Pause state!");
                        Logger.e(TAG, "omni:stop " + mediaName + " " + playheadTime);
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

                    case ERROR:
                        OoyalaException error= player.getError();
                        Logger.d(TAG, "Error Code: "+error.getCode()+"/ Error Message: "+error.getMessage());
                        // Stored in the field because the default-case thread below reads it after
                        // this method has returned.
                        errorMessage=error.getMessage();
                        String ooyalaErrorTitle = Util.getOoyalaErrorTitleString(context,error.getCode())+": "+error.getLocalizedMessage();
                        final String language = Util.getAppLanguage(context);
                        final String [] errorTitle={Util.getNamesBasedOnLanguage(language, "OOYALA_ERROR_TITLE", context.getString(R.string.OOYALA_ERROR_TITLE))};
                        final String okButtonString = Util.getNamesBasedOnLanguage(language, "BTN_OK", context.getString(R.string.BTN_OK));

                        // Authorization failures show a fixed location message, an invalid content
                        // tree shows nothing, and every other code shows the player's own message.
                        switch (error.getCode()) {

                            case ERROR_AUTHORIZATION_FAILED:
                            case ERROR_AUTHORIZATION_INVALID:
                                // The dialog is built on a new thread that prepares its own
                                // Looper. Looper.loop keeps that thread running for the dialog's
                                // callbacks, until OK quits it.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        Looper.prepare();
                                        final Looper looper = Looper.myLooper();
                                        try{
                                            final MessageDialogFragment msgDialog;
                                            // A one-element array is used because the thread
                                            // cannot assign to the enclosing final local.
                                            errorTitle[0] = "Alert";
                                            final String language = Util.getAppLanguage(context);
                                            String tittle = Util.getNamesBasedOnLanguage(language, "ERROR_AUTHORIZATION_TITLE", context.getResources().getString(R.string.ERROR_AUTHORIZATION_TITLE));
                                            String message = Util.getNamesBasedOnLanguage(language, "ERROR_UNAUTHARISED_LOCATION", context.getResources().getString(R.string.error_unautharised_location));
                                            msgDialog = MessageDialogFragment.generateInstance(tittle,message,okButtonString);
                                            msgDialog.show(context.getSupportFragmentManager(), "DIALOG_FRAGMENT");
                                            msgDialog.setOnClickListener(new MessageDialogFragment.OnClickListener() {
                                                @Override
                                                public void onClick() {
                                                    msgDialog.dismiss();
                                                    // Quitting ends Looper.loop below so this thread can
                                                    // finish.
                                                    looper.quit();
                                                }
                                            });
                                            Looper.loop();

                                        }catch(Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }.start();
                                break;
                            case ERROR_CONTENT_TREE_INVALID:
                                break;

                            default:
                                // Same dialog-on-own-thread pattern as above, but the message is
                                // the player error text saved in errorMessage.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        Looper.prepare();
                                        final Looper looper = Looper.myLooper();
                                        try {
                                            final MessageDialogFragment msgDialog;
                                            errorTitle[0] = "Authorization Error";
                                            final String language = Util.getAppLanguage(context);
                                            String tittle = Util.getNamesBasedOnLanguage(language, "ERROR_AUTHORIZATION_TITLE", context.getResources().getString(R.string.ERROR_AUTHORIZATION_TITLE));
                                            String message = errorMessage;
                                            msgDialog = MessageDialogFragment.generateInstance(tittle, message, okButtonString);
                                            msgDialog.show(context.getSupportFragmentManager(), "DIALOG_FRAGMENT");
                                            msgDialog.setOnClickListener(new MessageDialogFragment.OnClickListener() {
                                                @Override
                                                public void onClick() {
                                                    msgDialog.dismiss();
                                                    looper.quit();
                                                }
                                            });
                                            Looper.loop();
                                        }
                                        catch(Exception e){
                                            L.e(TAG, "Error trying to show error message");
                                            e.printStackTrace();
                                        }
                                    }
                                }.start();
                                break;
                        }
                        break;

                    default: //Handle unknown cases
                        Logger.e(TAG, "Player in unknown state");
                        Logger.i(TAG,"omni:stop " + mediaName + " " +playheadTime);
                        Logger.i(TAG,"omni:close " + mediaName);
                        break;
                }
            }else if (data == "stateChanged") {
                // Only PLAYING is handled: it shows the controls and sends either the start
                // analytics event or the ad revenue metric.
                switch (((OoyalaPlayer) observable).getState()) {
                    case PLAYING:
                        showControlBar();
                        showPlayerControls();
                        if (player != null && !player.isAdPlaying()) {
                            isAdRevenueSent =false;
                            // Sent once per inflated view; only getEmptyView resets the flag, so
                            // playing again in the same view sends nothing.
                            if (!this.isLiveStreamStartEventSent) {
                                GoogleAnalyticsManager.getInstance().pushEvent("live", "live stream", "start", programTitle);
                                ComscoreAnalyticManager.getInstance().notifyEvent("live", "live stream", "start", programTitle);

                                this.isLiveStreamStartEventSent = true;
                            }
                        } else if (player != null && player.isAdPlaying() && !isAdRevenueSent ) {
                            // For example, a preroll sends the metric and sets the flag; content
                            // playing clears it, so the next ad sends the metric again.
                            GoogleAnalyticsManager.getInstance().pushVideoAdRevenueCustomMetric();
                            isAdRevenueSent =true;
                        }
                        break;
                    default:
                        break;
                }
            } else if(data.equalsIgnoreCase("error")){
                OoyalaException ooyalaException  = player.getError();
                switch (player.getState()) {
                    case ERROR:
                        OoyalaException error= this.player.getError();
                        // Repeated error notifications open one dialog; the dialog's OK button
                        // clears the flag.
                        if (!isLocationDialogDisplayed) {
                            this.isLocationDialogDisplayed = true;
                            // The dialog appears only while the live EPG fragment or the fragment
                            // type this presenter serves is on screen.
                            if(context.getCurrentVisibleFragment() instanceof LiveEpgFragmentPortrait || context.getCurrentVisibleFragment() instanceof VLCFragment) {
                                showLocationDialog(error);
                                videoViewHolder.videoLoadingBar.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else if(data.equalsIgnoreCase("playCompleted")){
                if(player != null) {
                    // Reset before startnextvideo, which resets it again together with the saved
                    // position.
                    player.setPlayheadTime(0);
                }
                startnextvideo();
            }
        }
    }

    /**
     * Picks a message and shows it on a background thread with its own looper, like the dialogs in
     * update. A null error, a message about the content tree, or any code other than playback
     * failure gets the fixed temporary-unavailability text. A message mentioning location gets the
     * localized unauthorised-location text. A playback failure keeps whatever errorMessage already
     * held.
     */
    private void showLocationDialog(final OoyalaException error) {
        L.d(TAG, "showLocationDialog");
        final String language = Util.getAppLanguage(context);
        final String[] errorTitle = {Util.getNamesBasedOnLanguage(language, "OOYALA_ERROR_TITLE", context.getString(R.string.OOYALA_ERROR_TITLE))};
        final String okButtonString = Util.getNamesBasedOnLanguage(language, "BTN_OK", context.getString(R.string.BTN_OK));

        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                try {
                    final MessageDialogFragment msgDialog;
                    errorTitle[0] = "Alert";
                    final String language = Util.getAppLanguage(context);
                    String tittle = Util.getNamesBasedOnLanguage(language, "ERROR_AUTHORIZATION_TITLE", context.getResources().getString(R.string.ERROR_AUTHORIZATION_TITLE));
                    if(error==null){
                        errorMessage="Sorry, we're temporarily unable to load LIVE content. Bear with us!";

                    }else if((error!=null)&&error.getMessage().contains("location")){
                        errorMessage = Util.getNamesBasedOnLanguage(language, "ERROR_UNAUTHARISED_LOCATION", context.getResources().getString(R.string.error_unautharised_location));

                    }else if((error!=null)&&error.getMessage().contains("content tree")){
                        errorMessage="Sorry, we're temporarily unable to load LIVE content. Bear with us!";
                    }else if(error.getCode() !=  OoyalaException.OoyalaErrorCode.ERROR_PLAYBACK_FAILED){
                        errorMessage="Sorry, we're temporarily unable to load LIVE content. Bear with us!";

                    }
                    msgDialog = MessageDialogFragment.generateInstance(tittle,errorMessage,okButtonString);
                    msgDialog.show(context.getSupportFragmentManager(), "DIALOG_FRAGMENT");
                    msgDialog.setOnClickListener(new MessageDialogFragment.OnClickListener() {
                        @Override
                        public void onClick() {
                            // Cleared before dismissing so the next error can open a dialog.
                            isLocationDialogDisplayed = false;
                            msgDialog.dismiss();
                            looper.quit();
                        }
                    });
                    Looper.loop();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.start();
    }



    /**
     * Marks the screen as paused for resumePlayback and, if the player is playing, saves its
     * playhead and suspends it. When the player is not playing, the earlier saved position is
     * kept. It is called from pause, cancel and destroy.
     */
    public void doSuspendVideoPlayer() {
		Logger.d(TAG, "doSuspendVideoPlayer");
        isScreenPause = true;
        if (player != null && player.isPlaying()) {
            // Saved before suspend so resumePlayback and startContentPlayBack can continue from
            // here.
            mPlayHeadPosition = player.getPlayheadTime();
            Logger.d(TAG, "Saving play head position: " + mPlayHeadPosition);
            player.suspend();
        }
        mPrevEmbedCode = null;
    }

    /**
     * Handles application bus events. A PlayBackEvent only records the channel for later token
     * fetches and starts nothing. A ChangeTrackEvent with a different embed code, compared
     * ignoring case, fetches a token and plays it. A FullScreenEvent sets the player's full-screen
     * state.
     */
    @Override
    public void call(Object o) {

	    L.d(TAG, "call");
        if(o instanceof PlayBackEvent) {
            // Resets the last-played cue point kept in shared app data.
            MPAppDataModel.getInstance().setLastPlayedCuePoint(0);
            playBackEvent = (PlayBackEvent) o;
            // Stored before checkAndEnableAds, which puts it into the ad URL.
            currentEmbedCode = playBackEvent.getmEmbedCodeList();
            checkAndEnableAds();
            programTitle = playBackEvent.getChannelName();
            // Later fetchEmbedToken calls, including those from playlist clicks, use this content
            // id.
            contentId = playBackEvent.getContentId();
            Logger.d(TAG, "startNextAddPlayback playBackEvent"+currentEmbedCode);
        }

        else if(o instanceof ChangeTrackEvent) {
            ChangeTrackEvent event = (ChangeTrackEvent) o;
            if(event != null && event.getLivetrack() != null && event.getLivetrack().getEmbed_code() != null &&
                    !event.getLivetrack().getEmbed_code().equalsIgnoreCase(currentEmbedCode)){
                programTitle = event.getChannel();
                currentEmbedCode = event.getLivetrack().getEmbed_code();
                fetchEmbedToken(this.contentId, currentEmbedCode, null);
            }
        }
        else if(o instanceof FullScreenEvent) {
            FullScreenEvent fullScreenEvent = (FullScreenEvent)o;
            if(player != null){
                // resumePlayback and the full-screen button send this event on the bus this
                // presenter listens to, so their own broadcasts also land here.
                player.setFullscreen(fullScreenEvent.isFullScreen());
            }
        }

    }

    /**
     * Toggles full screen, resets the video container's vertical offset and broadcasts the new
     * state. The broadcast comes back to call, which sets the same state again.
     */
    View.OnClickListener fullScreenButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Logger.d(TAG, "fullScreenButtonListener" + player);
            if (player != null) {
                player.setFullscreen(!player.isFullscreen());
                if(epgPortraitFragment != null) {
                    epgPortraitFragment.videoContainer.setTranslationY(0);
                }
                MPApplication.getBusInstance().send(new FullScreenEvent(player.isFullscreen()));
            }
        }
    };

    /**
     * Turns a PlayBackEvent into a ChannelClickEvent for today's date and posts it on EventBus.
     * fetchEmbedToken uses this instead of playing when it is given an event.
     */
    private void fetchSchedule(PlayBackEvent playBackEvent) {
	    L.d(TAG, "fetchSchedule");

        if(playBackEvent != null) {
            MPAppDataModel.getInstance().setNavigatingFromMenu(false);
            ChannelClickEvent channelClickEvent = new ChannelClickEvent();
            channelClickEvent.setSourceId(playBackEvent.getContentId());
            channelClickEvent.setChannelImage(playBackEvent.getLogo());
            channelClickEvent.setChannelName(playBackEvent.getChannelName());
            channelClickEvent.setTargetDate(Util.getCurrentDate());
            // True only when the value equals premium ignoring case, for example "Premium".
            channelClickEvent.setIsPremium(playBackEvent.isPremium().equalsIgnoreCase("premium"));
            channelClickEvent.setVpCategory(playBackEvent.getvpCategory());
            bus.post(channelClickEvent);

        }
    }

    /**
     * Views looked up once in getEmptyView and reused by later calls.
     */
    private final class VideoViewHolder {
        OoyalaSkinLayout ooyalaPlayerLayout;
        ProgressBar videoLoadingBar;

    }


    /**
     * Walks the skin layout by child index. It takes the third child of the player layout, then
     * its first child as the control bar, then the sixth control as the full-screen button and the
     * second child of the fourth control as the seek bar. Each step checks type, so a different
     * layout leaves the fields unchanged instead of throwing.
     */
    public void getFullScreenAndSeekBarFromOoyalaPlayer(ViewGroup containerView) {

	    L.d(TAG, "getFullScreenAndSeekBarFromOoyalaPlayer");
        if (containerView != null) {

            ViewGroup parent = (ViewGroup) containerView.findViewById(R.id.ooyala_player_layout);
            if (parent != null) {
                if (parent.getChildAt(2) != null && parent.getChildAt(2) instanceof ViewGroup) {
                    if (((ViewGroup) parent.getChildAt(2)).getChildAt(0) != null && ((ViewGroup) parent.getChildAt(2)).getChildAt(0) instanceof LinearLayout) {
                        LinearLayout controlbar = (LinearLayout) (((ViewGroup) parent.getChildAt(2)).getChildAt(0));
                        if (controlbar.getChildAt(5) != null && controlbar.getChildAt(5) instanceof ImageButton) {
                            fullScreenButton = (ImageButton) controlbar.getChildAt(5) ;
                        }
                        if (controlbar.getChildAt(3) != null && controlbar.getChildAt(3) instanceof LinearLayout) {
                            if (((LinearLayout) controlbar.getChildAt(3)).getChildAt(1) != null && ((LinearLayout) controlbar.getChildAt(3)).getChildAt(1) instanceof SeekBar) {
                                videoSeekBar = (SeekBar) (((LinearLayout) controlbar.getChildAt(3)).getChildAt(1));
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Drops the player, ends the application bus subscription and releases the wake lock. Because
     * player is null by then, doSuspendVideoPlayer only marks the screen paused; it neither saves
     * a position nor suspends.
     */
    @Override
    public void cancel() {
        L.d(TAG, "cancel");
        player = null;
        // Unsubscribes only when something was added and the composite is still active.
        if(compositeSubscription.hasSubscriptions() && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
        }

        doSuspendVideoPlayer();
        releaseWakeLock();
    }

    /**
     * Forwards resume to the skin controller, registers on EventBus and registers again as the
     * playlist click target.
     */
    @Override
    public void resume() {
        Logger.d(TAG, "onResume called");
        if (this.playerLayoutController != null) {
            this.playerLayoutController.onResume(context, this);
        }
        bus.register(this);
        PlaylistClickListenrManger.registerPlayVlcCLick(this);
    }

    /**
     * Pauses the skin first, then saves the playhead and suspends the player.
     */
    @Override
    public void pause() {
        Logger.e(TAG, "onPause called");
        if (this.playerLayoutController != null) {
            this.playerLayoutController.onPause();
        }
        doSuspendVideoPlayer();
    }

    /**
     * Sets suspended so pending token results and later notifications cannot restart playback. It
     * suspends without saving the playhead, releases the wake lock and unregisters from EventBus.
     */
    @Override
    public void stop() {
        this.suspended = true;
        Logger.e(TAG, "onStop called" + player);
        if (player != null && player.isPlaying()) {
            player.suspend();
        }
        releaseWakeLock();
        bus.unregister(this);
    }

    /**
     * Saves the playhead and destroys the skin controller. Unlike cancel, it keeps the player
     * reference and the application bus subscription.
     */
    @Override
    public void destroy() {
        this.suspended = true;
        if (player != null) {
            doSuspendVideoPlayer();
        }
        if (playerLayoutController != null) {
            this.playerLayoutController.onDestroy();
        }

    }

    public void hideControlBar() {
    }


    public void showControlBar() {

    }

    /**
     * Hides the skin's full-screen button while content loads; showPlayerControls shows it again
     * on PLAYING.
     */
    public void hidePlayerControls() {
        if (this.playerLayoutController != null) {
            this.playerLayoutController.setFullscreenButtonShowing(false);
        }

    }

    public void showPlayerControls() {
        if (this.playerLayoutController != null) {
            this.playerLayoutController.setFullscreenButtonShowing(true);
        }

    }

    // stores the current playlist and channel in the Gigya account data
    private void updateVlcPlaylistPosition(String playlistid, String channelid) {
        L.d(TAG, "updateVlcPlaylistPosition");
        // Playlist and channel ids are encoded into one JSON string under the virtual key, so the
        // account data holds a string rather than nested fields.
        GSObject customData = new GSObject();
        customData.put("playlist_id", playlistid);
        customData.put("channel_id", channelid);

        GSObject virtualdata = new GSObject();
        virtualdata.put("virtual", customData.toJsonString());
        GSObject parameters = new GSObject();
        // The request is sent with whatever user id the login checker holds.
        parameters.put("UID", GigyaLoginChecker.getInstance().getUserId());
        parameters.put("data", virtualdata);
        GSAPI.getInstance().sendRequest("accounts.setAccountInfo", parameters, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse gsResponse, Object o) {
                // Only error code 0 counts as success, and both branches only log.
                if (gsResponse != null && gsResponse.getErrorCode() == 0) {
                    String s = gsResponse.getResponseText();
                    L.e("setAccountInfo", "setAccountInforegisteration" + s);
                } else {
                    L.e("setAccountInfo", "error" + (gsResponse != null ? gsResponse.getErrorMessage() : null));
                }
            }
        }, context);
    }

    /**
     * Integer constants 1 to 4; triggeredEvent starts at EVENT_NONE.
     */
    private static final class EVENT_TYPE {

        public static final int EVENT_NONE = 1;
        public static final int EVENT_25 = 2;
        public static final int EVENT_50 = 3;
        public static final int EVENT_75 = 4;

        protected EVENT_TYPE() {
        }
    }

    /**
     * Called by update on each fullscreenChanged notification with the player's current
     * full-screen state.
     */
    public interface FullScreenListener {

        void onFullScreenChanged(boolean isFullScreen);
    }



    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setFullScreenListener(FullScreenListener listener) {
        this.mListener = listener;
    }



    /**
     * For non-VIP users with a player, builds an IMA ad manager from the configured live preroll
     * URL, with {current_embed_code} replaced by the current embed code. For example, a template
     * ending in vid={current_embed_code} with code X becomes vid=X. Without a URL or an embed code
     * it does nothing.
     */
    private void checkAndEnableAds() {
        if(!Util.isVIP() && player != null) {
            ImaConfigModel imaConfigModel = MPAppDataModel.getInstance().getImaConfig();
            String adUrl = null;
            if(imaConfigModel != null && !TextUtils.isEmpty(imaConfigModel.getLivetvPrerollUrl())) {
                adUrl = imaConfigModel.getLivetvPrerollUrl();

            }
            if(!TextUtils.isEmpty(adUrl) && !TextUtils.isEmpty(currentEmbedCode)) {
                adUrl = adUrl.replace("{current_embed_code}",currentEmbedCode);     // replace with channel embed code
                // A new manager is made on each call and bound to the current player and skin
                // layout.
                imaManager = new OoyalaIMAManager(player, ooyalaSkinLayout);
                imaManager.setAdUrlOverride(adUrl);
            }
        }
    }

}
