/*
 * Builds the detail page from a Bundle filled by the static factories, then fetches the asset once
 * and binds it. Every factory funnels into create, which writes the same argument keys; onCreate
 * reads them back and turns the type string into a number through titleTypeOf. onCreateView either
 * starts fetchDetails or, when the fragment already holds a loaded model, calls bindDetails
 * directly. A successful fetch stores the model and also calls bindDetails, which picks the tab
 * adapter from the type. The static mplayerState flag is shared with EpisodesFragment: play paths
 * set it, and onResume and onNavidationBack clear it.
 */
package tv.accedo.mediaprima.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.PlayerActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.DetailFragmentAdapter;
import tv.accedo.mediaprima.adapter.DetailsMoviePagerAdapter;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.enums.TitleType;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;
import tv.accedo.mediaprima.services.responsemodels.AddWatchListResponseModel;
import tv.accedo.mediaprima.services.responsemodels.AssetItem;
import tv.accedo.mediaprima.services.responsemodels.DetailResponseModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.util.OnSingleClickListener;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;

/**
 * The detail page of one asset: its title, play, add-to-watchlist and share, and tabs below. A
 * series gets DetailFragmentAdapter's Details, Episodes and Recommended tabs; anything else
 * DetailsMoviePagerAdapter's Details and Recommended. The asset is loaded from v0.2/assets/{id}.
 */
public class DetailListFragment extends BaseFragment {

    /**
     * Bundle keys written by create and read back in onCreate. ARG_TAB is set only by the
     * ResultsSubHolder factory, so every other instance reads 0 and opens on the first tab.
     */
    private static final String ARG_CONTENT_ID = "ARG_CONTENT_ID";
    private static final String ARG_TITLE_TYPE = "ARG_TITLE_TYPE";
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_PLAYHEAD = "ARG_PLAYHEAD";
    private static final String ARG_ACTION_ID = "ARG_ACTION_ID";
    private static final String ARG_TAB = "ARG_TAB";

    /**
     * Set when a play starts, from here or from the episodes list, and cleared when the page shows
     * again, so a second tap meanwhile starts no second player.
     */
    public static boolean mplayerState;

    /**
     * Copied from the arguments in onCreate. bindDetails may later replace titleType and title
     * with the loaded asset's values.
     */
    private String contentId;
    private int titleType;
    private String title;
    private int playheadPosition;
    private String actionId;
    private int startTab;
    /**
     * Held on the fragment, not the view, so it outlives a view rebuilt from the back stack. It is
     * set only from a response whose first item was found, so getItems().get(0) is safe wherever
     * this is non-null.
     */
    private DetailResponseModel detailResponseModel;

    private TextView titleView;
    private ProgressBar progressBar;
    private ViewPager pager;
    private TabLayout tabs;

    /**
     * Same as the next overload, with showDownload true.
     */
    public static DetailListFragment newInstance(FRAGMENT_TYPES fragmentType, ResultsSubHolder asset, int tab, String actionId, String slug) {
        return newInstance(fragmentType, asset, tab, actionId, slug, true);
    }

    /**
     * The asset's own title holder gives its id, type and name; without one its series id is
     * opened.
     */
    public static DetailListFragment newInstance(FRAGMENT_TYPES fragmentType, ResultsSubHolder asset, int tab, String actionId, String slug, boolean showDownload) {
        // Starts from the series id so an asset without a title holder still opens. In that case
        // type and name stay null, which gives titleType 0 and no title until the fetch returns.
        String id = asset.getSeriesId();
        String type = null;
        String name = null;
        if (asset.getTitle() != null) {
            id = asset.getTitle().getId();
            type = String.valueOf(asset.getTitle().getTitleType());
            name = asset.getTitle().getTitle();
        }
        // create returns a fragment whose Bundle is already set, so getArguments() is non-null
        // here.
        DetailListFragment fragment = create(id, type, name, 0, actionId);
        fragment.getArguments().putInt(ARG_TAB, tab);
        return fragment;
    }

