/*
 * Drives a RecyclerView of focusable tiles in one of two modes, fixed by which constructor was
 * used: search mode shows the items of the first rail in mSearchList, and channel mode shows a
 * list of LiveFilter channels. On each bind, onBindViewHolder hands off to a populate method for
 * the mode. That method fills the title, premium badge, detail text and image, and attaches a key
 * listener. The key listener and the holder's click handler apply the same country and product
 * check before calling handlePlayBack, which swaps the activity's fragment. searchInformations and
 * channelInformations are reassigned on every bind, and the listeners read channelInformations
 * when a key or click arrives.
 */
package tv.accedo.mediaprima.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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

public class LiveVlcInnerAdapter extends RecyclerView.Adapter<LiveVlcInnerAdapter.ChannelHolder> {

    private MainActivity mContext;

    /**
     * Only one of these two lists is set by the constructors, and a non-null mSearchList selects
     * search mode everywhere in the adapter.
     */
    private ArrayList<HomeRailModel> mSearchList;
    private ArrayList<LiveFilter> mChannelList;
    private ArrayList<String> liveArray = new ArrayList<>();
    private LiveVlcAdapter.ViewHolder holder;
    /**
     * Matched ignoring case: "landscape" hides detail_view and "trending" shows the title rows.
     * Any other value leaves detail_view as the layout or a recycled row had it. It must be
     * non-null.
     */
    private String rail_style;
    private String assetPath;
    /**
     * Both fields are overwritten on each bind, so they hold the most recently bound item, not the
     * item of a particular row.
     */
    private HomeItems searchInformations;
    private LiveFilter channelInformations;
    private int value;
    EventBus eventBus;

    /**
     * Search-mode constructor: mChannelList stays null, so binding, counting and playback all go
     * through mSearchList.
     */
    public LiveVlcInnerAdapter(MainActivity context, ArrayList<HomeRailModel> items, ArrayList<String> liveChannelname, LiveVlcAdapter.ViewHolder holder, String rail_style) {
        this.mSearchList = items;
        this.mContext = context;
        this.liveArray = liveChannelname;
        this.holder = holder;
        this.rail_style = rail_style;

    }


