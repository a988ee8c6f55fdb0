/*
 * Shows LiveFilter entries as cards in a RecyclerView, and updateList swaps the whole list. A bind
 * loads the thumbnail from the entry's image id and shows a premium badge for users who are not
 * international. It fills title views according to the rail style and stretches rows to full width
 * on tablets. A click first checks the country and the premium flag to decide whether an
 * entitlement dialog takes over. Otherwise continuePlayBack tracks the choice, opens either the
 * live EPG screen or the VLC player, and records the selected channel. Card focus scales the card
 * through its ViewHolder.
 */
package tv.accedo.mediaprima.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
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
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import tv.accedo.mediaprima.Helper.AltetraHelper;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.fragments.LiveEpgFragmentPortrait;
import tv.accedo.mediaprima.fragments.VLCFragment;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;
import tv.accedo.mediaprima.models.LiveFilter;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.utilities.Util;

public class LiveSeeMoreAdapter extends RecyclerView.Adapter<LiveSeeMoreAdapter.ViewHolder> {
    /**
     * The constructor or updateList replaces this empty default. The adapter holds the caller's
     * list itself, not a copy.
     */
    private ArrayList<LiveFilter> liveContentsArray = new ArrayList<>();
    private NavigationActivity mContext;
    /**
     * Written on each bind with that row's image URL. It is only meaningful during that call.
     */
    private String assetPath;
    private String rail_style;

    public LiveSeeMoreAdapter(ArrayList<LiveFilter> liveArray, NavigationActivity con, String style) {
        this.liveContentsArray = liveArray;
        this.mContext = con;
        rail_style=style;
    }

    /**
     * Takes a raw ArrayList and keeps it as given. notifyDataSetChanged rebinds every visible row
     * because no finer change details are passed.
     */
    public void updateList(ArrayList list){
        this.liveContentsArray=list;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so item ids never tell rows apart.
        return 0;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return liveContentsArray.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.live_vlc_list_view, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Caches the row's views and the focus zoom state: the last requested size in enlarged, and
     * the animator set the next call must cancel.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView vip;
        protected RelativeLayout detail_view;
        protected TextView titleEpisode;
        protected TextView subTitle;
        protected TextView gradient_title;
        protected TextView gradient_sub_title;
        protected RelativeLayout gradient_layout;
        protected CardView cardView;

        /**
         * Set when an animation starts, not when it ends, so focus loss mid-grow still leads to a
         * shrink.
         */
        private boolean enlarged = false;
        private AnimatorSet currentAnimator;
        static final float scaleEnlarged = 1.2f;
        static final float scaleReduced = 1.0f;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            img = (ImageView) itemView.findViewById(R.id.logo);
            vip = (TextView) itemView.findViewById(R.id.vip);
            detail_view = (RelativeLayout) itemView.findViewById(R.id.detail_view);
            titleEpisode = (TextView) itemView.findViewById(R.id.outer_title_textView);
            subTitle = (TextView) itemView.findViewById(R.id.outer_subtitle_textView);
            gradient_title = (TextView) itemView.findViewById(R.id.outer_title_textView_gradient);
            gradient_sub_title = (TextView) itemView.findViewById(R.id.outer_subtitle_textView_gradient);
            gradient_layout = (RelativeLayout) itemView.findViewById(R.id.episode_title_bg);
        }

