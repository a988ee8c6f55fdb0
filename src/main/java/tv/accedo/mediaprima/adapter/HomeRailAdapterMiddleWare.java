/*
 * Adapts a list of home-screen items into a horizontal rail of cards, choosing a landscape or
 * portrait card layout from the rail type string given at construction. Each bind fills the card's
 * image, premium tag and title text, then attaches click and key listeners. Those listeners record
 * analytics and referral data and then open a detail fragment for the item in the hosting
 * MainActivity. The shared ViewHolder base scales the card up by 1.2 when it gains focus and back
 * to 1 when it loses it, tracking the running animation so that a new one can cancel it.
 */
package tv.accedo.mediaprima.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import tv.accedo.mediaprima.Helper.AltetraHelper;
import tv.accedo.mediaprima.MainActivity;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.fragments.DetailListFragment;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;
import tv.accedo.mediaprima.services.responsemodels.HomeItems;
import tv.accedo.mediaprima.utilities.Util;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

/**
 * The rail type, title, rail id and both flags are fixed at construction, so every card in one
 * adapter shares one layout and one navigation setup.
 */
public class HomeRailAdapterMiddleWare extends RecyclerView.Adapter<HomeRailAdapterMiddleWare.ViewHolder> {
    private final String TAG = "HomeRailAdapter";
    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes to it show up on the
     * next bind or count.
     */
    private List<HomeItems> itemList = new ArrayList<HomeItems>();
    private MainActivity mActivity;
    /**
     * isAltetraRail decides whether a tap also passes railId to the recommendation helper.
     * isSingtel comes from the international-user check and hides the premium tag for those users.
     */
    private boolean isAltetraRail, isSingtel;
    private String mRailTitle, mRailType;
    private String railId;
    /**
     * View type values returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder; the two sets of checks must agree on them.
     */
    private final int LANDSCAPE = 0, POTRATATE = 1 ;
    private int LAYOUT_TYPE = 0 ;


