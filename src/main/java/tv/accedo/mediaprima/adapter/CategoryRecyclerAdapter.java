/*
 * Binds a list of HomeItems into poster cards for a D-pad driven rail, choosing an episode card or
 * a plain card per item by its title type id and loading each thumbnail with Glide. Click and
 * Enter on a card both record a referral through AltetraHelper and build a DetailListFragment for
 * the item, which NavigationActivity then switches to. Each card's key listener also tracks
 * vertical D-pad moves in the static rowcounter and expanded fields. It collapses the activity's
 * app bar once the user moves down and expands it again after they come back to row zero. Focus on
 * a card scales it up through its ViewHolder, and losing focus scales it back.
 */
package tv.accedo.mediaprima.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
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

import tv.accedo.mediaprima.Helper.AltetraHelper;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.enums.MOVIE_TYPES;
import tv.accedo.mediaprima.enums.TitleType;
import tv.accedo.mediaprima.fragments.BaseFragment;
import tv.accedo.mediaprima.fragments.DetailListFragment;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.services.responsemodels.HomeItems;
import tv.accedo.mediaprima.util.OnSingleClickListener;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

public class CategoryRecyclerAdapter extends RecyclerView.Adapter<CategoryRecyclerAdapter.ViewHolder> {
    /**
     * Net count of D-pad DOWN steps below the top row, shared by every adapter instance because it
     * is static. DOWN adds one, UP takes one off but never goes below 0, and LEFT or RIGHT resets
     * it to 0. Example starting at 0 with the bar expanded: DOWN makes 1 and collapses the bar,
     * DOWN makes 2, UP makes 1 with no change, and UP makes 0 and expands the bar again.
     */
    private static int rowcounter = 0;
    /**
     * Backing list read by position for type, count and binding. Only getItemCount tolerates null;
     * the other methods index into it directly.
     */
    private ArrayList<HomeItems> resultsSubHolders;
    private NavigationActivity mActivity;
    /**
     * Whether the app bar is taken to be expanded. It starts true and only the key listeners flip
     * it. Like rowcounter, it is static, as every adapter acts on the one app bar.
     */
    private static boolean expanded = true;
    private MPItems tabInfo;
    private String pageId, tabId, tabTitle, railType;
    /**
     * Result of Util.isInternationalUser(), taken once at construction. When it is true, the
     * premium badge is never shown.
     */
    private boolean isSingtel;

    /**
     * Neither tabItem nor resultsSubHolders may be null, since the constructor calls getId() and
     * size() on them. This form leaves railType null, and each click passes that null on to
     * DetailListFragment.
     */
    public CategoryRecyclerAdapter(ArrayList<HomeItems> resultsSubHolders, Activity activity, MOVIE_TYPES etype,
                                   BaseFragment fragment, String id, String tab_title, MPItems tabItem) {
        this.resultsSubHolders = resultsSubHolders;
        this.mActivity = (NavigationActivity) activity;
        this.isSingtel = Util.isInternationalUser();
        Logger.d("resultsSubHolders", "resultsSubHolders" + resultsSubHolders.size());
        this.pageId = id;
        this.tabId = tabItem.getId();
        this.tabTitle = tab_title;
        this.tabInfo = tabItem;
    }

    /**
     * Same as the other constructor but also keeps railType, which is handed to
     * DetailListFragment.newInstanceWithContentId on each click or Enter.
     */
    public CategoryRecyclerAdapter(ArrayList<HomeItems> resultsSubHolders, Activity activity, MOVIE_TYPES etype,
                                   BaseFragment fragment, String id, String tab_title, MPItems tabItem, String railType) {
        this.resultsSubHolders = resultsSubHolders;
        this.mActivity = (NavigationActivity) activity;
        this.isSingtel = Util.isInternationalUser();
        Logger.d("resultsSubHolders", "resultsSubHolders" + resultsSubHolders.size());
        this.pageId = id;
        this.tabId = tabItem.getId();
        this.tabTitle = tab_title;
        this.railType = railType;
        this.tabInfo = tabItem;
    }

    /**
     * Only swaps the reference. The caller must notify the adapter of the change so that
     * RecyclerView rebinds against the new list.
     */
    public void updateList(ArrayList<HomeItems> resultsSubHolders) {
        this.resultsSubHolders = resultsSubHolders;
    }