    /**
     * Channel-mode constructor: mSearchList stays null. The extra int parameter also keeps this
     * signature apart from the search one.
     */
    public LiveVlcInnerAdapter(MainActivity context, ArrayList<LiveFilter> items, ArrayList<String> liveChannelname, LiveVlcAdapter.ViewHolder holder, String rail_style, int value) {
        this.mChannelList = items;
        this.mContext = context;
        this.liveArray = liveChannelname;
        this.holder = holder;
        this.value = value;
        this.rail_style = rail_style;
    }


    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_vlc_list_view, parent, false);
        return new ChannelHolder(v);
    }

    @Override
    public void onBindViewHolder(final ChannelHolder channelHolder, int position) {
        // Search mode binds every item of the first rail, with or without an id.
        if (mSearchList != null) {
            populateSearchResults(channelHolder, position);
        } else {
            populateChannelResults(channelHolder, position);
        }


        // Base elevation 5 matches the value reduce restores, while enlarge raises it to 8 during
        // focus.
        channelHolder.cardView.setCardElevation(5);
        // Focus drives the card's scale: gaining focus grows it to 1.2 and losing focus returns it
        // to 1.0. Both calls do nothing when the card is already in that state.
        channelHolder.cardView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                channelHolder.enlarge(true);
            } else {
                channelHolder.reduce(true);
            }
        });
    }

    private void populateSearchResults(ChannelHolder channelHolder, int position) {

        // Always reads rail 0, and position indexes that rail's items, matching getItemCount.
        // mSearchList must hold at least one rail.
        searchInformations = mSearchList.get(0).getItems().get(position);



        if (rail_style.equalsIgnoreCase("landscape")) {
            channelHolder.detail_view.setVisibility(View.GONE);
        } else if (rail_style.equalsIgnoreCase("trending")) {
            channelHolder.detail_view.setVisibility(View.VISIBLE);
            channelHolder.titleEpisode.setVisibility(View.VISIBLE);
            channelHolder.subTitle.setVisibility(View.VISIBLE);
            channelHolder.titleEpisode.setText(searchInformations.getTitle());
            // Search mode puts the title in both rows, while channel mode uses the name and the
            // channel name.
            channelHolder.subTitle.setText(searchInformations.getTitle());
        }

        // The VIP badge shows only for non-international users whose offer type equals "premium"
        // ignoring case. A null offer type hides it.
        if (!Util.isInternationalUser() && searchInformations.getOffer_type() != null && searchInformations.getOffer_type().equalsIgnoreCase("premium")) {
            channelHolder.vip.setVisibility(View.VISIBLE);
        } else {
            channelHolder.vip.setVisibility(View.GONE);
        }

        String thumbnailUrl = Util.getImageUrlFromResponse(searchInformations.getImage(), IMAGE_SHACK.RAIL_SMALL,mContext);
        // The same placeholder covers loading and errors, and SIZE_ORIGINAL makes Glide load at
        // the source image's own size.
        RequestOptions reqOps = new RequestOptions().placeholder(R.drawable.ic_placeholder)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .error(R.drawable.ic_placeholder);
        Glide.with(mContext).load(thumbnailUrl).apply(reqOps).transition(DrawableTransitionOptions.withCrossFade(1000)).into(channelHolder.img);


        // ColorStateList uses the first row whose state matches, in this order. So a pressed,
        // focused or selected image gets the semi-opaque tint (alpha 160 of 255), and a merely
        // enabled one gets a transparent tint.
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

        ColorStateList myList = new ColorStateList(states, colors);
        channelHolder.img.setImageTintList(myList);
        // DARKEN keeps the darker of tint and image for each channel, so the transparent tint
        // leaves the image unchanged.
        channelHolder.img.setImageTintMode(PorterDuff.Mode.DARKEN);


        // Only DPAD_CENTER and ENTER act. Returning false leaves the event unconsumed, so other
        // key handling still runs.
        channelHolder.img.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                int pos = channelHolder.getPosition();
                // For country "MY" only premium items are sent to the entitlement dialog when the
                // product flag is set. For every other country the flag alone decides, whatever
                // the item.
                if (MPAppDataModel.getInstance().getCountry().equals("MY")) {
                    if (channelInformations.isPremium().equalsIgnoreCase("premium") && MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                        Util.ifEntitledAndShowDialog(mContext);
                    } else {
                        handlePlayBack(pos);
                    }
                } else {
                    if (MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                        Util.ifEntitledAndShowDialog(mContext);
                    } else {
                        handlePlayBack(pos);
                    }
                }
            }

            return false;
        });
    }

    private void populateChannelResults(ChannelHolder channelHolder, int position) {
        // In channel mode, position indexes mChannelList directly.
        channelInformations = mChannelList.get(position);
        if (channelInformations != null && channelInformations.getName() != null) {
            // Long names are shortened only for premium channels. For example, a 25-character
            // premium name shows its first 17 characters plus ".. " (20 characters), while a
            // non-premium name shows in full. isPremium() must not return null here.
            if (channelInformations.getName().length() > 20 && channelInformations.isPremium().equalsIgnoreCase("premium")) {
                channelHolder.tvTitle.setText(channelInformations.getName().substring(0, 17) + ".. ");
            } else {
                channelHolder.tvTitle.setText(channelInformations.getName());
            }
        }

        // Unlike search mode, the premium test here calls isPremium() without a null check, so
        // channel data must always carry a value.
        if (!Util.isInternationalUser() && channelInformations.isPremium().equalsIgnoreCase("premium")) {
            channelHolder.vip.setVisibility(View.VISIBLE);
        } else {
            channelHolder.vip.setVisibility(View.GONE);
        }

        if (rail_style.equalsIgnoreCase("landscape")) {
            channelHolder.detail_view.setVisibility(View.GONE);
        } else if (rail_style.equalsIgnoreCase("trending")) {
            channelHolder.detail_view.setVisibility(View.VISIBLE);
            channelHolder.titleEpisode.setVisibility(View.VISIBLE);
            channelHolder.subTitle.setVisibility(View.VISIBLE);
            channelHolder.titleEpisode.setText(channelInformations.getName());
            channelHolder.subTitle.setText(channelInformations.getChannelName());
        }

        // Channel images come from the appgrid image id, while search images come from the
        // response's image object.
        assetPath = Util.getImageUrlFromAppgrid(mContext, channelInformations.getImage_id(), IMAGE_SHACK.RAIL_SMALL);
        RequestOptions reqOps = new RequestOptions().placeholder(R.drawable.ic_placeholder)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .error(R.drawable.ic_placeholder);
        Glide.with(mContext).load(assetPath).apply(reqOps).transition(DrawableTransitionOptions.withCrossFade(1000)).into(channelHolder.img);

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

        ColorStateList myList = new ColorStateList(states, colors);
        channelHolder.img.setImageTintList(myList);
        channelHolder.img.setImageTintMode(PorterDuff.Mode.DARKEN);
        // Same key handling as search mode, including the "MY" premium rule.
        channelHolder.img.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                int pos = channelHolder.getPosition();
                if (MPAppDataModel.getInstance().getCountry().equals("MY")) {
                    if (channelInformations.isPremium().equalsIgnoreCase("premium") && MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                        Util.ifEntitledAndShowDialog(mContext);
                    } else {
                        handlePlayBack(pos);
                    }
                } else {
                    if (MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                        Util.ifEntitledAndShowDialog(mContext);
                    } else {
                        handlePlayBack(pos);
                    }
                }
            }

            return false;
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when neither list is set. In search mode the count is the item count of rail 0
        // only.
        int size = 0;
        if (mSearchList != null) {
            if (mSearchList != null) {
                size = mSearchList.get(0).getItems().size();
            }
        } else if (mChannelList != null) {
            size = mChannelList.size();
        }
        return size;
    }

    /**
     * Holds one tile's views plus the scale state and the running animator, so focus changes can
     * interrupt each other smoothly.
     */
    public class ChannelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView tvTitle;
        protected ImageView img;
        /**
         * Kept so a new scale animation can cancel the previous one instead of both animating the
         * same properties.
         */
        private AnimatorSet currentAnimator;
        protected TextView vip;
        protected RelativeLayout detail_view;


        private CardView cardView;
        protected TextView titleEpisode;
        protected TextView subTitle;

        /**
         * Guards enlarge and reduce, so repeated focus events in the same direction don't restart
         * the animation.
         */
        private boolean enlarged = false;

        /**
         * 1.2 draws the focused card 20% larger on each axis, and 1.0 is its normal size.
         */
        static final float scaleEnlarged = 1.2f;
        static final float scaleReduced = 1.0f;

        public ChannelHolder(View view) {
            super(view);
            // The click listener sits on the whole item view, while key presses are handled on
            // img.
            view.setOnClickListener(this);
            cardView = (CardView) view.findViewById(R.id.card_view);

            tvTitle = (TextView) view.findViewById(R.id.live_vlc_title);
            img = (ImageView) view.findViewById(R.id.logo);
            vip = (TextView) view.findViewById(R.id.vip);
            detail_view = (RelativeLayout) view.findViewById(R.id.detail_view);
            titleEpisode = (TextView) view.findViewById(R.id.outer_title_textView);
            subTitle = (TextView) view.findViewById(R.id.outer_subtitle_textView);


        }

        /**
         * Passing false gives a duration of 0, so the card jumps straight to its enlarged size.
         */
        public void enlarge(boolean withAnimation) {
            if (!enlarged) {
                if (currentAnimator != null) {
                    // Cancelling leaves the card at its current scale. Each ObjectAnimator is
                    // given only an end value, so it starts from that current scale, and a
                    // half-finished reduce continues smoothly.
                    currentAnimator.cancel();
                    currentAnimator = null;
                }

                int duration = withAnimation ? 300 : 0;

                AnimatorSet set = new AnimatorSet();
                set.setDuration(duration);
                List<Animator> animatorList = new ArrayList<Animator>();
                animatorList.add(ObjectAnimator.ofFloat(cardView, "scaleX", scaleEnlarged));
                animatorList.add(ObjectAnimator.ofFloat(cardView, "scaleY", scaleEnlarged));
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        cardView.setCardElevation(8);
                    }
                });
                set.playTogether(animatorList);
                currentAnimator = set;
                set.start();

                // Set as soon as the animation starts, not when it ends, so a reduce arriving
                // mid-animation cancels this one and shrinks from the current size.
                enlarged = true;
            }
        }

        /**
         * Mirror of enlarge, returning scale to 1.0 and elevation to the bind-time value of 5.
         */
        public void reduce(boolean withAnimation) {
            if (enlarged) {
                if (currentAnimator != null) {
                    currentAnimator.cancel();
                    currentAnimator = null;
                }

                int duration = withAnimation ? 300 : 0;

                AnimatorSet set = new AnimatorSet();
                set.setDuration(duration);
                List<Animator> animatorList = new ArrayList<Animator>();
                animatorList.add(ObjectAnimator.ofFloat(cardView, "scaleX", scaleReduced));
                animatorList.add(ObjectAnimator.ofFloat(cardView, "scaleY", scaleReduced));
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        cardView.setCardElevation(5);
                    }
                });
                set.playTogether(animatorList);
                currentAnimator = set;
                set.start();

                enlarged = false;
            }
        }

        @Override
        public void onClick(View v) {
            // pos selects the item to play. The premium test below instead reads the shared
            // channelInformations field from the latest bind.
            int pos = getPosition();
            if (MPAppDataModel.getInstance().getCountry().equals("MY")) {
                if (channelInformations.isPremium().equalsIgnoreCase("premium") && MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                    Util.ifEntitledAndShowDialog(mContext);
                } else {
                    handlePlayBack(pos);
                }
            } else {
                if (MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                    Util.ifEntitledAndShowDialog(mContext);
                } else {
                    handlePlayBack(pos);
                }
            }
        }
    }

    /**
     * Channel mode applies when mChannelList is set and the item has an id. In search mode pos
     * indexes the first rail of mSearchList and opens the detail list for that title.
     */
    private void handlePlayBack(int pos) {
        // Channel playback needs a non-null id. In channel mode an item without an id matches
        // neither branch, and nothing happens.
        if (mChannelList != null && mChannelList.get(pos).getId() != null) {
            String path = mChannelList.get(pos).getId();

            Fragment liveFragment = null;
            // "live", ignoring case, opens the EPG fragment with the full list. Any other value
            // opens the VLC fragment, which is also given pos. getIs_live_channel() must be
            // non-null.
            if (mChannelList.get(pos).getIs_live_channel().equalsIgnoreCase("live")) {
                liveFragment = LiveEpgFragmentPortrait.newInstance(path, mChannelList);
                // Each branch sends its own Lotame label, with the channel name as the value.
                LotameHelper.getLotameInstance(mContext).sendEvent("Android_tonton_Live TV Stream : Channel : ", mChannelList.get(pos).getName());
            }
            else {
                liveFragment = VLCFragment.newInstance(path, pos, mChannelList);
                LotameHelper.getLotameInstance(mContext).sendEvent("Android_tonton_Virtual Live Stream : Channel : ", mChannelList.get(pos).getName());
            }

            // The analytics event and the current-page update both use the channel's live type and
            // id, and both happen before the fragment switch.
            AltetraHelper.getInstance(mContext).buildAndSendEvent("inner_live_channel", null, null, null, null, mChannelList.get(pos).getIs_live_channel(), mChannelList.get(pos).getId());
            AltetraHelper.getInstance(mContext).updateCurrentPage(mChannelList.get(pos).getIs_live_channel(), mChannelList.get(pos).getId());
            // Channel playback opens at menu level 2, while search results open their detail list
            // at level 1.
            mContext.switchToFragment(liveFragment, NavigationActivity.NAV_MENU_LV2);
            // The last selected channel is recorded by name after the switch.
            GoogleAnalyticsManager.getInstance().setLastSelectedChannel(mChannelList.get(pos).getName());
        } else if (mSearchList != null) {
            // Id and title type come from the item at pos in rail 0, the same list that supplied
            // the bound tile.
            String id = mSearchList.get(0).getItems().get(pos).getId();
            int titleType = mSearchList.get(0).getItems().get(pos).getTitle_typeid();
            // The detail list always opens with the TV_SHOWS type and receives the item's own
            // title type id as well.
            DetailListFragment searchInnerFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, titleType);
            mContext.switchToFragment(searchInnerFragment, NavigationActivity.NAV_MENU_LV1);
        }


    }
}
