/*
 * Binds a list of HomeItems into watch history cards in a RecyclerView. Each card shows a title or
 * a series and episode pair, a tinted image, a formatted timestamp, and a button that is a play
 * icon or a delete icon depending on the "EDIT_WATCHLIST" preference. onBindViewHolder rereads
 * that preference into the shared status_edit field, and the holder's click and key handlers
 * branch on whatever value was bound last. In play mode the handlers open a DetailListFragment
 * through NavigationActivity. In delete mode the button calls the delete endpoint, removes
 * matching items from the shared list and notifies the listener.
 */
package tv.accedo.mediaprima.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.Helper.AltetraHelper;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.fragments.DetailListFragment;
import tv.accedo.mediaprima.fragments.WatchListHistoryFragment;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.services.responsemodels.AddWatchListResponseModel;
import tv.accedo.mediaprima.services.responsemodels.HomeItems;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.utilities.Util;

public class WatchListHistoryAdapter extends RecyclerView.Adapter<WatchListHistoryAdapter.WatchlistHolder> {

    /**
     * The constructor and updateList store the caller's list object itself, so removals made in
     * the delete callback change that same list.
     */
    ArrayList<HomeItems> items = new ArrayList<>();
    private NavigationActivity activity;
    /**
     * Every WatchlistHolder constructor reassigns this field, so it refers to the progress bar of
     * the most recently created holder.
     */
    private ProgressBar mProgressBar;
    private String auth;
    private String embed_code;
    private String item_id;
    /**
     * Refreshed from preferences on every bind. False means delete mode (delete icon shown); the
     * stored default is true, which is play mode.
     */
    private boolean status_edit;
    WatchListHistoryFragment.WatchListListner listener;
    private String url;
    /**
     * Kept as a field, so a title type id outside 1 to 5 leaves the value from the previous click
     * in place.
     */
    private String title_type;


    /**
     * The activity must be a NavigationActivity; any other AppCompatActivity makes this cast throw
     * ClassCastException.
     */
    public WatchListHistoryAdapter(AppCompatActivity mActivity, ArrayList<HomeItems> watchHistoryResponseModel, WatchListHistoryFragment.WatchListListner listener) {
        this.activity = (NavigationActivity) mActivity;
        this.items = watchHistoryResponseModel;
        this.listener=listener;
    }