        /**
         * Does nothing when already enlarged. Otherwise it cancels the previous set and animates
         * both axes to 1.2 over 300 ms, or at once when animate is false. Its listener has only a
         * start callback, so currentAnimator keeps the finished set until the next call cancels
         * and replaces it.
         */
        public void enlarge(boolean animate) {
            if (!enlarged) {
                if (currentAnimator != null) {
                    currentAnimator.cancel();
                    currentAnimator = null;
                }
                int animationDuration = animate ? 300 : 0;

                AnimatorSet animatorSet = new AnimatorSet();

                animatorSet.setDuration(animationDuration);

                List<Animator> animators = new ArrayList<Animator>();
                // A single target value animates from the current scale. A shrink cancelled at 1.1
                // grows on from 1.1, with no jump.
                animators.add(ObjectAnimator.ofFloat(cardView, "scaleX", scaleEnlarged));
                animators.add(ObjectAnimator.ofFloat(cardView, "scaleY", scaleEnlarged));

                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        cardView.setCardElevation(8f);
                    }
                });

                animatorSet.playTogether(animators);

                currentAnimator = animatorSet;
                animatorSet.start();
                enlarged = true;
            }
        }

        /**
         * Mirror of enlarge: it runs only when enlarged, returns the scale to 1.0 and the
         * elevation to 5.
         */
        public void reduce(boolean animate) {
            if (enlarged) {
                if (currentAnimator != null) {
                    currentAnimator.cancel();
                    currentAnimator = null;
                }
                int animationDuration = animate ? 300 : 0;

                AnimatorSet animatorSet = new AnimatorSet();

                animatorSet.setDuration(animationDuration);

                List<Animator> animators = new ArrayList<Animator>();
                animators.add(ObjectAnimator.ofFloat(cardView, "scaleX", scaleReduced));
                animators.add(ObjectAnimator.ofFloat(cardView, "scaleY", scaleReduced));

                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        cardView.setCardElevation(5f);
                    }
                });

                animatorSet.playTogether(animators);

                currentAnimator = animatorSet;
                animatorSet.start();
                enlarged = false;
            }
        }
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Builds the RAIL_SMALL image URL from the entry's image id, using the activity as
        // context.
        assetPath = Util.getImageUrlFromAppgrid(mContext, liveContentsArray.get(position).getImage_id(), IMAGE_SHACK.RAIL_SMALL);

        // The placeholder covers loading and errors. SIZE_ORIGINAL keeps the source resolution,
        // and Glide's request on a recycled ImageView replaces the earlier one.
        RequestOptions reqOps = new RequestOptions()
                .placeholder(R.drawable.ic_placeholder)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .error(R.drawable.ic_placeholder);
        Glide.with(mContext)
                .load(assetPath)
                .apply(reqOps)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(holder.img);

        // isPremium returns a string, which is compared with "premium" ignoring case. Both
        // branches set visibility so a recycled row doesn't keep the last badge.
        if (!Util.isInternationalUser() && liveContentsArray.get(position).isPremium().equalsIgnoreCase("premium")) {
            holder.vip.setVisibility(View.VISIBLE);
        } else {
            holder.vip.setVisibility(View.GONE);
        }
        // Only these three style strings change the text views. With any other value or null, the
        // views keep their layout or recycled state.
        if (rail_style != null && rail_style.equalsIgnoreCase("TV_2_Row")) {
            //just hide
            holder.detail_view.setVisibility(View.GONE);
            holder.gradient_layout.setVisibility(View.GONE);

        } else if (rail_style != null && rail_style.equalsIgnoreCase("Landscape")) {
            //set the detail_vue visible
            holder.detail_view.setVisibility(View.VISIBLE);
            holder.gradient_layout.setVisibility(View.GONE);
            holder.titleEpisode.setVisibility(View.VISIBLE);
            holder.subTitle.setVisibility(View.VISIBLE);
            holder.titleEpisode.setText(liveContentsArray.get(position).getName());
            holder.subTitle.setText(liveContentsArray.get(position).getChannelName());
        } else if (rail_style != null && rail_style.equalsIgnoreCase("TV_1_Row+Text")) {
            holder.gradient_layout.setVisibility(View.VISIBLE);
            holder.gradient_title.setVisibility(View.VISIBLE);
            holder.gradient_sub_title.setVisibility(View.VISIBLE);
            holder.gradient_title.setText(liveContentsArray.get(position).getChannelName());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For country "MY", only premium entries are checked. Elsewhere every entry is.
                // When isShouldNavigateToProduct is true, the dialog helper runs and playback is
                // skipped. For example, a free entry in "MY" plays at once.
                if (MPAppDataModel.getInstance().getCountry().equals("MY")) {
                    if (liveContentsArray.get(position).isPremium().equalsIgnoreCase("premium")) {
                        if (MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                            Util.ifEntitledAndShowDialog(mContext);
                            return;
                        }
                    }
                } else {
                    if (MPAppDataModel.getInstance().isShouldNavigateToProduct()) {
                        Util.ifEntitledAndShowDialog(mContext);
                        return;
                    }
                }
                continuePlayBack(position);
            }
        });

        // On tablets the row's own LayoutParams are widened to MATCH_PARENT, so each card fills
        // the list's width.
        if (NavigationActivity.isTablet(mContext)) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.setLayoutParams(layoutParams);
        }
        // Resets the base elevation to 5 on every bind, matching reduce.
        holder.cardView.setCardElevation(5);
        holder.cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.enlarge(true);
                } else {
                    holder.reduce(true);
                }
            }
        });

    }

    /**
     * Passes the entry's live flag and id to the tracking helper before choosing a screen. An
     * entry whose flag is "live" opens LiveEpgFragmentPortrait with the id and the full list. Any
     * other flag opens VLCFragment, which also gets the position so it knows where in the list
     * playback starts. The entry's name is stored as the last selected channel, and then the
     * fragment opens on the second navigation level.
     */
    private void continuePlayBack(int position) {
       Fragment fragment;
        String contentID = liveContentsArray.get(position).getId();
        AltetraHelper.getInstance(mContext).prepareLocationAndTrack(liveContentsArray.get(position).getIs_live_channel(), contentID, false);
        if (liveContentsArray.get(position).getIs_live_channel().equalsIgnoreCase("live")) {
            fragment = LiveEpgFragmentPortrait.newInstance(contentID, liveContentsArray);
        } else
            fragment = VLCFragment.newInstance(contentID, position, liveContentsArray);

        GoogleAnalyticsManager.getInstance().setLastSelectedChannel(liveContentsArray.get(position).getName());
        mContext.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV2);
    }
}
