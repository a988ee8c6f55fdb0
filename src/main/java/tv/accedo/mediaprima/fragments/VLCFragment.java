/*
 * Plays the virtual (themed) channels and shows each channel's playlist tabs. onCreate takes the
 * source id, channel list and position from the arguments, or fetches the channel list when none
 * was passed; intializelive then picks the channel, publishes a PlayBackEvent on the application
 * bus and builds the tab pager. A Gigya account lookup loads the user's saved channel and playlist
 * ids, after which fetchSchedule loads the playlist and playVLC resumes the saved item or starts a
 * random one through PlaylistClickListenrManger. sourceId, position, channelList and isFullScreen
 * are shared by all of these steps. setFullScreen switches between full-screen and normal layouts,
 * with separate tablet and phone paths, and is driven by FullScreenEvent, presenter callbacks,
 * orientation changes and back presses.
 */
package tv.accedo.mediaprima.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ooyala.android.OoyalaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.Helper.AltetraHelper;
import tv.accedo.mediaprima.Helper.LotameHelper;
import tv.accedo.mediaprima.MPApplication;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.VlcPagerAdapter;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.fragments.dialog.ConfirmationDialogFragment;
import tv.accedo.mediaprima.interfaces.PlaylistClickListenrManger;
import tv.accedo.mediaprima.live.YaVeoEvents.FullScreenEvent;
import tv.accedo.mediaprima.live.YaVeoEvents.PlayBackEvent;
import tv.accedo.mediaprima.live.model.ChannelClickEvent;
import tv.accedo.mediaprima.live.model.LiveProgramEventListner;
import tv.accedo.mediaprima.live.model.Livelist;
import tv.accedo.mediaprima.live.model.PlayIlistItems;
import tv.accedo.mediaprima.live.model.VLCPlayList;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;
import tv.accedo.mediaprima.models.LiveFilter;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.gigya.user.UserInfo;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.search.BackNavigationListner;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.util.TabStripViewPager;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.PlayerUtils;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.vlc.VlcVideoModulePresenter;

/*
 * Fragment that plays the virtual channels and shows their playlists.
 */
public class VLCFragment extends BaseFragment implements Action1<Object>, BackNavigationListner, VlcVideoModulePresenter.FullScreenListener {


    /**
     * Created in intializelive only after a channel list is known, and rebuilt each time the list
     * is populated, for example on every onResume that refetches.
     */
    private VlcPagerAdapter adapter;

    /**
     * Names of the two modules built in onViewCreated; the video one is handed to the presenter.
     */
    private String EPG_LIST_MODULE = "EPGList Module";
    private String VIDEO_MODULE = "Video Module";
    private NestedScrollView nestedscrollView;
    private NestedScrollView playerNestedScrollView;
    private ImageView imageView;
    private ImageView mToolbar;
    private TextView title;
    /**
     * Built in onViewCreated. onPause, onStop, onDestroy and onHiddenChanged call it without a
     * null check, so the view must have been created before those run.
     */
    private VlcVideoModulePresenter videoModulePresenter;
    private tv.accedo.mediaprima.live.Module epgModule;
    private View videoView;
    private View epgListView;
    /**
     * Holds the presenter's view, added in onViewCreated. setFullScreen and onConfigurationChanged
     * resize it, and the subscription pop-up's cancel hides it.
     */
    public ViewGroup videoContainer;
    private LinearLayout detailsLayout;
    private AppBarLayout appbarLayout;
    private TabStripViewPager tabsStrip;
    private ViewPager viewPager;
    private ArrayList<MPItems> itemsList;
    private ScrollView parentScrollView;
    private TextView custom_toolbar_title;


    /**
     * Holds the application-bus subscription made in onCreate until onDestroy unsubscribes it.
     */
    private CompositeSubscription compositeSubscription;
    public boolean isFetchingNewData = false;
    private OnFragmentInteractionListener mListener;
    private LinearLayout tabslayout;
    /**
     * Bundle keys read back in onCreate. The position is stored under the literal key "position"
     * and has no constant.
     */
    public static final String ARG_SOURCEID = "source_id";
    public static final String ARG_CHANNELLIST = "channeliList";

    private String assetPath;
    /**
     * Id of the channel to play. It comes from the arguments and can be replaced by
     * intializelive's fallback, a ChannelClickEvent or the share fallback. fetchSchedule and the
     * share link both read it.
     */
    private String sourceId;
    private String imageId;
    private boolean isPremium;
    private ArrayList<LiveFilter> channelList;
    private ImageView share;
    private RelativeLayout playerContainer;
    private String queryString;
    /**
     * Index into channelList used by playChannel and for the logo. It is 0 when the arguments
     * carry none, because getInt defaults to 0.
     */
    private int position;
    /**
     * Greenrobot bus that delivers ChannelClickEvent and LiveProgramEventListner; it is registered
     * in onCreate and unregistered in onDestroy.
     */
    private EventBus bus = EventBus.getDefault();

