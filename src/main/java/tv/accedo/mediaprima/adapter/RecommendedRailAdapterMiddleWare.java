/*
 * Binds a horizontal rail of HomeItems into a RecyclerView, using one row layout for the whole
 * rail chosen from its rail type string. onCreateViewHolder inflates the portrait or landscape
 * item, and onBindViewHolder casts the holder back by the same view type before filling it through
 * one of two populate methods. Each populate method sets the VIP tag, loads the thumbnail with
 * Glide plus a state tint, and wires a click listener and a DPAD_CENTER/ENTER key listener. Both
 * listeners call AltetraHelper and then open a TV_SHOWS DetailListFragment on the MainActivity.
 * Only the portrait path fills title and subtitle text and can pass a playhead position to the
 * fragment.
 */
package tv.accedo.mediaprima.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import tv.accedo.mediaprima.Helper.AltetraHelper;
import tv.accedo.mediaprima.MainActivity;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.fragments.DetailListFragment;
import tv.accedo.mediaprima.services.responsemodels.HomeItems;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Adapter for a recommended rail. An item opens a TV_SHOWS DetailListFragment on click or on
 * DPAD_CENTER/ENTER. Altetra rails also pass railId to AltetraHelper before the fragment switch.
 */
public class RecommendedRailAdapterMiddleWare extends RecyclerView.Adapter<RecommendedRailAdapterMiddleWare.ViewHolder> {

    private final String TAG = "HomeRailAdapter";
    /**
     * The constructor assigns the caller's list itself, not a copy, so later changes the caller
     * makes to it change what the adapter shows; it may be null, which getItemCount treats as
     * empty.
     */
    private List<HomeItems> itemList = new ArrayList<>();
    private MainActivity mActivity;
    /**
     * View type codes: LANDSCAPE (0) selects the landscape item layout and POTRATATE (1) selects
     * the portrait one with title and subtitle text.
     */
    private final int LANDSCAPE = 0;
    private final int POTRATATE = 1;
    private int LAYOUT_TYPE = LANDSCAPE;

    /**
     * Read once at construction from Util.isInternationalUser(); when true, the VIP tag is hidden
     * for every item in this rail.
     */
    private boolean isSingtel;
    private String railType;
    /**
     * When true, every click or Enter press on an item also sends railId to
     * AltetraHelper.paramsFromAltetraRecommendation before the fragment switch.
     */
    private boolean isAltetraRail;
    private String railId;

    /**
     * mActivity is cast to MainActivity here, so passing any other Activity throws
     * ClassCastException at construction.
     */
    public RecommendedRailAdapterMiddleWare(Activity mActivity, ArrayList<HomeItems> homeItems, String railType, boolean is_altetra, String rail_id) {
        this.itemList = homeItems;
        this.mActivity = (MainActivity) mActivity;
        this.railType = railType;
        this.isSingtel = Util.isInternationalUser();
        this.isAltetraRail = is_altetra;
        this.railId = rail_id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // viewType comes from getItemViewType, so every row in one rail gets the same layout.
        // Inflating with attachToRoot false leaves attaching the view to RecyclerView, which
        // requires this.
        if (viewType == POTRATATE) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

            View v = inflater.inflate(R.layout.recommended_rail_item, viewGroup, false);
            viewHolder = new HomeRailItemPotreateViewHolder(v);
        } else { // case LANDSCAPE
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

            View v = inflater.inflate(R.layout.recommended_rail_lanscape_item, viewGroup, false);
            viewHolder = new HomeRailItemViewHolder(v);
        }

