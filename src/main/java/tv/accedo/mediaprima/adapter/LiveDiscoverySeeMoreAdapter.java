/*
 * Shows the items of the first rail in liveContentsArray as cards in a RecyclerView see-more list.
 * Each bind loads the item's small rail image with Glide and tints it for pressed, focused and
 * selected states. It shows a VIP badge for premium offers to non-international users and arranges
 * the title views according to rail_style. Clicking a card opens a DetailListFragment for that
 * item's id and title type through the activity. The ViewHolder grows its card on focus and
 * shrinks it on focus loss, keeping at most one running AnimatorSet per holder.
 */
package tv.accedo.mediaprima.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.fragments.DetailListFragment;
import tv.accedo.mediaprima.services.responsemodels.HomeItems;
import tv.accedo.mediaprima.services.responsemodels.HomeRailModel;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Adapter class to display the items of a live rail in the see more list
 */
public class LiveDiscoverySeeMoreAdapter extends RecyclerView.Adapter<LiveDiscoverySeeMoreAdapter.ViewHolder> {
    private String assetPath;
    /**
     * Item of the most recent onBindViewHolder call; it is reassigned on every bind, so it is only
     * meaningful inside that call.
     */
    private HomeItems searchInformations;
    /**
     * Matched case-insensitively against "TV_2_Row", "Landscape" and "TV_1_Row+Text"; any other
     * value, or null, leaves the title views as inflated or recycled.
     */
    private String rail_style;
    private ArrayList<HomeRailModel> liveContentsArray = new ArrayList<>();

    private NavigationActivity mContext;

    public LiveDiscoverySeeMoreAdapter(ArrayList<HomeRailModel> placeInformations, NavigationActivity mFragmnet, String style) {
        // Stores the caller's list itself; only its first rail is ever read.
        this.liveContentsArray = placeInformations;
        mContext = mFragmnet;
        rail_style = style;
    }

    @Override
    public long getItemId(int i) {
        // Item ids are just adapter positions.
        return i;
    }

    @Override
    public int getItemCount() {

        // Counts only the first rail's items, so the list must hold at least one rail when the
        // RecyclerView asks for the count.
        return liveContentsArray.get(0).getItems().size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_vlc_list_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, so every row uses the single live_vlc_list_view layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        L.e("Position from live ", "live positon" + position);
        searchInformations = liveContentsArray.get(0).getItems().get(position);

        String url = Util.getImageUrlFromResponse(searchInformations.getImage(), IMAGE_SHACK.RAIL_SMALL, mContext);

        // Uses the placeholder while loading and on failure. SIZE_ORIGINAL loads the image at its
        // source size rather than scaling it to the view.
        RequestOptions reqOps = new RequestOptions()
                .placeholder(R.drawable.ic_placeholder)
                .override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                .error(R.drawable.ic_placeholder);

        // Fades the loaded image in over 1000 ms.
        Glide.with(mContext).load(url).apply(reqOps).transition(DrawableTransitionOptions.withCrossFade(1000)).into(viewHolder.img);

        // A ColorStateList picks the first row whose states all apply. Pressed, focused and
        // selected each get a light blue at alpha 160, while a plain enabled card matches the last
        // row and gets 0, a fully transparent tint.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed},
                new int[] {android.R.attr.state_focused},
                new int[] {android.R.attr.state_selected},
                new int[] {android.R.attr.state_enabled},
        };

        int[] colors = new int[] {
                Color.argb(160, 64, 200, 244),
                Color.argb(160, 64, 200, 244),
                Color.argb(160, 64, 200, 244),
                0x0000
        };


        viewHolder.img.setImageTintList(new ColorStateList(states, colors));
        // DARKEN keeps the darker of image and tint, so the transparent idle tint leaves the image
        // unchanged while a highlighted card is shaded blue.
        viewHolder.img.setImageTintMode(PorterDuff.Mode.DARKEN);

        // The badge shows only when the user is not international and the offer type equals
        // "premium" ignoring case; every other case sets GONE, which also resets recycled holders.
        if (!Util.isInternationalUser() && searchInformations.getOffer_type()!=null) {
            if(searchInformations.getOffer_type().equalsIgnoreCase("premium")){
                viewHolder.vip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vip.setVisibility(View.GONE);
            }
        } else {
            viewHolder.vip.setVisibility(View.GONE);
        }


