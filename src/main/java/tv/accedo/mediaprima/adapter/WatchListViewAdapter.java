/*
 * Shows the items of a WatchListResponseModel as watchlist rows and switches each row between a
 * browse mode and a delete mode using the EDIT_WATCHLIST shared preference, which defaults to
 * browse when unset. In browse mode, tapping the image, pressing centre or enter on the row, or
 * tapping the play button opens a DetailListFragment. In delete mode, the button shows a delete
 * icon and calls the watchlist delete API. When that call returns, the matching items are removed
 * from the model and the listener is told. The adapter-wide status_edit flag is refreshed from the
 * preference in each holder constructor and on every bind, and editStatus rebinds all rows so they
 * pick up a changed preference.
 */
package tv.accedo.mediaprima.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.Helper.AltetraHelper;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.fragments.DetailListFragment;
import tv.accedo.mediaprima.fragments.WatchListViewFragment;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.services.responsemodels.WatchListResponseModel;
import tv.accedo.mediaprima.services.responsemodels.WatchlistViewItem;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.utilities.Util;

public class WatchListViewAdapter extends RecyclerView.Adapter<WatchListViewAdapter.WatchlistHolder> {

    /**
     * Supplies shared preferences, strings, the Glide context, the destroyed check and fragment
     * switching for every row.
     */
    private NavigationActivity activity;
    /**
     * Holds one adapter-wide value, not one per row, and click handlers read it when the click
     * happens. So every row acts on the value from the latest bind or holder creation.
     */
    private boolean status_edit;
    /**
     * auth keeps the last non-null token seen on a delete click and is sent with each delete
     * request.
     */
    private String item_id, auth;
    /**
     * The only source of row data: getItemCount and every bind read its item list, and the delete
     * callbacks remove entries from it.
     */
    private WatchListResponseModel watchListResponseModel;
    /**
     * May be null; it is checked before each onItemDelete call.
     */
    WatchListViewFragment.onWatchListContentUpdate listener;
    EventBus eventBus;

    /**
     * Rows are drawn only from watchListResponseModel.
     */
    public WatchListViewAdapter(NavigationActivity activity, JSONArray itemArray, WatchListResponseModel watchListResponseModel, WatchListViewFragment.onWatchListContentUpdate listener) {
        this.activity = activity;
        this.watchListResponseModel = watchListResponseModel;
        this.listener = listener;
        this.eventBus = EventBus.getDefault();
    }

    public interface ProgressListListner {

        public void onProgressFinished(String progress);

    }