        return (ViewHolder) viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact, case-sensitive rail type "TV_2_Row" gives the portrait layout; null or
        // any other value, e.g. "tv_2_row", falls back to landscape.
        return (this.railType != null && this.railType.equals("TV_2_Row")) ? POTRATATE : LANDSCAPE;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The cast matches the holder class that onCreateViewHolder built for this same view type.
        if (viewHolder.getItemViewType() == POTRATATE) {
            HomeRailItemPotreateViewHolder holder = (HomeRailItemPotreateViewHolder) viewHolder;
            populateHomeRailPortrateItems(holder,i);
        } else {
            HomeRailItemViewHolder holder = (HomeRailItemViewHolder) viewHolder;
            populateHomeRailItems(holder, i);
        }
    }

    private void populateHomeRailPortrateItems(final HomeRailItemPotreateViewHolder viewHolder, int position) {
        // The listeners below capture id, titleTypeId and the playhead as final locals taken at
        // bind time. A recycled holder therefore gets new listeners that refer to the item it was
        // most recently bound to.
        final HomeItems homeListItem = itemList.get(position);
        final String id = homeListItem.getId();
        final int titleTypeId = homeListItem.getTitle_typeid();
        final String thumbnailUrl = Util.getImageUrlFromResponse(homeListItem.getImage(), IMAGE_SHACK.RAIL_SMALL, mActivity);
        // Every branch sets visibility explicitly because holders are recycled and would otherwise
        // keep the previous item's tag. The tag shows only when isSingtel is false and offer_type
        // equals "premium" ignoring case; e.g. "PREMIUM" shows it, while "free" or null hides it.
        if (!isSingtel) {
            if (homeListItem != null && homeListItem.getOffer_type() != null) {
                if (homeListItem.getOffer_type().equalsIgnoreCase("premium")) {
                    viewHolder.vipTagText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vipTagText.setVisibility(View.GONE);
                }
            } else {
                viewHolder.vipTagText.setVisibility(View.GONE);
            }
        } else {
            viewHolder.vipTagText.setVisibility(View.GONE);
        }
        // Cast to int and captured for the listeners: 0 opens the details through the
        // three-argument factory, and any other value, e.g. 120, is passed as the extra argument.
        final int plaheadposition = (int) homeListItem.getPlayhead_seconds();

            // Glide rejects loads for a destroyed activity, so a bind after MainActivity is
            // destroyed skips the image and tint but still wires the listeners and sets the text.
            if (!mActivity.hasBeenDestroyed()) {
                try {

                    // The placeholder is shown while loading and on error. SIZE_ORIGINAL loads the
                    // image at its source size instead of the view's size, and the cross-fade from
                    // the placeholder lasts 1000 ms.
                    RequestOptions reqOps = new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .error(R.drawable.ic_placeholder);

                    Glide.with(mActivity)
                            .load(thumbnailUrl)
                            .apply(reqOps)
                            .transition(DrawableTransitionOptions.withCrossFade(1000))
                            .into(viewHolder.thumbnailImage);

                    // ColorStateList picks the first state set that matches. A pressed, focused or
                    // selected thumbnail gets the translucent tint (alpha 160 of 255), while one
                    // that is only enabled gets color 0, fully transparent, which leaves the image
                    // unchanged under DARKEN.
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_pressed},
                            new int[]{android.R.attr.state_focused}, // focused
                            new int[]{android.R.attr.state_selected},
                            new int[]{android.R.attr.state_enabled},
                    };

                    int[] colors = new int[]{
                            Color.argb(160, 64, 200, 244),
                            Color.argb(160, 64, 200, 244),
                            Color.argb(160, 64, 200, 244),
                            0
                    };

                    viewHolder.thumbnailImage.setImageTintList(new ColorStateList(states, colors));
                    viewHolder.thumbnailImage.setImageTintMode(PorterDuff.Mode.DARKEN);

                } catch (Exception e) {

                }
            }

        // The click path and the key path run the same steps in the same order: referral link
        // first, then rail params for Altetra rails, then the fragment switch. The helper calls
        // have therefore run before DetailListFragment is created.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AltetraHelper.getInstance(mActivity).prepareReferralLink("recommended", null, null, null);

                if (isAltetraRail) {
                    AltetraHelper.getInstance(mActivity).paramsFromAltetraRecommendation(railId);
                }
                if (plaheadposition == 0) {
                    DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, titleTypeId);
                    mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV2);
                }else {
                    DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, titleTypeId, plaheadposition);
                    mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV2);
                }
            }
        });

        viewHolder.thumbnailImage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of DPAD_CENTER or ENTER acts, so one press opens the details
                // once rather than on both the down and the up event.
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    AltetraHelper.getInstance(mActivity).prepareReferralLink("recommended", null, null, null);
                    if (isAltetraRail) {
                        AltetraHelper.getInstance(mActivity).paramsFromAltetraRecommendation(railId);
                    }
                    if (plaheadposition == 0) {
                        DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, titleTypeId);
                        mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV2);
                    }else {
                        DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, titleTypeId, plaheadposition);
                        mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV2);
                    }
                }
                // Returning false for every key, including handled ones, lets the event continue
                // to other handlers such as focus navigation.
                return false;
            }
        });
        // The series name goes in the title line and the item's own title in the subtitle line.
        viewHolder.titleOuterTextView.setText(itemList.get(position).getSeries_name());
        viewHolder.subTitleOuterTextView.setText(itemList.get(position).getTitle());
    }

    /**
     * Same steps as the portrait binding, except that it sets no text and its listeners always use
     * the three-argument factory, ignoring the item's playhead.
     */
    private void populateHomeRailItems(HomeRailItemViewHolder viewHolder, int position) {
        final HomeItems homeListItem = itemList.get(position);
        final String id = homeListItem.getId();
        final int titleTypeId = homeListItem.getTitle_typeid();
        final String thumbnailUrl = Util.getImageUrlFromResponse(homeListItem.getImage(), IMAGE_SHACK.RAIL_SMALL, mActivity);

        if (!isSingtel) {
            if (homeListItem != null && homeListItem.getOffer_type() != null) {
                if (homeListItem.getOffer_type().equalsIgnoreCase("premium")) {
                    viewHolder.vipTagText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vipTagText.setVisibility(View.GONE);
                }
            } else {
                viewHolder.vipTagText.setVisibility(View.GONE);
            }
        } else {
            viewHolder.vipTagText.setVisibility(View.GONE);
        }

        if (!mActivity.hasBeenDestroyed()) {
            try {

                RequestOptions reqOps = new RequestOptions()
                        .placeholder(R.drawable.ic_placeholder)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .error(R.drawable.ic_placeholder);

                Glide.with(mActivity)
                        .load(thumbnailUrl)
                        .apply(reqOps)
                        .transition(DrawableTransitionOptions.withCrossFade(1000))
                        .into(viewHolder.thumbnailImage);

                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_focused}, // focused
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_enabled},
                };

                int[] colors = new int[]{
                        Color.argb(160, 64, 200, 244),
                        Color.argb(160, 64, 200, 244),
                        Color.argb(160, 64, 200, 244),
                        0
                };

                viewHolder.thumbnailImage.setImageTintList(new ColorStateList(states, colors));
                viewHolder.thumbnailImage.setImageTintMode(PorterDuff.Mode.DARKEN);

            } catch (Exception e) {

            }
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AltetraHelper.getInstance(mActivity).prepareReferralLink("recommended", null, null, null);

                if (isAltetraRail) {
                    AltetraHelper.getInstance(mActivity).paramsFromAltetraRecommendation(railId);
                }
                DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, titleTypeId);
                mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV2);
            }
        });

        viewHolder.thumbnailImage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    AltetraHelper.getInstance(mActivity).prepareReferralLink("recommended", null, null, null);
                    if (isAltetraRail) {
                        AltetraHelper.getInstance(mActivity).paramsFromAltetraRecommendation(railId);
                    }
                    DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id, titleTypeId);
                    mActivity.switchToFragment(homeFragment, NavigationActivity.NAV_MENU_LV2);
                }
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list, possible when the constructor received null, counts as zero items.
        return itemList != null ? itemList.size() : 0;
    }

    /**
     * Common base type so one adapter can hold both layouts; it binds no views itself.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Landscape holder with only the thumbnail and the VIP tag.
     */
    public class HomeRailItemViewHolder extends ViewHolder {
        private ImageView thumbnailImage;
        private TextView vipTagText;

        public HomeRailItemViewHolder(View v) {
            super(v);
            thumbnailImage = (ImageView) v.findViewById(R.id.home_list_item_thumb_image);
            vipTagText = (TextView) v.findViewById(R.id.vip);
        }
    }

    /**
     * Portrait holder, which adds the title and subtitle text views to the thumbnail and VIP tag.
     */
    public class HomeRailItemPotreateViewHolder extends ViewHolder {
        private ImageView thumbnailImage;
        private TextView vipTagText;
        private TextView titleOuterTextView;
        private TextView subTitleOuterTextView;
        private LinearLayout outerDesLayout;

        public HomeRailItemPotreateViewHolder(View v) {
            super(v);
            thumbnailImage = (ImageView) v.findViewById(R.id.home_list_item_thumb_image);
            vipTagText = (TextView) v.findViewById(R.id.vip);
            titleOuterTextView = (TextView) v.findViewById(R.id.outer_title_textView);
            subTitleOuterTextView = (TextView) v.findViewById(R.id.outer_subtitle_textView);
            outerDesLayout = (LinearLayout) v.findViewById(R.id.outer_description_layout);
        }
    }
}
