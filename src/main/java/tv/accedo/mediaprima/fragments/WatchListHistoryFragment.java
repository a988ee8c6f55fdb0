/*
 * Fetches the account's rail items with the Retrofit getRailXdrData call and shows them through
 * WatchListHistoryAdapter, as a vertical list on phones or a two-column grid on tablets. The
 * adapter is kept on the instance, so a rebuilt view reattaches it instead of fetching again. The
 * action-bar watchlist item switches an edit mode in which edit_status, the ResumePlayBack flag
 * and the adapter's editStatus() change together. The menu icon's first state comes from the
 * EDIT_WATCHLIST preference. When the adapter reports a delete through WatchListListner, the
 * fragment queues a REMOVE request and then rechecks whether the list is empty. The same empty
 * check reruns whenever the menu becomes visible.
 */
package tv.accedo.mediaprima.fragments;

import android.app.Activity;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.WatchListHistoryAdapter;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.services.responsemodels.HomeRailModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailXdrRequestModel;
import tv.accedo.mediaprima.util.ResumePlayBack;
import tv.accedo.mediaprima.util.WatchListManipulateRequest;
import tv.accedo.mediaprima.utilities.Util;

public class WatchListHistoryFragment extends WatchlistFragment {
    private final String TAG = "WatchListHistory";

    /**
     * Bundle key under which newInstance stores the page number.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    private RecyclerView recyclerView;
    private HomeRailModel watchHistoryResponseModels;
    private TextView no_content;
    private ProgressBar mProgressBar;
    private boolean isItems = false;
    private String fetchUrl;
    private MenuItem icon;
    /**
     * True while not in edit mode, matching the edit icon; onOptionsItemSelected flips it. Every
     * new instance starts at true, in step with the true passed to ResumePlayBack in onCreate.
     */
    private Boolean edit_status = true;
    /**
     * Null until a response with at least one item arrives; while it stays null, each onCreateView
     * with a signed-in user fetches again, and once set it is reattached instead.
     */
    WatchListHistoryAdapter myAdapter;

    /**
     * Creates the fragment with the page number in its arguments bundle.
     */
    public static WatchListHistoryFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        WatchListHistoryFragment fragment = new WatchListHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate ( Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState);