    public static DetailListFragment newInstanceWithContentId(FRAGMENT_TYPES fragmentType, String contentId, int titleType) {
        return create(contentId, String.valueOf(titleType), null, 0, null);
    }

    /**
     * actionId "play" starts playing as soon as the asset is loaded.
     */
    public static DetailListFragment newInstanceWithContentId(FRAGMENT_TYPES fragmentType, String contentId, int titleType, String actionId) {
        return create(contentId, String.valueOf(titleType), null, 0, actionId);
    }

    /**
     * Play resumes from playheadPosition, in seconds.
     */
    public static DetailListFragment newInstanceWithContentId(FRAGMENT_TYPES fragmentType, String contentId, int titleType, int playheadPosition) {
        return create(contentId, String.valueOf(titleType), null, playheadPosition, null);
    }

    /**
     * railTitle names the rail or series the asset was opened from, not the asset, so the page
     * shows the loaded title.
     */
    public static DetailListFragment newInstanceWithContentId(FRAGMENT_TYPES fragmentType, String contentId, String railTitle, int titleType) {
        return create(contentId, String.valueOf(titleType), null, 0, null);
    }

    /**
     * titleType is a number or a TitleType name such as "TV_SERIES".
     */
    public static DetailListFragment newInstanceWithContentId(FRAGMENT_TYPES fragmentType, String contentId, String seriesName, String titleType) {
        return create(contentId, titleType, null, 0, null);
    }

    public static DetailListFragment newInstanceWithContentId(FRAGMENT_TYPES fragmentType, String contentId, String titleType) {
        return create(contentId, titleType, null, 0, null);
    }

    public static DetailListFragment newInstanceWithContentIdAndTitleType(FRAGMENT_TYPES fragmentType, String contentId, String titleType, String slug) {
        return create(contentId, titleType, null, 0, null);
    }

