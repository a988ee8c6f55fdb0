/*
 * Loads the account's watchlist with one Retrofit getWatchlist call and shows it through
 * WatchListViewAdapter, as a vertical list on phones or a two-column grid on tablets. The response
 * model is kept on the instance. Once it is set, a rebuilt view reuses the adapter without a new
 * request, or shows the NO_WATCHLIST message if no adapter was made. The adapter reports back
 * through onWatchListContentUpdate, and its delete hook only reruns the empty check. The
 * action-bar watchlist item switches edit mode together with ResumePlayBack and the adapter. The
 * icon's first state comes from the EDIT_WATCHLIST preference.
 */
package tv.accedo.mediaprima.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.WatchListViewAdapter;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.services.responsemodels.WatchListResponseModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.util.ResumePlayBack;
import tv.accedo.mediaprima.utilities.Util;

public class WatchListViewFragment extends WatchlistFragment {
    public static final String ARG_PAGE = "ARG_PAGE";

    private RecyclerView recyclerView;
    private WatchListResponseModel watchListResponseModels;
    private TextView no_content;
    private JSONArray itemArray;
    private ProgressBar mProgressBar;
    private boolean isItems = false;
    private MenuItem icon;
    private Boolean edit_status = true;
    /**
     * Created only when a response holds at least one item; while it is null, edit-mode toggling
     * does nothing.
     */
    WatchListViewAdapter myAdapter;
    HashMap<Integer, String> seriesMapList = new HashMap<>();

    /**
     * Creates the fragment with the page number in its arguments bundle.
     */
    public static WatchListViewFragment newInstance(int page, WatchlistFragment.OnFragmentInteractionListener wlistener) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        WatchListViewFragment fragment = new WatchListViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public WatchListViewFragment() {
    }

    @Override
    public void onCreate ( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.watch_list, container, false);
        recyclerView = view.findViewById(R.id.cardList);
        mProgressBar =  view.findViewById(R.id.progressBar_watchlist);
        no_content =  view.findViewById(R.id.no_content_watchlist);
        no_content.setTypeface(Util.setCustomFont(mActivity, "3"));
        mProgressBar.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager linearLayoutManager;
        if(!AccedoActivity.isTablet(mActivity)) {
            linearLayoutManager = new LinearLayoutManager(getActivity());
            ((LinearLayoutManager) linearLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        }else {
            linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        // The request runs only while no response is stored. A null body leaves the field null, so
        // the next view build asks again. An empty body is kept, so no further request is made.
        if (watchListResponseModels == null) {
            String token = GigyaLoginChecker.getInstance().getAuthToken();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // Asks for the watchlist with the arguments 0 and 20 and the current token.
            apiInterface.getWatchlist(0, 20, token).enqueue(new Callback<WatchListResponseModel>() {
                @Override
                public void onResponse(Call<WatchListResponseModel> call, Response<WatchListResponseModel> response) {
                    watchListResponseModels = response.body();
                    if (watchListResponseModels != null && watchListResponseModels.getItems() != null && watchListResponseModels.getItems().size() != 0) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The adapter gets the whole response model. Its onContentUpdated
                                // hides the progress bar, and onItemDelete only reruns
                                // refreshAdapter, so no delete request is sent from this fragment.
                                myAdapter = new WatchListViewAdapter(mActivity, itemArray,watchListResponseModels, new onWatchListContentUpdate() {
                                    @Override
                                    public void onContentUpdated() {
                                        mProgressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onItemDelete(String contentId, WatchListViewAdapter.ProgressListListner mProgressListner) {

                                        refreshAdapter();
                                    }

                                    @Override
                                    public void onSeasonFetch(TextView epsTitle, String rail_content_id, TextView season_episode, String episodeDesc, TextView episodeTitle, String movie_duration, int itemPos) {

                                    }
                                });
                                recyclerView.setAdapter(myAdapter);

                                // Hides the progress bar once the adapter is attached, whether or
                                // not onContentUpdated is ever called.
                                mProgressBar.setVisibility(View.GONE);

                            }
                        });
                    } else {
                        int railItemsSize = 0;
                        if (watchListResponseModels != null && watchListResponseModels.getItems() != null) {
                            railItemsSize = watchListResponseModels.getItems().size();
                        }

                        // A null body, a null list or zero items all show the localized
                        // NO_WATCHLIST text, with the string resource as fallback.
                        mProgressBar.setVisibility(View.GONE);
                        no_content.setVisibility(View.VISIBLE);
                        no_content.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NO_WATCHLIST", mActivity.getString(R.string.no_watchlist)));
                    }

                }
                @Override
                public void onFailure(Call<WatchListResponseModel> call, Throwable t) {
                    // On failure only the progress bar is hidden; the model stays null, so the
                    // next onCreateView requests again.
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        } else {
            // A response is already stored, so no request is made. Example: if the first response
            // had zero items, myAdapter is null and every later view build shows the empty message
            // at once.
            mProgressBar.setVisibility(View.GONE);
            if (myAdapter != null) {
                recyclerView.setAdapter(myAdapter);
                refreshAdapter();
            } else {
                no_content.setVisibility(View.VISIBLE);
                no_content.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NO_WATCHLIST", mActivity.getString(R.string.no_watchlist)));
            }
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.actionbar_close, menu);
        menu.findItem(R.id.action_close).setVisible(true);
        menu.findItem(R.id.action_search).setVisible(false);
        icon=menu.findItem(R.id.action_watchlist).setVisible(true);
        SharedPreferences sp = mActivity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        if( sp.getBoolean("EDIT_WATCHLIST",true)) {
            icon.setIcon(R.drawable.watchlist_edit );
        }
        else {
            icon.setIcon(R.drawable.watchlist_done);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Nothing changes while myAdapter is null: the icon, edit_status and ResumePlayBack flag
        // stay as they are. When an adapter exists, any other menu item resets to the edit icon
        // and true.
        if(R.id.action_watchlist==(id) && edit_status){
            if(myAdapter!=null){
                icon.setIcon(R.drawable.watchlist_done);
                edit_status=false;
                ResumePlayBack.editWatchlist(mActivity,false);
                myAdapter.editStatus();
            }
        }
        else{
            if(myAdapter!=null){
                icon.setIcon(R.drawable.watchlist_edit);
                edit_status=true;
                ResumePlayBack.editWatchlist(mActivity,true);
                myAdapter.editStatus();
            }
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Each time the menu is shown, the adapter is redrawn and the empty check reruns.
        if (visible) {
            refreshAdapter();
        }
    }
    private void refreshAdapter() {
        // Redraws whenever an adapter exists and then shows the empty message if it reports zero
        // items; no_content is never hidden again here.
        if (myAdapter != null) {
                myAdapter.notifyDataSetChanged();
                if(myAdapter.getItemCount()==0) {
                no_content.setVisibility(View.VISIBLE);
                no_content.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NO_WATCHLIST", mActivity.getString(R.string.no_watchlist)));
            }

        }
    }

    /**
     * Callbacks the adapter uses to report back: loading finished, an item deleted along with its
     * progress listener, and a season lookup with the views to fill. This fragment acts only on
     * the first two.
     */
    public interface onWatchListContentUpdate {
        void onContentUpdated();
        void onItemDelete(String contentId, WatchListViewAdapter.ProgressListListner mProgressListner);
        void onSeasonFetch(TextView epsTitle, String rail_content_id, TextView season_episode, String episodeDesc, TextView episodeTitle, String movie_duration, int i);
    }

}
