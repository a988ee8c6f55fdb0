/*
 * Shows a live TV screen: a video player above channel tabs, with the player switching between
 * full-screen and normal layouts. The channel list comes from the arguments or from a Retrofit
 * request. intializelive then picks the channel that matches sourceId and builds a PlayBackEvent.
 * fetchEmbedToken either shows a subscription prompt or calls continuePlayBack, whose entitlement
 * check supplies the token that playLiveAsset sends on the application bus. Full-screen state
 * lives in isFullScreen and changes through setFullScreen, which is reached from the presenter
 * listener, bus FullScreenEvents, back presses and lifecycle calls. onCreateView must run before
 * onViewCreated, which builds the videoModulePresenter that playback and lifecycle methods use.
 */
package tv.accedo.mediaprima.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ooyala.android.OoyalaPlayer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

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
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.fragments.dialog.ConfirmationDialogFragment;
import tv.accedo.mediaprima.listener.AccountTokenListener;
import tv.accedo.mediaprima.live.Module;
import tv.accedo.mediaprima.live.YaVeoEvents.FullScreenEvent;
import tv.accedo.mediaprima.live.YaVeoEvents.PlayBackEvent;
import tv.accedo.mediaprima.live.controllers.EPGManager;
import tv.accedo.mediaprima.live.model.ChannelClickEvent;
import tv.accedo.mediaprima.live.model.LiveProgramEventListner;
import tv.accedo.mediaprima.live.model.Livelist;
import tv.accedo.mediaprima.live.presenters.VideoModulePresenter;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;
import tv.accedo.mediaprima.models.LiveFilter;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.models.mediaprima.SubscriptionEntitlement.EntitlementModelCheck;
import tv.accedo.mediaprima.roviEpg.RoviAdapter;
import tv.accedo.mediaprima.search.BackNavigationListner;
import tv.accedo.mediaprima.services.EntitlementCheckService;
import tv.accedo.mediaprima.services.EntitlmentCheckObserver;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.UserAccontTokenService;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.util.TabStripViewPager;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.PlayerUtils;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Action1<Object> makes call() receive every object sent on the application bus,
 * FullScreenListener lets the presenter report full-screen changes, and BackNavigationListner lets
 * the host ask onBackBressed whether this screen consumed a back press.
 */
public class LiveEpgFragmentPortrait extends BaseFragment implements Action1<Object>, VideoModulePresenter.FullScreenListener, BackNavigationListner {


    /**
     * Holds the player view added in onViewCreated; cancelling the subscription prompt hides it
     * before navigating back.
     */
    public ViewGroup videoContainer;

    private OnFragmentInteractionListener mListener;
    private static final String TAG = "LiveEpgFragmentPortrait";
    private String EPG_LIST_MODULE = "EPGList Module";
    /**
     * Name given to the Module that backs the VideoModulePresenter built in onViewCreated.
     */
    private String VIDEO_MODULE = "Video Module";
    private static final String ARG_VIEW_TYPE = "viewType";


    /**
     * Argument key for the id of the channel to start on, read into sourceId by onCreate.
     */
    public static final String ARG_SOURCEID = "source_id";
    /**
     * Id of the channel to play; set from arguments, replaced on each ChannelClickEvent, and also
     * overwritten by the share action when it falls back to the first channel.
     */
    private String sourceId;
    private String queryString;
    /**
     * The empty list is replaced in onCreate by the argument value, which is null when no list was
     * supplied; that null is what triggers the network fetch.
     */
    private  ArrayList<LiveFilter> channelList=new ArrayList<>();
    private ArrayList<MPItems>itemsList;
    private String imageId;
    /**
     * Premium flag from the last ChannelClickEvent; fetchEmbedToken reads this field, not the flag
     * on the PlayBackEvent.
     */
    private boolean isPremium;
    private String vpCategory;
    private String OTP;
    private String assetPath,assetPathLogo;
    /**
     * Any value containing "live" requests the live list; every other value requests the virtual
     * list.
     */
    private String viewType="live";
    private RoviAdapter adapter;