        // Sets the shared edit flag to true, the not-editing value, each time the fragment is
        // created, so the flag agrees with edit_status from the start.
        ResumePlayBack.editWatchlist(mActivity,true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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

        // Phones get a single vertical list; tablets get a grid two cards wide.
        if(!AccedoActivity.isTablet(mActivity)) {
            linearLayoutManager = new LinearLayoutManager(mActivity);
            ((LinearLayoutManager) linearLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        }else {
            linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        // An adapter kept on this instance is attached again when the view is rebuilt. Otherwise
        // the rail is fetched when a user is signed in, and the progress bar is hidden when not.
        if (myAdapter != null) {
            recyclerView.setAdapter(myAdapter);
            refreshAdapter();
            mProgressBar.setVisibility(View.GONE);
        } else if (GigyaLoginChecker.getInstance().getAuthToken() != null) {
            getRailDataXdrRecentRail();
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void deletItemFromWatchList(String contentId) {

        //Delete item from watchlist
        WatchListManipulateRequest.Task task;
        task = WatchListManipulateRequest.Task.REMOVE;
        // Formats the gateway delete template with contentId and appends the account token;
        // fetchUrl is overwritten on every delete.
        fetchUrl = String.format(Util.getGatewaysItem("watchlist_item_default_delete"), contentId) + "&account_token=" + GigyaLoginChecker.getInstance().getAuthToken();
        WatchListManipulateRequest request = new WatchListManipulateRequest(task, fetchUrl);
        // No listener is passed, so this fragment does not react to the request's outcome.
        mFragmentSpiceManager.execute(request,  null);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Shows the close and watchlist items and hides search. The watchlist item is kept in
        // icon, which onOptionsItemSelected later changes, so selection handling depends on this
        // having run first.
        inflater.inflate(R.menu.actionbar_close, menu);
        menu.findItem(R.id.action_close).setVisible(true);
        menu.findItem(R.id.action_search).setVisible(false);
        icon=menu.findItem(R.id.action_watchlist).setVisible(true);
        SharedPreferences sp = mActivity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A missing EDIT_WATCHLIST preference counts as true and gives the edit icon; false gives
        // the done icon.
        if( sp.getBoolean("EDIT_WATCHLIST",true))
            icon.setIcon(R.drawable.watchlist_edit);
        else
            icon.setIcon(R.drawable.watchlist_done);


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Only a watchlist tap while edit_status is true enters edit mode. Every other case,
        // including any other menu item, falls to the else branch and resets to the edit icon and
        // true. Example: a first watchlist tap gives the done icon and false, and a second tap
        // gives the edit icon and true.
        if(R.id.action_watchlist==(id) && edit_status){

            icon.setIcon(R.drawable.watchlist_done);
            edit_status=false;
            ResumePlayBack.editWatchlist(mActivity,false);
            // Skipped while no adapter exists, such as before a successful fetch; the icon,
            // edit_status and ResumePlayBack flag still change.
            if(myAdapter!=null){
                myAdapter.editStatus();
            }

        }
        else{
            icon.setIcon(R.drawable.watchlist_edit);
            edit_status=true;
            ResumePlayBack.editWatchlist(mActivity,true);
            if(myAdapter!=null){
                myAdapter.editStatus();}
        }

        return super.onOptionsItemSelected(item);

    }


    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Reruns the empty check each time the menu is shown, so a list emptied while the menu was
        // hidden gets its message.
        if (visible) {
            refreshAdapter();
        }
    }

    private void refreshAdapter() {
        if (myAdapter != null) {
            // Acts only when the adapter holds zero items: it redraws and shows the localized
            // NO_WATCHLIST_HISTORY text, with the string resource as fallback. A non-empty adapter
            // is not redrawn here, and no_content is not hidden.
            if(myAdapter.getItemCount()==0) {
                myAdapter.notifyDataSetChanged();
                no_content.setVisibility(View.VISIBLE);
                no_content.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NO_WATCHLIST_HISTORY", mActivity.getString(R.string.no_watchlist_history)));
            }
        }
    }

    private void getRailDataXdrRecentRail() {
        HomeRailXdrRequestModel homeRailSearchModels = new HomeRailXdrRequestModel();
        // The request carries only the account token; onCreateView calls this method only when
        // that token is not null.
        homeRailSearchModels.setAccount_token(GigyaLoginChecker.getInstance().getAuthToken());
        ApiClient.getClient().create(ApiInterface.class).getRailXdrData(homeRailSearchModels).enqueue(new Callback<HomeRailModel>() {
                                                                                                          @Override
                                                                                                          public void onResponse(Call<HomeRailModel> call, Response<HomeRailModel> response) {
                                                                                                              // The body is stored in a field so the posted
                                                                                                              // runnables below can read it.
                                                                                                              watchHistoryResponseModels = response.body();
                                                                                                              // A null body, a null item list or an empty list
                                                                                                              // shows the empty message.
                                                                                                              if (watchHistoryResponseModels != null && watchHistoryResponseModels.getItems() != null && watchHistoryResponseModels.getItems().size() != 0) {
                                                                                                                  // The adapter and views are touched only inside
                                                                                                                  // runnables posted to the UI thread.
                                                                                                                  mActivity.runOnUiThread(new Runnable() {
                                                                                                                      @Override
                                                                                                                      public void run() {
                                                                                                                          if (watchHistoryResponseModels != null) {
                                                                                                                              mActivity.runOnUiThread(new Runnable() {
                                                                                                                                  @Override
                                                                                                                                  public void run() {

                                                                                                                                      // The adapter gets the item list and a
                                                                                                                                      // WatchListListner. Its onDeleteItem queues the
                                                                                                                                      // REMOVE request first and then reads the adapter's
                                                                                                                                      // count, so the empty message appears once that
                                                                                                                                      // count is 0.
                                                                                                                                      myAdapter = new WatchListHistoryAdapter(mActivity, watchHistoryResponseModels.getItems(),new WatchListListner() {
                                                                                                                                          @Override
                                                                                                                                          public void onDeleteItem(String contentId) {

                                                                                                                                              deletItemFromWatchList(contentId);
                                                                                                                                              refreshAdapter();
                                                                                                                                          }
                                                                                                                                      });
                                                                                                                                      recyclerView.setAdapter(myAdapter);
                                                                                                                                      myAdapter.notifyDataSetChanged();
                                                                                                                                      // The progress bar is hidden only after the adapter
                                                                                                                                      // is attached and redrawn.
                                                                                                                                      mProgressBar.setVisibility(View.GONE);

                                                                                                                                  }
                                                                                                                              });
                                                                                                                          } else {
                                                                                                                              int railItemsSize = 0;
                                                                                                                              if (watchHistoryResponseModels != null && watchHistoryResponseModels.getItems() != null) {
                                                                                                                                  railItemsSize = watchHistoryResponseModels.getItems().size();
                                                                                                                              }
                                                                                                                              mProgressBar.setVisibility(View.GONE);
                                                                                                                              no_content.setVisibility(View.VISIBLE);
                                                                                                                              no_content.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NO_WATCHLIST_HISTORY", mActivity.getString(R.string.no_watchlist_history)));
                                                                                                                          }
                                                                                                                      }


                                                                                                                  });
                                                                                                              }else {
                                                                                                                  mProgressBar.setVisibility(View.GONE);
                                                                                                                  no_content.setVisibility(View.VISIBLE);
                                                                                                                  no_content.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NO_WATCHLIST_HISTORY", mActivity.getString(R.string.no_watchlist_history)));
                                                                                                              }

                                                                                                          }
                                                                                                          @Override
                                                                                                          public void onFailure(Call<HomeRailModel> call, Throwable t) {
                                                                                                              // A failed call only hides the progress bar. No
                                                                                                              // message is shown and myAdapter stays null, so the
                                                                                                              // next onCreateView with a token fetches again.
                                                                                                              mProgressBar.setVisibility(View.GONE);
                                                                                                          }
                                                                                                      });
                                                                                                      }

                                                                    /**
                                                                     * Callback through which the adapter passes a
                                                                     * content id to remove; the implementation above
                                                                     * sends the delete request and then rechecks whether
                                                                     * the list is empty.
                                                                     */
                                                                    public interface WatchListListner {
        public void onDeleteItem(String contentId);
    }

}
