/*
 * Shows search results in a RecyclerView. The rows are the items of the first rail model in the
 * list it is given. Each bind loads the item's small rail thumbnail with Glide and shows a badge
 * for premium offers when the user is not international. It also fills title views chosen by the
 * rail style string. A click opens a detail list for the item through the hosting
 * NavigationActivity. Focus changes on a card call its ViewHolder's enlarge or reduce, which scale
 * the card with one cancellable animation per holder.
 */
package tv.accedo.mediaprima.adapter;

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

public class LiveSearchSeeMoreAdapter extends RecyclerView.Adapter<LiveSearchSeeMoreAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty default with the caller's list. Only index 0 is ever
     * read, and that element's items are the rows.
     */
    private ArrayList<HomeRailModel> liveContentsArray = new ArrayList<>();
    private NavigationActivity mContext;
    private String assetPath;
    /**
     * Overwritten on every bind with the item being bound, so outside onBindViewHolder it holds
     * whichever row was bound last.
     */
    private HomeItems searchInformations;
    /**
     * Compared case-insensitively with "TV_2_Row", "Landscape" and "TV_1_Row+Text". A null or any
     * other value leaves the text views as the layout or an earlier bind left them.
     */
    private String rail_style;

    public LiveSearchSeeMoreAdapter(ArrayList<HomeRailModel> liveArray, NavigationActivity con, String style) {
        this.liveContentsArray = liveArray;
        this.mContext = con;
        rail_style=style;
    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position, so it follows the slot and not the content.
        return position;
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the first rail model's item list. An empty outer list makes
        // get(0) throw IndexOutOfBoundsException.
        return liveContentsArray.get(0).getItems().size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Every row inflates
        // this one layout.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.live_vlc_list_view, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // The default returns 0, so every row shares one view type and one pool of recycled
        // holders.
        return super.getItemViewType(position);
    }

    /**
     * Caches the row's views and holds the focus zoom state. enlarged records the last requested
     * size, and currentAnimator is the running set that the next call must cancel.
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

        private CardView cardView;
        /**
         * Flips as soon as an animation starts, not when it ends, so losing focus mid-grow still
         * runs reduce.
         */
        private boolean enlarged = false;
        private AnimatorSet currentAnimator;
        /**
         * A factor of 1.2 draws the card 20% larger on both axes. 1.0 is its natural size.
         */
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
         * Does nothing when already enlarged. Otherwise it cancels any running set so two
         * animators don't fight over the scale, then grows both axes over 300 ms. When animate is
         * false the duration is 0.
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
                // With one value given, the animation starts from the current scale. A reduce
                // cancelled at 1.1 therefore grows from 1.1 to 1.2, with no jump.
                animators.add(ObjectAnimator.ofFloat(cardView, "scaleX", scaleEnlarged));
                animators.add(ObjectAnimator.ofFloat(cardView, "scaleY", scaleEnlarged));

                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The shadow rises to 8 as growth begins. reduce and the bind both set 5.
                        cardView.setCardElevation(8f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears the field only if this set is still current, so an end callback
                        // from a replaced set cannot clear its successor.
                        if (currentAnimator == animation) {
                            currentAnimator = null;
                        }
                    }
                });

                animatorSet.playTogether(animators);

                currentAnimator = animatorSet;
                animatorSet.start();
                enlarged = true;
            }
        }

        /**
         * Mirror of enlarge: it runs only when enlarged, shrinks both axes back to 1.0 and drops
         * the elevation to 5.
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

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (currentAnimator == animation) {
                            currentAnimator = null;
                        }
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
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        L.e("Position from live ", "live positon" + pos);

        // The click handler below reads the item again by position, because this field changes
        // with every later bind.
        searchInformations = liveContentsArray.get(0).getItems().get(pos);
        // Builds the URL for the RAIL_SMALL size from the item's image data.
        String thumbnailUrl = Util.getImageUrlFromResponse(searchInformations.getImage(), IMAGE_SHACK.RAIL_SMALL, mContext);
        // The placeholder shows while loading and on error. SIZE_ORIGINAL loads the source
        // resolution instead of fitting the view.
        RequestOptions reqOps = new RequestOptions()
                .placeholder(R.drawable.ic_placeholder)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .error(R.drawable.ic_placeholder);
        // Glide is tied to the activity's lifecycle. Loading into a recycled ImageView replaces
        // that view's earlier request, and the crossfade lasts 1000 ms.
        Glide.with(mContext)
                .load(thumbnailUrl)
                .apply(reqOps)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(holder.img);

        // A null offer type hides the badge. Both branches set the visibility because a recycled
        // holder may still show the last row's badge.
        if (!Util.isInternationalUser() && searchInformations.getOffer_type() != null && searchInformations.getOffer_type().equalsIgnoreCase("premium")) {
            holder.vip.setVisibility(View.VISIBLE);
        } else {
            holder.vip.setVisibility(View.GONE);
        }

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
            holder.titleEpisode.setText(searchInformations.getTitle());
            holder.subTitle.setText(searchInformations.getSeries_name());
        } else if (rail_style != null && rail_style.equalsIgnoreCase("TV_1_Row+Text")) {
            // This branch leaves detail_view's visibility as it was.
            holder.gradient_layout.setVisibility(View.VISIBLE);
            holder.gradient_title.setVisibility(View.VISIBLE);
            holder.gradient_sub_title.setVisibility(View.VISIBLE);
            holder.gradient_title.setText(searchInformations.getTitle());
            holder.gradient_sub_title.setText(searchInformations.getSeries_name());
        }


        // The listener is replaced on every bind and uses the position captured at that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentID = liveContentsArray.get(0).getItems().get(pos).getId();
                int id = liveContentsArray.get(0).getItems().get(pos).getTitle_typeid();
                // Opens the detail list as TV_SHOWS with the item's id and title type id, on the
                // first navigation level.
                DetailListFragment f = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, contentID, id);
                mContext.switchToFragment(f, NavigationActivity.NAV_MENU_LV1);


            }
        });

        // Resets the base elevation to 5, the same value reduce uses.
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

}