        if (rail_style != null && rail_style.equalsIgnoreCase("TV_2_Row")) {
            // TV_2_Row hides both text areas and leaves the image alone.
            viewHolder.detail_view.setVisibility(View.GONE);
            viewHolder.gradient_layout.setVisibility(View.GONE);
        } else if (rail_style != null && rail_style.equalsIgnoreCase("Landscape")) {
            viewHolder.gradient_layout.setVisibility(View.GONE);
            viewHolder.detail_view.setVisibility(View.VISIBLE);
            viewHolder.titleEpisode.setVisibility(View.VISIBLE);
            viewHolder.subTitle.setVisibility(View.VISIBLE);
            viewHolder.titleEpisode.setText(searchInformations.getTitle());
            viewHolder.subTitle.setText(searchInformations.getSeries_name());
        } else if (rail_style != null && rail_style.equalsIgnoreCase("TV_1_Row+Text")) {
            viewHolder.gradient_layout.setVisibility(View.VISIBLE);
            viewHolder.gradient_title.setVisibility(View.VISIBLE);
            viewHolder.gradient_sub_title.setVisibility(View.VISIBLE);
            viewHolder.gradient_title.setText(searchInformations.getTitle());
            viewHolder.gradient_sub_title.setText(searchInformations.getSeries_name());
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again by the captured position rather than through
                // searchInformations, which a later bind may have replaced.
                String titleId = liveContentsArray.get(0).getItems().get(position).getId();
                int titleType = liveContentsArray.get(0).getItems().get(position).getTitle_typeid();

                DetailListFragment detailListFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, titleId, titleType);
                // The detail screen is always opened as TV_SHOWS at navigation level NAV_MENU_LV1,
                // whatever the title type.
                mContext.switchToFragment(detailListFragment, NavigationActivity.NAV_MENU_LV1);

            }
        });

        // Resting elevation 5 matches the value that reduce() sets, so a freshly bound card looks
        // like a reduced one.
        viewHolder.cardView.setCardElevation(5f);
        viewHolder.cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    viewHolder.enlarge(true);
                else
                    viewHolder.reduce(true);
            }
        });

    }

    /**
     * Holds the card's views and owns its focus zoom state, which is kept per holder across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        static final float scaleReduced=1.0f;
        /**
         * Focused cards are drawn 20% larger than resting ones.
         */
        static final float scaleEnlarged=1.2f;
        /**
         * Makes enlarge and reduce idempotent, e.g. two focus gains in a row start only one grow
         * animation.
         */
        private boolean enlarged=false;
        /**
         * The running AnimatorSet, if any, so that a new zoom can cancel it before starting.
         */
        private AnimatorSet currentAnimator;
        private CardView cardView;
        private ImageView img;
        private TextView vip;

        protected RelativeLayout detail_view;
        protected TextView titleEpisode;
        protected TextView subTitle;

        protected TextView gradient_title;
        protected TextView gradient_sub_title;
        protected RelativeLayout gradient_layout;

        public ViewHolder(View v) {
            super(v);
            cardView = (CardView) v.findViewById(R.id.card_view);
            img = (ImageView) v.findViewById(R.id.logo);
            vip = (TextView) v.findViewById(R.id.vip);

            detail_view = (RelativeLayout) v.findViewById(R.id.detail_view);
            titleEpisode = (TextView) v.findViewById(R.id.outer_title_textView);
            subTitle = (TextView) v.findViewById(R.id.outer_subtitle_textView);

            gradient_title = (TextView) v.findViewById(R.id.outer_title_textView_gradient);
            gradient_sub_title = (TextView) v.findViewById(R.id.outer_subtitle_textView_gradient);
            gradient_layout = (RelativeLayout) v.findViewById(R.id.episode_title_bg);

        }

        /**
         * Scales X and Y to 1.2 over 300 ms, or at once when animate is false. ofFloat with one
         * value starts from the current scale, so interrupting a shrink continues smoothly from
         * where it stopped.
         */
        public void enlarge(boolean animate) {
            if (!enlarged) {
                if (currentAnimator != null) {
                    currentAnimator.cancel(); // Stop another animation and immediately switch.
                    currentAnimator = null;
                }
                int animationDuration = animate? 300:0;
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(animationDuration);
                List<Animator> animatorList = new ArrayList<>();
                animatorList.add(ObjectAnimator.ofFloat(cardView,"scaleX", scaleEnlarged));
                animatorList.add(ObjectAnimator.ofFloat(cardView,"scaleY", scaleEnlarged));
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Card elevation is not animated, so it is set immediately.
                        cardView.setCardElevation(8f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears the field only if it still refers to this set, so an older set
                        // ending late cannot drop a newer one.
                        if (currentAnimator == animation) {
                            currentAnimator = null;
                        }
                    }
                });
                animatorSet.playTogether(animatorList);
                currentAnimator = animatorSet;
                animatorSet.start();
                // Set when the animation starts, not when it ends, so a reduce that arrives
                // mid-animation is still carried out.
                enlarged = true;
            }
        }

        /**
         * Mirror of enlarge: scales back to 1.0 and restores elevation 5, and only acts while the
         * card is enlarged.
         */
        public void reduce(boolean animate) {
            if (enlarged) {
                if (currentAnimator != null) {
                    currentAnimator.cancel(); // Stop another animation and immediately switch.
                    currentAnimator = null;
                }
                int animationDuration = animate? 300:0;
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(animationDuration);
                List<Animator> animatorList = new ArrayList<>();
                animatorList.add(ObjectAnimator.ofFloat(cardView,"scaleX",scaleReduced));
                animatorList.add(ObjectAnimator.ofFloat(cardView,"scaleY",scaleReduced));
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Card elevation is not animated, so it is set immediately.
                        cardView.setCardElevation(5f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (currentAnimator == animation) {
                            currentAnimator = null;
                        }
                    }
                });
                animatorSet.playTogether(animatorList);
                currentAnimator = animatorSet;
                animatorSet.start();
                enlarged = false;
            }
        }


    }

}