    /**
     * Display height in pixels, read once in onViewCreated and used as the player height in tablet
     * full screen.
     */
    private int fullScreenHeight;
    /**
     * Delay in milliseconds (2000, or two seconds) before setOrientationUserRunnable locks the
     * orientation.
     */
    private static final Long ORIENTATION_LAG = 2000L;
    /**
     * Starts true, so the first setFullScreen(isFullScreen()) lays out full screen. onBackBressed
     * also reads it.
     */
    private boolean isFullScreen = true;
    private boolean isHidden = false;
    private CoordinatorLayout coordinator_baselayout;
    private static final String TAG = "VLCFragment";
    /**
     * Set when showSubscriptionPopUp opens its dialog, which lets the next playChannel call send
     * playback for a premium channel. onResume clears it again.
     */
    private boolean isSubscriptionDialogShown = false;


    /**
     * Bundles the source id, the serializable channel list and the position. onCreate reads them
     * back, and with a list present no channel fetch is needed at creation.
     */
    public static VLCFragment newInstance(String sourceID, int position, ArrayList<LiveFilter> channelList) {

        VLCFragment fragment = new VLCFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SOURCEID, sourceID);
        args.putSerializable(ARG_CHANNELLIST, channelList);
        args.putInt("position", position);
        fragment.setArguments(args);
        fragment.videoModulePresenter = null;
        return fragment;

    }

    /**
     * Without a channel list, onCreate fetches the list from the API.
     */
    public static VLCFragment newInstance(String sourceID, int position) {

        VLCFragment fragment = new VLCFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SOURCEID, sourceID);
        args.putInt("position", position);

        fragment.setArguments(args);
        fragment.videoModulePresenter = null;
        return fragment;

    }


    /**
     * Only the source id is passed, so position reads as 0 in onCreate.
     */
    public static VLCFragment newInstance(String sourceID) {

        VLCFragment fragment = new VLCFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SOURCEID, sourceID);
        fragment.setArguments(args);
        fragment.videoModulePresenter = null;
        return fragment;

    }



    /**
     * The framework re-creates fragments through this no-argument constructor and restores the
     * arguments set by newInstance.
     */
    public VLCFragment() {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bus.register(this);
        // Landscape is requested first. On phones, disableOrientationLockInPhone at the end of
        // this method replaces it with the user's orientation setting.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if (getArguments() != null) {
            sourceId = getArguments().getString(ARG_SOURCEID);
            // getSerializable returns null when the key is absent, which leads to the fetch below.
            channelList = (ArrayList<LiveFilter>) getArguments().getSerializable(ARG_CHANNELLIST);
            position = getArguments().getInt("position");

        }
        // Fetch the channel list when none was passed in the arguments
        if (channelList == null) {
            getLiveChannelList();
        }

        compositeSubscription = new CompositeSubscription();
        // This receives FullScreenEvent through call(). The subscription is kept in
        // compositeSubscription until onDestroy.
        compositeSubscription.add(MPApplication.getBusInstance().toObservable().subscribe(this));
        disableOrientationLockInPhone();
    }

    /**
     * Runs from the getLiveChannelList callback once channelList has been assigned.
     */
    private void populatechanelList() {


        intializelive(channelList);

    }


    /**
     * Resolves which channel plays, sends its playback, stores the list in MPAppDataModel, then
     * builds the tab pager and shows the channel logo. The UI part only runs while the fragment is
     * added.
     */
    private void intializelive(ArrayList<LiveFilter> channelList) {


        ArrayList<String> liveList = new ArrayList<>();
        if (channelList != null && channelList.size() > 0) {
            for (LiveFilter item : channelList) {
                liveList.add(item.getId());
            }
            if (liveList.size() > 0) {
                int i;
                // When sourceId is in the list, that channel plays and its index becomes position.
                // When it is absent (the drawer passes none), the channel at position (0 by
                // default) is taken as sourceId, plays, and its playlist is fetched.
                if (liveList.indexOf(sourceId) != -1) {
                    i = liveList.indexOf(sourceId);
                    setLiveStremEmbedCodesToPlayer(i);
                    position = i;
                } else {
                    // Example: ids [a, b, c], sourceId "x" and position 1 make sourceId "b". The
                    // premium check, account lookup and schedule fetch then run for it.
                    sourceId = liveList.get(position);
                    setEmbedCodesToPlayer();
                    getPlayedChanelinfoInfo(mActivity);
                    // i only feeds the log line below, which in this branch names the first
                    // channel.
                    i = 0;
                }
                Logger.d(TAG, "CALLING #####" + channelList.get(i).getChannelName());
            }
        }


        // Stores the list, which may be null, in the shared model for other screens.
        MPAppDataModel.getInstance().setRoviFilters(channelList);
        // The network callback can arrive after the fragment is detached, and
        // getChildFragmentManager needs an attached fragment.
        if (isAdded()) {
            adapter = new VlcPagerAdapter(getChildFragmentManager(), mActivity, channelList, sourceId);
            viewPager.setAdapter(adapter);
            // The pager always opens on the first tab, and analytics records that tab's title.
            viewPager.setCurrentItem(0);
            tabsStrip.setViewPager(viewPager);
            GoogleAnalyticsManager.getInstance().pushDetailNavigationAppView(viewPager.getAdapter().getPageTitle(0).toString());
            // Re-applies the current full-screen state now that the pager exists.
            setFullScreen(isFullScreen());
            // The logo shown is that of the channel at position, not necessarily the channel at
            // index i.
            String assetPath = Util.getImageUrlFromAppgrid(mActivity, channelList.get(position).getLogo_id(), IMAGE_SHACK.NETWORK);
            if (imageView != null) {
                ImageLoader.getInstance().displayImage(assetPath, imageView, Util.imageLoaderDisplayOptionsLive(mActivity));
            }
        }
    }


    /**
     * Sets the window's full-screen flag. On phones it also lets the user's orientation setting
     * override the landscape request made in onCreate.
     */
    private void disableOrientationLockInPhone() {
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (AccedoActivity.getDeviceType(mActivity) == AccedoActivity.DEVICE_PHONE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }

    private void fetchSchedule(String sourceid) {
        // Stored before the request because checkUserWatchedposition compares the saved channel id
        // against this value when playVLC runs.
        MPAppDataModel.getInstance().setCurrentvlcchannelid(sourceid);
        // Asynchronous Retrofit call. On Android its callbacks are posted back to the main thread,
        // so the UI work they lead to runs there.
        ApiClient.getClient().create(ApiInterface.class).getPlaylistById(sourceid).enqueue(new Callback<VLCPlayList>() {
            @Override
            public void onResponse(Call<VLCPlayList> call, Response<VLCPlayList> response) {

                VLCPlayList vlcPlayList = response.body();
                if (vlcPlayList != null && vlcPlayList.getItems() != null && vlcPlayList.getItems().size() > 0) {

                    ArrayList<PlayIlistItems> playListItems = vlcPlayList.getItems();
                    // The logo comes from the requested channel. It stays null while the channel
                    // list has not arrived yet. A failed or empty response leaves playback
                    // unchanged.
                    String channelImage = null;
                    if (channelList != null) {
                        for (LiveFilter channel : channelList) {
                            if (channel.getId().equalsIgnoreCase(sourceid)) {
                                channelImage = channel.getLogo_id();
                            }
                        }
                    }
                    playVLC(playListItems, channelImage);
                }


            }

            // A failed request is ignored and playback of the schedule does not start.
            @Override
            public void onFailure(Call<VLCPlayList> call, Throwable t) {

            }
        });

    }

    /**
     * Decides the start item for a schedule and hands the current item, the whole list, the next
     * index and the logo to PlaylistClickListenrManger.
     */
    public void playVLC(List<PlayIlistItems> newlist, String channelImage) {


        // Called first because, on a match, it also sets PlaylistClickListenrManger's current
        // position, which the branch below reads.
        boolean isAlreadyPlayed = checkUserWatchedposition(newlist);
        L.d("check", "play list updateLiveList size:" + newlist.size());
        List<PlayIlistItems> watchlistinfo = new ArrayList<>();
        int pos = 0;
        // When the user's saved channel and playlist match this schedule, playback continues from
        // the stored position, which checkUserWatchedposition has just set. Otherwise it starts at
        // a random item, stored the same way in place of the one an earlier visit left.
        if (isAlreadyPlayed) {
            pos = PlaylistClickListenrManger.getCurrentPosition();

        } else {
            pos = getRandomPosition(newlist);
            PlaylistClickListenrManger.setCurrentPosition(pos);
        }
        L.d("check", "check posiotin first" + pos);
        int position_playitem = 0;
        if (newlist.size() > 0) {
            // The current item goes first and the one after it second, wrapping to the start at
            // the end of the list. With 5 items: pos 2 gives [2, 3] and position_playitem 3, while
            // pos 4 gives [4, 0] and position_playitem 0.
            watchlistinfo.add(newlist.get(pos));
            // This also covers a single-item list: pos 0 is at least size minus 1 (0), so the pair
            // is [item0, item0] and position_playitem is 0.
            if (pos >= newlist.size() - 1) {
                watchlistinfo.add(newlist.get(0));
                position_playitem = 0;
            } else {
                watchlistinfo.add(newlist.get(pos + 1));
                position_playitem = pos + 1;
            }
        }
        if (watchlistinfo.size() > 0) {
            // The playlist manager is only updated when the target position differs from the one
            // it already holds, or when the playlist's one item is its own next item.
            if (PlaylistClickListenrManger.getCurrentPosition() != position_playitem || newlist.size() == 1) {
                PlaylistClickListenrManger.doPlayclickUpdate(watchlistinfo.get(0), newlist, position_playitem, channelImage);

            }
        }

    }

    /**
     * Returns a uniform index in [0, size). A null or empty list gives 0. For a size of 5 it
     * returns 0 to 4.
     */
    private int getRandomPosition(List<PlayIlistItems> newlist) {
        int pos = 0;
        Random randomGenerator = new Random();
        if (newlist != null && newlist.size() > 0) {
            pos = randomGenerator.nextInt(newlist.size());
        }

        return pos;
    }

    /**
     * Returns true only when the current channel id matches the saved channel id, ignoring case,
     * and some playlist item's id matches the saved playlist id. The first matching index becomes
     * the manager's current position.
     */
    private boolean checkUserWatchedposition(List<PlayIlistItems> newlist) {

        String currentchannelid = MPAppDataModel.getInstance().getCurrentvlcchannelid();
        String vlcchanelidfromuserinfo = MPAppDataModel.getInstance().getVlcChannelidfromUSerinfo();
        String vlcplaylistidfromuserinfo = MPAppDataModel.getInstance().getVlcPlaylistidfromUSerinfo();

        L.d("check", "check currentchannelid" + currentchannelid);
        L.d("check", "check vlcchanelidfromuserinfo" + vlcchanelidfromuserinfo);
        L.d("check", "check vlcplaylistidfromuserinfo" + vlcplaylistidfromuserinfo);

        // The current id is set by fetchSchedule. The saved ids are set by getPlayedChanelinfoInfo
        // just before fetchSchedule runs.
        if (currentchannelid.equalsIgnoreCase(vlcchanelidfromuserinfo)) {
            for (int i = 0; i < newlist.size(); i++) {
                if (vlcplaylistidfromuserinfo.equalsIgnoreCase(newlist.get(i).getId())) {
                    PlaylistClickListenrManger.setCurrentPosition(i);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Resumes the existing player when it is paused or suspended, when the share button has set
     * the ad-click flag, or when it is in an error state. Any other case refetches the channel
     * list, which ends with a fresh playback event.
     */
    @Override
    public void onResume() {
        super.onResume();
        setFullScreen(isFullScreen());
        mActivity.hideToolbar();
        if ((videoModulePresenter != null && videoModulePresenter.player != null) &&
                (videoModulePresenter.player.getState() == OoyalaPlayer.State.PAUSED
                        || videoModulePresenter.player.getState() == OoyalaPlayer.State.SUSPENDED) || MPAppDataModel.getInstance().isAdclick_status() || videoModulePresenter.getState() == OoyalaPlayer.State.ERROR) {
            videoModulePresenter.resumePlayback();
        } else {
            itemsList = new ArrayList<>();
            getLiveChannelList();
        }
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // For the current channel, records its name for analytics and may mark the window secure.
        if (!TextUtils.isEmpty(sourceId) && (channelList != null && channelList.size() > 0)) {
            for (LiveFilter channel : channelList) {
                if (channel.getId().equalsIgnoreCase(sourceId)) {
                    GoogleAnalyticsManager.getInstance().setLastSelectedChannel(channel.getName());
                    // FLAG_SECURE keeps the window out of screenshots and non-secure displays. The
                    // SDK check comes first because SUPPORTED_64_BIT_ABIS exists only from
                    // Lollipop, and the && short-circuit skips it on older devices.
                    if (PlayerUtils.isChannelDrmProtected(channel.getEmbed_code()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                WindowManager.LayoutParams.FLAG_SECURE);
                    }
                }
            }
        }
        // Clears the flag so a premium channel shows the subscription pop-up again after
        // returning.
        isSubscriptionDialogShown = false;
    }


    /**
     * Requests the English "virtual" channel groups and uses only the first group's items. Only a
     * non-empty body hides the loading icon and populates the channel list; an empty body leaves
     * both as they were.
     */
    private void getLiveChannelList() {
        ApiClient.getClient().create(ApiInterface.class).getVlcChannelList("en", "virtual").enqueue(new Callback<ArrayList<Livelist>>() {
            @Override
            public void onResponse(Call<ArrayList<Livelist>> call, Response<ArrayList<Livelist>> response) {


                ArrayList<Livelist> livelist = response.body();


                if (livelist != null && livelist.size() > 0) {
                    ArrayList<LiveFilter> livelistArray = livelist.get(0).getItems();
                    CustomProgressDialog.hideLoadingIcon();
                    channelList = livelistArray;
                    populatechanelList();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<Livelist>> call, Throwable t) {

                // A failure still hides the loading icon, but the channel list is left as it was.
                CustomProgressDialog.hideLoadingIcon();

            }
        });
    }


    /**
     * Undoes what onCreate and onViewCreated set up: the presenter, the greenrobot registration
     * and the application-bus subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        videoModulePresenter.destroy();
        bus.unregister(this);
        compositeSubscription.unsubscribe();

    }

    /**
     * Records the clicked channel and resets the pager to its first tab, but only once the view
     * exists. It does not start playback itself. The premium flag goes to the model in every case.
     */
    @Subscribe
    public void onChannelClick(ChannelClickEvent channelClickEvent) {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
            sourceId = channelClickEvent.getSourceId();
            imageId = channelClickEvent.getChannelImage();
            isPremium = channelClickEvent.isPremium();
        }

        MPAppDataModel.getInstance().setIsPremium(channelClickEvent.isPremium());

    }

    @Subscribe
    public void onLiveprogram(LiveProgramEventListner liveProgramEventListner) {
        // Allows long programme titles to wrap onto a second line.
        title.setMaxLines(2);
        title.setText(liveProgramEventListner.getProgramttile());


    }


    /**
     * Starts an empty PlayBackEvent that is filled in only if the premium check lets playback go
     * ahead.
     */
    private void setEmbedCodesToPlayer() {
        Logger.d(TAG, "setEmbedCodesToPlayer ");
        PlayBackEvent playBackEvent = new PlayBackEvent();
        checkIfPremiumorNot(playBackEvent, channelList);

    }

    /**
     * Judges premium by the first channel in the list. A non-VIP user on a premium channel sees
     * the subscription dialog and no event is sent; any other case goes to playChannel.
     */
    private void checkIfPremiumorNot(PlayBackEvent playBackEvent, ArrayList<LiveFilter> channelList) {
        if (channelList != null && channelList.get(0).isPremium().equalsIgnoreCase("premium") && !Util.isVIP()) {
            if (!Util.isVIP()) {
                showSubscriptionDialog();
            }
        } else {
            playChannel(playBackEvent);
        }
    }

    /**
     * Sends the channel at position when the user is VIP, the channel is not premium, or the
     * pop-up has already been shown once. Any other case opens the pop-up instead.
     */
    private void playChannel(PlayBackEvent playBackEvent) {

        if (Util.isVIP() || !channelList.get(position).isPremium().equalsIgnoreCase("premium") || isSubscriptionDialogShown) {
            playBackEvent.setmEmbedCodeList(channelList.get(position).getEmbed_code());
            playBackEvent.setChannelName(channelList.get(position).getName());
            playBackEvent.setContentId(channelList.get(position).getId());
            playBackEvent.setvpCategory(channelList.get(position).getVp_category());
            playBackEvent.setIsPremium(channelList.get(position).isPremium());
            playBackEvent.setLogo(channelList.get(position).getLogo_id());
            // The OTP token is given the embed code that was set on the event a few lines above.
            playBackEvent.setOTPToken(playBackEvent.getmEmbedCodeList());
            // Published on the application bus, which is the same bus whose events reach call().
            MPApplication.getBusInstance().send(playBackEvent);
        } else {
            showSubscriptionPopUp();
        }
    }


    /**
     * Texts come from getNamesBasedOnLanguage by key, with the string resource as the fallback.
     * Confirming opens the subscription screen, and cancelling does nothing; unlike
     * showSubscriptionPopUp, it neither sets isSubscriptionDialogShown nor hides the video.
     */
    private void showSubscriptionDialog(){

        mActivity.showConfirmDialog(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CHOOSE_SUBS", mActivity.getString(R.string.choose_subs)),
                Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "VIP_OFFLINE_DOWNLOAD_MESSAGE", mActivity.getString(R.string.VIP_OFFLINE_DOWNLOAD_MESSAGE)),
                Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "redeem_code", mActivity.getString(R.string.SUBSCRIPTION)),
                Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CANCEL_CAPS", mActivity.getString(R.string.CANCEL_CAPS)),
                new ConfirmationDialogFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mActivity.navigationForFragments("subscription", "false", null, null, null);
                    }

                    @Override
                    public void onCancel() {

                    }
                });


    }

    /**
     * Sends playback for the channel at modelIndex without any premium check. Here the content id
     * is the embed code, whereas playChannel uses the channel id, and no OTP token is set.
     */
    private void setLiveStremEmbedCodesToPlayer(int modelIndex) {
        ArrayList<String> mEmbedCodeList = new ArrayList<>();

        if (channelList != null && channelList.size() > 0) {
            mEmbedCodeList.add(channelList.get(modelIndex).getEmbed_code());
            // Marks in the shared model that navigation came from the menu.
            MPAppDataModel.getInstance().setNavigatingFromMenu(true);
        }

        PlayBackEvent playBackEvent = new PlayBackEvent();
        // The only caller, intializelive, reaches this with a non-empty list, so the list here
        // holds exactly one embed code.
        playBackEvent.setmEmbedCodeList(mEmbedCodeList.get(0));
        playBackEvent.setChannelName(channelList.get(modelIndex).getName());
        playBackEvent.setContentId(channelList.get(modelIndex).getEmbed_code());
        playBackEvent.setLogo(channelList.get(modelIndex).getLogo_id());
        playBackEvent.setvpCategory(channelList.get(modelIndex).getVp_category());
        playBackEvent.setIsPremium(channelList.get(modelIndex).isPremium());
        MPApplication.getBusInstance().send(playBackEvent);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        module = new tv.accedo.mediaprima.live.Module(VIDEO_MODULE, "video");
        // Receives channelList as it stands now, which is null when the list is still being
        // fetched.
        videoModulePresenter = new VlcVideoModulePresenter(mActivity, module, this, channelList);
        videoModulePresenter.setFullScreenListener(this);

        epgModule = new tv.accedo.mediaprima.live.Module(EPG_LIST_MODULE, "epgList");
        videoView = videoModulePresenter.getView(mActivity, null, 0);
        // videoContainer was bound in onCreateView, which runs before this method.
        videoContainer.addView(videoView);


        DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();

        // Read once, so it holds the height for the orientation in use when the view was created.
        fullScreenHeight = displayMetrics.heightPixels;
    }

    private tv.accedo.mediaprima.live.Module module;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the portrait layout is inflated; the landscape look comes from the layout changes
        // in setFullScreen and onConfigurationChanged.
        View view = inflater.inflate(R.layout.vlc_fragment_portrait, container, false);

        parentScrollView = (ScrollView) view.findViewById(R.id.parent_view);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        imageView = (ImageView) view.findViewById(R.id.player_icon);
        title = (TextView) view.findViewById(R.id.player_title);
        custom_toolbar_title = (TextView) view.findViewById(R.id.custom_toolbar_title);
        // The toolbar title is a fixed string; the full-screen paths blank it and
        // onConfigurationChanged restores it.
        custom_toolbar_title.setText("Themed Channel");
        // Both are raised so they draw over the player area.
        custom_toolbar_title.bringToFront();
        mToolbar = (ImageView) view.findViewById(R.id.toolbar);
        mToolbar.bringToFront();
        playerContainer = (RelativeLayout) view.findViewById(R.id.player_container);
        tabslayout = (LinearLayout) view.findViewById(R.id.tabslayout);
        videoContainer = (ViewGroup) view.findViewById(R.id.player_frame);
        share = (ImageView) view.findViewById(R.id.share);
        tabsStrip = (TabStripViewPager) view.findViewById(R.id.tabs);
        detailsLayout = (LinearLayout) view.findViewById(R.id.ll_info_tabs);
        // The account lookup starts here, before onViewCreated builds the presenter. Its callback
        // fetches the schedule for sourceId; without one, intializelive starts it once a channel
        // is picked.
        if (!TextUtils.isEmpty(sourceId)) {
            getPlayedChanelinfoInfo(mActivity);
        }
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar icon opens the side drawer.
                mActivity.openSideDrawer();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (channelList != null) {
                    // Sharing only works once a channel list exists and sends a Lotame event
                    // first.
                    LotameHelper.getLotameInstance(mActivity).sendGeneralEvents("Android_tonton_Virtual Live : Action : Click Share Content");

                    // Called from a click, which already runs on the UI thread, so runOnUiThread
                    // runs the block at once.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (videoModulePresenter != null && videoModulePresenter.player != null &&
                                    videoModulePresenter.player.getState() == OoyalaPlayer.State.PLAYING) {
                                videoModulePresenter.player.pause();
                            }
                            // This flag makes onResume resume the player after returning from the
                            // chooser instead of refetching the channels.
                            MPAppDataModel.getInstance().setAdclick_status(true);
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            share.putExtra(Intent.EXTRA_SUBJECT, "Tonton Sharing");
                            try {
                                // An empty sourceId falls back to the first channel's source id. A
                                // null one throws in equals, and the catch applies the same
                                // fallback.
                                if (sourceId.equals("") || sourceId == null) {
                                    sourceId = channelList.get(0).getSource_id();
                                }
                            } catch (Exception e) {
                                sourceId = channelList.get(0).getSource_id();
                            }

                            // The link is the "prod_middleware" gateway value followed by
                            // virtual?titleId= and the source id.
                            share.putExtra(Intent.EXTRA_TEXT, Util.getGatewaysItem("prod_middleware") + "virtual?titleId=" + sourceId);
                            startActivity(Intent.createChooser(share, "Share link!"));
                        }
                    });


                }
            }
        });

        return view;

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the interaction listener so it is not held after detach.
        mListener = null;
    }

    /**
     * Only phones react here. Portrait restores the toolbar and the status bar; landscape fills
     * the screen with the player. Each path sends a FullScreenEvent that comes back through call()
     * into setFullScreen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int currentOrientation = Util.getScreenOrientation(mActivity);
        if (AccedoActivity.getDeviceType(mActivity) == AccedoActivity.DEVICE_PHONE && currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            custom_toolbar_title.setText("Themed Channel");
            mToolbar.setVisibility(View.VISIBLE);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            MPApplication.getBusInstance().send(new FullScreenEvent(false));
        } else if (AccedoActivity.getDeviceType(mActivity) == AccedoActivity.DEVICE_PHONE && currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Makes the player fill its parent before full screen is applied.
            videoContainer.setLayoutParams(params);
            mToolbar.setVisibility(View.INVISIBLE);
            custom_toolbar_title.setText("");
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            MPApplication.getBusInstance().send(new FullScreenEvent(true));
        }

    }


    /**
     * Handles events from the application bus, including the FullScreenEvents this fragment sends
     * itself; any other event type is ignored.
     */
    @Override
    public void call(Object event) {
        if (event instanceof FullScreenEvent) {
            setFullScreen(((FullScreenEvent) event).isFullScreen());
        }
    }


    @Override
    public void onFullScreenChanged(boolean isfullScreen) {
        setFullScreen(isfullScreen);
    }

    /**
     * Stores the state and applies one of four layouts: tablet full screen, tablet normal, phone
     * full screen and phone normal. The phone layouts only change anything once the progBarFloat
     * container can be found in the view.
     */
    private void setFullScreen(boolean isFullScreen) {

        this.isFullScreen = isFullScreen;
        LinearLayout epgStickyViewContainer = null;
        if (getView() != null) {
            epgStickyViewContainer = (LinearLayout) getView().findViewById(R.id.progBarFloat);
        }
        // Tablet full screen sets the player and its container to fullScreenHeight. It also hides
        // the details, toolbar and title and darkens the background.
        if (isFullScreen) {
            if (AccedoActivity.isTablet(mActivity)) {
                LinearLayout.LayoutParams paramsScroll = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        fullScreenHeight);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        fullScreenHeight);
                if (playerContainer != null) {
                    playerContainer.setLayoutParams(paramsScroll);
                }
                videoContainer.setLayoutParams(params);
                custom_toolbar_title.setText("");
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                if (detailsLayout != null)
                    detailsLayout.setVisibility(View.GONE);

                mToolbar.setVisibility(View.GONE);
                custom_toolbar_title.setVisibility(View.GONE);

                if (parentScrollView != null)
                    parentScrollView.setBackgroundResource(R.color.black_bg);
            } else {
                // A missing sticky container means the view is not there yet, and the phone path
                // does nothing.
                if (epgStickyViewContainer != null) {

                    if (AccedoActivity.getDeviceType(mActivity) == AccedoActivity.DEVICE_PHONE) {
                        if (videoContainer != null) {
                            // Clears any offset left on the player so it sits at the origin in
                            // full screen.
                            videoContainer.setTranslationY(0);
                            videoContainer.setTranslationX(0);
                        }
                    }

                    epgStickyViewContainer.setVisibility(View.GONE);

                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    // Each call posts another delayed lock. The runnable checks when it runs that
                    // this fragment is still the visible one.
                    new Handler().postDelayed(setOrientationUserRunnable, ORIENTATION_LAG);
                }
            }
        } else {


            if (AccedoActivity.isTablet(mActivity)) {
                // getDimension returns pixels as a float, truncated here to int.
                int playerHieght = (int) mActivity.getResources().getDimension(R.dimen.player_hight);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        playerHieght);
                LinearLayout.LayoutParams paramsScroll = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        playerHieght);
                videoContainer.setLayoutParams(params);
                if (playerContainer != null) {
                    playerContainer.setLayoutParams(paramsScroll);
                }

                if (detailsLayout != null)
                    detailsLayout.setVisibility(View.VISIBLE);
                mToolbar.setVisibility(View.VISIBLE);
                custom_toolbar_title.setVisibility(View.VISIBLE);
                if (parentScrollView != null) {
                    parentScrollView.setBackgroundResource(R.color.white_bg);
                }
                custom_toolbar_title.setText("");
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                // Scrolls back to the top so the restored player is in view.
                if (parentScrollView != null)
                    parentScrollView.smoothScrollTo(0, 0); // top
            } else {
                if (epgStickyViewContainer != null) {
                    epgStickyViewContainer.setVisibility(View.VISIBLE);

                    // On phones the normal player height is the epg_header_height dimension.
                    android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            getResources().getDimensionPixelOffset(R.dimen.epg_header_height));
                    videoContainer.setLayoutParams(params);

                    // Only phones get the delayed orientation lock when leaving full screen.
                    if (AccedoActivity.getDeviceType(mActivity) == AccedoActivity.DEVICE_PHONE) {
                        new Handler().postDelayed(setOrientationUserRunnable, ORIENTATION_LAG);
                    }
                }
            }
        }
    }


    /**
     * Setting the behaviour's offset to 0 shows the app bar fully expanded. The cast requires the
     * app bar to sit in a CoordinatorLayout, and nothing happens when the app bar or its behaviour
     * is null.
     */
    public void expandToolbar() {
        if (appbarLayout != null) {
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams()).getBehavior();
            if (behavior != null) {
                behavior.setTopAndBottomOffset(0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback and drops the full-screen flag while away; onResume sets the flag again.
        videoModulePresenter.pause();
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback whenever the fragment is no longer visible.
        videoModulePresenter.stop();
    }


    /**
     * Fires when a transaction hides or shows the fragment without pausing it. Playback pauses
     * while hidden and resumes when shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        isHidden = hidden;
        super.onHiddenChanged(hidden);
        if (hidden) {
            videoModulePresenter.pause();
        } else {
            videoModulePresenter.resume();
        }
        int currentOrientation = Util.getScreenOrientation(getActivity());
        // When the fragment is shown again outside portrait, the configuration handling reruns to
        // restore the landscape layout.
        if (!hidden && currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            onConfigurationChanged(getResources().getConfiguration());
        }
    }

    // Locks the current orientation once the delay has passed, if this fragment is still the visible one
    private Runnable setOrientationUserRunnable = new Runnable() {
        @Override
        public void run() {
            // The check keeps a lock posted earlier from applying after the user has moved to
            // another screen within the delay.
            if (mActivity != null && mActivity.getCurrentVisibleFragment() instanceof VLCFragment) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            }
        }
    };

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * onResume and intializelive pass this value back into setFullScreen to re-apply the current
     * layout.
     */
    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * Changes the flag without relayout; the next setFullScreen(isFullScreen()) applies it.
     */
    public void setIsFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }


    public OnFragmentInteractionListener getmListener() {
        return mListener;
    }


    /**
     * Fetches the Gigya account, stores the saved channel and playlist ids from its virtual data,
     * and then calls fetchSchedule. Without a network connection nothing is requested and no
     * schedule is loaded.
     */
    public void getPlayedChanelinfoInfo(final Context ctx) {
        Logger.d(TAG, "Get Current User Info");
        GSObject params = new GSObject();
        params.put("include", "profile,data,identities-all");
        if (Util.isNetworkAvailable(ctx)) {
            GigyaLoginChecker.getInstance().getAccountInfo(ctx, new GSResponseListener() {
                @Override
                public void onGSResponse(final String request, final GSResponse response, final Object context) {
                    if (response.getErrorCode() == 0) {
                        if (response.getData() != null) {
                            GSObject data = response.getData();
                            UserInfo userInfo = new UserInfo(data);
                            try {
                                Logger.d(TAG, " virtual fetched" + userInfo.getVirtualdata());
                                String responsjson = userInfo.getVirtualdata();
                                // The virtual data is JSON with channel_id and playlist_id. A
                                // missing field or bad JSON is only logged, and the ids in the
                                // model stay unchanged.
                                JSONObject jsonObjectc = new JSONObject(responsjson);
                                String channelid = jsonObjectc.getString("channel_id");
                                String playlistid = jsonObjectc.getString("playlist_id");
                                MPAppDataModel.getInstance().setVlcChannelidfromUSerinfo(channelid);
                                MPAppDataModel.getInstance().setVlcPlaylistidfromUSerinfo(playlistid);

                                Logger.d("check", " virtual channelid" + channelid);
                                Logger.d("check", " virtual playlist_id" + playlistid);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    // Runs whatever the error code, so the schedule still loads and playVLC falls
                    // back to a random start when nothing matches.
                    fetchSchedule(sourceId);
                }
            });
        }
    }


    /**
     * Shown only to non-VIP users while this fragment is visible. The flag is set first so a later
     * playChannel call sends playback.
     */
    private void showSubscriptionPopUp() {

        if (!Util.isVIP() && mActivity.getCurrentVisibleFragment() instanceof VLCFragment) {
            isSubscriptionDialogShown = true;
            mActivity.showConfirmDialog(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CHOOSE_SUBS", mActivity.getString(R.string.choose_subs)),
                    Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "VIP_OFFLINE_DOWNLOAD_MESSAGE", mActivity.getString(R.string.VIP_OFFLINE_DOWNLOAD_MESSAGE)),
                    Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "redeem_code", mActivity.getString(R.string.SUBSCRIPTION)),
                    Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CANCEL_CAPS", mActivity.getString(R.string.CANCEL_CAPS)),
                    new ConfirmationDialogFragment.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mActivity.navigationForFragments("subscription", "false", null, null, null);
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling hides the player area.
                            videoContainer.setVisibility(View.INVISIBLE);

                        }
                    });


        }

    }

    /**
     * Returns true, and leaves full screen, when the press arrives in full screen; otherwise it
     * returns false. The AltetraHelper back event is reported in both cases.
     */
    @Override
    public boolean onBackBressed() {
        boolean backAction = isFullScreen;

        if (isFullScreen) {
            setFullScreen(!isFullScreen);
        }
        AltetraHelper.getInstance(mActivity).onBackNavigationLiveContents();
        return backAction;
    }
}