    /**
     * The activity is cast to MainActivity here, so any other Activity subclass fails at
     * construction with a ClassCastException. A null or empty title becomes "", so the analytics
     * and fragment calls never get a null rail title.
     */
    public HomeRailAdapterMiddleWare(boolean is_altetra, Activity mActivity, ArrayList<HomeItems> homeItems, String mRailType, String title, String rail_id) {
        this.itemList = homeItems;
        this.mActivity = (MainActivity) mActivity;
        this.mRailType = mRailType ;
        isSingtel = Util.isInternationalUser() ;
        mRailTitle = TextUtils.isEmpty(title) ? "" : title ;
        isAltetraRail = is_altetra ;
        railId = rail_id ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both branches create a subclass of ViewHolder, so the base constructor finds the
        // CardView with id root in either layout.
        ViewHolder viewHolder = null;
        if (viewType == POTRATATE) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_rail_item, viewGroup, false);
            viewHolder = new HomeRailItemPotreateViewHolder(v);
        }
        else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_rail_lanscape_item, viewGroup, false);
            viewHolder = new HomeRailItemViewHolder(v);
        }


        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, "TV_2_Row" and "TV_1_Row+Text" give LANDSCAPE (0), while null, "" or any
        // other string gives POTRATATE (1). The match is case-sensitive here, while
        // populateHomeRailItems compares the rail type ignoring case.
        return mRailType != null && (mRailType.equals("TV_2_Row") || mRailType.equals("TV_1_Row+Text")) ? LANDSCAPE : POTRATATE;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // The cast is correct only because onCreateViewHolder built the holder from the same view
        // type returned by getItemViewType.
        if(viewHolder.getItemViewType() == POTRATATE) {
            HomeRailItemPotreateViewHolder itemViewHolder = (HomeRailItemPotreateViewHolder) viewHolder;
            populateHomeRailPortrateItems(itemViewHolder, i);
        }
        else {
            HomeRailItemViewHolder itemViewHolder = (HomeRailItemViewHolder) viewHolder;
            populateHomeRailItems(itemViewHolder, i);
        }

        // Resets the elevation to the unfocused value of 5 on each bind, matching the value that
        // reduce() sets.
        viewHolder.cardView.setCardElevation(5);
        // A new listener replaces the old one on each bind. Gaining focus calls enlarge and losing
        // it calls reduce, and both keep track of the current state, so repeated focus events
        // cause no repeated animation.
        viewHolder.cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewHolder.enlarge(true);
                } else {
                    viewHolder.reduce(true);
                }
            }
        });
    }


    /**
     * Fills a portrait card: image, premium tag, a title and subtitle below the image, and three
     * listeners that open the detail fragment, resuming playback when the item has a playhead.
     */
    private void populateHomeRailPortrateItems(HomeRailItemPotreateViewHolder holder, int position) {
        final HomeItems homeListItem = itemList.get(position);
        final String id = homeListItem.getId();
        final int titleTypeId = homeListItem.getTitle_typeid();
        // The image URL is resolved once per bind at the small-rail size and captured for the load
        // below.
        final String thumbnailUrl = Util.getImageUrlFromResponse(homeListItem.getImage(), IMAGE_SHACK.RAIL_SMALL, mActivity);

        // The tag is shown only when the offer type equals "premium" ignoring case and the user is
        // not international. Because the holder is reused, the else branch must hide it again.
        if (homeListItem != null && homeListItem.getOffer_type() != null &&
                homeListItem.getOffer_type().equalsIgnoreCase("premium") && !isSingtel) {
            holder.vipTagText.setVisibility(View.VISIBLE);
        } else {
            holder.vipTagText.setVisibility(View.GONE);
        }
        // The playhead is narrowed to int and captured by the listeners. A value of 0 opens
        // details without a resume position, and any other value is passed on as the resume point.
        final int plaheadposition = (int) homeListItem.getPlayhead_seconds();

        // The image load is skipped once the activity has been destroyed. Any exception from the
        // load or the tint setup is caught and ignored, so the rest of the bind still runs.
        if (!mActivity.hasBeenDestroyed()) {
            try {
                // The placeholder drawable is shown while loading and also on error. SIZE_ORIGINAL
                // asks the image library to keep the image's own pixel size, and the new image
                // fades in over 1000 ms.
                RequestOptions reqOps = new RequestOptions().placeholder(R.drawable.ic_placeholder).override(SIZE_ORIGINAL, SIZE_ORIGINAL).error(R.drawable.ic_placeholder);
                Glide.with(mActivity).load(thumbnailUrl).apply(reqOps).transition(DrawableTransitionOptions.withCrossFade(1000)).into(holder.thumbnailImage);
                // Darken the thumbnail with a blue tint while pressed, focused or selected
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_focused},
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_enabled}
                };

                // Colors are matched to states by index and the first matching state wins. A
                // focused, enabled card therefore gets the blue tint with alpha 160, and a card
                // that is only enabled gets TRANSPARENT, which leaves the image unchanged.
                int[] colors = new int[]{
                        Color.argb(160, 64, 200, 244),
                        Color.argb(160, 64, 200, 244),
                        Color.argb(160, 64, 200, 244),
                        Color.TRANSPARENT,

                };
                ColorStateList myList = new ColorStateList(states, colors);
                holder.thumbnailImage.setImageTintList(myList);
                holder.thumbnailImage.setImageTintMode(PorterDuff.Mode.DARKEN);

            } catch (Exception e) {

            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics navigation and the referral link are recorded before switching
                // fragments, so they are already in place when the detail fragment is created. The
                // recommendation parameters are set only for rails built from Altetra data.
                GoogleAnalyticsManager.getInstance().setLastTabLevelNavigation(mRailTitle);
                AltetraHelper.getInstance(mActivity).prepareReferralLink("home", null, null, null);
                if(isAltetraRail) {
                    AltetraHelper.getInstance(mActivity).paramsFromAltetraRecommendation(railId);
                }
                // With a playhead of 0, the click path passes mRailTitle to the detail fragment.
                // The two key paths pass only the id and the title type.
                if (plaheadposition == 0) {
                    DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, mRailTitle, titleTypeId);
                    mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV1);
                } else {
                    DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, titleTypeId, plaheadposition);
                    mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV1);
                }
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both ENTER and DPAD_CENTER open the item, once on key down. That event is
                // consumed so the key up does not also trigger a click.
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                    GoogleAnalyticsManager.getInstance().setLastTabLevelNavigation(mRailTitle);
                    AltetraHelper.getInstance(mActivity).prepareReferralLink("home", null, null, null);
                    if(isAltetraRail) {
                        AltetraHelper.getInstance(mActivity).paramsFromAltetraRecommendation(railId);
                    }
                    if (plaheadposition == 0) {
                        DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, titleTypeId);
                        mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV1);
                    } else {
                        DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, titleTypeId, plaheadposition);
                        mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV1);
                    }
                    return true;
                }
                // Returning false leaves other key events unconsumed, so normal key handling
                // continues.
                return false;
            }
        });

        // The thumbnail's own listener responds to both the down and up actions of ENTER or
        // DPAD_CENTER. It always returns false, so the event keeps travelling after the detail
        // fragment is opened.
        holder.thumbnailImage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    GoogleAnalyticsManager.getInstance().setLastTabLevelNavigation(mRailTitle);
                    AltetraHelper.getInstance(mActivity).prepareReferralLink("home", null, null, null);
                    if(isAltetraRail) {
                        AltetraHelper.getInstance(mActivity).paramsFromAltetraRecommendation(railId);
                    }
                    if (plaheadposition == 0) {
                        DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, titleTypeId);
                        mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV1);
                    } else {
                        DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, titleTypeId, plaheadposition);
                        mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV1);
                    }
                }
                return false;
            }
        });

        // The item title is read before the branch because the title type decides whether it goes
        // in the title or the subtitle view.
        String title = homeListItem.getTitle();



        if (itemList != null) {
            // A title type id of 5 puts the series name in the title and the item title in the
            // subtitle. Any other type sets the title and clears the subtitle.
            if (titleTypeId == 5) {
                holder.titleOuterTextView.setText(homeListItem.getSeries_name());
                holder.subTitleOuterTextView.setText(title);
            } else {
                holder.titleOuterTextView.setText(title);
                holder.subTitleOuterTextView.setText("");
            }
        }

    }

    /**
     * Fills a landscape card. Apart from the optional text overlay, it matches the portrait
     * version, but its listeners never pass a playhead, so details always open without a resume
     * position.
     */
    private void populateHomeRailItems(HomeRailItemViewHolder holder, int position) {
        final HomeItems homeListItem = itemList.get(position);
        final String id = homeListItem.getId();
        final int titleTypeId = homeListItem.getTitle_typeid();
        final String thumbnailUrl = Util.getImageUrlFromResponse(homeListItem.getImage(), IMAGE_SHACK.RAIL_SMALL, mActivity);

        // The same premium tag rule as in the portrait card: visible only for "premium" offers and
        // non-international users, and hidden otherwise because holders are reused.
        if (homeListItem != null && homeListItem.getOffer_type() != null &&
                homeListItem.getOffer_type().equalsIgnoreCase("premium") && !isSingtel) {
            holder.vipTagText.setVisibility(View.VISIBLE);
        } else {
            holder.vipTagText.setVisibility(View.GONE);
        }

        // Only "TV_1_Row+Text" rails, compared ignoring case, show the text overlay on the image.
        // For "TV_2_Row" the overlay is hidden.
        if (mRailType != null && mRailType.equalsIgnoreCase("TV_1_Row+Text")) {
            String title = homeListItem.getTitle();

            holder.overlay_layout.setVisibility(View.VISIBLE);

            if (itemList != null) {
                // As in the portrait card, title type 5 shows the series name above the item
                // title. Otherwise only the title shows and the subtitle view is hidden, not just
                // emptied.
                if (titleTypeId == 5) {
                    holder.overlay_title.setVisibility(View.VISIBLE);
                    holder.overlay_sub_title.setVisibility(View.VISIBLE);
                    holder.overlay_title.setText(homeListItem.getSeries_name());
                    holder.overlay_sub_title.setText(title);
                } else {
                    holder.overlay_title.setVisibility(View.VISIBLE);
                    holder.overlay_sub_title.setVisibility(View.GONE);
                    holder.overlay_title.setText(title);
                }
            }
        } else {
            // Reused holders may have shown the overlay for an earlier item, so it is hidden
            // explicitly here.
            holder.overlay_layout.setVisibility(View.GONE);
        }

        // The same guarded image load and focus tint as in the portrait card.
        if (!mActivity.hasBeenDestroyed()) {
            try {

                RequestOptions reqOps = new RequestOptions().placeholder(R.drawable.ic_placeholder).override(SIZE_ORIGINAL, SIZE_ORIGINAL).error(R.drawable.ic_placeholder);
                Glide.with(mActivity).load(thumbnailUrl).apply(reqOps).transition(DrawableTransitionOptions.withCrossFade(1000)).into(holder.thumbnailImage);
                // Darken the thumbnail with a blue tint while pressed, focused or selected
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_focused},
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_enabled}
                };

                int[] colors = new int[]{
                        Color.argb(160, 64, 200, 244),
                        Color.argb(160, 64, 200, 244),
                        Color.argb(160, 64, 200, 244),
                        Color.TRANSPARENT,

                };
                ColorStateList myList = new ColorStateList(states, colors);
                holder.thumbnailImage.setImageTintList(myList);
                holder.thumbnailImage.setImageTintMode(PorterDuff.Mode.DARKEN);

            } catch (Exception e) {

            }
        }

        // Tapping records the rail title for analytics and prepares the referral link before
        // opening details, as the portrait card does. It passes the rail title to the fragment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticsManager.getInstance().setLastTabLevelNavigation(mRailTitle);
                AltetraHelper.getInstance(mActivity).prepareReferralLink("home", null, null, null);
                if(isAltetraRail) {
                    AltetraHelper.getInstance(mActivity).paramsFromAltetraRecommendation(railId);
                }
                DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, mRailTitle, titleTypeId);
                mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV1);
            }
        });

        // Opens details only on key down of ENTER or DPAD_CENTER and returns true to consume that
        // event. Other keys return false so focus can still move along the rail.
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                    GoogleAnalyticsManager.getInstance().setLastTabLevelNavigation(mRailTitle);
                    AltetraHelper.getInstance(mActivity).prepareReferralLink("home", null, null, null);
                    if(isAltetraRail) {
                        AltetraHelper.getInstance(mActivity).paramsFromAltetraRecommendation(railId);
                    }
                    DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, titleTypeId);
                    mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV1);
                    return true;
                }
                return false;
            }
        });

        // Unlike the item view listener, this one does not check the key action, so a single press
        // can reach it twice, once for down and once for up.
        holder.thumbnailImage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    GoogleAnalyticsManager.getInstance().setLastTabLevelNavigation(mRailTitle);
                    AltetraHelper.getInstance(mActivity).prepareReferralLink("home", null, null, null);
                    if(isAltetraRail) {
                        AltetraHelper.getInstance(mActivity).paramsFromAltetraRecommendation(railId);
                    }
                    DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, titleTypeId);
                    mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV1);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the rail shows no cards instead of throwing.
        return itemList != null?itemList.size():0;
    }



    /*Portrait rail holder*/
    public class HomeRailItemPotreateViewHolder extends ViewHolder {
        private ImageView thumbnailImage;
        private TextView vipTagText;
        private TextView titleOuterTextView, subTitleOuterTextView;
        private LinearLayout outerDesLayout;

        /**
         * Looks up the portrait layout's views once, so binds do not search the view tree again.
         * The layout must contain each of these ids, or the later calls on them fail.
         */
        public HomeRailItemPotreateViewHolder(View v) {
            super(v);
            thumbnailImage = (ImageView)v.findViewById(R.id.home_list_item_thumb_image);
            vipTagText = (TextView)v.findViewById(R.id.vip);
            titleOuterTextView = (TextView)v.findViewById(R.id.outer_title_textView);
            subTitleOuterTextView = (TextView)v.findViewById(R.id.outer_subtitle_textView);
            outerDesLayout = (LinearLayout)v.findViewById(R.id.outer_description_layout);
        }
    }

    /*Landscape rail holder*/
    public class HomeRailItemViewHolder extends ViewHolder {
        /**
         * Landscape holder: besides the image and tag, it has an overlay layout holding the title
         * and subtitle, shown only for text rails.
         */
        private ImageView thumbnailImage;
        private TextView vipTagText;
        private TextView overlay_title, overlay_sub_title;
        private RelativeLayout overlay_layout;
        public HomeRailItemViewHolder(View v) {
            super(v);
            thumbnailImage = (ImageView)v.findViewById(R.id.home_list_item_thumb_image);
            vipTagText = (TextView)v.findViewById(R.id.vip);
            overlay_title = (TextView)v.findViewById(R.id.outer_title_textView_gradient);
            overlay_sub_title = (TextView)v.findViewById(R.id.outer_subtitle_textView_gradient);

            // The overlay container is shown or hidden as a whole by populateHomeRailItems, while
            // the two text views inside it are toggled separately.
            overlay_layout = (RelativeLayout)v.findViewById(R.id.episode_title_bg);
        }
    }

    /**
     * Base holder shared by both layouts. It owns the focus zoom state and the animator currently
     * running on the card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Focused cards scale to 120 percent and return to 100 percent when focus leaves.
         */
        static final float scaleEnlarged = 1.2f;
        static final float scaleReduced = 1f;
        /**
         * Tracks the target state, not the visible scale. It flips as soon as an animation starts,
         * so a call in the same direction does nothing even in the middle of an animation.
         */
        private boolean enlarged = false;
        /**
         * Holds the running animation so the opposite call can cancel it. ObjectAnimator given one
         * value starts from the current scale, so an interrupted zoom carries on smoothly from
         * wherever it stopped.
         */
        private AnimatorSet currentAnimator;
        private CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both item layouts need a CardView with id root. Otherwise cardView is null and the
            // first bind fails when it sets the elevation.
            cardView = (CardView) itemView.findViewById(R.id.root);
        }

        /**
         * With animation the zoom takes 300 ms. Without it the duration is 0, which jumps straight
         * to the enlarged scale.
         */
        public void enlarge(boolean withAnimation) {
            if (!enlarged) {
                enlarged = true;
                // Cancelling first stops a reduce still in progress from fighting this enlarge
                // over the same scale properties.
                if (currentAnimator != null) {
                    currentAnimator.cancel();
                    currentAnimator = null;
                }
                final int duration = withAnimation ? 300 : 0;
                AnimatorSet set = new AnimatorSet();
                set.setDuration(duration);
                List<Animator> animations = new ArrayList<>();
                animations.add(ObjectAnimator.ofFloat(cardView, "scaleX", scaleEnlarged));
                animations.add(ObjectAnimator.ofFloat(cardView, "scaleY", scaleEnlarged));
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The elevation rises from 5 to 8 as soon as the zoom starts, not when it
                        // finishes.
                        cardView.setCardElevation(8);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A cancelled animation also reaches onAnimationEnd. The identity check
                        // lets it clear only its own reference and never the newer animator stored
                        // after it.
                        if (currentAnimator == animation) {
                            currentAnimator = null;
                        }
                    }
                });

                set.playTogether(animations);

                // The set is stored before start() so that a focus change arriving during the
                // animation can find it and cancel it.
                currentAnimator = set;
                set.start();
            }
        }

        /**
         * Mirror of enlarge. It runs only if the card is enlarged, cancels any running zoom, and
         * animates both scales back to 1 over 300 ms or instantly.
         */
        public void reduce(boolean withAnimation) {
            if (enlarged) {
                enlarged = false;
                if (currentAnimator != null) {
                    currentAnimator.cancel();
                    currentAnimator = null;
                }
                final int duration = withAnimation ? 300 : 0;
                AnimatorSet set = new AnimatorSet();
                set.setDuration(duration);
                List<Animator> animations = new ArrayList<>();
                animations.add(ObjectAnimator.ofFloat(cardView, "scaleX", scaleReduced));
                animations.add(ObjectAnimator.ofFloat(cardView, "scaleY", scaleReduced));
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The elevation drops back to 5 when the shrink starts, matching the value
                        // set on each bind.
                        cardView.setCardElevation(5);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // As in enlarge, only the current animator clears the shared reference
                        // when it ends.
                        if (currentAnimator == animation) {
                            currentAnimator = null;
                        }
                    }
                });
                set.playTogether(animations);
                currentAnimator = set;
                set.start();
            }
        }

    }
}
