/*
 * Lists a series' episodes, loading them page by page and keeping the user's chosen sort across
 * every page. onCreate takes the series id from the detail model in the arguments. onCreateView
 * builds the list and asks for page 1 when nothing is loaded yet; after that, scrolling to the
 * last row asks for the next page. Each page's callback appends to the episodes list the adapter
 * shares, reapplies sortOrder, and updates the empty-state text. playAll checks and sets
 * DetailListFragment.mplayerState before starting PlayerActivity, and playVideo clears it when it
 * cannot play.
 */
package tv.accedo.mediaprima.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.PlayerActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.EpisodePageAdapter;
import tv.accedo.mediaprima.models.PlaybackParams;
import tv.accedo.mediaprima.models.Season;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.services.responsemodels.DetailResponseModel;
import tv.accedo.mediaprima.services.responsemodels.Episode;
import tv.accedo.mediaprima.services.responsemodels.EpisodeResponseModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.util.OnSingleClickListener;
import tv.accedo.mediaprima.util.SeriesPref;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.DotsProgressBar;

/**
 * The Episodes tab of a series: its episodes from v0.2/episode/{seriesId}, a page at a time as the
 * list is scrolled to its end, in an EpisodePageAdapter, which calls playVideo back.
 */
public class EpisodesFragment extends BaseFragment {
    /**
     * PAGE_SIZE is the number of episodes asked for in each request.
     */
    private static final String ARG_SERIESNAME = "ARG_SERIESNAME";
    private static final String ARG_SHOW_DOWNLOAD = "ARG_SHOW_DOWNLOAD";
    private static final String ARG_DETAIL = "ARG_DETAIL";
    private static final int PAGE_SIZE = 10;

    private String seriesName;
    private String seriesId;
    private boolean showDownload;
    /**
     * Shared by reference with EpisodePageAdapter: pages are appended and sorted in place, and the
     * adapter is then notified.
     */
    private ArrayList<Episode> episodes = new ArrayList<>();
    private EpisodePageAdapter adapter;
    private DotsProgressBar progressBar;
    private TextView noContent;
    /**
     * The last page asked for, 1-based, and the series' episode count once known (-1 before).
     */
    private int pageNumber;
    /**
     * Paging stops once episodes.size() reaches this value; -1 means no page has answered yet.
     */
    private int totalEpisodes = -1;
    /**
     * True while a request is in flight, so repeated scroll events start only one request.
     */
    private boolean isLoading;
    /**
     * The order the user picked, applied again to each page that comes in; null keeps the
     * server's order.
     */
    private Runnable sortOrder;
    private Button sort;

