/*
 * Fills a rail of channel cards in one of two modes chosen by the constructor: a list of
 * LiveFilter channels, or search results taken from the items of the first HomeRailModel.
 * onBindViewHolder sends each row to the matching populate method. That method sets titles
 * according to rail_style, shows or hides the VIP badge, loads the thumbnail with Glide, and
 * attaches a focus tint and a select-key handler. ChannelHolder scales the card up on focus and
 * back down on blur, and its click handler routes the same way as the key handlers. Channels pass
 * an entitlement check before continueToPlay, and search items open a DetailListFragment.
 * continueToPlay picks the player fragment, sends analytics events and switches the activity's
 * fragment.
 */
package tv.accedo.mediaprima.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import tv.accedo.mediaprima.Helper.AltetraHelper;
import tv.accedo.mediaprima.Helper.LotameHelper;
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
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Each constructor assigns only one of mChannelList and mSearchList and leaves the other null, and
 * every bind, count and click tests which one is non-null to decide the mode.
 */
public class LiveVlcChannelAdapter extends RecyclerView.Adapter<LiveVlcChannelAdapter.ChannelHolder> {
    private ArrayList<LiveFilter> mChannelList;
    private ArrayList<HomeRailModel> mSearchList;

    private NavigationActivity mContext;
    /**
     * These fields hold only the last item bound and are overwritten by every bind, so the key and
     * click handlers do not read them; they look the item up again by position when the event
     * fires.
     */
    private LiveFilter channelInformations;
    private HomeItems searchInformations;
    private ArrayList<String> liveArray = new ArrayList<>();
    /**
     * Row holder of the parent list adapter; continueToPlay reads its title for analytics, and a
     * null holder only skips that step.
     */
    private LiveVlcListAdapter.ViewHolder holder;
    private String assetPath;
    private int value;
    private String rail_style, rail_id;

    /**
     * Channel mode: mSearchList stays null, so rows come from single_channels and a selection can
     * start playback.
     */
    public LiveVlcChannelAdapter(NavigationActivity context, ArrayList<LiveFilter> single_channels,
                                 ArrayList<String> liveArray, LiveVlcListAdapter.ViewHolder holder, String rail_style, int value, String rail_id) {
        mChannelList = single_channels;
        mContext = context;
        this.liveArray = liveArray;
        this.holder = holder;
        this.value = value;
        this.rail_style = rail_style;
        this.rail_id = rail_id;

    }

    /**
     * Search mode: mChannelList stays null, so a selection opens the item's detail page instead of
     * playing it.
     */
    public LiveVlcChannelAdapter(NavigationActivity context, ArrayList<HomeRailModel> single_channels,
                                 ArrayList<String> liveArray, LiveVlcListAdapter.ViewHolder holder, String rail_style, String rail_id) {
        mSearchList = single_channels;
        mContext = context;
        this.liveArray = liveArray;
        this.holder = holder;
        this.rail_style = rail_style;
        this.rail_id = rail_id;

    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Both modes inflate the same live_vlc_list_view layout, and the view type argument is not
        // used.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_vlc_list_view, viewGroup, false);
        return new ChannelHolder(v);
    }

