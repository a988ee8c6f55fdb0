/*
 * Binds one horizontal row of tiles in one of two modes, fixed by which constructor is used: rail
 * mode shows the items of the first HomeRailModel in mSearchList, and channel mode shows a list of
 * LiveFilter channels. onBindViewHolder, getItemCount and continuePlayBack all pick the mode by
 * checking mSearchList first and then mChannelList. Each tile gets a title layout based on
 * rail_style, a VIP badge, a Glide-loaded image and a tint for pressed, focused and selected
 * states. A tap goes through ChannelHolder.onClick, which either shows the entitlement dialog or
 * calls continuePlayBack. continuePlayBack then switches the activity to a live EPG, player or
 * detail fragment.
 */
package tv.accedo.mediaprima.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import tv.accedo.mediaprima.Helper.AltetraHelper;
import tv.accedo.mediaprima.Helper.LotameHelper;
import tv.accedo.mediaprima.MainActivity;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.fragments.DetailListFragment;
import tv.accedo.mediaprima.fragments.LiveEpgFragmentPortrait;
import tv.accedo.mediaprima.fragments.VLCFragment;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;
import tv.accedo.mediaprima.models.LiveFilter;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.services.responsemodels.HomeItems;
import tv.accedo.mediaprima.services.responsemodels.HomeRailModel;
import tv.accedo.mediaprima.utilities.Util;

public class VlcHomeInnerAdapter extends RecyclerView.Adapter<VlcHomeInnerAdapter.ChannelHolder> {
    /**
     * Set only by the channel-mode constructor, so it is null in rail mode.
     */
    private ArrayList<LiveFilter> mChannelList;
    /**
     * Overwritten on every bind, so it holds the last bound channel, not the tapped one.
     */
    private LiveFilter channelInformations;
    /**
     * Set only by the rail-mode constructor; its being non-null is what selects rail mode
     * everywhere in this class.
     */
    private ArrayList<HomeRailModel> mSearchList;
    private MainActivity mContext;
    private ArrayList<String> liveArray = new ArrayList<>();
    private int value;
    private VlcHomeAdapter.ViewHolder holder;
    /**
     * Compared case-insensitively with "TV_2_Row" and "Landscape"; for any other value the
     * detail_view visibility is left as the recycled view had it.
     */
    private String rail_style;
    private HomeItems searchInformations;
    private String assetPath;
    EventBus eventBus;


    /**
     * Rail-mode constructor: only the first rail in channelList is ever read, by index 0.
     */
    public VlcHomeInnerAdapter(MainActivity activity, ArrayList<HomeRailModel> channelList,ArrayList<String> liveArray,VlcHomeAdapter.ViewHolder holder,String rail_style) {
        mSearchList = channelList;
        mContext = activity;
        this.liveArray=liveArray;
        this.holder=holder;
        this.rail_style=rail_style;
    }

