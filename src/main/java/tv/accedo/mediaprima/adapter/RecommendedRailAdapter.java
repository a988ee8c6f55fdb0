/*
 * Adapts a list of HomeItems into a horizontal recommended rail, choosing one of two card layouts
 * from the rail type and sending a tap or remote select to a detail screen. The constructor fixes
 * how many items are shown. onCreateViewHolder and getItemViewType choose the portrait or
 * landscape holder, and onBindViewHolder hands each holder to the matching populate method. Both
 * populate methods load the thumbnail through Glide, show a VIP tag for premium offers, fill the
 * title text, and attach click and key listeners that record a "recommended" referral with
 * AltetraHelper before opening DetailListFragment through MainActivity.
 */
package tv.accedo.mediaprima.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

public class RecommendedRailAdapter extends RecyclerView.Adapter<RecommendedRailAdapter.ViewHolder>
{
    private final String TAG = "HomeRailAdapter";
    /**
     * Holds the list reference passed to the constructor. Bind positions index straight into it,
     * so they must stay below the count fixed in the constructor.
     */
    private List<HomeItems> itemList = new ArrayList<>();
    private MainActivity mActivity;
    /**
     * Read once from Util.isInternationalUser. When true, the VIP tag is always hidden, whatever
     * the offer type.
     */
    private boolean isSingtel;
    private String mRailTitle;
    /**
     * Rail type string that picks the layout in getItemViewType. For "TV_1_Row+Text" it also turns
     * on the text overlay in populateHomeRailItems.
     */
    private String mRailType;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder, so all three places must agree on them.
     */
    private final int LANDSCAPE = 0;
    private final int POTRATATE = 1;
    /**
     * When true, each tap also records recommendation parameters for railId, and the item cap in
     * the constructor is lifted.
     */
    private boolean isAltetraRail;
    private String railId;

    /**
     * Number reported by getItemCount. It is set only in the constructor, so later changes to the
     * list size do not change what the rail shows.
     */
    private int itemCount;


    /**
     * The activity must be a MainActivity, because the cast fails otherwise. itemList must not be
     * null, since its size is read here. A null or empty rail_title is stored as an empty string.
     */
    public RecommendedRailAdapter(Activity activity, ArrayList<HomeItems> itemList, String railType, String rail_title, boolean is_altetra, String rail_id) {
        this.itemList = itemList;
        this.mActivity = (MainActivity)activity;
        mRailType = railType;
        this.isSingtel = Util.isInternationalUser();
        mRailTitle = TextUtils.isEmpty(rail_title) ? "" : rail_title;
        isAltetraRail = is_altetra;
        railId = rail_id;
        // The rail shows at most 10 items on tablets and 4 elsewhere. Altetra rails always show
        // every item. For example, 7 items on a phone show 4, the same 7 on a Altetra rail show 7,
        // and 3 items on a tablet show 3.
        itemCount = Util.isTablet(activity) ? 10 : 4;

        if((itemCount > itemList.size()) || isAltetraRail) {
            itemCount = itemList.size();
        }
    }