    @Override
    public void onBindViewHolder(final ChannelHolder channelHolder, final int i) {
        // Search rows are read from the first rail only, with or without an id.
        if (mSearchList != null) { //search
            populateSearchResults(channelHolder, i);
        } else {  //Live Tv
            populateChannelResults(channelHolder, i);
        }

        // Each bind sets the base elevation to 5, the same value reduce sets when a card loses
        // focus.
        channelHolder.cardView.setCardElevation(5);
        // Card focus drives the zoom: gaining focus enlarges the card with animation, and losing
        // it shrinks the card back; the holder's enlarged flag turns repeated calls of either into
        // no-ops.
        channelHolder.cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    channelHolder.enlarge(true);
                } else {
                    channelHolder.reduce(true);
                }
            }
        });
    }

    private void populateSearchResults(final ChannelHolder viewHolder, final int i) {
        searchInformations = mSearchList.get(0).getItems().get(i);

        // rail_style must be non-null because it is compared with equalsIgnoreCase. TV_2_Row shows
        // the image only, Landscape adds title and series name below the card, and TV_1_Row+Text
        // places them on the gradient overlay.
        if (rail_style.equalsIgnoreCase("TV_2_Row")) {
            viewHolder.detail_view.setVisibility(View.GONE);
            viewHolder.gradient_layout.setVisibility(View.GONE);
        } else if (rail_style.equalsIgnoreCase("Landscape")) {
            viewHolder.detail_view.setVisibility(View.VISIBLE);
            viewHolder.gradient_layout.setVisibility(View.GONE);
            viewHolder.titleEpisode.setVisibility(View.VISIBLE);
            viewHolder.subTitle.setVisibility(View.VISIBLE);
            viewHolder.titleEpisode.setText(searchInformations.getTitle());
            if (searchInformations.getSeries_name() != null)
                viewHolder.subTitle.setText(searchInformations.getSeries_name());
        } else if (rail_style.equalsIgnoreCase("TV_1_Row+Text")) {
            viewHolder.gradient_title.setVisibility(View.VISIBLE);
            viewHolder.gradient_layout.setVisibility(View.VISIBLE);
            viewHolder.gradient_sub_title.setVisibility(View.VISIBLE);
            viewHolder.gradient_title.setText(searchInformations.getTitle());
            if (searchInformations.getSeries_name() != null)
                viewHolder.gradient_sub_title.setText(searchInformations.getSeries_name());
        }

        // The VIP badge shows only for non-international users whose item has offer_type premium
        // in any letter case; a null offer_type counts as not premium.
        if (!Util.isInternationalUser()) {
            if (searchInformations.getOffer_type() != null && searchInformations.getOffer_type().equalsIgnoreCase("premium")) {
                viewHolder.vip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vip.setVisibility(View.GONE);
            }
        } else {
            viewHolder.vip.setVisibility(View.GONE);
        }
        // Search items carry their own image object, so the URL is built from the response rather
        // than from an image id as in channel mode.
        String thumbnailUrl = Util.getImageUrlFromResponse(searchInformations.getImage(), IMAGE_SHACK.RAIL_SMALL, mContext);

        // The placeholder shows while loading and again on error, SIZE_ORIGINAL makes Glide decode
        // at the source size instead of the view's size, and a 1000 ms cross-fade replaces the
        // placeholder.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_placeholder)
                .override(Target.SIZE_ORIGINAL)
                .error(R.drawable.ic_placeholder);

        Glide.with(mContext)
                .load(thumbnailUrl)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(viewHolder.img);

        // ColorStateList uses the first state set that matches. A focused, enabled image therefore
        // matches the second entry and gets the tint, and only an image in none of the first three
        // states reaches the enabled entry.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_enabled},
        };

        // Each color pairs with the state at the same index: alpha 160 of 255 makes the tint about
        // 63 percent opaque for the three active states, and the enabled state gets a transparent
        // color.
        int[] colors = new int[]{
                Color.argb(160, 64, 200, 244),
                Color.argb(160, 64, 200, 244),
                Color.argb(160, 64, 200, 244),
                Color.TRANSPARENT,
        };

        ColorStateList imagetint = new ColorStateList(states, colors);


        viewHolder.img.setImageTintList(imagetint);
        // Under DARKEN a fully transparent tint leaves the image unchanged, so only pressed,
        // focused or selected images look tinted.
        viewHolder.img.setImageTintMode(PorterDuff.Mode.DARKEN);
        // Only ACTION_DOWN of ENTER or DPAD_CENTER triggers an action; the matching ACTION_UP and
        // all other keys pass through untouched.
        viewHolder.img.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.d("the key1: " + keyCode);
                if (event.getAction() == KeyEvent.ACTION_DOWN && ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))) {
                    // Position is read when the key arrives rather than captured at bind time, so
                    // a recycled holder acts on the row it currently shows.
                    int pos = viewHolder.getPosition();
                    // In search mode mChannelList is null, so this test fails and control goes to
                    // the detail-page branch.
                    if (mChannelList != null && mChannelList.get(pos).getId() != null) {
                        // Entitlement routing: in country MY the dialog appears only for a premium
                        // channel when the product flag is set, while in any other country the
                        // flag alone triggers it. For example, with the flag true, a free channel
                        // plays in MY but shows the dialog elsewhere.
                        if (MPAppDataModel.getInstance().getCountry().equals("MY")) {
                            if (mChannelList.get(pos).isPremium().equalsIgnoreCase("premium") && MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                                Util.ifEntitledAndShowDialog(mContext);
                            } else {
                                continueToPlay(pos);
                            }
                        } else {
                            if (MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                                Util.ifEntitledAndShowDialog(mContext);
                            } else {
                                continueToPlay(pos);
                            }

                        }
                    } else { //Search activity
                        // Opens the item's detail page as a TV_SHOWS fragment, passing its content
                        // id and title type id.
                        String id = mSearchList.get(0).getItems().get(pos).getId();
                        int title_typeid = mSearchList.get(0).getItems().get(pos).getTitle_typeid();
                        DetailListFragment homeFragment =
                                DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, title_typeid);
                        mContext.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV1);
                    }
                }
                // Returning false leaves the event unconsumed, so normal key dispatch continues
                // after this handler.
                return false;
            }
        });
    }


    /**
     * Binds one channel; the item's isPremium() must be non-null because its result is compared
     * directly, and rail_style must be non-null as in search mode.
     */
    private void populateChannelResults(final ChannelHolder viewHolder, int i) {
        channelInformations = mChannelList.get(i);

        if (channelInformations != null && channelInformations.getName() != null) {
            // Only premium names longer than 20 characters are cut: a 25-character premium name
            // becomes its first 17 characters plus two dots and a space, 20 characters in all,
            // while a free name of any length is shown in full.
            if (channelInformations.getName().length() > 20 && channelInformations.isPremium().equalsIgnoreCase("premium")) {
                viewHolder.tvTitle.setText(channelInformations.getName().substring(0, 17) + ".. ");
            } else {
                viewHolder.tvTitle.setText(channelInformations.getName());
            }
        }

        // Same VIP rule as for search results, but based on the channel's isPremium value instead
        // of offer_type.
        if (!Util.isInternationalUser()) {
            if (channelInformations.isPremium().equalsIgnoreCase("premium")) {
                viewHolder.vip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vip.setVisibility(View.GONE);
            }
        } else {
            viewHolder.vip.setVisibility(View.GONE);
        }

        // The layout rules match search mode, but the subtitle shows the channel name and is
        // always set.
        if (rail_style.equalsIgnoreCase("TV_2_Row")) {
            viewHolder.detail_view.setVisibility(View.GONE);
            viewHolder.gradient_layout.setVisibility(View.GONE);
        } else if (rail_style.equalsIgnoreCase("Landscape")) {
            viewHolder.detail_view.setVisibility(View.VISIBLE);
            viewHolder.gradient_layout.setVisibility(View.GONE);
            viewHolder.titleEpisode.setVisibility(View.VISIBLE);
            viewHolder.subTitle.setVisibility(View.VISIBLE);
            viewHolder.titleEpisode.setText(channelInformations.getName());
            viewHolder.subTitle.setText(channelInformations.getChannelName());
        } else if (rail_style.equalsIgnoreCase("TV_1_Row+Text")) {
            viewHolder.gradient_layout.setVisibility(View.VISIBLE);
            viewHolder.gradient_title.setVisibility(View.VISIBLE);
            viewHolder.gradient_sub_title.setVisibility(View.VISIBLE);
            viewHolder.gradient_title.setText(channelInformations.getName());
            viewHolder.gradient_sub_title.setText(channelInformations.getChannelName());
        }

        // Channel images are resolved from an image id through the app configuration; assetPath
        // keeps only the last bound row's URL.
        assetPath = Util.getImageUrlFromAppgrid(mContext, channelInformations.getImage_id(), IMAGE_SHACK.RAIL_SMALL);

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_placeholder)
                .override(Target.SIZE_ORIGINAL)
                .error(R.drawable.ic_placeholder);

        Glide.with(mContext)
                .load(assetPath)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(viewHolder.img);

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

        ColorStateList imagetint = new ColorStateList(states, colors);


        viewHolder.img.setImageTintList(imagetint);
        viewHolder.img.setImageTintMode(PorterDuff.Mode.DARKEN);
        // Same select-key routing as in search mode. Here the detail branch also checks
        // mSearchList, so in channel mode a channel with a null id does nothing.
        viewHolder.img.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))) {
                    int pos = viewHolder.getPosition();
                    if (mChannelList != null && mChannelList.get(pos).getId() != null) {
                        if (MPAppDataModel.getInstance().getCountry().equals("MY")) {
                            if (mChannelList.get(pos).isPremium().equalsIgnoreCase("premium") && MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                                Util.ifEntitledAndShowDialog(mContext);
                            } else {
                                continueToPlay(pos);
                            }
                        } else {
                            if (MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                                Util.ifEntitledAndShowDialog(mContext);
                            } else {
                                continueToPlay(pos);
                            }

                        }
                    } else if (mSearchList != null) { //Search activity
                        String id = mSearchList.get(0).getItems().get(pos).getId();
                        int title_typeid = mSearchList.get(0).getItems().get(pos).getTitle_typeid();
                        DetailListFragment homeFragment =
                                DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, title_typeid);
                        mContext.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV1);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Search mode counts the first rail's items, so mSearchList must hold at least one rail;
     * channel mode counts the list, and a null list gives zero rows.
     */
    @Override
    public int getItemCount() {
        if (mSearchList != null) {
            return (mSearchList != null ? mSearchList.get(0).getItems().size() : 0);
        } else {
            return (mChannelList != null ? mChannelList.size() : 0);
        }
    }

    //OnClickforChannels
    public class ChannelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Target scales for the zoom: 1.2 when focused, 1.0 otherwise. Only end values are passed
         * to ObjectAnimator, so each zoom starts from the card's current scale.
         */
        static final float scaleEnlarged = 1.2f;
        static final float scaleReduced = 1.0f;
        protected RelativeLayout detail_view, gradient_layout;
        protected TextView tvTitle;
        protected ImageView img;
        protected TextView vip;
        protected TextView titleEpisode;
        protected TextView subTitle;
        protected TextView gradient_title, gradient_sub_title;
        private CardView cardView;
        /**
         * The running zoom animator, kept so the next enlarge or reduce can cancel it first.
         */
        private AnimatorSet currentAnimator;
        /**
         * Records the last requested zoom state. It is set when an animation starts rather than
         * when it ends, so a focus change mid-animation still switches direction.
         */
        private boolean enlarged = false;

        public ChannelHolder(final View itemView) {
            super(itemView);

            // Clicks anywhere on the row go to onClick, while select keys on the image are handled
            // by the listener attached at bind time.
            itemView.setOnClickListener(this);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            tvTitle = (TextView) itemView.findViewById(R.id.live_vlc_title);
            img = (ImageView) itemView.findViewById(R.id.logo);
            vip = (TextView) itemView.findViewById(R.id.vip);
            detail_view = (RelativeLayout) itemView.findViewById(R.id.detail_view);
            titleEpisode = (TextView) itemView.findViewById(R.id.outer_title_textView);
            subTitle = (TextView) itemView.findViewById(R.id.outer_subtitle_textView);
            gradient_title = (TextView) itemView.findViewById(R.id.outer_title_textView_gradient);
            gradient_sub_title = (TextView) itemView.findViewById(R.id.outer_subtitle_textView_gradient);
            gradient_layout = (RelativeLayout) itemView.findViewById(R.id.episode_title_bg);
        }

        public void enlarge(boolean animated) {
            if (enlarged) {
                return;
            }

            // Cancelling a running zoom first keeps two animators from fighting over scaleX and
            // scaleY; the new zoom then continues from wherever the old one stopped.
            if (currentAnimator != null) {
                currentAnimator.cancel();
                currentAnimator = null;
            }
            // Passing animated as false gives a 0 ms duration, which jumps straight to the target
            // scale.
            int animationDuration = (animated ? 300 : 0);
            AnimatorSet zoomAnimator = new AnimatorSet();
            zoomAnimator.setDuration(animationDuration);
            List<Animator> ls = new ArrayList<Animator>();
            ls.add(ObjectAnimator.ofFloat(cardView, "scaleX", scaleEnlarged));
            ls.add(ObjectAnimator.ofFloat(cardView, "scaleY", scaleEnlarged));
            // Elevation rises to 8 as the zoom starts, above the base of 5, so the enlarged card
            // casts a deeper shadow.
            zoomAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    cardView.setCardElevation(8);
                }
            });
            zoomAnimator.playTogether(ls);
            currentAnimator = zoomAnimator;
            currentAnimator.start();
            enlarged = true;
        }

        /**
         * Mirror of enlarge: does nothing unless the card is enlarged, then scales it back to 1.0
         * and restores elevation 5.
         */
        public void reduce(boolean animated) {
            if (!enlarged) {
                return;
            }

            if (currentAnimator != null) {
                currentAnimator.cancel();
                currentAnimator = null;
            }
            int animationDuration = (animated ? 300 : 0);
            AnimatorSet zoomAnimator = new AnimatorSet();
            zoomAnimator.setDuration(animationDuration);
            List<Animator> ls = new ArrayList<Animator>();
            ls.add(ObjectAnimator.ofFloat(cardView, "scaleX", scaleReduced));
            ls.add(ObjectAnimator.ofFloat(cardView, "scaleY", scaleReduced));
            zoomAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    cardView.setCardElevation(5);
                }
            });
            zoomAnimator.playTogether(ls);
            currentAnimator = zoomAnimator;
            currentAnimator.start();
            enlarged = false;
        }

        /**
         * A row click follows the same routing as the select key: the entitlement check and
         * continueToPlay for channels, or the detail page for search items.
         */
        @Override
        public void onClick(View v) {
            int pos = getPosition();
            if (mChannelList != null && mChannelList.get(pos).getId() != null) {
                if (MPAppDataModel.getInstance().getCountry().equals("MY")) {
                    if (mChannelList.get(pos).isPremium().equalsIgnoreCase("premium") && MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                        Util.ifEntitledAndShowDialog(mContext);
                    } else {
                        continueToPlay(pos);
                    }
                } else {
                    if (MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                        Util.ifEntitledAndShowDialog(mContext);
                    } else {
                        continueToPlay(pos);
                    }

                }
            } else if (mSearchList != null) { //Search activity
                String id = mSearchList.get(0).getItems().get(pos).getId();
                int title_typeid = mSearchList.get(0).getItems().get(pos).getTitle_typeid();
                DetailListFragment homeFragment =
                        DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, title_typeid);
                mContext.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV1);
            }
        }
    }

    /**
     * Starts playback of the channel at pos. Callers reach it only in channel mode with a non-null
     * id, and getIs_live_channel must return non-null.
     */
    private void continueToPlay(int pos) {
        Fragment fragment = null;
        String sourceID = mChannelList.get(pos).getId();
        // A channel flagged live, in any letter case, opens the portrait EPG fragment; any other
        // channel opens the VLC player, which also receives the index. Each path sends a Lotame
        // event with its own prefix plus the channel name.
        if (mChannelList.get(pos).getIs_live_channel().equalsIgnoreCase("live")) {
            fragment = LiveEpgFragmentPortrait.newInstance(sourceID, mChannelList);
            LotameHelper.getLotameInstance(mContext).sendEvent("Android_tonton_Live TV Stream : Channel : ", mChannelList.get(pos).getName());
        } else {
            fragment = VLCFragment.newInstance(sourceID, pos, mChannelList);
            LotameHelper.getLotameInstance(mContext).sendEvent("Android_tonton_Virtual Live Stream : Channel : ", mChannelList.get(pos).getName());
        }

        // The Altetra event and current page both use the live flag and channel id, and are sent
        // before the fragment switch.
        AltetraHelper.getInstance(mContext).buildAndSendEvent("subcategory", rail_id, "channelList",
                null, null, mChannelList.get(pos).getIs_live_channel(), mChannelList.get(pos).getId());
        AltetraHelper.getInstance(mContext).updateCurrentPage(mChannelList.get(pos).getIs_live_channel(), mChannelList.get(pos).getId());

        // Player fragments open at NAV_MENU_LV2, while search detail pages use NAV_MENU_LV1.
        mContext.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV2);

        // Records the parent rail's title as the last tab-level navigation; this step is skipped
        // when the holder or its title view is null or the title text is empty.
        if (holder != null && holder.title != null && !TextUtils.isEmpty(holder.title.getText()))
            GoogleAnalyticsManager.getInstance().setLastTabLevelNavigation(holder.title.getText().toString());
        // Records the channel name as the last selected channel; the size and null checks guard
        // the lookup before the name is read.
        if (mChannelList != null && mChannelList.size() > pos && mChannelList.get(pos) != null)
            GoogleAnalyticsManager.getInstance().setLastSelectedChannel(mChannelList.get(pos).getName());
    }
}