    /**
     * Channel-mode constructor: binding, counting and playback all use channelList directly by
     * adapter position.
     */
    public VlcHomeInnerAdapter(MainActivity activity, ArrayList<LiveFilter> channelList, ArrayList<String> liveArray, VlcHomeAdapter.ViewHolder holder,String rail_style,int value) {
        mChannelList = channelList;
        mContext = activity;
        this.liveArray=liveArray;
        this.holder=holder;
        this.value=value;
        this.rail_style=rail_style;
    }


    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_vlc_list_view, viewGroup, false);
        return new ChannelHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChannelHolder channelHolder, int position) {
        // The branch is chosen by mode. Rail items are always bound through the search path.
        if(mSearchList!=null)
        {
            populateSearchResults(channelHolder,position);
        }
        else
        {
            populateChannelResults(channelHolder,position);
        }

    }

    /**
     * Reads the item at position from the first rail, which matches how getItemCount counts rail
     * items.
     */
    private void populateSearchResults(ChannelHolder viewHolder,int position) {

        searchInformations = mSearchList.get(0).getItems().get(position);
            if (rail_style.equalsIgnoreCase("TV_2_Row")){

                viewHolder.detail_view.setVisibility(View.GONE);
            }
            else if (rail_style.equalsIgnoreCase("Landscape")){

                viewHolder.detail_view.setVisibility(View.VISIBLE);
                viewHolder.titleEpisode.setVisibility(View.VISIBLE);
                viewHolder.subTitle.setVisibility(View.VISIBLE);
                viewHolder.titleEpisode.setText(searchInformations.getTitle());
                viewHolder.subTitle.setText(searchInformations.getSeries_name());
            }

        // The badge is hidden for international users, for items with no offer type, and for any
        // offer type other than "premium" (case ignored).
        if (Util.isInternationalUser() || searchInformations.getOffer_type()==null ||   !searchInformations.getOffer_type().equalsIgnoreCase("premium")) {
            viewHolder.vip.setVisibility(View.GONE);
        } else {
            viewHolder.vip.setVisibility(View.VISIBLE);
        }



        String thumbnailUrl = Util.getImageUrlFromResponse(searchInformations.getImage(), IMAGE_SHACK.RAIL_SMALL, mContext);
        // SIZE_ORIGINAL keeps the source pixel size, and the placeholder is shown both while
        // loading and when loading fails.
        RequestOptions reqOps = new RequestOptions().placeholder(R.drawable.ic_placeholder).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.ic_placeholder);

        // Uses a 1000 ms crossfade from the placeholder to the loaded image.
        Glide.with(mContext)
                .load(thumbnailUrl)
                .apply(reqOps)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(viewHolder.img);

        // ColorStateList uses the first state set that matches, so the order matters: pressed,
        // focused or selected give a blue tint with alpha 160, and a merely enabled tile gets a
        // transparent tint.
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_enabled},
        };

        final int[] colors = new int[]{
                Color.argb(160, 64, 200, 244),
                Color.argb(160, 64, 200, 244),
                Color.argb(160, 64, 200, 244),
                Color.TRANSPARENT,

        };

        viewHolder.img.setImageTintList(new ColorStateList(states, colors));
        // DARKEN keeps the darker of the tint and the image colours, so the transparent tint
        // leaves the image unchanged.
        viewHolder.img.setImageTintMode(PorterDuff.Mode.DARKEN);
    }


    private void populateChannelResults(ChannelHolder viewHolder, int position){
        channelInformations = mChannelList.get(position);

        if (channelInformations != null && channelInformations.getName() != null) {
            // Only premium names longer than 20 characters are cut. For example, a 25-character
            // premium name becomes its first 17 characters plus ".. ", 20 characters in all, while
            // non-premium names are always shown in full.
            if ((channelInformations.getName().length() > 20) && (channelInformations.isPremium().equalsIgnoreCase("premium"))) {
                viewHolder.tvTitle.setText(channelInformations.getName().substring(0, 17)+ ".. ");
            } else {
                viewHolder.tvTitle.setText(channelInformations.getName());
            }
        }

        // isPremium returns a String, and the badge shows only when it equals "premium" (case
        // ignored) and the user is not international.
        if (Util.isInternationalUser() || !channelInformations.isPremium().equalsIgnoreCase("premium")) {
            viewHolder.vip.setVisibility(View.GONE);
        } else {
            viewHolder.vip.setVisibility(View.VISIBLE);
        }
        if (rail_style.equalsIgnoreCase("TV_2_Row")){
            viewHolder.detail_view.setVisibility(View.GONE);
        }
        else if (rail_style.equalsIgnoreCase("Landscape")){
            viewHolder.detail_view.setVisibility(View.VISIBLE);
            viewHolder.titleEpisode.setVisibility(View.VISIBLE);
            viewHolder.subTitle.setVisibility(View.VISIBLE);
            viewHolder.titleEpisode.setText(channelInformations.getName());
            viewHolder.subTitle.setText(channelInformations.getChannelName());
        }
         // The channel image URL is built from the channel's image id at rail-small size, not from
         // an image object as in rail mode.
         assetPath = Util.getImageUrlFromAppgrid(mContext,channelInformations.getImage_id(), IMAGE_SHACK.RAIL_SMALL);
        RequestOptions reqOps = new RequestOptions().placeholder(R.drawable.ic_placeholder).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.ic_placeholder);

        Glide.with(mContext)
                .load(assetPath)
                .apply(reqOps)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(viewHolder.img);
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_enabled},
        };

        final int[] colors = new int[]{
                Color.argb(160, 64, 200, 244),
                Color.argb(160, 64, 200, 244),
                Color.argb(160, 64, 200, 244),
                Color.TRANSPARENT,

        };

        viewHolder.img.setImageTintList(new ColorStateList(states, colors));
        viewHolder.img.setImageTintMode(PorterDuff.Mode.DARKEN);

    }

    @Override
    public int getItemCount() {
        // Rail mode counts the items of the first rail, channel mode counts the channels, and the
        // count is 0 when neither list was given.
        int count=  0;
        if(mSearchList!=null)
        {
            if(mSearchList!=null)
            {
                count=  mSearchList.get(0).getItems().size();
            }
        }else if (mChannelList!=null)
        {
            count=  mChannelList.size();
        }
        return count;

    }

    /**
     * Looks up the tile views once per holder and makes the whole item view the click target.
     */
    public class ChannelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView tvTitle;
        protected ImageView img;
        protected TextView vip;
        protected RelativeLayout detail_view;
        protected TextView titleEpisode;
        protected TextView subTitle;



        public ChannelHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvTitle = itemView.findViewById(R.id.live_vlc_title);
            img =  itemView.findViewById(R.id.logo);
            vip =  itemView.findViewById(R.id.vip);
            detail_view = itemView.findViewById(R.id.detail_view);
            titleEpisode =  itemView.findViewById(R.id.outer_title_textView);
            subTitle =  itemView.findViewById(R.id.outer_subtitle_textView);

        }

        @Override
        public void onClick(View v) {
            // getPosition gives the adapter position of the tapped tile, which continuePlayBack
            // uses to index whichever list is in use.
            int pos = getPosition();
            // For country "MY", the dialog shows only for a premium channel while the
            // navigate-to-product flag is set. In rail mode clickedChannel is null, so the tap
            // always goes to playback.
            if (MPAppDataModel.getInstance().getCountry().equals("MY")) {
                // Check the clicked channel, not the one bound last
                LiveFilter clickedChannel = mChannelList != null ? mChannelList.get(pos) : null;
                if (clickedChannel != null && clickedChannel.isPremium().equalsIgnoreCase("premium") && MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                    Util.ifEntitledAndShowDialog(mContext);
                } else {
                    continuePlayBack(pos);
                }
            } else {
                // Outside "MY", the flag alone decides, for every tile regardless of premium
                // status.
                if (MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                    Util.ifEntitledAndShowDialog(mContext);
                } else {
                    continuePlayBack(pos);
                }
            }
        }
    }

    /**
     * Opens the player for the selected channel, or the detail page for a search item.
     * @param pos position of the clicked item
     */
    private void continuePlayBack(int pos) {
        // The channel path needs a channel list and an id at pos. In rail mode the item is read
        // from the first rail of mSearchList.
        if (mChannelList!=null &&  mChannelList.get(pos).getId()!=null)
        {
            // The fragment is chosen by the channel type; both choices are handed the whole
            // channel list so the next screen can move between channels.
            Fragment fragment = null;
            String sourceID = mChannelList.get(pos).getId();
            // A type of "live" (case ignored) opens the portrait EPG, and any other type opens the
            // VLC player with the position.
            if (mChannelList.get(pos).getIs_live_channel().equalsIgnoreCase("live")) {
                fragment = LiveEpgFragmentPortrait.newInstance(sourceID, mChannelList);
                // Sends a Lotame event with the channel name; the prefix text differs between live
                // and virtual-live channels.
                LotameHelper.getLotameInstance(mContext).sendEvent("Android_tonton_Live TV Stream : Channel : ", mChannelList.get(pos).getName());
            } else {
                fragment = VLCFragment.newInstance(sourceID, pos, mChannelList);
                LotameHelper.getLotameInstance(mContext).sendEvent("Android_tonton_Virtual Live Stream : Channel : ", mChannelList.get(pos).getName());

            }
            // Sends an analytics event and updates the current page with the channel's type and id
            // before the fragment switch.
            AltetraHelper.getInstance(mContext).buildAndSendEvent("inner_live_channel", null, null, null, null, mChannelList.get(pos).getIs_live_channel(), mChannelList.get(pos).getId());
            AltetraHelper.getInstance(mContext).updateCurrentPage(mChannelList.get(pos).getIs_live_channel(), mChannelList.get(pos).getId());
            // Records the channel name as the last selected channel for Google Analytics.
            GoogleAnalyticsManager.getInstance().setLastSelectedChannel(mChannelList.get(pos).getName());
            // Channel screens open at NAV_MENU_LV2.
            mContext.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV2);
        }else if (mSearchList!=null) {
            // Rail mode opens the TV-show detail page for the item's id and title type, at
            // NAV_MENU_LV1.
            String id= mSearchList.get(0).getItems().get(pos).getId();
            int titleType= mSearchList.get(0).getItems().get(pos).getTitle_typeid();
            DetailListFragment homeFragment =DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS,id, titleType);
            mContext.switchToFragment(homeFragment,NavigationActivity.NAV_MENU_LV1);

        }
    }



}