    @Override
    public WatchlistHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.watch_list_view, viewGroup, false);
        return new WatchlistHolder(view);
    }

    @Override
    public void onBindViewHolder(final WatchlistHolder holder, final int position) {

        // Rows whose content type is null skip all text and visibility setup here.
        if (watchListResponseModel.getItems().get(position).getContent_type()!= null) {
            // Only episodes show the series name and season line. For every type, the description
            // field shows the content type string itself.
            if (watchListResponseModel.getItems().get(position).getContent_type().equalsIgnoreCase("episode")) {
                holder.series_title.setText(watchListResponseModel.getItems().get(position).getSeries_name());
                holder.series_title.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(watchListResponseModel.getItems().get(position).getTitle());
                holder.season_number.setVisibility(View.VISIBLE);
                // Concatenated without a space, so season number 2 is shown as "Season2".
                holder.season_number.setText("Season" + watchListResponseModel.getItems().get(position).getSeason_number());
                holder.tvDescription.setText(watchListResponseModel.getItems().get(position).getContent_type());
                holder.tvDescription.setTypeface(null, Typeface.NORMAL);
                String genre = watchListResponseModel.getGenres(watchListResponseModel.getItems().get(position));
                // Trimming first means the character dropped on the next line is the last
                // non-blank one rather than trailing whitespace.
                String genreTextCorrected = genre.trim();
                // Drop the trailing separator of the genre list
                genreTextCorrected = genreTextCorrected.substring(0, genreTextCorrected.length() - 1);
                holder.genreText.setText(genreTextCorrected);
            } else {
                holder.tvTitle.setText(watchListResponseModel.getItems().get(position).getTitle());
                holder.tvDescription.setText(watchListResponseModel.getItems().get(position).getContent_type());
                String genre = watchListResponseModel.getGenres(watchListResponseModel.getItems().get(position));
                String genreTextCorrected = genre.trim();
                // Non-episode genre text is only trimmed; no trailing character is removed.
                holder.genreText.setText(genreTextCorrected);
                holder.series_title.setVisibility(View.GONE);
                holder.season_number.setVisibility(View.GONE);
            }
        }
        // Re-read on every bind, so a preference change shows up once rows are rebound, for
        // example through editStatus.
        status_edit = activity.getSharedPreferences("MyPrefs", activity.MODE_PRIVATE).getBoolean("EDIT_WATCHLIST", true);
        if (status_edit == false) {
            holder.watchlist_play.setImageResource(R.drawable.icon_delete);
        } else {
            holder.watchlist_play.setImageResource(R.drawable.watchlist_play);
        }
        holder.url = watchListResponseModel.getItems().get(position).getImage();
        if (watchListResponseModel.getItems().get(position).getContent_type()!= null) {
            // The button is hidden only for a series in browse mode. In delete mode it is visible
            // on every row, so series can be deleted too.
            if (!watchListResponseModel.getItems().get(position).getContent_type().equalsIgnoreCase("series") || !status_edit){
                holder.watchlist_play.setVisibility(View.VISIBLE);
            }else{
                holder.watchlist_play.setVisibility(View.INVISIBLE);
            }


        }

        // With a null or empty image URL, no load or tint is applied, and the ImageView keeps
        // whatever it already holds.
        if (holder.url != null && !holder.url.equalsIgnoreCase("")) {
            final String request_url = Util.generateImageshackUrl(holder.url, IMAGE_SHACK.RAIL_SMALL, activity);
            // Glide.with throws when given a destroyed activity, so no load is started once the
            // activity has been destroyed.
            if (!activity.hasBeenDestroyed()) {
                try {
                    // The placeholder is shown while loading and on error. SIZE_ORIGINAL asks
                    // Glide for the full source size instead of the view's size. Any exception
                    // from loading or tinting is swallowed by the empty catch, and the row stays
                    // as it was.
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .error(R.drawable.ic_placeholder);
                    // Cross-fades from the placeholder to the loaded image over 1000 ms.
                    Glide.with(activity).load(request_url).apply(requestOptions)
                            .transition(DrawableTransitionOptions.withCrossFade(1000))
                            .into(holder.img);
                    // A ColorStateList uses the first state set that matches. A pressed, focused
                    // or selected image gets a blue tint with alpha 160 of 255, and a plain
                    // enabled image gets a transparent tint. DARKEN keeps the darker of image and
                    // tint per pixel, so the blue only dims the image.
                    final int[][] states = {{android.R.attr.state_pressed}, {android.R.attr.state_focused}, {android.R.attr.state_selected}, {android.R.attr.state_enabled}};
                    final int[] colors = {Color.argb(160, 64, 200, 244), Color.argb(160, 64, 200, 244), Color.argb(160, 64, 200, 244), Color.TRANSPARENT};

                    holder.img.setImageTintList(new ColorStateList(states, colors));
                    holder.img.setImageTintMode(PorterDuff.Mode.DARKEN);

                } catch (Exception ex) {
                }


            }
        }
        // The image opens details only in browse mode and uses the position captured when this row
        // was bound.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status_edit) {
                    String item_id = watchListResponseModel.getItems().get(position).getItem_id();
                    // The referral link is prepared before switching fragments, so the detail
                    // screen is reached with "watchlist" as its source.
                    AltetraHelper.getInstance(activity).prepareReferralLink("watchlist",
                            null, null, null);
                    DetailListFragment detailListFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, item_id, watchListResponseModel.getItems().get(position).getSeries_name(), watchListResponseModel.getItems().get(position).getContent_type());
                    activity.switchToFragment(detailListFragment, NavigationActivity.NAV_MENU_LV1);
                }
            }


        });
        // Returning false leaves the key event unconsumed, so other key handling on the row still
        // runs after the detail screen is opened.
        holder.main_layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER )
                        && status_edit) {
                    String item_id = watchListResponseModel.getItems().get(position).getItem_id();
                    AltetraHelper.getInstance(activity).prepareReferralLink("watchlist",
                            null, null, null);
                    DetailListFragment detailListFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, item_id, watchListResponseModel.getItems().get(position).getSeries_name(), watchListResponseModel.getItems().get(position).getContent_type());
                    activity.switchToFragment(detailListFragment, NavigationActivity.NAV_MENU_LV1);
                }
                return false;
            }
        });

        holder.watchlist_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete mode sends the delete request; browse mode, in the else branch, opens the
                // item.
                if (!status_edit) {
                    // auth is an adapter field. If no token is available now, auth keeps
                    // whatever token an earlier click stored.
                    final String item_id = watchListResponseModel.getItems().get(position).getItem_id();
                    if (GigyaLoginChecker.getInstance().getAuthToken() != null) {
                        auth = GigyaLoginChecker.getInstance().getAuthToken();
                    }
                    // A new service proxy is created on each click. enqueue runs the request off
                    // the main thread, and on Android Retrofit delivers the callbacks on the main
                    // thread, so touching views there is allowed.
                    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                    Call<String> wishlist_call = apiService.getDeleteWatchList(item_id, auth);
                    wishlist_call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // Only a 200 response updates the list and shows the message; any
                            // other code leaves everything unchanged.
                            if (response.code() == 200) {
                                notifyDataSetChanged();
                                String deleted_str = Util.getNamesBasedOnLanguage(Util.getAppLanguage(activity),
                                        "WATCHLIST_DELETED", activity.getString(R.string.watchlist_deleted));

                                Toast.makeText(activity, deleted_str, Toast.LENGTH_SHORT).show();
                                // Matches ids ignoring case and calls the listener once for each
                                // removed entry.
                                for (int i = 0; i < watchListResponseModel.getItems().size(); i++) {
                                    if (watchListResponseModel.getItems().get(i).getItem_id().equalsIgnoreCase(item_id)) {
                                        watchListResponseModel.getItems().remove(i);
                                        if (listener != null)
                                            listener.onItemDelete(item_id, null);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // A network failure takes the same path as a 200 response: the same
                            // message, the same removal and the same listener calls.
                            L.e("Failer", "Failure");
                            notifyDataSetChanged();
                            String deleted_str = Util.getNamesBasedOnLanguage(Util.getAppLanguage(activity),
                                    "WATCHLIST_DELETED", activity.getString(R.string.watchlist_deleted));

                            Toast.makeText(activity, deleted_str, Toast.LENGTH_SHORT).show();
                            for (int i = 0; i < watchListResponseModel.getItems().size(); i++) {
                                if (watchListResponseModel.getItems().get(i).getItem_id().equalsIgnoreCase(item_id)) {
                                    watchListResponseModel.getItems().remove(i);
                                    if (listener != null)
                                        listener.onItemDelete(item_id, null);
                                }
                            }
                        }

                    });
                } else {
                    // Sends an analytics event with the content type and id, then opens the detail
                    // screen as WATCHLIST_NEW, whereas image clicks use TV_SHOWS.
                    String item_id = watchListResponseModel.getItems().get(position).getItem_id();
                    AltetraHelper.getInstance(activity).buildAndSendEvent("watchlist",
                            null, null, null, null, watchListResponseModel.getItems().get(position).getContent_type(), item_id);
                    DetailListFragment detailListFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.WATCHLIST_NEW, item_id, watchListResponseModel.getItems().get(position).getSeries_name(), watchListResponseModel.getItems().get(position).getContent_type());
                    activity.switchToFragment(detailListFragment, NavigationActivity.NAV_MENU_LV1);
                }
            }
        });
    }




    @Override
    public int getItemCount() {
        // Shrinks as the delete callbacks remove entries from the model's list.
        return watchListResponseModel.getItems().size();
    }

    /**
     * The holder looks up its child views once so binding avoids repeated findViewById calls. It
     * registers itself as the row's click listener, but its onClick does nothing.
     */
    public class WatchlistHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView tvTitle;
        protected ImageView img;
        protected TextView tvDescription;
        protected TextView genreText;
        protected TextView seasontxt;
        protected String id;
        protected TextView vip_ribbon;
        protected RelativeLayout main_layout;
        protected ImageView watchlist_play;
        /**
         * Set on each bind to the raw image path, before it is converted into a sized URL.
         */
        protected String url;
        protected TextView series_title;
        protected TextView season_number;

        public WatchlistHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.tvTitle = (TextView) itemView.findViewById(R.id.watchlist_title);
            this.tvDescription = (TextView) itemView.findViewById(R.id.watchlist_description);
            this.seasontxt = (TextView) itemView.findViewById(R.id.watchlist_season);
            this.genreText = (TextView) itemView.findViewById(R.id.watchlist_genre);
            this.vip_ribbon = (TextView) itemView.findViewById(R.id.vip);
            this.img = (ImageView) itemView.findViewById(R.id.watchlist_image);
            this.watchlist_play = (ImageView) itemView.findViewById(R.id.watchlist_play);
            this.main_layout = (RelativeLayout) itemView.findViewById(R.id.main_layout);
            series_title = (TextView) itemView.findViewById(R.id.watchlist_title_series);
            // Creating a holder refreshes the adapter-wide flag too, so it is current even before
            // the first bind.
            status_edit = activity.getSharedPreferences("MyPrefs", activity.MODE_PRIVATE).getBoolean("EDIT_WATCHLIST", true);
            season_number = (TextView) itemView.findViewById(R.id.watchlist_season_number);

        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Rebinds every row. Each bind re-reads EDIT_WATCHLIST, so changing the preference and then
     * calling this switches every row's icon and click behaviour.
     */
    public void editStatus() {
        this.notifyDataSetChanged();

    }
}
