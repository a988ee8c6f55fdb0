/*
 * Binds a list of Episode objects to expandable RecyclerView rows and sends row taps on to
 * playback or download. A tap on a row expands it. A tap on the expanded area or the play button
 * checks login, then playVideoOnClick passes the episode data to EpisodesFragment.playVideo. A tap
 * on download goes through a network prompt, a login check, an optional DST gate and a server
 * entitlement check, then posts DownloadParams on the EventBus. Row state lives in
 * expandedPosition and isSecondTime. Play-all mode shares isPlayList, the static playlist indexes,
 * pendingview and the static DetailListFragment.mplayerState flag with outside callers such as
 * setViewHoder and triggerEventAfterSubscription.
 */
package tv.accedo.mediaprima.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.bus.PlayerEventBus;
import tv.accedo.mediaprima.download.DownloadServiceHolder;
import tv.accedo.mediaprima.download.implementation.DownloadManager;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.fragments.DetailListFragment;
import tv.accedo.mediaprima.fragments.EpisodesFragment;
import tv.accedo.mediaprima.fragments.dialog.ConfirmationDialogFragment;
import tv.accedo.mediaprima.listener.AccountTokenListener;
import tv.accedo.mediaprima.models.DownloadParams;
import tv.accedo.mediaprima.models.PlaybackParams;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.mediaprima.PublicThumbnail;
import tv.accedo.mediaprima.models.mediaprima.SubscriptionEntitlement.EntitlementModelCheck;
import tv.accedo.mediaprima.models.view.ContinueWatchingItems;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;
import tv.accedo.mediaprima.services.EntitlementCheckService;
import tv.accedo.mediaprima.services.EntitlmentCheckObserver;
import tv.accedo.mediaprima.services.ServiceRequestListener;
import tv.accedo.mediaprima.services.ThumbnailRequest;
import tv.accedo.mediaprima.services.responsemodels.CuePoint;
import tv.accedo.mediaprima.services.responsemodels.Episode;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.UserAccontTokenService;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.util.MobileDataStatus;
import tv.accedo.mediaprima.util.OnSingleClickListener;
import tv.accedo.mediaprima.util.SeriesPref;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.DotsProgressBar;

public class EpisodePageAdapter extends RecyclerView.Adapter<EpisodePageAdapter.ViewHolder> {

    /**
     * Log tag for the Logger calls in this adapter; it differs from the class name, so filter logs
     * by this string.
     */
    private final String TAG = "TvEpisodeListShowerAdapter";
    /**
     * Backing list indexed by adapter position; the constructor keeps the caller's reference, so
     * changes the caller makes show up here after a notify call.
     */
    private ArrayList<Episode> resultsSubHoldersList;
    /**
     * Episode last chosen by playVideoOnClick; the same method reads it again for the provider and
     * cue points.
     */
    private Episode resultsSubHolder;
    private NavigationActivity mActivity;
    private boolean isGridViewToLoad;
    private HashMap<String, Boolean> watchListIdHolderMap;
    private HashMap<String, Double> xdrPositionHolderMap;
    /**
     * Reassigned on every bind; the bind then reads the episode id from it to look up the download
     * state.
     */
    private Episode sourceHolder;
    /**
     * Starts empty and keeps the last non-null provider, so an episode with no provider is played
     * with the provider of the one before it.
     */
    private String prideNexChannelProvider = "";
    private Fragment fragment;
    private boolean isSeriesEpisodePlayed;
    private boolean isUserEntitled;
    private String offerType;
    private String seriesName;
    /**
     * Most recently created holder; setViewHoder clicks the play button of this holder to start
     * play-all.
     */
    private ViewHolder viewHolder;
    /**
     * Static, so it is shared by every adapter instance; it holds the index of the episode playing
     * in play-all mode.
     */
    private static int playlistPosition;
    /**
     * Static copy of playlistPosition saved by resetPlayAllListFlag and restored by
     * triggerEventAfterSubscription.
     */
    private static int savedplaylistPosition;
    private String appLanguage;
    /**
     * Set per bind: any offer type other than "premium", or none at all, counts as free.
     */
    private boolean freeAsset;
    private boolean showDownload;
    /**
     * Play-all mode; when true, continuePlayBack advances through the list and the bind skips
     * attaching the play and download listeners.
     */
    private boolean isPlayList;
    /**
     * Snapshot taken in executeDownload before the entitlement request; the callback compares
     * these two values, not fresh counts.
     */
    private int downloadlimit, downloadvalues;
    private String programTitle;
    private String url;
    private Context mContext;
    private DotsProgressBar mprogressBar;
    /**
     * Cue points of the last played episode; playVideoOnClick turns them into timestamp strings.
     */
    private ArrayList<CuePoint> video_cuepoints = new ArrayList<>();
    private SharedPreferenceManager sharedPreferenceManager;