    private TextView custom_toolbar_title;
    private ImageView mToolbar;
    private RelativeLayout playerContainer;
    private LinearLayout detailsLayout;
    private ImageView imageView;
    private TextView title;
    private TabStripViewPager tabsStrip;
    private ViewPager viewPager;
    private EventBus bus = EventBus.getDefault();
    private CompositeSubscription compositeSubscription;
    /**
     * Starts true, so the first setFullScreen call from onResume or intializelive lays the player
     * out full screen.
     */
    private boolean isFullScreen = true;
    private Module module;
    private VideoModulePresenter videoModulePresenter;
    /**
     * Display height in pixels captured in onViewCreated; tablets use it as the full-screen player
     * height.
     */
    private int fullScreenHeight;
    private boolean isHidden=false;
    private ScrollView parentScrollView;
    public static final String ARG_CHANNELLIST="channeliList";
    private boolean flagisAppInBg;
    /**
     * Delay in milliseconds before setOrientationUserRunnable locks the orientation, which gives
     * the sensor-landscape request time to rotate the screen first.
     */
    private static final Long ORIENTATION_LAG = 2000L;


    /**
     * Passing the list skips the channel fetch in onCreate, because channelList is then non-null.
     */
    public static LiveEpgFragmentPortrait newInstance( String sourceId, ArrayList<LiveFilter> channelList) {
        LiveEpgFragmentPortrait fragment = new LiveEpgFragmentPortrait();
        Bundle args = new Bundle();
        args.putString(ARG_SOURCEID, sourceId);
        args.putSerializable(ARG_CHANNELLIST,channelList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no list, onCreate fetches the channels, and the view type defaults to "live".
     */
    public static LiveEpgFragmentPortrait newInstance( String sourceId) {
        LiveEpgFragmentPortrait fragment = new LiveEpgFragmentPortrait();
        Bundle args = new Bundle();
        args.putString(ARG_SOURCEID, sourceId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A viewType without "live" in it, such as "virtual", makes the fetch request the virtual
     * channel list.
     */
    public static LiveEpgFragmentPortrait newInstance( String sourceId, String viewType) {
        LiveEpgFragmentPortrait fragment = new LiveEpgFragmentPortrait();
        Bundle args = new Bundle();
        args.putString(ARG_SOURCEID, sourceId);
        args.putString(ARG_VIEW_TYPE, viewType);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * With empty arguments sourceId stays null, so intializelive usually finds no match and starts
     * the first channel.
     */
    public static LiveEpgFragmentPortrait newInstance() {
        LiveEpgFragmentPortrait fragment = new LiveEpgFragmentPortrait();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bus.register(this);
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if (getArguments() != null) {
            sourceId = getArguments().getString(ARG_SOURCEID);
            // An absent or empty view type falls back to "live".
            viewType = !TextUtils.isEmpty(getArguments().getString(ARG_VIEW_TYPE)) ? getArguments().getString(ARG_VIEW_TYPE):"live";
            channelList= (ArrayList<LiveFilter>) getArguments().getSerializable(ARG_CHANNELLIST);

        }

        // Fetches only when no list came in the arguments; otherwise playback starts once the
        // fetch that onResume always runs completes.
        if (channelList==null) {
            getChannelList(sourceId);
        }
        compositeSubscription = new CompositeSubscription();
        // Routes objects from the application bus into call(), which reacts only to
        // FullScreenEvent.
        compositeSubscription.add(MPApplication.getBusInstance().toObservable().subscribe(this));
        itemsList=null;

    }

    /**
     * Delegates to getLiveChannelList, which uses viewType rather than the given source id.
     */
    private void getChannelList(String sourceId) {
        new ArrayList<>();

        getLiveChannelList();

    }

    /**
     * Fetches the live or virtual channel list and populates the screen with it.
     */
    private void getLiveChannelList() {
        // Asks for the English list of either live or virtual channels. Retrofit delivers enqueue
        // callbacks on the Android main thread, so the UI work in onResponse is allowed there.
        ApiClient.getClient().create(ApiInterface.class).getVlcChannelList("en",viewType.contains("live")?"live":"virtual").enqueue(new Callback<ArrayList<Livelist>>() {
            @Override
            public void onResponse(Call<ArrayList<Livelist>> call, Response<ArrayList<Livelist>> response) {
                ArrayList<Livelist>  livelist=response.body();
                // Only the items of the first Livelist are used; a null or empty body leaves
                // channelList unchanged and starts nothing.
                if (livelist!=null && livelist.size()>0){

                    ArrayList<LiveFilter>livelistArray=livelist.get(0).getItems();
                    CustomProgressDialog.hideLoadingIcon();
                    channelList=livelistArray;
                    populatechanelList();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<Livelist>> call, Throwable t) {
                CustomProgressDialog.hideLoadingIcon();
            }
        });
    }


    /**
     * Restarts playback and rebuilds the tabs from whatever channelList currently holds.
     */
    private void populatechanelList() {

            intializelive(channelList);

    }



    /**
     * Starts playback of the channel matching the source id (or the first channel)
     * and sets up the channel tabs.
     */
    private void intializelive(final ArrayList<LiveFilter> channelList) {
        // pos stays 0 unless sourceId matches a channel id. Example: ids [A, B, C] with sourceId
        // "B" give pos 1, so channel B plays and B's logo is shown; sourceId "Z" gives -1, so the
        // first channel plays and pos 0 picks its logo.
        int pos=0;
        ArrayList<String> liveList=new ArrayList<>();
        if (channelList!=null && channelList.size()>0){

            for (LiveFilter channelList1:channelList
                    ) {
                liveList.add(channelList1.getId());
            }
            if (liveList.size()>0) {
                if (liveList.indexOf(sourceId) != -1) {
                    pos = liveList.indexOf(sourceId);
                    setLiveStremEmbedCodesToPlayer(pos);
                } else {
                    setEmbedCodesToPlayer();
                }
            }
            // Tablets load the logo from the LIVE_NETWORK image set, phones from NETWORK.
            if(AccedoActivity.isTablet(mActivity)){
                assetPath=  Util.getImageUrlFromAppgrid(mActivity,channelList.get(pos).getLogo_id(), IMAGE_SHACK.LIVE_NETWORK);
            }else {
                assetPath=  Util.getImageUrlFromAppgrid(mActivity,channelList.get(pos).getLogo_id(), IMAGE_SHACK.NETWORK);
            }

            ImageLoader.getInstance().displayImage(assetPath, imageView, Util.imageLoaderDisplayOptionsLive(mActivity));

        }

        // Stores the list for other screens even when it is null or empty.
        MPAppDataModel.getInstance().setRoviFilters(channelList);
        // This runs from an async callback, and getChildFragmentManager needs the fragment to be
        // attached, so the tab setup waits for isAdded.
        if (isAdded()) {
            adapter = new RoviAdapter(getChildFragmentManager(), mActivity, channelList, sourceId);
            viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(0);
                tabsStrip.setViewPager(viewPager);
            // Reports the first tab's title, matching the setCurrentItem(0) above.
            GoogleAnalyticsManager.getInstance().pushDetailNavigationAppView(adapter.getPageTitle(0).toString());
            // Re-applies the current full-screen state, because the new tabs and player content
            // change the layout.
            setFullScreen(isFullScreen());

        }

    }



    /**
     * When it fires, locks the screen to whatever orientation it is in, but only if this fragment
     * is still the visible one. It runs ORIENTATION_LAG after a sensor-landscape request in
     * setFullScreen.
     */
    private Runnable setOrientationUserRunnable = new Runnable() {
        @Override
        public void run() {
            if (mActivity != null && mActivity.getCurrentVisibleFragment() instanceof LiveEpgFragmentPortrait) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        setFullScreen(isFullScreen());
        mActivity.hideToolbar();
        if ((videoModulePresenter!=null && videoModulePresenter.player!=null) && (videoModulePresenter.player.getState() == OoyalaPlayer.State.PAUSED || videoModulePresenter.player.getState() == OoyalaPlayer.State.SUSPENDED || videoModulePresenter.player.getState() == OoyalaPlayer.State.ERROR)) {
            videoModulePresenter.resumePlayback();
        }
        else {
            itemsList=new ArrayList<>();
            getLiveChannelList();
        }

        // onPause clears this window flag, so it is set again on every resume.
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Finds the selected channel so analytics gets its name and so DRM channels can protect
        // the window.
        if (!TextUtils.isEmpty(sourceId) && channelList!=null && channelList.size()>0) {
            for (LiveFilter liveFilter : channelList) {
                if (liveFilter.getId() != null && liveFilter.getId().equalsIgnoreCase(sourceId)) {
                    GoogleAnalyticsManager.getInstance().setLastSelectedChannel(liveFilter.getName());
                    // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
                    // SUPPORTED_64_BIT_ABIS exists only from Lollipop, so the version test has to
                    // come before it in the short-circuit.
                    if (PlayerUtils.isChannelDrmProtected(liveFilter.getEmbed_code()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                            && Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                WindowManager.LayoutParams.FLAG_SECURE);

                    }
                }
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoModulePresenter.destroy();
        bus.unregister(this);
    }

    @Subscribe
    public void onChannelClick(ChannelClickEvent channelClickEvent) {
        if (viewPager!=null) {
            viewPager.setCurrentItem(0);
            sourceId = channelClickEvent.getSourceId();
            imageId = channelClickEvent.getChannelImage();
            isPremium = channelClickEvent.isPremium();
            vpCategory = channelClickEvent.getVpCategory();
            OTP = channelClickEvent.getOTPToken();

        }

        MPAppDataModel.getInstance().setIsPremium(channelClickEvent.isPremium());

        if(isPremium)
        {
            if(GigyaLoginChecker.getInstance().getSubscriptionStatus()!=null)
            {
                if (Util.isVIP()) {
                    if(AccedoActivity.isTablet(mActivity)){
                        assetPathLogo=  Util.getImageUrlFromAppgrid(mActivity,imageId, IMAGE_SHACK.LIVE_NETWORK);
                    }else {
                        assetPathLogo=  Util.getImageUrlFromAppgrid(mActivity,imageId, IMAGE_SHACK.NETWORK);
                    }
                    ImageLoader.getInstance().displayImage(assetPathLogo, imageView, Util.imageLoaderDisplayOptionsLive(mActivity));
                }
            }
        }
        else
        {
            if(AccedoActivity.isTablet(mActivity)){
                assetPathLogo=  Util.getImageUrlFromAppgrid(mActivity,imageId, IMAGE_SHACK.LIVE_NETWORK);
            }else {
                assetPathLogo=  Util.getImageUrlFromAppgrid(mActivity,imageId, IMAGE_SHACK.NETWORK);
            }
            ImageLoader.getInstance().displayImage(assetPathLogo, imageView, Util.imageLoaderDisplayOptionsLive(mActivity));
        }
    }

    @Subscribe
    public void onLiveprogram(LiveProgramEventListner liveProgramEventListner) {
        title.setText(liveProgramEventListner.getProgramttile());
    }

    /**
     * Takes the embed code and id of the first channel and sends it to the player.
     */
    private void setEmbedCodesToPlayer() {
        ArrayList<String> mEmbedCodeList=new ArrayList<>();
        for (int i=0;i<=0;i++) {
            mEmbedCodeList.add(channelList.get(i).getEmbed_code());
            EPGManager.getInstance().setSourceId(channelList.get(i).getId());
            MPAppDataModel.getInstance().setNavigatingFromMenu(true);
        }
        Logger.d("LiveEpgFragmentPortrait","setEmbedCodesToPlayer hit");
        final PlayBackEvent playBackEvent = new PlayBackEvent();
        playBackEvent.setmEmbedCodeList(mEmbedCodeList.get(0));
        playBackEvent.setChannelName(channelList.get(0).getName());
        playBackEvent.setContentId(channelList.get(0).getId());
        playBackEvent.setLogo(channelList.get(0).getLogo_id());
        playBackEvent.setvpCategory(channelList.get(0).getVp_category());
        playBackEvent.setIsPremium(channelList.get(0).isPremium());
        fetchEmbedToken(0, playBackEvent, channelList.get(0).getEmbed_code(), channelList.get(0).getId());
    }



    /**
     * In country "MY" the prompt needs both the isPremium field and shouldNavigateToProduct;
     * elsewhere shouldNavigateToProduct alone decides. Example: MY with isPremium false always
     * continues to the entitlement check, while any other country with shouldNavigateToProduct
     * true shows the prompt.
     */
    private  void fetchEmbedToken(final int pos, final PlayBackEvent  playbackEvent, String embed_code,String id){
        if(  MPAppDataModel.getInstance().getCountry().equals("MY")) {
            if (isPremium && MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                showSubscriptionPopUp();

            } else {
                continuePlayBack(pos, id, playbackEvent, embed_code);
            }
        }
        else {
            if (MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                showSubscriptionPopUp();
            } else {
                continuePlayBack(pos, id, playbackEvent, embed_code);
            }
        }

    }

    /**
     * Checks entitlement for the channel id and embed code. A response with a subscription embed
     * code yields the token, read from getEmbedToken or else from the "embed_token" additional
     * property, and passes it to playLiveAsset. Status 1 prompts non-VIP users, and status 403
     * fetches an account token and retries. The loading icon is hidden only on the network-update
     * path.
     */
    private void continuePlayBack(final  int pos, String id, final PlayBackEvent  playbackEvent, String embed_code)  {

        new EntitlementCheckService( mActivity).checkEntitlement(id, embed_code, 2, new EntitlmentCheckObserver() {
            @Override
            public void onNetworkUpdate(EntitlementModelCheck entitlmentModelCheck, String type) {
                CustomProgressDialog.hideLoadingIcon();
                if (entitlmentModelCheck!=null && entitlmentModelCheck.getStatus()!=403 &&entitlmentModelCheck.getResp()!=null && entitlmentModelCheck.getResp().getTokens().getSubscriptionEmbedCode()!=null){
                    String embedcode=entitlmentModelCheck.getResp().getTokens().getSubscriptionEmbedCode().getEmbedToken();
                    if(embedcode==null)
                    {
                        embedcode=entitlmentModelCheck.getResp().getTokens().getSubscriptionEmbedCode().getAdditionalProperties().get("embed_token").toString();
                    }
                    playLiveAsset(pos,embedcode, playbackEvent);

                }
                else if(entitlmentModelCheck.getStatus()==1 )
                {
                    if(!Util.isVIP()) {
                        showSubscriptionPopUp();
                    }
                }
                else if(entitlmentModelCheck.getStatus()==403 )
                {
                    createAccountToken(pos, playbackEvent);
                }

            }

            @Override
            public void onError(EntitlementModelCheck entitlmentModelCheck) {
                if(!Util.isVIP()) {
                    showSubscriptionPopUp();
                }
            }
        });
    }

    /**
     * The logo comes from the event's channel image. The event is sent only with a non-empty
     * token, placed in its OTP field, so a missing token shows the logo but starts no playback.
     */
    private void playLiveAsset(int i,String embedcode,PlayBackEvent playbackEvent) {
        if(AccedoActivity.isTablet(mActivity)){
            assetPathLogo=  Util.getImageUrlFromAppgrid(mActivity,playbackEvent.getChannelImage(), IMAGE_SHACK.LIVE_NETWORK);
        }
        else {
            assetPathLogo=  Util.getImageUrlFromAppgrid(mActivity,playbackEvent.getChannelImage(), IMAGE_SHACK.NETWORK);
        }
        ImageLoader.getInstance().displayImage(assetPathLogo, imageView, Util.imageLoaderDisplayOptionsLive(mActivity));
        if(embedcode!=null && !embedcode.isEmpty()) {
            playbackEvent.setOTPToken(embedcode);
            MPAppDataModel.getInstance().setVpCategory(playbackEvent.getvpCategory());
            // Bus subscribers such as the player receive the event; the vp category is stored
            // first so it is already available when they handle it.
            MPApplication.getBusInstance().send(playbackEvent);
        }
    }
    /**
     * The prompt appears only for non-VIP users while this fragment is the visible one. Each label
     * is localised by key, falling back to the string resource.
     */
    private void showSubscriptionPopUp() {
        if (!Util.isVIP() && mActivity.getCurrentVisibleFragment() instanceof LiveEpgFragmentPortrait) {
        mActivity.showConfirmDialog(
                Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CHOOSE_SUBS",
                        mActivity.getString(R.string.choose_subs)),
                Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "VIP_OFFLINE_DOWNLOAD_MESSAGE", mActivity.getString(R.string.VIP_OFFLINE_DOWNLOAD_MESSAGE)),
                Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "redeem_code", mActivity.getString(R.string.SUBSCRIPTION)),
                Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CANCEL_CAPS",
                        mActivity.getString(R.string.CANCEL_CAPS)),
            new ConfirmationDialogFragment.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming opens the subscription screen; the other arguments are passed as
                    // null.
                    mActivity.navigationForFragments("subscription", "false",null,null,null);

                }

                @Override
                public void onCancel() {
                    // Cancelling hides the player and backs out, since the channel cannot be
                    // played.
                    videoContainer.setVisibility(View.INVISIBLE);
                    getActivity().onBackPressed();
                }
            });

        }
    }
    /**
     * Needs videoModulePresenter, so onViewCreated must have run, and a modelIndex inside
     * channelList. isPlaybackCalled is reset so the presenter treats the next PlayBackEvent as a
     * new playback.
     */
    private void setLiveStremEmbedCodesToPlayer(int modelIndex) {
        ArrayList<String> mEmbedCodeList=new ArrayList<>();
        if (channelList!=null && channelList.size()>0) {

                mEmbedCodeList.add(channelList.get(modelIndex).getEmbed_code());
                MPAppDataModel.getInstance().setNavigatingFromMenu(true);
        }
        videoModulePresenter.isPlaybackCalled=false;
        final PlayBackEvent playBackEvent = new PlayBackEvent();
        playBackEvent.setmEmbedCodeList(mEmbedCodeList.get(0));
        playBackEvent.setChannelName(channelList.get(modelIndex).getName());
        playBackEvent.setChannelImage(channelList.get(modelIndex).getLogo_id());
        playBackEvent.setLogo(channelList.get(modelIndex).getLogo_id());
        playBackEvent.setContentId(channelList.get(modelIndex).getId());
        playBackEvent.setvpCategory(channelList.get(modelIndex).getVp_category());
        playBackEvent.setIsPremium(channelList.get(modelIndex).isPremium());
        fetchEmbedToken(modelIndex, playBackEvent, channelList.get(modelIndex).getEmbed_code(), channelList.get(modelIndex).getId());

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        module = new Module(VIDEO_MODULE, "video");
        videoModulePresenter = new VideoModulePresenter(mActivity, module, this, channelList);
        videoModulePresenter.setFullScreenListener(this);
        // videoContainer must already be bound by onCreateView, which runs before this method.
        View videoView = videoModulePresenter.getView(mActivity, null, 0);
        videoContainer.addView(videoView);
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
       fullScreenHeight = metrics.heightPixels;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binds every view field used by setFullScreen and the playback methods; the toolbar and
        // its title are brought to the front so the player does not cover them.
        View view = inflater.inflate(R.layout.live_epg_portrait, container, false);

        parentScrollView = (ScrollView) view.findViewById(R.id.parent_view);
        mToolbar = (ImageView) view.findViewById(R.id.toolbar);
        mToolbar.bringToFront();
        custom_toolbar_title = (TextView) view.findViewById(R.id.custom_toolbar_title);
        custom_toolbar_title.bringToFront();

        videoContainer = (ViewGroup) view.findViewById(R.id.player_frame);
        playerContainer=(RelativeLayout)view.findViewById(R.id.player_container);
        detailsLayout = (LinearLayout) view.findViewById(R.id.ll_info_tabs);
        imageView = (ImageView) view.findViewById(R.id.player_icon);
        title = (TextView) view.findViewById(R.id.player_title);
        ImageView share = (ImageView) view.findViewById(R.id.share);
        tabsStrip = (TabStripViewPager) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The toolbar image opens the side drawer.
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity .openSideDrawer();
            }
        });

        // Shares a link to the current channel after pausing a playing stream. Example: sourceId
        // "123" gives the gateway's "prod_middleware" address followed by "live?titleId=123".
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(channelList!=null) {
                    LotameHelper.getLotameInstance(mActivity).sendGeneralEvents("Android_tonton_Live TV Stream : Action : Click Share Content");

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (videoModulePresenter!=null && videoModulePresenter.player!=null &&videoModulePresenter.player.getState() == OoyalaPlayer.State.PLAYING){
                                videoModulePresenter.player.pause();
                            }
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Tonton Sharing");
                            try{
                                // An empty sourceId uses the first channel's source id. A null
                                // sourceId throws on equals, and the catch applies the same
                                // fallback; either way the result is stored in the field.
                                sourceId = (sourceId.equals("") || sourceId == null)  ? channelList.get(0).getSource_id() : sourceId;
                            }catch (Exception e) {
                                L.e("Live Exception", "Live Exception");
                                sourceId =  channelList.get(0).getSource_id();
                            }
                            sendIntent.putExtra(Intent.EXTRA_TEXT, Util.getGatewaysItem("prod_middleware")+"live?titleId="+sourceId);
                            startActivity(Intent.createChooser(sendIntent, "Share link!"));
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
        mListener = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = Util.getScreenOrientation(mActivity);

        if (AccedoActivity.getDeviceType(mActivity)==AccedoActivity.DEVICE_PHONE&&orientation == Configuration.ORIENTATION_PORTRAIT) {
            custom_toolbar_title.setText("Live TV");
            mToolbar.setVisibility(View.VISIBLE);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            MPApplication.getBusInstance().send(new FullScreenEvent(false));
        }

        else if (AccedoActivity.getDeviceType(mActivity)==AccedoActivity.DEVICE_PHONE&&orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            videoContainer.setLayoutParams(params);
            mToolbar.setVisibility(View.INVISIBLE);
            custom_toolbar_title.setText("");
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            MPApplication.getBusInstance().send(new FullScreenEvent(true));
        }
    }

    @Override
    public void call(Object o) {
        if (o instanceof FullScreenEvent) {
            FullScreenEvent event = (FullScreenEvent) o;
            setFullScreen(event.isFullScreen());
        }

    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        setFullScreen(fullScreen);
    }

    /**
     * The sticky EPG container exists only after the view is created, so the phone branches do
     * nothing before then. Tablets resize the player between fullScreenHeight and the player_hight
     * dimension and swap the details, toolbar and background. Phones toggle the sticky container
     * and then lock the orientation after ORIENTATION_LAG. Each Handler is created on the calling
     * thread, which therefore needs a Looper.
     */
    private void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
        LinearLayout epgStickyViewContainer = null;
        if(this.getView()!=null) {
            epgStickyViewContainer= (LinearLayout) this.getView().findViewById(R.id.progBarFloat);
        }
        if (fullScreen) {
            if(AccedoActivity.isTablet(mActivity)){
                // Both the outer container and the video frame take the full display height, so
                // the tabs below are pushed off screen.
                LinearLayout.LayoutParams paramsScroll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fullScreenHeight);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fullScreenHeight);
                if( playerContainer!=null)
                playerContainer.setLayoutParams(paramsScroll);
                videoContainer.setLayoutParams(params);
                custom_toolbar_title.setText("");
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                if (detailsLayout!=null)
                detailsLayout.setVisibility(View.GONE);
                mToolbar.setVisibility(View.GONE);
                custom_toolbar_title.setVisibility(View.GONE);
                if (parentScrollView!=null)
                parentScrollView.setBackgroundResource(R.color.black_bg);
            }
            else {
                if (epgStickyViewContainer != null) {

                    if(AccedoActivity.getDeviceType(mActivity)==AccedoActivity.DEVICE_PHONE && videoContainer!=null) {
                        // Clears any offsets applied to the player so it sits at the origin in
                        // full screen.
                        videoContainer.setTranslationY(0);
                        videoContainer.setTranslationX(0);
                    }
                    epgStickyViewContainer.setVisibility(View.GONE);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    Handler orientationHandler = new Handler();
                    orientationHandler.postDelayed(setOrientationUserRunnable, ORIENTATION_LAG);
                }
            }
        }

        else {
            if(AccedoActivity.isTablet(mActivity)){

                // getDimension returns pixels as a float, which is truncated to an int height.
                int playerHieght= (int) mActivity.getResources().getDimension(R.dimen.player_hight);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, playerHieght);
                LinearLayout.LayoutParams paramsScroll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, playerHieght);
                videoContainer.setLayoutParams(params);
                if (playerContainer!=null)
                playerContainer.setLayoutParams(paramsScroll);
                if (detailsLayout!=null)

                detailsLayout.setVisibility(View.VISIBLE);
                mToolbar.setVisibility(View.VISIBLE);
                custom_toolbar_title.setVisibility(View.VISIBLE);
                if (parentScrollView!=null)
                parentScrollView.setBackgroundResource(R.color.white_bg);
                custom_toolbar_title.setText("");
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                // Scrolls back to the top so the resized player is in view.
                if (parentScrollView!=null)
                parentScrollView.smoothScrollTo(0, 0);
            }
            else {
                if (epgStickyViewContainer != null) {
                    epgStickyViewContainer.setVisibility(View.VISIBLE);
                    // Phones shrink the player to the epg_header_height dimension while the sticky
                    // EPG header is visible.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.epg_header_height));
                    videoContainer.setLayoutParams(params);
                    if (AccedoActivity.getDeviceType(mActivity)==AccedoActivity.DEVICE_PHONE) {

                        Handler orientationHandler = new Handler();
                        orientationHandler.postDelayed(setOrientationUserRunnable, ORIENTATION_LAG);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoModulePresenter.pause();
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    @Override
    public void onStop() {
        super.onStop();
        videoModulePresenter.stop();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        isHidden=hidden;
        super.onHiddenChanged(hidden);
        if (hidden) {
            videoModulePresenter.pause();
        } else {
            videoModulePresenter.resume();
        }
        int orientation = Util.getScreenOrientation(this.getActivity());

        if(!hidden && !(orientation == Configuration.ORIENTATION_PORTRAIT))
            this.onConfigurationChanged((this.getResources().getConfiguration()));

    }
    public boolean isFullScreen(){
        return isFullScreen;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    public OnFragmentInteractionListener getmListener(){
        return mListener;
    }

    @Override
    public boolean onBackBressed() {
        boolean isFullscreen=isFullScreen;
        Log.e("backpressed", "true");
        if (isFullScreen) {
            setFullScreen(!isFullScreen);
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else
        {
            AltetraHelper.getInstance(mActivity).onBackNavigationLiveContents();
            mActivity.hideToolbar();
        }
       return isFullscreen;
    }
    /**
     * Fetches the user's account token and then restarts the entitlement flow through
     * fetchEmbedToken with the same position and event. A token error only hides the loading icon,
     * and an exception while starting the request is printed.
     */
    private void createAccountToken(final int pos, final PlayBackEvent playbackEvent) {
        try {
            new UserAccontTokenService(mActivity).getUserTokenbyUid(new AccountTokenListener() {
                @Override
                public void onAccountTokenFetch(String accountToken) {
                    fetchEmbedToken(pos, playbackEvent,channelList.get(0).getEmbed_code(), channelList.get(0).getId());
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

}