    /**
     * Portrait items inflate home_rail_item and landscape items inflate home_rail_lanscape_item.
     * The holder subclass built here is what onBindViewHolder casts back to, so the two must stay
     * paired.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        ViewHolder vh;

        if (viewType == POTRATATE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_rail_item, parent, false);
            vh = new HomeRailItemPotreateViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_rail_lanscape_item, parent, false);
            vh = new HomeRailItemViewHolder(v);
        }

        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position in one rail gets the same type, decided only by the rail type. For
        // example, "TV_2_Row" gives LANDSCAPE, while null or any other string, such as "tv_2_row"
        // (the match is case sensitive), gives POTRATATE.
        return mRailType != null && (mRailType.equals("TV_2_Row") || mRailType.equals("TV_1_Row+Text")) ? LANDSCAPE : POTRATATE;
    }

    /**
     * Dispatches on the holder's own view type rather than on the position, so the cast always
     * matches the holder built in onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        if (viewHolder.getItemViewType() == POTRATATE) {
            HomeRailItemPotreateViewHolder holder = (HomeRailItemPotreateViewHolder) viewHolder;
            populateHomeRailPortrateItems(holder, position);
        } else {
            HomeRailItemViewHolder holder = (HomeRailItemViewHolder) viewHolder;
            populateHomeRailItems(holder, position);
        }
    }


    /**
     * Fills a portrait card: thumbnail, VIP tag, series-aware title and subtitle, and listeners
     * that open the item's detail screen, passing the playhead when one is stored.
     */
    private void populateHomeRailPortrateItems(final HomeRailItemPotreateViewHolder viewHolder, int position) {


        final HomeItems homeListItem = itemList.get(position);
        final String id = homeListItem.getId();
        final int titleTypeId = homeListItem.getTitle_typeid();
        String thumbnailUrl = Util.getImageUrlFromResponse(homeListItem.getImage(), IMAGE_SHACK.RAIL_SMALL, mActivity);

        // The VIP tag shows only for non-international users on items whose offer type is
        // "premium" in any letter case. The else branch resets it because a recycled holder keeps
        // the previous item's visibility.
        if(!isSingtel && (homeListItem != null && homeListItem.getOffer_type() != null && homeListItem.getOffer_type().equalsIgnoreCase("premium")))
        {
            viewHolder.vipTagText.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.vipTagText.setVisibility(View.GONE);
        }

        // Captured as a final local so the listeners below can read it after binding. A value of 0
        // takes the no-playhead path.
        final int plaheadposition = (int) homeListItem.getPlayhead_seconds();

        // Glide is skipped once the activity reports it has been destroyed. Any exception from
        // loading or tinting is swallowed, so binding goes on to the listeners and text.
        if( !mActivity.hasBeenDestroyed()) {
            try {
                // The placeholder shows while loading and the same drawable shows on error.
                // SIZE_ORIGINAL asks Glide for the image at its source size rather than the view
                // size, and the crossfade lasts 1000 ms.
                RequestOptions reqOps = new RequestOptions()
                        .placeholder(R.drawable.ic_placeholder)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.ic_placeholder);
                Glide.with(mActivity).load(thumbnailUrl).apply(reqOps).transition(DrawableTransitionOptions.withCrossFade(1000))
                        .into(viewHolder.thumbnailImage);
                // ColorStateList uses the first state set that matches, in this order. A pressed,
                // focused or selected thumbnail gets the partly transparent tint, and a thumbnail
                // that is only enabled gets Color.TRANSPARENT.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_pressed}, // pressed
                        new int[]{android.R.attr.state_focused}, // focused
                        new int[]{android.R.attr.state_selected}, // selected
                        new int[]{android.R.attr.state_enabled}, // enabled
                };
                int[] colors = new int[]{
                        Color.argb(160, 64, 200, 244),
                        Color.argb(160, 64, 200, 244),
                        Color.argb(160, 64, 200, 244),
                        Color.TRANSPARENT
                };
                viewHolder.thumbnailImage.setImageTintList(new ColorStateList(states, colors));
                // DARKEN combines tint and image by keeping the darker of each channel, so the
                // transparent entry leaves the image as it is.
                viewHolder.thumbnailImage.setImageTintMode(PorterDuff.Mode.DARKEN);
            } catch (Exception e) {

            }
        }

        // The touch and remote paths below do the same steps in the same order: first the
        // referral, then the Altetra parameters, then navigation.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Set referral link in the Singleton
                AltetraHelper.getInstance(mActivity).prepareReferralLink("recommended",null,null,null);

                if (isAltetraRail)
                {
                    // Recommendation parameters are only recorded for Altetra rails, keyed by this
                    // rail's id.
                    AltetraHelper.getInstance(mActivity).paramsFromAltetraRecommendation(railId);
                }

                // With a stored playhead, the fragment gets the position as an extra argument;
                // otherwise the three-argument factory is used. Both paths open at navigation
                // level NAV_MENU_LV1.
                if (plaheadposition == 0) {
                    DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id,titleTypeId);
                    mActivity.switchToFragment(homeFragment,NavigationActivity.NAV_MENU_LV1);
                } else {
                    DetailListFragment homeFragment =  DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id,titleTypeId,plaheadposition);
                    mActivity.switchToFragment(homeFragment,NavigationActivity.NAV_MENU_LV1);
                }
            }
        });

        // Handles remote or keyboard selection on the thumbnail. Only ACTION_DOWN of ENTER or
        // DPAD_CENTER acts, so one press navigates once rather than again on key up.
        viewHolder.thumbnailImage.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {

                    // Set referral link in the Singleton
                    AltetraHelper.getInstance(mActivity).prepareReferralLink("recommended",null,null,null);

                    if (isAltetraRail)
                    {
                        AltetraHelper.getInstance(mActivity).paramsFromAltetraRecommendation(railId);
                    }

                    if (plaheadposition == 0) {
                        DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id,titleTypeId);
                        mActivity.switchToFragment(homeFragment,NavigationActivity.NAV_MENU_LV1);
                    } else {
                        DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id,titleTypeId,plaheadposition);
                        mActivity.switchToFragment(homeFragment,NavigationActivity.NAV_MENU_LV1);
                    }

                }
                // Returning false lets the key event go on through normal dispatch, even after
                // navigating.
                return false;
            }

        });

        final String title = homeListItem.getTitle();

        if (itemList != null) {

            // When the title type id is 5, the series name becomes the title and the item title
            // becomes the subtitle. For any other id the title is the item title and the subtitle
            // is cleared, so a recycled card never keeps an old subtitle.
            if (titleTypeId == 5) {

                viewHolder.titleOuterTextView.setText(homeListItem.getSeries_name());
                viewHolder.subTitleOuterTextView.setText(title);

            } else {
                viewHolder.titleOuterTextView.setText(title);
                viewHolder.subTitleOuterTextView.setText("");
            }
        }
    }



    /**
     * Fills a landscape card. Unlike the portrait path, navigation here never passes a playhead,
     * and titles appear only in an overlay on rails of type "TV_1_Row+Text".
     */
    private void populateHomeRailItems(final HomeRailItemViewHolder viewHolder, int position) {

        final HomeItems homeListItem = itemList.get(position);
        final String id = homeListItem.getId();
        final int titleTypeId = homeListItem.getTitle_typeid();
        String thumbnailUrl = Util.getImageUrlFromResponse(homeListItem.getImage(),IMAGE_SHACK.RAIL_SMALL,mActivity);
        if(!isSingtel && (homeListItem != null && homeListItem.getOffer_type() != null && homeListItem.getOffer_type().equalsIgnoreCase("premium")))
        {
            viewHolder.vipTagText.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.vipTagText.setVisibility(View.GONE);
        }


        // This check ignores case. Any other landscape rail hides the overlay layout, so a
        // recycled holder does not keep a previous overlay.
        if(mRailType != null && mRailType.equalsIgnoreCase("TV_1_Row+Text")){
            String title = homeListItem.getTitle();
            viewHolder.overlay_layout.setVisibility(View.VISIBLE);

            if(itemList != null) {
                // Follows the same title rule as the portrait card: with title type id 5 both
                // lines show; otherwise the subtitle view is hidden rather than cleared.
                if (titleTypeId == 5) {
                    viewHolder.overlay_title.setVisibility(View.VISIBLE);
                    viewHolder.overlay_sub_title.setVisibility(View.VISIBLE);

                    viewHolder.overlay_title.setText(homeListItem.getSeries_name());
                    viewHolder.overlay_sub_title.setText(title);
                } else{
                    viewHolder.overlay_title.setVisibility(View.VISIBLE);
                    viewHolder.overlay_sub_title.setVisibility(View.GONE);

                    viewHolder.overlay_title.setText(title);
                }
            }


        }else{
            viewHolder.overlay_layout.setVisibility(View.GONE);

        }

        // Same image load and tint as the portrait card, with failures swallowed in the same way.
        if( !mActivity.hasBeenDestroyed()) {
            try {
                RequestOptions reqOps = new RequestOptions()
                        .placeholder(R.drawable.ic_placeholder)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.ic_placeholder);
                Glide.with(mActivity).load(thumbnailUrl).apply(reqOps).transition(DrawableTransitionOptions.withCrossFade(1000))
                        .into(viewHolder.thumbnailImage);
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_pressed}, // pressed
                        new int[]{android.R.attr.state_focused}, // focused
                        new int[]{android.R.attr.state_selected}, // selected
                        new int[]{android.R.attr.state_enabled}, // enabled
                };
                int[] colors = new int[]{
                        Color.argb(160, 64, 200, 244),
                        Color.argb(160, 64, 200, 244),
                        Color.argb(160, 64, 200, 244),
                        Color.TRANSPARENT
                };
                viewHolder.thumbnailImage.setImageTintList(new ColorStateList(states, colors));
                viewHolder.thumbnailImage.setImageTintMode(PorterDuff.Mode.DARKEN);
            } catch (Exception e) {

            }
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // Set referral link in the Singleton
                AltetraHelper.getInstance(mActivity).prepareReferralLink("recommended",null,null,null);

                if (isAltetraRail)
                {
                    AltetraHelper.getInstance(mActivity).paramsFromAltetraRecommendation(railId);
                }

                // Always opens the detail fragment without a playhead, even if the item has one.
                DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id,titleTypeId);
                mActivity.switchToFragment(homeFragment,NavigationActivity.NAV_MENU_LV1);
            }
        });

        viewHolder.thumbnailImage.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {

                    // Set referral link in the Singleton
                    AltetraHelper.getInstance(mActivity).prepareReferralLink("recommended",null,null,null);

                    if (isAltetraRail)
                    {
                        AltetraHelper.getInstance(mActivity).paramsFromAltetraRecommendation(railId);
                    }

                    DetailListFragment homeFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, id,titleTypeId);
                    mActivity.switchToFragment(homeFragment,NavigationActivity.NAV_MENU_LV1);

                }
                // Not consuming the event leaves further key handling to the view system.
                return false;
            }

        });

    }

    /**
     * Returns the count fixed in the constructor, not the list size, and this caps which positions
     * RecyclerView binds.
     */
    @Override
    public int getItemCount()
    {

        return   itemCount;
    }

    /**
     * Common base, so the adapter can be typed on one holder class while binding two layouts.
     */
    public class ViewHolder extends RecyclerView.ViewHolder   {

        public ViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Holder for the portrait card. Its views are looked up once here and reused on every bind.
     */
    public  class HomeRailItemPotreateViewHolder extends ViewHolder   {

        private ImageView thumbnailImage;
        private TextView vipTagText;
        private TextView titleOuterTextView;
        private TextView subTitleOuterTextView;
        private LinearLayout outerDesLayout;
        public HomeRailItemPotreateViewHolder(View view) {
            super(view);
            thumbnailImage = (ImageView) view.findViewById(R.id.home_list_item_thumb_image);
            vipTagText = (TextView) view.findViewById(R.id.vip);
            titleOuterTextView = (TextView) view.findViewById(R.id.outer_title_textView);
            subTitleOuterTextView = (TextView) view.findViewById(R.id.outer_subtitle_textView);
            outerDesLayout = (LinearLayout) view.findViewById(R.id.outer_description_layout);

        }
    }

    /**
     * Holder for the landscape card. Its title lines sit in an overlay layout that the bind step
     * shows or hides depending on the rail type.
     */
    public  class HomeRailItemViewHolder extends ViewHolder   {

        private ImageView thumbnailImage;
        private TextView vipTagText;

        private TextView overlay_title;
        private TextView overlay_sub_title;
        private RelativeLayout overlay_layout;

        public HomeRailItemViewHolder(View view) {
            super(view);
            thumbnailImage = (ImageView) view.findViewById(R.id.home_list_item_thumb_image);
            vipTagText = (TextView) view.findViewById(R.id.vip);
            overlay_title = (TextView) view.findViewById(R.id.outer_title_textView_gradient);
            overlay_sub_title = (TextView) view.findViewById(R.id.outer_subtitle_textView_gradient);
            overlay_layout = (RelativeLayout) view.findViewById(R.id.episode_title_bg);
        }
    }
}