    /**
     * Every factory ends here. onCreate reads getArguments() without a null check, so the fragment
     * must be built through one of these factories.
     */
    private static DetailListFragment create(String contentId, String titleType, String title, int playheadPosition, String actionId) {
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT_ID, contentId);
        args.putString(ARG_TITLE_TYPE, titleType);
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_PLAYHEAD, playheadPosition);
        args.putString(ARG_ACTION_ID, actionId);
        DetailListFragment fragment = new DetailListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A number as it is, a TitleType name as its number, anything else 0 (NONE).
     */
    private static int titleTypeOf(String titleType) {
        if (titleType == null) {
            return 0;
        }
        // The number is parsed from the trimmed string, but the name match compares the untrimmed
        // one. For example, "3" gives 3, and "tv_series" gives TV_SERIES's number because case is
        // ignored.
        try {
            return Integer.parseInt(titleType.trim());
        } catch (NumberFormatException e) {
            for (TitleType type : TitleType.values()) {
                if (type.name().equalsIgnoreCase(titleType)) {
                    return type.getTitleType();
                }
            }
        }
        // Reached for a string that is neither a number nor a known name, such as "abc".
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the Bundle from create; keys that were never put read back as null or 0.
        Bundle args = getArguments();
        contentId = args.getString(ARG_CONTENT_ID);
        titleType = titleTypeOf(args.getString(ARG_TITLE_TYPE));
        title = args.getString(ARG_TITLE);
        playheadPosition = args.getInt(ARG_PLAYHEAD);
        actionId = args.getString(ARG_ACTION_ID);
        startTab = args.getInt(ARG_TAB);
        // The passed title, which is null for most factories, serves as the page title until
        // bindDetails replaces it.
        setPageTitle(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_list, container, false);
        String language = Util.getAppLanguage(mActivity);
        titleView = (TextView) view.findViewById(R.id.detail_title);
        progressBar = (ProgressBar) view.findViewById(R.id.detail_progress);
        pager = (ViewPager) view.findViewById(R.id.detail_pager);
        tabs = (TabLayout) view.findViewById(R.id.detail_tabs);
        Button play = (Button) view.findViewById(R.id.detail_play);
        Button watchlist = (Button) view.findViewById(R.id.detail_watchlist);
        Button share = (Button) view.findViewById(R.id.detail_share);
        titleView.setTypeface(Util.setCustomFont(mActivity, "2"));
        titleView.setText(title);
        play.setText(Util.getNamesBasedOnLanguage(language, "PLAY", getString(R.string.play)));
        watchlist.setText(Util.getNamesBasedOnLanguage(language, "ADD_TO_WATCHLIST", getString(R.string.add_to_watchlist)));
        share.setText(Util.getNamesBasedOnLanguage(language, "SHARE", getString(R.string.share)));
        play.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                playVideo();
            }
        });
        watchlist.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                addToWatchlist();
            }
        });
        share.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                shareAsset();
            }
        });
        // A view rebuilt on the way back shows the asset already loaded.
        if (detailResponseModel == null) {
            fetchDetails();
        } else {
            bindDetails();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mplayerState = false;
    }

    /**
     * Called by the host before it leaves this page on back.
     */
    public void onNavidationBack() {
        mplayerState = false;
    }

    private void fetchDetails() {
        // Shown here and hidden again in both callbacks, unless the fragment is no longer added by
        // then.
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getAssetDetails(contentId).enqueue(new Callback<DetailResponseModel>() {
            @Override
            public void onResponse(Call<DetailResponseModel> call, Response<DetailResponseModel> response) {
                // The response can arrive after the user has left the page. Touching views or
                // calling getString on a detached fragment is not possible, so the result is
                // dropped.
                if (!isAdded()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                DetailResponseModel body = response.body();
                // Success needs an HTTP 2xx, a body, at least one item, and the first item marked
                // found. Anything else, such as an error status or an empty list, shows the
                // failure message.
                if (response.isSuccessful() && body != null && body.getItems() != null
                        && !body.getItems().isEmpty() && body.getItems().get(0).isFound()) {
                    detailResponseModel = body;
                    bindDetails();
                    // The auto-play request is cleared before playVideo, so it runs at most once
                    // per fragment even if the details load again.
                    if ("play".equalsIgnoreCase(actionId)) {
                        actionId = null;
                        playVideo();
                    }
                } else {
                    showFetchFailed();
                }
            }

            @Override
            public void onFailure(Call<DetailResponseModel> call, Throwable t) {
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    showFetchFailed();
                }
            }
        });
    }

    private void showFetchFailed() {
        showInfoMessage(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "DETAIL_PAGE_FETCH_FAILED", getString(R.string.detail_page_fetch_failed)));
    }

    private void bindDetails() {
        AssetItem item = detailResponseModel.getItems().get(0);
        // The loaded type wins over the passed one unless it is 0. That way the series-or-movie
        // choice below uses the server's type whenever the server gives one.
        if (item.getTitle_typeid() != 0) {
            titleType = item.getTitle_typeid();
        }
        if (item.getTitle() != null) {
            title = item.getTitle();
            setPageTitle(title);
            titleView.setText(title);
        }
        FragmentStatePagerAdapter adapter;
        // Series and other assets get different adapters. The series adapter receives only the
        // title through setEpisodeData; the other two values are null.
        if (isSeries()) {
            DetailFragmentAdapter seriesAdapter = new DetailFragmentAdapter(getChildFragmentManager(), detailResponseModel, "tvList");
            seriesAdapter.setEpisodeData(null, title, null);
            adapter = seriesAdapter;
        } else {
            adapter = new DetailsMoviePagerAdapter(getChildFragmentManager(), detailResponseModel, "movieList");
        }
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
        // startTab is used only when it names an existing tab. For example, with the two movie
        // tabs a request for 2 fails 2 < 2, so the page stays on tab 0.
        if (startTab > 0 && startTab < adapter.getCount()) {
            pager.setCurrentItem(startTab);
        }
    }

    private boolean isSeries() {
        return titleType == TitleType.TV_SERIES.getTitleType() || titleType == TitleType.TV_SEASON.getTitleType()
                || titleType == TitleType.TV_SHOW.getTitleType();
    }

    private String assetId() {
        // Prefers the loaded asset's id and falls back to the id the page was opened with, so
        // watchlist and share also work before the fetch returns.
        AssetItem item = detailResponseModel != null ? detailResponseModel.getItems().get(0) : null;
        return item != null && item.getId() != null ? item.getId() : contentId;
    }

    /**
     * Plays the asset from the saved play head. A series has no video of its own, so its
     * Episodes tab is shown instead. Playing needs a signed-in user, as in the episodes list.
     */
    public void playVideo() {
        // Nothing can play until the details are in, and nothing plays while another player start
        // is pending.
        if (detailResponseModel == null || mplayerState) {
            return;
        }
        AssetItem item = detailResponseModel.getItems().get(0);
        if (item.getEmbed_code() == null) {
            if (isSeries()) {
                // Index 1 is the Episodes tab in the series adapter. An asset that is not a series
                // and has no embed code does nothing.
                pager.setCurrentItem(1);
            }
            return;
        }
        String auth = GigyaLoginChecker.getInstance().getAuthToken();
        // Playing needs both a non-empty token and the saved login status. Otherwise the login
        // screen opens and the flag stays clear, so play can be tapped again after signing in.
        if (auth == null || auth.isEmpty() || !SharedPreferenceManager.getInstance(mActivity).getLoginStatus()) {
            mActivity.startLoginActivity();
            return;
        }
        // Set only after every check has passed, just before the player is launched.
        mplayerState = true;
        ArrayList<String> embedCodes = new ArrayList<>();
        embedCodes.add(item.getEmbed_code());
        Intent intent = new Intent(mActivity, PlayerActivity.class);
        intent.putStringArrayListExtra("video_content_id", embedCodes);
        // The play head given to the factory, which is 0 unless newInstanceWithContentId was
        // passed one.
        intent.putExtra("play_head_position", playheadPosition);
        intent.putExtra("video_name", title);
        startActivity(intent);
    }

    private void addToWatchlist() {
        // Only the token is checked here; unlike play, the saved login status is not consulted.
        String auth = GigyaLoginChecker.getInstance().getAuthToken();
        if (auth == null || auth.isEmpty()) {
            mActivity.startLoginActivity();
            return;
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The call carries the asset id and the token. Any 2xx counts as added; any other status,
        // or a network failure, shows the generic error.
        apiService.getAddToWatchlist(assetId(), auth).enqueue(new Callback<AddWatchListResponseModel>() {
            @Override
            public void onResponse(Call<AddWatchListResponseModel> call, Response<AddWatchListResponseModel> response) {
                if (!isAdded()) {
                    return;
                }
                String language = Util.getAppLanguage(mActivity);
                if (response.isSuccessful()) {
                    showInfoMessage(Util.getNamesBasedOnLanguage(language, "WATCHLIST_ADDED", getString(R.string.watchlist_added)));
                } else {
                    showInfoMessage(Util.getNamesBasedOnLanguage(language, "ERR_GENERIC", getString(R.string.ERR_GENERIC)));
                }
            }

            @Override
            public void onFailure(Call<AddWatchListResponseModel> call, Throwable t) {
                if (isAdded()) {
                    showInfoMessage(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "ERR_GENERIC", getString(R.string.ERR_GENERIC)));
                }
            }
        });
    }

    /**
     * Shares a link to the asset through the host's chooser.
     */
    private void shareAsset() {
        // The link is the gateway base followed by details?titleId= and the id, for example base +
        // "details?titleId=123". The share text puts the title and a space before the link, or is
        // the link alone when there is no title.
        String link = Util.getGatewaysItem("prod_middleware") + "details?titleId=" + assetId();
        mActivity.doSocialShare(title, (title != null ? title + " " : "") + link, link);
    }
}