    @Override
    public WatchlistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.watchlist_history, parent, false);
        return new WatchlistHolder(view);
    }

    @Override
    public void onBindViewHolder(final WatchlistHolder holder, final int position) {
        if (items != null && items.get(position)!=null) {
            // Rows whose id is null are hidden with GONE but still count in getItemCount.
            if (items.get(position).getId() == null) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            // Text is set only when the item has a source. Types 1 and 4 show the title alone, and
            // type 5 shows the series name above the episode title; other types keep whatever text
            // the recycled holder last had.
            if (items.get(position).getSource() != null) {
                int titlType=items.get(position).getTitle_typeid();
                if (titlType==4 || titlType==1) {
                    holder.tvTitle.setText(items.get(position).getTitle());
                    holder.tvName.setVisibility(View.GONE);
                }
                if (titlType==5) {
                    holder.tvTitle.setText(items.get(position).getSeries_name());
                    holder.tvName.setText(items.get(position).getTitle());
                    holder.tvName.setVisibility(View.VISIBLE);
                    holder.tvName.setTypeface(null, Typeface.NORMAL);
                }
            }
            if (items != null && items.get(position)!=null && items.get(position).getImage() != null) {
                url= items.get(position).getImage();
                String imgUrl= Util.generateImageshackUrl(url,IMAGE_SHACK.RAIL_SMALL,activity);
                // Glide is not started for a destroyed activity. Any exception while loading or
                // tinting is swallowed, which leaves the placeholder or earlier image.
                if (!activity.hasBeenDestroyed()) {
                    try {
                        // SIZE_ORIGINAL asks Glide not to downscale, and the placeholder doubles
                        // as the error image.
                        RequestOptions reqOps = new RequestOptions()
                                .placeholder(R.drawable.ic_placeholder)
                                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .error(R.drawable.ic_placeholder);
                        Glide.with(activity).load(imgUrl).apply(reqOps).transition(DrawableTransitionOptions.withCrossFade(1000)).into(holder.content_image);
                        // ColorStateList uses the first state set that matches, so pressed,
                        // focused and selected take priority over plain enabled.
                        int[][] states = new int[][]{
                                new int[]{android.R.attr.state_pressed}, // pressed
                                new int[]{android.R.attr.state_focused}, // focused
                                new int[]{android.R.attr.state_selected}, // selected
                                new int[]{android.R.attr.state_enabled} // enabled
                        };

                        // The first three entries are the same blue at alpha 160 of 255, about 63
                        // percent. With DARKEN this dims the image when the card is pressed,
                        // focused or selected; enabled alone maps to transparent, leaving the
                        // image unchanged.
                        int[] colors = new int[]{
                                Color.argb(160, 64, 200, 244),
                                Color.argb(160, 64, 200, 244),
                                Color.argb(160, 64, 200, 244),
                                Color.TRANSPARENT
                        };
                        ColorStateList iconTintlist = new ColorStateList(states, colors);

                        holder.content_image.setImageTintList(iconTintlist);
                        holder.content_image.setImageTintMode(PorterDuff.Mode.DARKEN);
                    } catch (Exception e) {
                    }
                }
            }
            // The timestamp is cleared when it is missing, so a recycled view does not keep a
            // previous row's date.
            if (items != null && items.get(position)!=null && items.get(position).getPlayhead_timestamp() != null) {
                holder.date_time.setText(Util.getDateCurrentTimeZoneUnixFormat(items.get(position).getPlayhead_timestamp()));

            } else {
                holder.date_time.setText("");
            }
            SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            status_edit = prefs.getBoolean("EDIT_WATCHLIST", true);
            // Delete mode swaps the button to the delete icon; the click handler further down
            // branches on the same field.
            if (status_edit == false) {
                holder.watchlist_play.setImageResource(R.drawable.icon_delete);
            } else {
                holder.watchlist_play.setImageResource(R.drawable.watchlist_play);

            }
            // Type 0 leaves the button's visibility as the recycled view had it, and type 4 hides
            // the button entirely.
            if(items.get(position).getTitle_typeid()!=0)
            {
                if(items.get(position).getTitle_typeid()==4)
                    holder.watchlist_play.setVisibility(View.GONE);
                else
                     holder.watchlist_play.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Replaces the list reference and rebinds every row. The delete callback also calls this with
     * the same list after each removal.
     */
    public void updateList(ArrayList<HomeItems> list) {

        items = list;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A list size is never negative, so this always yields items.size().
        return items.size() > 0 ? items.size() : 0;
    }


    /**
     * Rebinding every row makes onBindViewHolder reread EDIT_WATCHLIST, which swaps the icons and
     * the mode used by the click handlers.
     */
    public void editStatus() {
        notifyDataSetChanged();
    }

    public interface ProgressListListner {
        void onProgressFinished(String progress);
    }



    /**
     * Holds the card views and installs the handlers. Each handler looks up its item with
     * getPosition() at event time rather than capturing it at bind time.
     */
    public class WatchlistHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView tvTitle;
        protected TextView tvName;
        protected ImageView watchlist_play;
        protected RelativeLayout main_layout;
        protected TextView date_time;
        protected ImageView content_image;



        public WatchlistHolder(View itemView) {
            super(itemView);
            // Clicks on the card itself go to the empty onClick below; navigation and delete are
            // wired to the image, the layout's key events and the button.
            itemView.setOnClickListener(this);
            tvTitle = (TextView) itemView.findViewById(R.id.watchlist_title);
            tvName = (TextView) itemView.findViewById(R.id.watchlist_name);
            watchlist_play = (ImageView) itemView.findViewById(R.id.watchlist_play);
            main_layout = (RelativeLayout) itemView.findViewById(R.id.history_main_layout);
            date_time = (TextView) itemView.findViewById(R.id.watchlist_timestamp);
            content_image = (ImageView) itemView.findViewById(R.id.watchlist_image);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar_watchlist_history);
            // The spinner is tinted blue with MULTIPLY and starts hidden; the delete callback
            // hides it again after a successful delete.
            mProgressBar.getIndeterminateDrawable().setColorFilter(activity.getResources().getColor(R.color.blue), android.graphics.PorterDuff.Mode.MULTIPLY);
            mProgressBar.setVisibility(View.GONE);
            date_time.setTypeface(null, Typeface.NORMAL);
            tvName.setTypeface(null, Typeface.NORMAL);
            // In delete mode a tap on the image only records item_id and does not navigate. In
            // play mode it opens the detail screen at NAV_MENU_LV2.
            content_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailListFragment fragment;
                    if (status_edit == false) {
                        item_id = items.get(getPosition()).getId();
                    } else {
                        if(items!=null) {
                            // The mapping is 1 FEATURE_FILM, 2 TV_SERIES, 3 SHORT_FILM, 4
                            // TV_SEASON, 5 TV_EPISODE.
                            if (items.get(getPosition()).getTitle_typeid() == 1) {
                                title_type = "FEATURE_FILM";
                            } else if (items.get(getPosition()).getTitle_typeid() == 2) {
                                title_type = "TV_SERIES";
                            } else if (items.get(getPosition()).getTitle_typeid() == 3) {
                                title_type = "SHORT_FILM";
                            } else if (items.get(getPosition()).getTitle_typeid() == 4) {
                                title_type = "TV_SEASON";
                            } else if (items.get(getPosition()).getTitle_typeid() == 5) {
                                title_type = "TV_EPISODE";
                            }
                        }
                        // This local shadows the item_id field, so only the field set in delete
                        // mode persists between events.
                        String item_id = items.get(getPosition()).getId();
                        if(items!=null)
                            AltetraHelper.getInstance(activity).prepareReferralLink("watchlist_history",null,null,null);
                        fragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.NONE, item_id, items.get(getPosition()).getSeries_name(), title_type);
                        activity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV2);
                    }
                }
            });

            // Key handling mirrors the image tap for remote and keyboard input, on ACTION_DOWN of
            // ENTER or DPAD_CENTER only.
            main_layout.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    DetailListFragment fragment;
                    if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                        if (status_edit == false) {
                            item_id = items.get(getPosition()).getId();
                        } else {
                            if(items!=null) {
                                if (items.get(getPosition()).getTitle_typeid() == 1) {
                                    title_type = "FEATURE_FILM";
                                } else if (items.get(getPosition()).getTitle_typeid() == 2) {
                                    title_type = "TV_SERIES";
                                } else if (items.get(getPosition()).getTitle_typeid() == 3) {
                                    title_type = "SHORT_FILM";
                                } else if (items.get(getPosition()).getTitle_typeid() == 4) {
                                    title_type = "TV_SEASON";
                                } else if (items.get(getPosition()).getTitle_typeid() == 5) {
                                    title_type = "TV_EPISODE";
                                }
                            }
                            String item_id = items.get(getPosition()).getId();
                            if(items!=null)
                                AltetraHelper.getInstance(activity).prepareReferralLink("watchlist_history",null,null,null);
                            fragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.NONE, item_id, items.get(getPosition()).getSeries_name(), title_type);
                            activity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV2);
                        }

                    }
                    // Returning false leaves the key event unconsumed, so the default handling for
                    // it still runs.
                    return false;
                }
            });

            // The play button does one of two things. In delete mode it deletes the item on the
            // server; otherwise it sends an event and opens the detail screen with WATCHLIST_NEW
            // at NAV_MENU_LV1.
            watchlist_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailListFragment fragment;
                    if (status_edit == false) {
                        item_id = items.get(getPosition()).getId();
                        final String deleteId = item_id;
                        // The token is copied only when present, so auth keeps its previous value
                        // (null on first use) if there is none.
                        if (GigyaLoginChecker.getInstance().getAuthToken() != null) {
                            auth = GigyaLoginChecker.getInstance().getAuthToken();
                        }
                        embed_code = items.get(getPosition()).getEmbed_code();
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        // The server call is keyed by embed code, while the local removal below
                        // matches on id.
                        Call<AddWatchListResponseModel> call = apiInterface.getDeleteWatchHistoryXdr(embed_code, auth);

                        call.enqueue(new Callback<AddWatchListResponseModel>() {
                            @Override
                            public void onResponse(Call<AddWatchListResponseModel> call, Response<AddWatchListResponseModel> response) {
                                // Only HTTP 200 updates the list, shows the toast and notifies the
                                // listener. Other codes and network failures leave everything
                                // unchanged and show nothing.
                                if (response.code() == 200) {
                                    notifyDataSetChanged();
                                    mProgressBar.setVisibility(View.GONE);
                                    String toastMsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(activity), "WATCHLIST_DELETED", activity.getString(R.string.watchlist_deleted));
                                    Toast.makeText(activity, toastMsg, Toast.LENGTH_SHORT).show();
                                    // Ids are compared case-insensitively, and i is stepped back
                                    // after each removal so the shifted element is checked too.
                                    // Example: ids [A, B, A] with deleteId A: i=0 removes A giving
                                    // [B, A], and i goes back to 0. B is kept, then i=1 removes A
                                    // giving [B].
                                    for (int i = 0; i < items.size(); i++) {
                                        if (items.get(i).getId() != null && items.get(i).getId().equalsIgnoreCase(deleteId)) {
                                            items.remove(i);
                                            i--;
                                            updateList(items);
                                        }

                                    }
                                    // Called once after the loop, whether or not any row matched.
                                    listener.onDeleteItem(deleteId);

                                }
                            }

                            @Override
                            public void onFailure(Call<AddWatchListResponseModel> call, Throwable t) {
                            }
                        });
                    } else {
                        // The same type mapping as the image handler, resolved from the current
                        // position.
                        if(items!=null) {
                            if (items.get(getPosition()).getTitle_typeid() == 1) {
                                title_type = "FEATURE_FILM";
                            } else if (items.get(getPosition()).getTitle_typeid() == 2) {
                                title_type = "TV_SERIES";
                            } else if (items.get(getPosition()).getTitle_typeid() == 3) {
                                title_type = "SHORT_FILM";
                            } else if (items.get(getPosition()).getTitle_typeid() == 4) {
                                title_type = "TV_SEASON";
                            } else if (items.get(getPosition()).getTitle_typeid() == 5) {
                                title_type = "TV_EPISODE";
                            }
                        }
                        String item_id = items.get(getPosition()).getId();
                            if(items!=null)
                                AltetraHelper.getInstance(activity).buildAndSendEvent("watchlist_history",null,null,null,null,items.get(getPosition()).getSource(),item_id);
                        fragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.WATCHLIST_NEW, item_id, items.get(getPosition()).getSeries_name(), title_type);
                        activity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV1);
                    }
                }
            });


        }


        /**
         * Intentionally empty: the card-level click registered in the constructor does nothing.
         */
        @Override
        public void onClick(View v) {
        }
    }
}