    /**
     * Default EventBus instance; PlayerEventBus and DownloadParams objects are posted here for
     * subscribers elsewhere.
     */
    EventBus bus = EventBus.getDefault();
    /**
     * Index of the expanded row; -1 means none, the same value as RecyclerView.NO_POSITION.
     */
    private int expandedPosition = -1;
    /**
     * Flipped when the expanded row is tapped again; while true, the row at expandedPosition binds
     * collapsed.
     */
    private Boolean isSecondTime = false;
    /**
     * Cached value of the "MOBILE_DATA_ALERT" preference; it is re-read before each mobile-network
     * download.
     */
    private boolean mobileDataNotification = false;
    private boolean isVipasset = false;
    /**
     * Last view tapped for play or download; triggerEventAfterSubscription clicks it again after
     * login or subscription.
     */
    private View pendingview;

    /**
     * Only stores references; the app language is read once here, and the shared preferences are
     * fetched later in onCreateViewHolder.
     */
    public EpisodePageAdapter(NavigationActivity mActivityVal, ArrayList<Episode> mResultsSubHolderList, boolean isGridViewToLoadVal, HashMap<String, Boolean> watchListIdHolderMapVal, HashMap<String, Double> xdrPositionHolderMapVal, Fragment fragmentref, String seriesName, DotsProgressBar progressBar, boolean showDownload) {
        mActivity = mActivityVal;
        resultsSubHoldersList = mResultsSubHolderList;
        isGridViewToLoad = isGridViewToLoadVal;
        watchListIdHolderMap = watchListIdHolderMapVal;
        xdrPositionHolderMap = xdrPositionHolderMapVal;
        fragment = fragmentref;
        appLanguage = Util.getAppLanguage(mActivity);
        this.seriesName = seriesName;
        mprogressBar = progressBar;
        this.showDownload = showDownload;

    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // Inflate the custom layout
        final View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.episode_list_item, parent, false);
        // Must be set before any click handler runs; the handlers read login status and the
        // concurrent download limit from it.
        sharedPreferenceManager = SharedPreferenceManager.getInstance(mActivity);
        // Return a new holder instance
        viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        if (resultsSubHoldersList != null) {
            if (resultsSubHoldersList.get(position) != null) {
                sourceHolder = resultsSubHoldersList.get(position);
                // Example: offer type "premium" makes the episode paid, "free" makes it free, and
                // null also makes it free.
                if (sourceHolder.getOffer_type() != null) {
                    freeAsset = !sourceHolder.getOffer_type().equals("premium");
                } else {
                    freeAsset = true;
                }

                // The ribbon shows only on paid episodes for non-international users; INVISIBLE
                // rather than GONE keeps the row layout from shifting.
                if (!freeAsset && !Util.isInternationalUser()) {
                    viewHolder.vipRibbon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vipRibbon.setVisibility(View.INVISIBLE);
                }

                String episode_number = sourceHolder.getEpisode_number();
                if (episode_number != null) {
                    // Episode number "5" is shown as "5."; a null number leaves whatever text the
                    // recycled view had.
                    viewHolder.serialNumber.setText(episode_number + ".");
                }

                setEpisodeTitle(sourceHolder, viewHolder);

                String airedOnValue = sourceHolder.getYear();
                if (airedOnValue != null) {
                    viewHolder.expandAiredon.setText("Aired on: " + airedOnValue);
                }

            }

            // Episodes already known to DownloadManager by id get a greyed, disabled download
            // button; all others are re-enabled, because recycled holders carry their old state.
            String uid = sourceHolder.getId();
            boolean isAvailable = DownloadManager.getInstance(mActivity).identifyDownload(uid);

            if (isAvailable) {
                disableDownloadBtn(viewHolder);
            } else {
                enableDownloadBtn(viewHolder);
            }

        }
        // Example: with row 2 expanded, rebinding row 2 shows its panel unless isSecondTime is
        // set; every other row is forced closed.
        if (position == expandedPosition) {
            viewHolder.expandableView.setVisibility(View.VISIBLE);
            if (isSecondTime) {
                viewHolder.expandableView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.expandableView.setVisibility(View.GONE);
        }
        viewHolder.mainContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Trace: a first tap on row 2 skips both branches, sets expandedPosition to 2 and
                // rebinds it open. A second tap sets NO_POSITION and flips isSecondTime to true,
                // but expandedPosition is set back to 2, so the rebind closes the row. A third tap
                // flips the flag back and reopens it.
                if (expandedPosition == position) {
                    expandedPosition = RecyclerView.NO_POSITION;
                    isSecondTime = isSecondTime ? false : true;
                    viewHolder.expandableView.setVisibility(View.GONE);
                    L.d("Adapter", "Clicked on the same position");
                } else if (expandedPosition >= 0) {
                    int prev = expandedPosition;
                    notifyItemChanged(prev);
                    isSecondTime = false;
                }
                expandedPosition = position;
                notifyItemChanged(expandedPosition);
            }
        });

        // The download button shows only for episodes tagged "download"; a null or empty list
        // falls back to visible.
        if (resultsSubHoldersList != null && resultsSubHoldersList.size() > 0) {
            if (resultsSubHoldersList.get(position).getTags().contains("download")) {
                viewHolder.tvEpisodeDownload.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvEpisodeDownload.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvEpisodeDownload.setVisibility(View.VISIBLE);
        }

        // Only the first row stores the series' default last-played episode, so a series with no
        // history still has something to resume.
        if (position == 0) {
            storeFirstEpisodeInPref(position);
        }

        viewHolder.expandableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cleared before each play attempt from the expanded panel.
                MPAppDataModel.getInstance().setSerieshasFreeContent(false);

                String auth = GigyaLoginChecker.getInstance().getAuthToken();
                boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();
                pendingview = viewHolder.expandableView;
                // A missing token or a false login flag sends the user to login; pendingview lets
                // the tap be replayed afterwards.
                if (auth == null || auth.isEmpty() || !flagLoggedIn) {
                    mActivity.startLoginActivity();
                } else {
                    // The static flag is set before playback starts, so further taps are ignored
                    // while it stays true. In play-all mode the flag is still set, but nothing
                    // plays from this panel.
                    if (!DetailListFragment.mplayerState) {
                        DetailListFragment.mplayerState = true;
                        if (!isPlayList) {
                        playVideoOnClick(position, viewHolder.expandableView);
                    }

                    }
                }
            }

        });


        // Play and download listeners are attached only outside play-all mode.
        if (!isPlayList) {
            handleImageButtonClick(position, viewHolder);

        }
    }


    private void disableDownloadBtn(ViewHolder mHolder) {
        Logger.d("gg", "k disableDownloadBtn");
        // mutate() gives this button its own drawable state, so the grey filter does not spread to
        // other buttons that share the same background resource.
        mHolder.tvEpisodeDownload.getBackground().mutate().setColorFilter(mActivity.getResources().getColor(R.color.lightGrey), PorterDuff.Mode.SRC_IN);
        mHolder.tvEpisodeDownload.setEnabled(false);
    }

    private void enableDownloadBtn(ViewHolder mHolder) {
        mHolder.tvEpisodeDownload.setEnabled(true);
        mHolder.tvEpisodeDownload.clearColorFilter();
    }


    /**
     * Opens the detail screen for a single item at menu level 1, with fragment type HOME and index
     * 0.
     */
    private void goToDetailsPage(ResultsSubHolder mresultsSubHolder) {
        Logger.d(TAG, "Navigate to Single asset");
        DetailListFragment detailListFragment = DetailListFragment.newInstance(FRAGMENT_TYPES.HOME, mresultsSubHolder, 0, mresultsSubHolder.getActionId(), null, showDownload);
        mActivity.switchToFragment(detailListFragment, NavigationActivity.NAV_MENU_LV1);

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called for it.
        return resultsSubHoldersList != null ? resultsSubHoldersList.size() : 0;
    }

    /**
     * Fills the description and both title views; the first row bound also hides the shared
     * loading indicator.
     */
    private void setEpisodeTitle(Episode resultsSubHolders, ViewHolder viewHolder) {


        if (resultsSubHolders != null) {

            String descp = resultsSubHolders.getDescription();
            if (descp != null) {
                viewHolder.episodeDescription.setText(descp);
            }


            String textSetRaw = resultsSubHolders.getTitle();
            if (textSetRaw != null) {
                viewHolder.expandEpisodeTitle.setText(textSetRaw);
            }

            // A null title gives an empty TextView here, while the expanded title keeps its
            // earlier text.
            viewHolder.episodeTitle.setText(textSetRaw);
                mprogressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true if any entry's embed code matches, ignoring case; null inputs return false, and
     * the loop keeps scanning after a match.
     */
    private boolean checkEmbedCodeForPlayHeadPos(String embedcode, ArrayList<ContinueWatchingItems> existingList) {
        boolean isAvailable = false;
        if (embedcode != null && existingList != null) {
            for (ContinueWatchingItems continueWatchingItems : existingList) {
                if (embedcode.equalsIgnoreCase(continueWatchingItems.getEmbedCode())) {
                    continueWatchingItems.getPlayHeadSeconds();
                    isAvailable = true;

                }
            }
        }
        return isAvailable;
    }

    /**
     * Restores the saved index, turns on play-all and taps the stored view again. If that view is
     * a play button, continuePlayBack advances from the restored index to the next episode.
     */
    public void triggerEventAfterSubscription() {
        L.e("check", "pendingview");
        if (pendingview != null) {
            L.e("check", "pendingview fired");
            playlistPosition = savedplaylistPosition;
            isPlayList = true;
            pendingview.performClick();
        }
    }

    /**
     * The country and product settings are read at click time, not at bind time.
     */
    public void handleImageButtonClick(final int position, final ViewHolder holder) {

        holder.tvEpisodePlayImgView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Logger.v(TAG, "clicked play movie button :" + position);
                pendingview = holder.tvEpisodePlayImgView;
                // For country "MY", only premium episodes get the product dialog when product
                // navigation is on; elsewhere every episode gets it while that setting is on.
                if (MPAppDataModel.getInstance().getCountry().equals("MY")) {
                    if (resultsSubHoldersList.get(position).getOffer_type() != null && resultsSubHoldersList.get(position).getOffer_type().equals("premium") && MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                        Util.ifEntitledAndShowDialog(mActivity);
                    } else {
                        handlePlayback(position, holder);
                    }
                } else {

                    if (MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                        Util.ifEntitledAndShowDialog(mActivity);
                    } else {
                        handlePlayback(position, holder);
                    }
                }
            }
        });

        holder.tvEpisodeDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingview = holder.tvEpisodeDownload;
                if (MPAppDataModel.getInstance().getCountry().equals("MY")) {
                    // Same gate as play, but the premium test uses the freeAsset field set during
                    // binding.
                    if (!freeAsset && MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                        Util.ifEntitledAndShowDialog(mActivity);
                    } else {
                        // No download starts while the shared player flag is set.
                        if (!DetailListFragment.mplayerState) {
                            proceedToDownload(position, holder);
                        }
                    }
                } else {
                    if (MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                        Util.ifEntitledAndShowDialog(mActivity);
                    } else {
                        if (!DetailListFragment.mplayerState) {
                            proceedToDownload(position, holder);
                        }
                    }
                }
            }
        });

    }

    /**
     * Checks both the auth token and the stored login flag before playing.
     */
    private void handlePlayback(final int position, final ViewHolder holder) {
        String auth = GigyaLoginChecker.getInstance().getAuthToken();
        boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();

        if (auth == null || auth.isEmpty() || !flagLoggedIn) {
            mActivity.startLoginActivity();
        } else {
            if (!DetailListFragment.mplayerState) {

                if (MPAppDataModel.getInstance().getDstConfigs() != null && MPAppDataModel.getInstance().getDstConfigs().isDstEnabled()) {

                    // continuePlayBack runs only if Util.handleDST subscribes to callBack; the
                    // subscriber is never sent onNext or onCompleted.
                    rx.Observable callBack = rx.Observable.create(new rx.Observable.OnSubscribe<Void>() {
                        @Override
                        public void call(final rx.Subscriber<? super Void> subscriber) {

                            continuePlayBack(position, holder);
                        }
                    });

                    Util.handleDST(mActivity, callBack);

                } else {
                    continuePlayBack(position, holder);
                }
            }
        }
    }

    /**
     * Network type is matched ignoring case: "wifi" downloads at once, and "MOBILE NETWORK" may
     * prompt first. Any other value returns without downloading.
     */
    private void proceedToDownload(final int position, final ViewHolder holder) {

        if (!Util.getNetworkInfo(mActivity).equalsIgnoreCase("wifi")) {
            if (Util.getNetworkInfo(mActivity).equalsIgnoreCase("MOBILE NETWORK")) {
                // Only VIP users see the mobile data prompt, and only while the stored alert
                // preference is false; non-VIP users download straight away.
                if (Util.isVIP()) {
                    mobileDataNotification = mActivity.getSharedPreferences("MyPrefs", 0).getBoolean("MOBILE_DATA_ALERT", false);
                    MobileDataStatus.mobileDataStatus(mActivity, mobileDataNotification);

                    if (!mobileDataNotification) {
                        mActivity.showMessageDialogNew("Mobile Data", Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "MOBILE_DATA_DOWNLOAD_NOTIFICATION", mActivity.getString(R.string.MOBILE_DATA_DOWNLOAD_NOTIFICATION)), Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "OK_CAPS", mActivity.getString(R.string.OK_CAPS)), Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CANCEL_CAPS", mActivity.getString(R.string.CANCEL_CAPS)), new ConfirmationDialogFragment.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Confirming stores true, so later mobile downloads skip the
                                // dialog; cancelling stores false and downloads nothing.
                                MobileDataStatus.mobileDataAlert(mActivity, true);
                                downloadProceed(position, holder);


                            }

                            @Override
                            public void onCancel() {
                                MobileDataStatus.mobileDataAlert(mActivity, false);

                            }
                        });

                    } else {
                        downloadProceed(position, holder);

                    }
                } else {
                    downloadProceed(position, holder);

                }
            }
        } else {
            downloadProceed(position, holder);

        }
    }


    /**
     * Example with 5 episodes in play-all: an index of 3 becomes 4, which is below 5, so episode 4
     * plays. An index of 4 becomes 5, so a playback-over event is posted instead.
     */
    private void continuePlayBack(int position, final ViewHolder holder) {

        if (isPlayList) {
            playlistPosition++;
            if (playlistPosition < resultsSubHoldersList.size()) {
                playVideoOnClick(playlistPosition, holder.tvEpisodePlayImgView);

            } else {

                MPAppDataModel.getInstance().setPlayListCompleted(false);
                PlayerEventBus playEvent = new PlayerEventBus();
                playEvent.setPlaybackOver(true);
                bus.post(playEvent);

            }
        } else if (!isPlayList) {
            // Outside play-all, the tapped row plays and its index is saved, so a later play-all
            // continues after it.
            MPAppDataModel.getInstance().setPlayListCompleted(false);
            Util.isVIP();
            playVideoOnClick(position, holder.tvEpisodePlayImgView);
            playlistPosition = position;
        }
    }

    /**
     * Collects the episode's fields plus the next episode's image and title for an up-next
     * display; nothing is sent unless the host fragment is an EpisodesFragment.
     */
    private void playVideoOnClick(int position, View holderSetView) {
        String ooyala_embed_code = null;
        String episode_number = "";
        String image = "";
        String title = "";
        String movieId = null;
        String seriesId = null;
        String episode = null;
        String season = null;
        String year = "";

        // Stored before the lookup, so the index updates even if the lookup then throws.
        playlistPosition = position;

        Logger.v(TAG, "playVideoOnClick" + position + "" + "isPlayList" + isPlayList);
        try {
            if(resultsSubHoldersList != null && resultsSubHoldersList.get(position) != null) {
                Episode sourceHolder = resultsSubHoldersList.get(position);
                movieId = sourceHolder.getId();
                seriesId = sourceHolder.getSeriesId();
                episode = sourceHolder.getTitle();
                season = sourceHolder.getSeasonNumber();
                ooyala_embed_code = sourceHolder.getEmbedCode();
                offerType = sourceHolder.getOffer_type();
                // Premium is matched ignoring case here.
                isVipasset = "premium".equalsIgnoreCase(offerType);
                year = sourceHolder.getYear();
                episode_number = sourceHolder.getEpisode_number();
                Logger.d(TAG, "EpisodeClickEvent" + ooyala_embed_code);
            }
            if(resultsSubHoldersList != null && resultsSubHoldersList.get(position) != null) {
                resultsSubHolder = resultsSubHoldersList.get(position);
                // The last episode has no successor, so image and title stay empty strings.
                if (position < resultsSubHoldersList.size() - 1) {
                    Episode nextValueResult = resultsSubHoldersList.get(position + 1);
                    image = nextValueResult.getImage();
                    title = nextValueResult.getTitle();
                }
            }
            if (fragment instanceof EpisodesFragment) {
                if (resultsSubHolder != null && resultsSubHolder.getProvider() != null) {
                    prideNexChannelProvider = resultsSubHolder.getProvider();
                }
                video_cuepoints = resultsSubHolder.getCuePoints();
                ArrayList<String> ctpointTimeStamp = new ArrayList<String>();
                // Cue point timestamps are copied in list order into plain strings for the player.
                for (int x = 0; x < video_cuepoints.size(); x++) {
                    ctpointTimeStamp.add(video_cuepoints.get(x).getTimestamp());

                }

                // Always true on this path, and passed to the fragment as the series-episode flag.
                isSeriesEpisodePlayed = true;
                ((EpisodesFragment) fragment).playVideo(false, movieId, seriesId, episode, season, ooyala_embed_code, prideNexChannelProvider, isSeriesEpisodePlayed, isVipasset, ctpointTimeStamp, holderSetView, year, episode_number, title, image);
            }
        } catch (ArrayIndexOutOfBoundsException arrayOutOfBounceIndex) {
            Logger.d(TAG, "ArrayIndexOutOfBoundsException");
            // error logged for array out of bounce
        } catch (IndexOutOfBoundsException indexOfBounce) {
            Logger.d(TAG, "ArrayIndexOutOfBoundsException");
            // error for index out of bounce
        } catch (Exception exc) {
            L.e(TAG, "Error in playVideoClick method");
            exc.printStackTrace();
        }
    }

    /**
     * Builds non-resuming playback params for the given row and serializes them with Gson.
     * SeriesPref stores them only while the "SERIES_PLAYED" flag for that series id is false, for
     * example "SERIES_PLAYED123".
     */
    private void storeFirstEpisodeInPref(int position) {
        String title = "";
        String episode_number = "";
        String image = "";
        String movieId = null;
        String seriesId = null;
        String episode = null;
        String season = null;
        String ooyala_embed_code = null;
        String year = "";

        if (resultsSubHoldersList.get(position) != null) {

            Episode sourceHolder = resultsSubHoldersList.get(position);
            movieId = resultsSubHoldersList.get(position).getId();
            seriesId = sourceHolder.getSeriesId();
            episode = sourceHolder.getTitle();
            season = sourceHolder.getSeasonNumber();
            ooyala_embed_code = sourceHolder.getEmbedCode();
            year = sourceHolder.getYear();
            episode_number = sourceHolder.getEpisode_number();

        }

        // The next episode's image and title feed the up-next fields, as in playVideoOnClick.
        if (position < resultsSubHoldersList.size() - 1) {
            Episode nextValueResult = resultsSubHoldersList.get(position + 1);
            image = nextValueResult.getImage();
            title = nextValueResult.getTitle();
        }


        Episode currentValueresult = resultsSubHoldersList.get(position);
        if (fragment instanceof EpisodesFragment) {
            if (currentValueresult != null) {
                prideNexChannelProvider = currentValueresult.getProvider();
            }

            PlaybackParams params = new PlaybackParams();
            params.setResumePlayback(false);
            params.setTitleId(movieId);
            params.setSeries(seriesId);
            params.setEpisode(episode);
            params.setSeason(season);
            params.setVideoPlayerEmbedCode(ooyala_embed_code);
            params.setYear(year);
            params.setPrideNexChannelProvider(prideNexChannelProvider);
            params.setEpisodeNumber(episode_number);
            // The series name, not the episode title, is used as the playback title.
            params.setTitle(seriesName);
            params.setNextImage(image);
            params.setNextTitle(title);


            Gson gson = new Gson();
            String myJson = gson.toJson(params);


            // Uses the same "MyPrefs" file as the mobile data alert.
            SharedPreferences prefs = mActivity.getSharedPreferences("MyPrefs", 0);
            boolean contentPlayed = prefs.getBoolean("SERIES_PLAYED" + seriesId, false);
            Logger.d("content", "content played at first pos>>" + !contentPlayed);
            if (!contentPlayed) {
                SeriesPref.addLastPlayedEpisode(mActivity, seriesId, myJson, false);
            }
        }

    }

    /**
     * Builds DownloadParams for the row and posts them on the bus; a subscriber elsewhere performs
     * the download.
     */
    private void startDownloadOnClick(String tokenValue, int position) {

        String movieId = null;
        String ooyala_embed_code = null;
        String seriesId = null;
        String season = null;
        String year = "", description = "";
        String episode = null;
        String title = null;
        String tokenForDownload = tokenValue;

        if (resultsSubHoldersList != null && position < resultsSubHoldersList.size() && resultsSubHoldersList.get(position) != null) {

            movieId = resultsSubHoldersList.get(position).getId();
            ooyala_embed_code = resultsSubHoldersList.get(position).getEmbedCode();
            seriesId = resultsSubHoldersList.get(position).getSeriesId();
            episode = resultsSubHoldersList.get(position).getTitle();
            season = resultsSubHoldersList.get(position).getSeasonNumber();
            // programTitle and url are fields, not locals; both keep their values after this call.
            programTitle = resultsSubHoldersList.get(position).getTitle();
            title = programTitle;
            year = resultsSubHoldersList.get(position).getYear();
            description = resultsSubHoldersList.get(position).getTitle();
            url = resultsSubHoldersList.get(position).getImage();
        }

        DownloadParams params = new DownloadParams();
        params.setVideoPlayerEmbedCode(ooyala_embed_code);
        params.setSeries(seriesId);
        params.setEpisode(episode);
        params.setTitleId(movieId);
        params.setSeason(season);
        // An empty program title falls back to description, which here holds the episode title as
        // well.
        if (!TextUtils.isEmpty(programTitle)) {
            params.setprogramTitle(programTitle);
        } else {
            params.setprogramTitle(description);
        }
        params.setEpisodeName(title);
        params.setYear(year);
        // The token and the image URL are set only when present, leaving the params' defaults
        // otherwise.
        if (tokenForDownload != null) {
            params.setEmbedTokenForDownload(tokenForDownload);

        }
        if (url != null) {
            params.setUrl(url);
        }
        bus.post(params);
    }


    /**
     * callOnClick needs API level 15, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public void setViewHoder() {
        Logger.d(TAG, "setViewHoder");
        // The click runs handlePlayback and then continuePlayBack, which increments
        // playlistPosition before playing. Play-all therefore starts at the entry after the stored
        // index.
        isPlayList = true;
        viewHolder.tvEpisodePlayImgView.callOnClick();
    }


    /**
     * Leaves play-all and keeps the current index in savedplaylistPosition so a later trigger can
     * resume from it.
     */
    public void resetPlayAllListFlag() {
        Logger.d(TAG, "resetPlayAllListFlag");
        isPlayList = false;
        savedplaylistPosition = playlistPosition;
        playlistPosition = 0;
    }

    /**
     * Caches the row's subviews once per inflated layout, so binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        LinearLayout mainContainer, expandableView;
        TextView serialNumber, episodeTitle, episodeDescription, expandEpisodeTitle, vipRibbon, expandAiredon;
        ImageButton tvEpisodePlayImgView, tvEpisodeDownload;

        public ViewHolder(View itemView) {
            super(itemView);

            tvEpisodePlayImgView = (ImageButton) itemView.findViewById(R.id.tv_episode_list_item_play_imageView);
            serialNumber = (TextView) itemView.findViewById(R.id.number);
            tvEpisodeDownload = (ImageButton) itemView.findViewById(R.id.tv_episode_list_item_download_imageView);
            expandableView = (LinearLayout) itemView.findViewById(R.id.expandableContainer);
            mainContainer = (LinearLayout) itemView.findViewById(R.id.mainContainer);
            episodeTitle = (TextView) itemView.findViewById(R.id.tv_episode_list_item_title_txt);
            episodeDescription = (TextView) itemView.findViewById(R.id.description);
            expandEpisodeTitle = (TextView) itemView.findViewById(R.id.episodeTitle);
            expandAiredon = (TextView) itemView.findViewById(R.id.episodeAiredOn);
            vipRibbon = (TextView) itemView.findViewById(R.id.vip);

        }
    }

    /**
     * The URL joins the "public_api" gateway, the configured pcode and the embed code. The request
     * runs on the activity's spice manager with its own cache key and a 30000 ms duration, and
     * CDNListingResponse posts the params when a thumbnail arrives.
     */
    public void fetchThumbnailfromPublicApi(String ooyalaecode, DownloadParams downloadParams) throws UnsupportedEncodingException {
        String url = Util.getGatewaysItem("public_api") + Util.getOoyalaPcode() + "/" + ooyalaecode;
        Logger.i(TAG, "fetchFilterRecommendedRequest Tab" + url);
        ThumbnailRequest request = new ThumbnailRequest(url);
        String mRequestCacheKey = request.createCacheKey();
        mActivity.spiceManager.execute(request, mRequestCacheKey,
                30000L, new CDNListingResponse(downloadParams));
    }

    /**
     * Only the auth token is checked here, not the login flag used for playback. The DST gate
     * works as in handlePlayback.
     */
    private void downloadProceed(final int position, final ViewHolder holder) {
        final String auth = GigyaLoginChecker.getInstance().getAuthToken();
        if (auth == null || auth.isEmpty()) {
            mActivity.startLoginActivity();
        } else {
            if (MPAppDataModel.getInstance().getDstConfigs() != null && MPAppDataModel.getInstance().getDstConfigs().isDstEnabled()) {

                rx.Observable callBack = rx.Observable.create(new rx.Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(final rx.Subscriber<? super Void> subscriber) {
                        executeDownload(position, holder);
                    }
                });

                Util.handleDST(mActivity, callBack);

            } else {
                executeDownload(position, holder);

            }

        }
    }

    /**
     * Limits are worked out before the entitlement request. Example: a limit of 10 with 6 finished
     * and 3 queued gives 9, so the download is allowed; it then starts only if the 3 queued tasks
     * are fewer than the concurrent limit.
     */
    private void executeDownload(final int position, final ViewHolder holderValue) {


        downloadlimit = MPAppDataModel.getInstance().getDownloadlimit();
        downloadvalues = DownloadManager.getInstance(mContext).getDownloadedlist().size() + DownloadServiceHolder.downloader.getDownloadTasks().size();
        String asset_id = "";
        String ooyala_embed_code = "";

        if (resultsSubHoldersList != null) {
            asset_id = resultsSubHoldersList.get(position).getId();
            ooyala_embed_code = resultsSubHoldersList.get(position).getEmbedCode();
        }

        // The loading icon is hidden in both the success and error callbacks.
        CustomProgressDialog.getLoadingIcon(mActivity, false, true);
        EntitlementCheckService entitle = new EntitlementCheckService(mActivity);
        entitle.checkEntitlement(asset_id, ooyala_embed_code, 1, new EntitlmentCheckObserver() {
            @Override
            public void onNetworkUpdate(EntitlementModelCheck model, String token) {

                CustomProgressDialog.hideLoadingIcon();
                // Success needs a response whose status is neither 403 nor 1 and which has a
                // subscription embed code.
                if (model != null && model.getResp() != null && model.getStatus() != 403
                        && model.getStatus() != 1 && model.getResp().getTokens().getSubscriptionEmbedCode() != null) {
                    String tokenValue = model.getResp().getTokens().getSubscriptionEmbedCode().getEmbedToken();
                    // If the typed token field is null, the "embed_token" entry in the additional
                    // properties is used instead.
                    if (tokenValue == null)
                        tokenValue = model.getResp().getTokens().getSubscriptionEmbedCode().getAdditionalProperties().get("embed_token").toString();
                    if (tokenValue != null && !tokenValue.isEmpty()) {
                        if (downloadvalues < downloadlimit) {
                            if (DownloadServiceHolder.downloader.getDownloadTasks().size() < sharedPreferenceManager.getConcurrentLimit()) {
                                disableDownloadBtn(holderValue);
                                startDownloadOnClick(tokenValue, position);
                            } else {
                                enableDownloadBtn(holderValue);
                                Toast.makeText(mActivity, "You cannot download more than " + sharedPreferenceManager.getConcurrentLimit() + " items", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            String downloadlimtmsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "DOWNLOAD_LIMT_REACHED", mActivity.getString(R.string.download_limt_reached));
                            Toast.makeText(mActivity, downloadlimtmsg, Toast.LENGTH_SHORT).show();
                        }
                    }

                } else if (model != null && model.getStatus() == 1) {
                    if (!Util.isVIP()) {

                        mActivity.showMessageDialogNew(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CHOOSE_SUBS", mActivity.getString(R.string.choose_subs)), Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "VIP_OFFLINE_DOWNLOAD_MESSAGE", mActivity.getString(R.string.VIP_OFFLINE_DOWNLOAD_MESSAGE)), Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "redeem_code", mActivity.getString(R.string.SUBSCRIPTION)), Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CANCEL_CAPS", mActivity.getString(R.string.CANCEL_CAPS)), new ConfirmationDialogFragment.OnConfirmListener() {
                            @Override
                            public void onConfirm() {

                                mActivity.navigationForFragments("subscription", "false", null, null, null);

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                } else if (model != null && model.getStatus() == 403) {
                    createAccountToken(position, holderValue);
                }
            }

            @Override
            public void onError(EntitlementModelCheck model) {
                CustomProgressDialog.hideLoadingIcon();
            }
        });

    }


    /**
     * The fetched token is not used directly; success just restarts downloadProceed, and any
     * exception while setting up the request is printed.
     */
    private void createAccountToken(final int pos, final ViewHolder mHolder) {

        try {
            UserAccontTokenService accontObservice = new UserAccontTokenService(mContext);
            accontObservice.getUserTokenbyUid(new AccountTokenListener() {
                @Override
                public void onAccountTokenFetch(String token) {
                    downloadProceed(pos, mHolder);
                }

                @Override
                public void onError() {
                    CustomProgressDialog.hideLoadingIcon();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Listener for the thumbnail request; it holds the DownloadParams to finish once the image URL
     * is known.
     */
    private final class CDNListingResponse extends ServiceRequestListener<PublicThumbnail> {

        private String searchString = "";
        DownloadParams downloadParams = null;

        public CDNListingResponse(DownloadParams params) {
            super(mActivity);
            downloadParams = params;
        }

        @Override
        public void onRequestSuccess(PublicThumbnail data) {
            super.onRequestSuccess(data);
            String url = "";
            // Params are posted only when a thumbnail URL exists; otherwise the download is never
            // posted by this listener.
            if (data != null && data.getContentTree() != null && data != null
                    && data.getContentTree().getEmbedCode().getThumbnailImage() != null) {
                url = data.getContentTree().getEmbedCode().getThumbnailImage();
                L.e("getThumbnailImage", "getThumbnailImage imageUrl >> " + url);
                // Every "https" in the URL is replaced with "http" before it is stored in the
                // params.
                url = url.replace("https", "http");
                downloadParams.setUrl(url);
                bus.post(downloadParams);
            }

        }


        /**
         * Errors and retries are ignored, so a failed thumbnail request posts nothing.
         */
        @Override
        public void onError() {

        }

        @Override
        public void onRetry() {

        }
    }

}
