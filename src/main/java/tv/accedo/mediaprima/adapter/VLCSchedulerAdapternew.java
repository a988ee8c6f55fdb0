/*
 * Shows a two-row window over a channel playlist: the item now playing and the one after it. The
 * constructor keeps the passed list as both the displayed window and the full playlist, and
 * registers the adapter with OnPlayFinishedListnerManger. updateLiveList rebuilds the window from
 * a full list and a position, recording the index of the next item in position_playitem. Binding a
 * non-first row stores its view and gives it a click that calls updateLiveList with that index and
 * type 1, which also reports the new current item through
 * PlaylistClickListenrManger.doPlayclickUpdate. onPlayFinished fires that stored click, so a
 * finished item advances the same way as a tap on the "Next" row.
 */
package tv.accedo.mediaprima.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.fragments.VLCScheduleFragment;
import tv.accedo.mediaprima.interfaces.OnPlayFinishedListnerManger;
import tv.accedo.mediaprima.interfaces.OnPlayitemFinishedListner;
import tv.accedo.mediaprima.interfaces.PlaylistClickListenrManger;
import tv.accedo.mediaprima.live.model.PlayIlistItems;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Scheduler adapter showing the current and the next playlist item
 */
public class VLCSchedulerAdapternew extends
        RecyclerView.Adapter<VLCSchedulerAdapternew.ScheduleVieHolder> implements OnPlayitemFinishedListner {
    /**
     * watchlistinfo and PlaylistMain start as the same list object. updateLiveList copies it
     * before clearing watchlistinfo.
     */
    private ArrayList<PlayIlistItems> watchlistinfo;
    private NavigationActivity activity;
    private VLCScheduleFragment.EpgAssetsResponseListener listener;
    private String targetDate;
    private int position = 0;
    private List<PlayIlistItems> PlaylistMain;
    /**
     * This is the index in PlaylistMain of the item in the "Next" row. The Next click passes it as
     * the new current position, and onPlayFinished overwrites it with the player's value.
     */
    int position_playitem = 0;
    /**
     * Set by checkUserWatchedposition to the index of the saved playlist item. It is meaningful
     * only after that method returns true.
     */
    int playposition_userinfo = 0;

    public VLCSchedulerAdapternew(Activity mContext,
                                  ArrayList<PlayIlistItems> placeInformations, VLCScheduleFragment.EpgAssetsResponseListener listener) {
        this.watchlistinfo = placeInformations;
        this.PlaylistMain = placeInformations;
        this.listener = listener;
        this.activity = (NavigationActivity) mContext;

        // Registration makes this adapter receive onPlayFinished calls from the player.
        OnPlayFinishedListnerManger.registerOnPlayFinishedListnerManger(this);
    }

    @Override
    public VLCSchedulerAdapternew.ScheduleVieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.vlc_scheduler_row_new,
                        parent, false);
        return new ScheduleVieHolder(v);
    }

    @Override
    public void onBindViewHolder(final ScheduleVieHolder holder, final int poss) {
        // Row 0 is always styled as the current item and every other row as "Next". After
        // updateLiveList that is one row, but while the list given to the constructor is still
        // shown there can be more.
        final PlayIlistItems airingInformations = watchlistinfo.get(poss);
        String imageUrl = Util.generateImageshackUrl(airingInformations.getImage(), IMAGE_SHACK.RAIL_SMALL, activity);
        airingInformations.getImage();

        // Image loading and tinting are skipped once the activity is destroyed, because Glide.with
        // rejects a destroyed activity. Any exception thrown in this block is swallowed, so the
        // text fields below still bind.
        if (!activity.hasBeenDestroyed()) {
            try {
                // Disk caching is off and the original size is requested. The placeholder shows
                // both while loading and on error.
                RequestOptions reqOps = new RequestOptions()
                        .placeholder(R.drawable.ic_placeholder)
                        .override(Target.SIZE_ORIGINAL)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.ic_placeholder);
                Glide.with(activity).load(imageUrl).apply(reqOps)
                        .transition(DrawableTransitionOptions.withCrossFade(1000))
                        .into(holder.scheduleImage);

                // A ColorStateList takes the first state that matches. Pressed, focused and
                // selected therefore give the same semi-transparent tint, and any other enabled
                // state gives transparent. DARKEN keeps the darker of the image and the tint.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_focused},
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_enabled},
                };
                int[] colors = new int[]{
                        Color.argb(160, 64, 200, 244),
                        Color.argb(160, 64, 200, 244),
                        Color.argb(160, 64, 200, 244),
                        Color.TRANSPARENT,
                };
                holder.scheduleImage.setImageTintList(new ColorStateList(states, colors));
                holder.scheduleImage.setImageTintMode(PorterDuff.Mode.DARKEN);
            } catch (Exception e) {
            }
        }

        // With both series name and season number the title reads "Series(Title)". Otherwise it
        // is the title alone, so a recycled row never keeps the previous item's text.
        if (airingInformations.getSeriesName() != null && airingInformations.getSeasonNumber() != null) {
            holder.scheduleTitle.setText(airingInformations.getSeriesName() +
                    "(" + airingInformations.getTitle() + ")");
        } else {
            holder.scheduleTitle.setText(airingInformations.getTitle());
        }
        // The duration is shown as minutes, and the view is hidden when the duration is null, so a
        // recycled row never shows a stale value.
        if (airingInformations.getDuration() != null) {
            holder.durationTimeTxt.setVisibility(View.VISIBLE);
            holder.durationTimeTxt.setText(airingInformations.getDuration() + " mins");
        } else {
            holder.durationTimeTxt.setVisibility(View.GONE);
        }
        holder.descriptiontxt.setText(airingInformations.getDescription());
        // Lets a long description scroll inside its TextView.
        holder.descriptiontxt.setMovementMethod(new ScrollingMovementMethod());
        if (poss == 0) {
            // Clearing the listener makes a tap on the current item do nothing. It also removes
            // the Next listener from a recycled row.
            holder.itemView.setOnClickListener(null);
            holder.nowOnAirBtn.setText(activity.getText(R.string.now_playing_tab));
            holder.nowOnAirBtn.setBackgroundResource(R.drawable.vlc_on_air_btn);

            // On a tablet the indicator is hidden and the on-air button stays visible. On a phone
            // the indicator shows, and the button is made invisible with scheduleTxt shown in its
            // place.
            if (AccedoActivity.isTablet(activity)) {
                holder.now_on_air_inidicator.setVisibility(View.GONE);
            } else {
                holder.now_on_air_inidicator.setVisibility(View.VISIBLE);
            }

            if (!AccedoActivity.isTablet(activity)) {

                holder.nowOnAirBtn.setBackgroundResource(R.color.white);
                holder.nowOnAirBtn.setTextColor(activity.getResources().getColor(R.color.global_yellow_orange));
                holder.nowOnAirBtn.setVisibility(View.INVISIBLE);
                holder.scheduleTxt.setVisibility(View.VISIBLE);
            }

        } else {
            holder.nowOnAirBtn.setText("Next");
            holder.nowOnAirBtn.setVisibility(View.VISIBLE);
            if (!AccedoActivity.isTablet(activity)) {
                holder.nowOnAirBtn.setTextColor(activity.getResources().getColor(R.color.gray_dark));
                holder.nowOnAirBtn.setBackgroundResource(R.color.light_gray);


                holder.scheduleTxt.setVisibility(View.INVISIBLE);
            } else {
                holder.nowOnAirBtn.setBackgroundResource(R.drawable.vlc_next_btn);

            }
            // A non-clickable button does not consume the tap, so it reaches the row's listener
            // below.
            holder.nowOnAirBtn.setClickable(false);
            holder.now_on_air_inidicator.setVisibility(View.GONE);
            // Kept for onPlayFinished. When several non-first rows are bound, it holds the last
            // one bound.
            nextClickview = holder.itemView;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position_playitem is read at click time, not at bind time, so the latest
                    // value from updateLiveList or onPlayFinished is used.
                    Logger.d("position_playitem", "position_playitem ###### " + position_playitem);
                    // Type 1 uses the index as given and reports the new current item. The channel
                    // image is passed as null.
                    updateLiveList(PlaylistMain, position_playitem, 1, null);
                }
            });
        }


    }

    /**
     * Rebuilds the two-row window of current and next items. With type 0, the pos argument is
     * replaced by the saved user position when the saved playlist matches, or by
     * PlaylistClickListenrManger's current position otherwise. Any other type uses pos as given
     * and passes the new current item to doPlayclickUpdate. The last item wraps to item 0 as its
     * next: with size 5 and pos 4, the rows are items 4 and 0, and position_playitem is 0.
     */
    public void updateLiveList(List<PlayIlistItems> newlist, int pos, int type, String channelImage) {
        // watchlistinfo is cleared below. Without this copy, reading newlist.get(pos) from the
        // same list would fail once it is empty. This happens on the first Next click, when
        // PlaylistMain is still the constructor's list.
        if (newlist == watchlistinfo) {
            newlist = new ArrayList<>(newlist);
        }
        // When this returns true it has also set playposition_userinfo, which the type 0 branch
        // then uses.
        boolean isalreadyplayed = checkUserWatchedposition(newlist);
        PlaylistMain = newlist;
        L.d("check", "play list updateLiveList size:" + PlaylistMain.size());
        if (newlist != null) {
            if (type == 0) {
                if (isalreadyplayed) {
                    L.d("check", "is already played" + pos);
                    pos = playposition_userinfo;
                } else {
                    pos = PlaylistClickListenrManger.getCurrentPosition();
                }
                L.d("check", "check posiotin first" + pos);

                watchlistinfo.clear();
                if (newlist.size() > 0) {
                    // pos must be a valid index of newlist. A one-item list shows the same item
                    // twice: with size 1 and pos 0, both rows are item 0 and position_playitem is
                    // 0.
                    watchlistinfo.add(newlist.get(pos));
                    if (pos >= newlist.size() - 1) {
                        watchlistinfo.add(newlist.get(0));
                        position_playitem = 0;
                    } else {
                        watchlistinfo.add(newlist.get(pos + 1));
                        position_playitem = pos + 1;
                    }
                }
            } else {
                L.d("check", "check posiotin second" + pos);
                // Builds the window exactly as the type 0 branch does, but from the pos the caller
                // passed.
                watchlistinfo.clear();


                if (newlist.size() > 0) {
                    L.d("check", "check posiotin second newlist.size()" + newlist.size());
                    watchlistinfo.add(newlist.get(pos));
                    if (pos >= newlist.size() - 1) {
                        watchlistinfo.add(newlist.get(0));
                        position_playitem = 0;
                    } else {
                        watchlistinfo.add(newlist.get(pos + 1));
                        position_playitem = pos + 1;
                    }
                }
            }

        }
        if (watchlistinfo != null) {


            if (watchlistinfo.size() > 0) {
                // Only a non-zero type reports the new current item; type 0 only redraws the
                // window. An empty window reports nothing.
                if (type != 0) {
                    PlaylistClickListenrManger.doPlayclickUpdate(watchlistinfo.get(0), newlist, position_playitem, channelImage);
                }
            }
        }

        // Records the final current index, which for type 0 is the substituted position.
        position = pos;

        // A full rebind restyles both rows and points nextClickview at the newly bound Next row.
        notifyDataSetChanged();

    }

    /**
     * Returns a random index from 0 to size minus one, or 0 for a null or empty list.
     */
    private int getrandomposition(List<PlayIlistItems> newlist) {
        Random randomGenerator = new Random();
        int randomInt = 0;
        if (newlist != null && newlist.size() > 0) {
            randomInt = randomGenerator.nextInt(newlist.size());
        }
        return randomInt;
    }

    /**
     * Returns true only when the current channel id equals the saved channel id and some item's id
     * equals the saved playlist id, both compared ignoring case. The first match wins: a saved id
     * matching item 3 sets playposition_userinfo to 3.
     */
    private boolean checkUserWatchedposition(List<PlayIlistItems> newlist) {

        String currentchannelid = MPAppDataModel.getInstance().getCurrentvlcchannelid();
        String vlcchanelidfromuserinfo = MPAppDataModel.getInstance().getVlcChannelidfromUSerinfo();
        String vlcplaylistidfromuserinfo = MPAppDataModel.getInstance().getVlcPlaylistidfromUSerinfo();

        L.d("check", "check currentchannelid" + currentchannelid);
        L.d("check", "check vlcchanelidfromuserinfo" + vlcchanelidfromuserinfo);
        L.d("check", "check vlcplaylistidfromuserinfo" + vlcplaylistidfromuserinfo);

        // The current channel id is dereferenced here, and the saved playlist id is dereferenced
        // once the loop runs, so both must be non-null at that point.
        if (currentchannelid.equalsIgnoreCase(vlcchanelidfromuserinfo)) {

            for (int i = 0; i < newlist.size(); i++) {
                if (vlcplaylistidfromuserinfo.equalsIgnoreCase(newlist.get(i).getId())) {
                    playposition_userinfo = i;
                    return true;
                }
            }
        }


        return false;

    }

    @Override
    public int getItemCount() {
        // Returns 0 after updateLiveList is given an empty list, since the window is cleared and
        // nothing is added.
        return watchlistinfo.size();
    }

    /**
     * Viewholder class to store UI elements
     */
    public class ScheduleVieHolder extends RecyclerView.ViewHolder {
        private ImageView scheduleImage;
        private TextView scheduleTitle;
        private Button nowOnAirBtn;
        private TextView scheduleTxt;
        private TextView descriptiontxt;
        private TextView durationTimeTxt;
        private LinearLayout now_on_air_inidicator;

        /**
         * Each row's views are looked up once here, and binding then reuses them.
         */
        public ScheduleVieHolder(View view) {
            super(view);
            scheduleImage = (ImageView) view.findViewById(R.id.vlc_image);
            scheduleTitle = (TextView) view.findViewById(R.id.scheduler_title);
            nowOnAirBtn = (Button) view.findViewById(R.id.now_on_air_btn);
            scheduleTxt = (TextView) view.findViewById(R.id.scheduler_txt);
            descriptiontxt = (TextView) view.findViewById(R.id.description_txt);
            durationTimeTxt = (TextView) view.findViewById(R.id.duration_txt);
            now_on_air_inidicator = (LinearLayout) view.findViewById(R.id.now_on_air_inidicator);
        }
    }

    /**
     * Stays null until a non-first row has been bound, and onPlayFinished does nothing while it is
     * null.
     */
    private View nextClickview;

    @Override
    public void onPlayFinished(List<PlayIlistItems> newlist, int position_playitem) {
        L.e("check", "VPPPPP player.onPlayFinished()");
        // callOnClick needs API 15 or later. It fires only after a "Next" row has been bound at
        // least once, and advances to the item after the one playing, which the player passes.
        if (nextClickview != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // Stored before the click fires, because the row's listener reads this field to choose
            // the next index.
            this.position_playitem = position_playitem;
            nextClickview.callOnClick();
        }

    }

}