    /**
     * The series id is the detail's asset id. Seasons and the fetched flag are not kept: the
     * episodes are fetched here.
     */
    public static EpisodesFragment newInstance(String seriesName, ArrayList<Season> seasonSpinnerList, boolean isEpisodeContentFetched, boolean showDownload, DetailResponseModel detailResponseModel) {
        Bundle args = new Bundle();
        args.putString(ARG_SERIESNAME, seriesName);
        args.putBoolean(ARG_SHOW_DOWNLOAD, showDownload);
        args.putSerializable(ARG_DETAIL, detailResponseModel);
        EpisodesFragment fragment = new EpisodesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seriesName = getArguments().getString(ARG_SERIESNAME);
        showDownload = getArguments().getBoolean(ARG_SHOW_DOWNLOAD);
        // seriesId stays null when the detail or its items are missing, and fetchNextPage then
        // never sends a request.
        DetailResponseModel detail = (DetailResponseModel) getArguments().getSerializable(ARG_DETAIL);
        if (detail != null && detail.getItems() != null && !detail.getItems().isEmpty()) {
            seriesId = detail.getItems().get(0).getId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_episodes, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.episodes_list);
        progressBar = (DotsProgressBar) view.findViewById(R.id.videoLoadingBar);
        noContent = (TextView) view.findViewById(R.id.episodes_no_content);
        Button playAll = (Button) view.findViewById(R.id.episodes_play_all);
        sort = (Button) view.findViewById(R.id.episodes_sort);
        // Labels the sort button before any tap; with no order chosen yet, it offers descending.
        showSortChoice();
        playAll.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "PLAY_ALL", getString(R.string.play_all)));
        progressBar.setDotsCount(4);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives this fragment so its rows can call playVideo; the two maps start
        // empty.
        adapter = new EpisodePageAdapter(mActivity, episodes, false, new HashMap<String, Boolean>(), new HashMap<String, Double>(), this, seriesName, progressBar, showDownload);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This fires on every scroll. For an empty list, size - 1 is -1, so any position
                // qualifies, and fetchNextPage's own guards drop the calls it cannot serve.
                if (layoutManager.findLastVisibleItemPosition() >= episodes.size() - 1) {
                    fetchNextPage();
                }
            }
        });
        playAll.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                playAll();
            }
        });
        // Each tap turns the order round: the latest episode first, then the first one first.
        sort.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Util.isSortClicked = true;
                // null is not a LoadInDecreasingorder, so the first tap picks decreasing; after
                // that, taps alternate.
                sortOrder = sortOrder instanceof LoadInDecreasingorder ? new LoadInInIncreasingOrder() : new LoadInDecreasingorder();
                sortOrder.run();
                showSortChoice();
            }
        });
        // The list lives on the fragment, so a view rebuilt from the back stack reuses the loaded
        // episodes instead of starting again at page 1.
        if (episodes.isEmpty()) {
            fetchNextPage();
        }
        return view;
    }

    /**
     * Asks for the page after the last one, unless one is on its way or all are in.
     */
    private void fetchNextPage() {
        // For example, with 25 episodes and pages of 10, the size goes 10, 20, 25, and the fourth
        // call returns here because 25 >= 25.
        if (isLoading || seriesId == null || (totalEpisodes >= 0 && episodes.size() >= totalEpisodes)) {
            return;
        }
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        progressBar.start();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // pageNumber starts at 0, so the first request is for page 1. It advances only on a
        // successful response, so a failed page is asked for again on the next call.
        apiService.getEpisodeList(seriesId, pageNumber + 1, PAGE_SIZE).enqueue(new Callback<EpisodeResponseModel>() {
            @Override
            public void onResponse(Call<EpisodeResponseModel> call, Response<EpisodeResponseModel> response) {
                // Cleared before the isAdded check, so a fragment that is detached and later comes
                // back can still page.
                isLoading = false;
                if (!isAdded()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                EpisodeResponseModel body = response.body();
                if (response.isSuccessful() && body != null && body.getEpisodes() != null) {
                    pageNumber++;
                    // When the server gives no count, the total becomes the size after this page,
                    // so no further page is requested.
                    totalEpisodes = body.getTotalEpisode() != null ? body.getTotalEpisode() : episodes.size() + body.getEpisodes().size();
                    // An empty page ends the paging even if the count says more.
                    if (body.getEpisodes().isEmpty()) {
                        totalEpisodes = episodes.size();
                    }
                    episodes.addAll(body.getEpisodes());
                    // A new page lands at the end of the list, so the chosen order has to be
                    // applied again over all episodes. sortOrder.run also notifies the adapter.
                    if (sortOrder != null) {
                        sortOrder.run();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Also runs after an unsuccessful response, so a first page that fails leaves the
                // no-content text showing.
                showNoContent();
            }

            @Override
            public void onFailure(Call<EpisodeResponseModel> call, Throwable t) {
                isLoading = false;
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    showNoContent();
                }
            }
        });
    }

    /**
     * The sort button names the order its next tap gives.
     */
    private void showSortChoice() {
        String language = Util.getAppLanguage(mActivity);
        // When the order is decreasing, the label offers ascending; when it is null or increasing,
        // the label offers descending.
        if (sortOrder instanceof LoadInDecreasingorder) {
            sort.setText(Util.getNamesBasedOnLanguage(language, "EPISODES_SORT_ASCENDING", getString(R.string.episodes_sort_ascending)));
        } else {
            sort.setText(Util.getNamesBasedOnLanguage(language, "EPISODES_SORT_DESCENDING", getString(R.string.episodes_sort_descending)));
        }
    }

    /**
     * Puts the latest episode first.
     */
    final class LoadInDecreasingorder implements Runnable {
        @Override
        public void run() {
            Collections.sort(episodes, new DecreasingOrderComparator(this));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts the first episode first.
     */
    final class LoadInInIncreasingOrder implements Runnable {
        @Override
        public void run() {
            Collections.sort(episodes, new IncreasingOrderComparator(this));
            adapter.notifyDataSetChanged();
        }
    }

    private void showNoContent() {
        if (episodes.isEmpty()) {
            noContent.setVisibility(View.VISIBLE);
            noContent.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NO_CONTENT_AVAILABLE", getString(R.string.NO_CONTENT_AVAILABLE)));
        } else {
            noContent.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the player the loaded episodes in order, as one list. Like a single episode, it needs
     * a signed-in user.
     */
    private void playAll() {
        String auth = GigyaLoginChecker.getInstance().getAuthToken();
        // Same sign-in check as DetailListFragment.playVideo. Without it the login screen opens
        // and the shared flag is left untouched.
        if (auth == null || auth.isEmpty() || !SharedPreferenceManager.getInstance(mActivity).getLoginStatus()) {
            mActivity.startLoginActivity();
            return;
        }
        ArrayList<String> embedCodes = new ArrayList<>();
        // Only episodes already loaded are included, in the list's current order; episodes without
        // an embed code are skipped.
        for (Episode episode : episodes) {
            if (episode.getEmbedCode() != null) {
                embedCodes.add(episode.getEmbedCode());
            }
        }
        // Nothing starts when there is no playable episode, or while another player start is
        // pending.
        if (embedCodes.isEmpty() || DetailListFragment.mplayerState) {
            return;
        }
        DetailListFragment.mplayerState = true;
        startPlayer(embedCodes, seriesName);
    }

    private void startPlayer(ArrayList<String> embedCodes, String name) {
        Intent intent = new Intent(mActivity, PlayerActivity.class);
        intent.putStringArrayListExtra("video_content_id", embedCodes);
        // Both callers start the player at play head 0.
        intent.putExtra("play_head_position", 0);
        intent.putExtra("video_name", name);
        startActivity(intent);
    }

    /**
     * Plays one episode, called by EpisodePageAdapter; nextTitle and nextImage are the following
     * episode's. The episode is kept as the series' last played one (SeriesPref) before the
     * player starts.
     */
    public void playVideo(boolean resumePlayback, String movieId, String seriesId, String episode, String season, String embedCode,
                          String prideNexChannelProvider, boolean isSeriesEpisodePlayed, boolean isVipAsset, ArrayList<String> cuePoints,
                          View holderSetView, String year, String episodeNumber, String nextTitle, String nextImage) {
        // A missing embed code, or a call after the fragment has left its activity, clears
        // DetailListFragment.mplayerState so a later play is not refused.
        if (embedCode == null || !isAdded()) {
            DetailListFragment.mplayerState = false;
            return;
        }
        PlaybackParams params = new PlaybackParams();
        params.setResumePlayback(resumePlayback);
        params.setTitleId(movieId);
        params.setSeries(seriesId);
        params.setEpisode(episode);
        params.setSeason(season);
        params.setVideoPlayerEmbedCode(embedCode);
        params.setPrideNexChannelProvider(prideNexChannelProvider);
        params.setVipAsset(isVipAsset);
        params.setVideoCuePoints(cuePoints);
        params.setYear(year);
        params.setEpisodeNumber(episodeNumber);
        // The stored title is the series name, while the player below is given the episode value
        // as its name.
        params.setTitle(seriesName);
        params.setNextTitle(nextTitle);
        params.setNextImage(nextImage);
        // The parameters are stored as Gson JSON under the series id.
        SeriesPref.addLastPlayedEpisode(mActivity, seriesId, new Gson().toJson(params), isSeriesEpisodePlayed);

        ArrayList<String> embedCodes = new ArrayList<>();
        embedCodes.add(embedCode);
        startPlayer(embedCodes, episode);
    }
}