    @NonNull
    @Override
    public CategoryRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;

        // The view type is the item's title type id from getItemViewType, so an item with type id
        // 5 gets the episode layout and every other id gets the plain card layout. The title
        // background visibility and the fonts are set here once per holder rather than on every
        // bind.
        if (viewType == 5) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_episode_recycler_item, parent, false);
            holder = new ViewHolderEdpisode(v);
            ((ViewHolderEdpisode) holder).episodeTitleBg.setVisibility(View.VISIBLE);
            ((ViewHolderEdpisode) holder).titleTxt.setTypeface(Util.setCustomFont(mActivity, "2"));
            ((ViewHolderEdpisode) holder).subtileTxt.setTypeface(Util.setCustomFont(mActivity, "2"));
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_recycler_item, parent, false);
            holder = new ViewHolderMovie(v);
        }

        return (ViewHolder) holder;
    }

    /**
     * The id is the adapter position itself, so an item's id changes whenever the list shifts.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the raw title type id, which both onCreateViewHolder and onBindViewHolder compare
     * against 5 to choose the holder class. The cast in onBindViewHolder relies on both methods
     * using the same rule.
     */
    @Override
    public int getItemViewType(int position) {
        return resultsSubHolders.get(position).getTitle_typeid();
    }

    /**
     * A null list counts as empty, so RecyclerView asks for no types or bindings in that case.
     */
    @Override
    public int getItemCount() {
        return resultsSubHolders != null ? resultsSubHolders.size() : 0;
    }

    @Override
    public void onBindViewHolder(CategoryRecyclerAdapter.ViewHolder holder, int position) {

        // Null items skip all of this content binding, but the focus setup after this block still
        // runs for their card.
        if (resultsSubHolders.size() > 0 && resultsSubHolders.get(position) != null) {
            // The rail-small image URL is resolved once per bind and shared by both card branches.
            String imageUrl = Util.getImageUrlFromResponse(resultsSubHolders.get(position).getImage(), IMAGE_SHACK.RAIL_SMALL, mActivity);
            Logger.d("getItemViewType", "getItemViewType ### " + holder.getItemViewType());
            if (holder.getItemViewType() == 5) {
                ViewHolderEdpisode viewHolderEdpisode = (ViewHolderEdpisode) holder;
                // The series name becomes the title only for items whose type id equals
                // TitleType.TV_EPISODE. For any other type, titleTxt is not touched in this bind.
                if (TitleType.TV_EPISODE.getTitleType() == resultsSubHolders.get(position).getTitle_typeid()) {
                    viewHolderEdpisode.titleTxt.setText(resultsSubHolders.get(position).getSeries_name());
                }
                // The subtitle shows the item title and is shown only when a series name exists.
                // Otherwise it is hidden.
                if (resultsSubHolders.get(position).getSeries_name() != null) {
                    viewHolderEdpisode.subtileTxt.setVisibility(View.VISIBLE);
                    viewHolderEdpisode.subtileTxt.setText(resultsSubHolders.get(position).getTitle());
                } else {
                    viewHolderEdpisode.subtileTxt.setVisibility(View.GONE);
                }

                // Glide will not start a load for a destroyed activity, so the image and tint
                // steps are skipped once the activity has been destroyed. Any exception from these
                // steps is swallowed so that binding still continues.
                if (!mActivity.hasBeenDestroyed()) {
                    try {
                        // The placeholder shows while loading and again on error. SIZE_ORIGINAL
                        // makes Glide decode at the source image's own size instead of the view's,
                        // and the new image cross-fades in over 1000 ms.
                        RequestOptions reqOps = new RequestOptions().placeholder(R.drawable.ic_placeholder).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.ic_placeholder);
                        Glide.with(mActivity).
                                load(imageUrl).
                                apply(reqOps).
                                transition(DrawableTransitionOptions.withCrossFade(1000)).
                                into(viewHolderEdpisode.thumbnailImage_tv);

                        // ColorStateList takes the first state set that matches, in this order. So
                        // a pressed, focused or selected card gets the translucent tint, and a
                        // card that is only enabled gets transparent. An alpha of 160 out of 255
                        // makes the tint about 63 percent opaque.
                        int states[][] = {{android.R.attr.state_pressed}, {android.R.attr.state_focused}, {android.R.attr.state_selected}, {android.R.attr.state_enabled}};
                        int colors[] = {Color.argb(160, 64, 200, 244), Color.argb(160, 64, 200, 244), Color.argb(160, 64, 200, 244), Color.TRANSPARENT};
                        viewHolderEdpisode.thumbnailImage_tv.setImageTintList(new ColorStateList(states, colors));
                        // DARKEN keeps the darker colour component when blending, so the
                        // transparent tint for an idle card leaves the image as it is.
                        viewHolderEdpisode.thumbnailImage_tv.setImageTintMode(PorterDuff.Mode.DARKEN);
                    } catch (Exception e) {
                        //ignore
                    }
                }

                // Both branches set the badge visibility because holders are recycled. Example: an
                // offer type of "PREMIUM" shows the badge for a non-international user, while a
                // null offer type, or an international user, hides it.
                if (!isSingtel && resultsSubHolders.get(position) != null && resultsSubHolders.get(position).getOffer_type() != null && resultsSubHolders.get(position).getOffer_type().equalsIgnoreCase("premium")) {
                    viewHolderEdpisode.vip_icon_tv.setVisibility(View.VISIBLE);
                } else {
                    viewHolderEdpisode.vip_icon_tv.setVisibility(View.GONE);
                }

                // Captures position at bind time. Click and Enter do the same thing: record a
                // "subcategory" referral, make an extra call when the tab query is
                // "altetra_recommendation", then open DetailListFragment. tabInfo.getQuery() must
                // be non-null.
                viewHolderEdpisode.itemView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The underscored title is written back to the field, so it stays changed
                        // for later clicks. For example, "Top Picks" becomes "Top_Picks", and a
                        // second call leaves it as is.
                        tabTitle = tabTitle.replace(" ", "_");
                        AltetraHelper.getInstance(mActivity).prepareReferralLink("subcategory", pageId, tabTitle, null);

                        // The comparison ignores case. The extra call comes after the referral and
                        // before the fragment is built.
                        if (tabInfo.getQuery().equalsIgnoreCase("altetra_recommendation")) {
                            AltetraHelper.getInstance(mActivity).paramsFromAltetraRecommendation(tabId);
                        }
                        BaseFragment homeFragment;
                        // Whichever branch bound the card, the fragment is always built with
                        // FRAGMENT_TYPES.TV_SHOWS. The item's id and type id are read from the
                        // list at click time, indexed by the bound position.
                        homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS,
                                resultsSubHolders.get(position).getId(), railType, resultsSubHolders.get(position).getTitle_typeid());
                        mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV1);
                    }
                });

                // Key events reach this listener while the card has focus. It returns false for
                // the D-pad arrows so that normal focus movement still follows the counter and app
                // bar updates, and true only after handling Enter or centre itself.
                viewHolderEdpisode.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        // The UP, DOWN, LEFT and RIGHT branches act on every event for those keys,
                        // whatever its action. Only the Enter branch below checks for ACTION_DOWN.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            if (rowcounter > 0) {
                                rowcounter--;
                            }
                            // The bar is expanded only when the count reaches 0 and the shared
                            // flag says it is collapsed, so extra UP presses at row 0 do nothing.
                            if (rowcounter == 0 && !expanded) {
                                AppBarLayout appbar = mActivity.findViewById(R.id.appbar);
                                CollapsingToolbarLayout ctl = mActivity.findViewById(R.id.collapsing_toolbar);
                                if (appbar != null && ctl != null) {
                                    appbar.setExpanded(true);
                                    ((AppBarLayout) mActivity.findViewById(R.id.appbar)).setExpanded(true);
                                    // Scrolling by minus the toolbar height undoes the plus-height
                                    // scroll made when collapsing.
                                    ctl.scrollBy(0, -ctl.getHeight()); //scroll back to top
                                    expanded = true;
                                }
                            }
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            // The counter has no upper bound; each DOWN adds one even when the bar
                            // is already collapsed.
                            rowcounter++;

                            // Because rowcounter is at least 1 after the increment, this test
                            // collapses the bar only while the flag is still true, which means the
                            // first DOWN after an expand.
                            if (rowcounter > 0 && expanded) {
                                AppBarLayout appbar = mActivity.findViewById(R.id.appbar);
                                CollapsingToolbarLayout ctl = mActivity.findViewById(R.id.collapsing_toolbar);
                                if (appbar != null && ctl != null) {
                                    appbar.setExpanded(true);
                                    ((AppBarLayout) mActivity.findViewById(R.id.appbar)).setExpanded(false);
                                    ctl.scrollBy(0, ctl.getHeight()); //Move list item up by the height of the header
                                    expanded = false;

                                }
                            }
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                            // Sideways moves reset the count without touching the bar. So DOWN,
                            // RIGHT, UP takes the count through 1, 0, 0, and that UP expands the
                            // bar again.
                            rowcounter = 0;

                        } else if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                            // Same steps as the click listener, but taken on key down only, so one
                            // press opens the detail once. Returning true consumes the event.
                            tabTitle = tabTitle.replace(" ", "_");
                            AltetraHelper.getInstance(mActivity).prepareReferralLink("subcategory", pageId, tabTitle, null);

                            if (tabInfo.getQuery().equalsIgnoreCase("altetra_recommendation")) {
                                AltetraHelper.getInstance(mActivity).paramsFromAltetraRecommendation(tabId);
                            }
                            BaseFragment homeFragment;
                            homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS,
                                    resultsSubHolders.get(position).getId(), railType, resultsSubHolders.get(position).getTitle_typeid());
                            mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV1);
                            return true;
                        }
                        // Unhandled keys, including Enter key-up and all arrow keys, return false
                        // so the view and its parents can still process them.
                        return false;
                    }
                });
            } else {
                // The plain card branch sets the thumbnail, tint, badge and listeners the same way
                // as the episode branch, but without the title and subtitle.
                ViewHolderMovie viewHolderMovies = (ViewHolderMovie) holder;

                if (!mActivity.hasBeenDestroyed()) {
                    try {
                        RequestOptions reqOps = new RequestOptions().placeholder(R.drawable.ic_placeholder).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.ic_placeholder);
                        Glide.with(mActivity).
                                load(imageUrl).
                                apply(reqOps).
                                transition(DrawableTransitionOptions.withCrossFade(1000)).
                                into(viewHolderMovies.thumbnailImage_tv);

                        int states[][] = {{android.R.attr.state_pressed}, {android.R.attr.state_focused}, {android.R.attr.state_selected}, {android.R.attr.state_enabled}};
                        int colors[] = {Color.argb(160, 64, 200, 244), Color.argb(160, 64, 200, 244), Color.argb(160, 64, 200, 244), Color.TRANSPARENT};
                        viewHolderMovies.thumbnailImage_tv.setImageTintList(new ColorStateList(states, colors));
                        viewHolderMovies.thumbnailImage_tv.setImageTintMode(PorterDuff.Mode.DARKEN);
                    } catch (Exception e) {
                        //ignore
                    }
                }
                if (!isSingtel && resultsSubHolders.get(position) != null && resultsSubHolders.get(position).getOffer_type() != null && resultsSubHolders.get(position).getOffer_type().equalsIgnoreCase("premium")) {
                    viewHolderMovies.vip_icon_tv.setVisibility(View.VISIBLE);
                } else {
                    viewHolderMovies.vip_icon_tv.setVisibility(View.GONE);
                }

                // Same navigation as the episode card: the referral, the optional recommendation
                // call, and then a DetailListFragment with TV_SHOWS.
                viewHolderMovies.itemView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        tabTitle = tabTitle.replace(" ", "_");
                        AltetraHelper.getInstance(mActivity).prepareReferralLink("subcategory", pageId, tabTitle, null);

                        if (tabInfo.getQuery().equalsIgnoreCase("altetra_recommendation")) {
                            AltetraHelper.getInstance(mActivity).paramsFromAltetraRecommendation(tabId);
                        }
                        BaseFragment homeFragment;
                        homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS,
                                resultsSubHolders.get(position).getId(), railType, resultsSubHolders.get(position).getTitle_typeid());
                        mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV1);
                    }
                });

                // Same row counting and app bar handling as the episode card's listener, acting on
                // the same static rowcounter and expanded fields.
                viewHolderMovies.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            if (rowcounter > 0) {
                                rowcounter--;
                            }
                            if (rowcounter == 0 && !expanded) {
                                AppBarLayout appbar = mActivity.findViewById(R.id.appbar);
                                CollapsingToolbarLayout ctl = mActivity.findViewById(R.id.collapsing_toolbar);
                                if (appbar != null && ctl != null) {
                                    appbar.setExpanded(true);
                                    ((AppBarLayout) mActivity.findViewById(R.id.appbar)).setExpanded(true);
                                    ctl.scrollBy(0, -ctl.getHeight()); //scroll back to top
                                    expanded = true;
                                }
                            }
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            rowcounter++;

                            if (rowcounter > 0 && expanded) {
                                AppBarLayout appbar = mActivity.findViewById(R.id.appbar);
                                CollapsingToolbarLayout ctl = mActivity.findViewById(R.id.collapsing_toolbar);
                                if (appbar != null && ctl != null) {
                                    appbar.setExpanded(true);
                                    ((AppBarLayout) mActivity.findViewById(R.id.appbar)).setExpanded(false);
                                    ctl.scrollBy(0, ctl.getHeight()); //Move list item up by the height of the header
                                    expanded = false;

                                }
                            }
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                            rowcounter = 0;

                        } else if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                            tabTitle = tabTitle.replace(" ", "_");
                            AltetraHelper.getInstance(mActivity).prepareReferralLink("subcategory", pageId, tabTitle, null);

                            if (tabInfo.getQuery().equalsIgnoreCase("altetra_recommendation")) {
                                AltetraHelper.getInstance(mActivity).paramsFromAltetraRecommendation(tabId);
                            }
                            BaseFragment homeFragment;
                            homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS,
                                    resultsSubHolders.get(position).getId(), railType, resultsSubHolders.get(position).getTitle_typeid());
                            mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV1);
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
        // These steps run for every holder, including ones whose item was null. Elevation is reset
        // to 5 on each bind, the same value reduce uses.
        holder.cardView.setFocusable(true);
        holder.cardView.setFocusableInTouchMode(true);
        holder.cardView.setCardElevation(5f);
        // Each bind sets a new listener in place of the old one. Gaining focus scales the card to
        // 1.2 and losing it scales the card back to 1.0, both animated.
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
     * Holder for the plain card layout. Its view lookups run once at creation, and
     * onBindViewHolder reaches the thumbnail and badge fields directly.
     */
    public class ViewHolderMovie extends CategoryRecyclerAdapter.ViewHolder {
        RelativeLayout episodeTitleBg;
        RelativeLayout relativeLayout_tv;
        ImageView thumbnailImage;
        ImageView thumbnailImage_tv;
        TextView vip_icon_tv;

        public ViewHolderMovie(View view) {
            super(view);
            relativeLayout_tv = (RelativeLayout) view.findViewById(R.id.relative_tv);
            episodeTitleBg = (RelativeLayout) view.findViewById(R.id.episode_title_bg);
            thumbnailImage = (ImageView) view.findViewById(R.id.home_list_item_thumb_image);
            thumbnailImage_tv = (ImageView) view.findViewById(R.id.home_list_item_thumb_image_tv);
            vip_icon_tv = (TextView) view.findViewById(R.id.vip_tv);
        }
    }

    /**
     * Holder for the episode layout, which adds the title and subtitle views. The adapter can read
     * its private fields because it is the enclosing class.
     */
    public class ViewHolderEdpisode extends CategoryRecyclerAdapter.ViewHolder {
        RelativeLayout episodeTitleBg;
        RelativeLayout relativeLayout_tv;
        ImageView thumbnailImage, thumbnailImage_tv;
        TextView vip_icon_tv;
        private TextView titleTxt;
        private TextView subtileTxt;

        public ViewHolderEdpisode(View view) {
            super(view);
            relativeLayout_tv = (RelativeLayout) view.findViewById(R.id.relative_tv);
            episodeTitleBg = (RelativeLayout) view.findViewById(R.id.episode_title_bg);
            thumbnailImage = (ImageView) view.findViewById(R.id.home_list_item_thumb_image);
            thumbnailImage_tv = (ImageView) view.findViewById(R.id.home_list_item_thumb_image_tv);
            vip_icon_tv = (TextView) view.findViewById(R.id.vip_tv);
            titleTxt = (TextView) view.findViewById(R.id.episode_title);
            subtileTxt = (TextView) view.findViewById(R.id.episode_subtitle);

        }
    }

    /**
     * Base holder for both layouts, owning the focus zoom. enlarge and reduce are a pair guarded
     * by the enlarged flag, and at most one AnimatorSet is tracked at a time. The view with id
     * root must be a CardView in both layouts, or the assignment fails at creation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Scale factors for focused and unfocused cards; 1.2 makes a focused card 20 percent wider
         * and taller.
         */
        static final float scaleEnlarged = 1.2f;
        static final float scaleReduced = 1.0f;
        private CardView cardView;
        private boolean enlarged = false;
        /**
         * The set running now, or null when none is. enlarge and reduce each cancel it before
         * starting their own set, so two sets never drive the same scale at once.
         */
        private AnimatorSet currentAnimator; // animator can be null

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.root);
        }

        /**
         * Returns at once if the card is already enlarged, so repeated focus events start no new
         * animation.
         */
        public void enlarge(boolean animated) {
            if (enlarged) {
                return;
            }

            // Cancelling first stops a running reduce from competing with this set. The new
            // animators then start from whatever scale the card has reached.
            if (currentAnimator != null) {
                currentAnimator.cancel();
                currentAnimator = null;
            }

            // Duration is 300 ms when animated and 0 otherwise; the focus listener always passes
            // true.
            int time = animated ? 300 : 0;
            AnimatorSet set = new AnimatorSet();
            set.setDuration(time);

            List<Animator> animators = new ArrayList<>();
            // With a single target value, each ObjectAnimator starts from the property's current
            // value. So an interrupted reduce at scale 1.1 animates from 1.1 to 1.2 rather than
            // jumping.
            ObjectAnimator scalex = ObjectAnimator.ofFloat(cardView, "scaleX", scaleEnlarged);
            ObjectAnimator scaley = ObjectAnimator.ofFloat(cardView, "scaleY", scaleEnlarged);
            animators.add(scalex);
            animators.add(scaley);

            // Elevation changes when the set starts, not when it ends. The currentAnimator
            // reference is cleared when the set ends.
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    cardView.setCardElevation(8.0f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The identity check keeps a late end callback from an older set from clearing
                    // a newer set that was started after it.
                    if (currentAnimator == animation) {
                        currentAnimator = null;
                    }
                }
            });

            set.playTogether(animators);
            currentAnimator = set;
            set.start();
            // The flag flips as soon as the set starts, not when it ends, so a focus loss
            // mid-animation goes straight to reduce.
            enlarged = true;
        }

        /**
         * Mirror of enlarge: it does nothing unless the card is enlarged, cancels any running set,
         * animates both scales to 1.0 over 300 ms, and drops the elevation to 5 at start.
         */
        public void reduce(boolean animated) {
            if (!enlarged) {
                return;
            }

            if (currentAnimator != null) {
                currentAnimator.cancel();
                currentAnimator = null;
            }

            int time = animated ? 300 : 0;
            AnimatorSet set = new AnimatorSet();
            set.setDuration(time);

            List<Animator> animators = new ArrayList<>();
            ObjectAnimator scalex = ObjectAnimator.ofFloat(cardView, "scaleX", scaleReduced);
            ObjectAnimator scaley = ObjectAnimator.ofFloat(cardView, "scaleY", scaleReduced);
            animators.add(scalex);
            animators.add(scaley);

            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    cardView.setCardElevation(5.0f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (currentAnimator == animation) {
                        currentAnimator = null;
                    }
                }
            });

            set.playTogether(animators);
            currentAnimator = set;
            set.start();
            // Cleared right after start, so a quick refocus can call enlarge before this set
            // finishes.
            enlarged = false;
        }
    }
}
