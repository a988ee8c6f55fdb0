/*
 * Builds the home masthead carousel. Each page is a card for one item in the collections of the
 * first MPMastheads entry, showing a title, an image and a play icon. instantiateItem inflates and
 * fills a card, attaches focus and key listeners, and adds the card to the container; destroyItem
 * removes it. What a card shows depends on fromDetail and on the first entry's query being "gear"
 * or "search". Pressing Enter or D-pad center on a card routes through NavigationActivity to a web
 * view, the live guide or the show details.
 */
package tv.accedo.mediaprima.adapter;

import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.Helper.AltetraHelper;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.enums.TitleType;
import tv.accedo.mediaprima.models.mediaprima.MPCollections;
import tv.accedo.mediaprima.models.mediaprima.MPMastheads;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.DirectionalPagerAdapter;

/**
 * Custom Image Pager Adapter extend from pager Adapter class by overriding the methods
 */
public class HomeMastHeadAdapter extends DirectionalPagerAdapter {

    private NavigationActivity mActivity;
    private ArrayList<MPMastheads> showcaseList;
    private final String TAG = "HomeImagePagerAdapter";
    /**
     * When true, only the "gear" query is filled in: a title and the phone asset image, with no
     * play icon and no tablet image.
     */
    private boolean fromDetail = false;
    /**
     * Overwritten for each card on the non-detail "gear" path only; the other paths use a local
     * URL.
     */
    private String assetPath;

    /**
     * Constructor which accept Activity and ArrayList as Parameter
     */
    public HomeMastHeadAdapter(NavigationActivity activity, boolean detailSelected,
                               ArrayList<MPMastheads> showcaseList) {
        this.mActivity = activity;
        this.fromDetail = detailSelected;
        this.showcaseList = showcaseList;
    }

    @Override
    public int getCount() {
        // Counts only the collections of the first entry. An empty list or null collections gives
        // 0 pages, so instantiateItem never runs; for example, 5 collections give 5 pages.
        // showcaseList itself must not be null.
        if (showcaseList.size() > 0 && showcaseList.get(0)
                .getCollections() != null) {
            return showcaseList.get(0).getCollections().size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without a parent; the view is attached to the container manually near the end
        // of this method.
        View itemView = mActivity.getLayoutInflater().inflate(R.layout.home_fragment_viewpager_item, null);

        CardView mRoot = (CardView) itemView.findViewById(R.id.root);
        TextView mainTitle = (TextView) itemView.findViewById(R.id.home_fragment_view_pager_main_title_txt);
        View contentArea = itemView.findViewById(R.id.content_area);
        TextView text_sub_title = (TextView) itemView.findViewById(R.id.home_fragment_view_pager_text_genre);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.pager_imageview);
        ImageView playMovieBtn = (ImageView) itemView.findViewById(R.id.play_icon);
        Button viewButton = (Button) itemView.findViewById(R.id.view_episode_btn);
        // The view-episode button is always hidden here, but it still gets its font and localised
        // label.
        viewButton.setVisibility(View.GONE);
        mainTitle.setSelected(true);
        mainTitle.setTypeface(Util.setCustomFont(mActivity, "2"));
        viewButton.setTypeface(Util.setCustomFont(mActivity, "2"));
        viewButton.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity),
                "BTN_VIEW_EPISODE_IN_VIEW_PAGER", mActivity.getResources()
                        .getString(R.string.BTN_VIEW_EPISODE_IN_VIEW_PAGER)));
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        int progressColor = mActivity.getResources().getColor(R.color.blue);
        // MULTIPLY tints the indeterminate spinner with the blue colour resource.
        progressBar.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);
        // Sets the en-US title on every path. The branches below may set it again, and the
        // "search" branch replaces it with an upper-cased version.
        if (showcaseList.get(0).getCollections().get(position).getTitle() != null) {
            mainTitle.setText(showcaseList.get(0).getCollections().get(position).getTitle().getEnUS());
        }
        text_sub_title.setTypeface(Util.setCustomFont(mActivity, "2"));
        // The listener captures this card's position, so a key press opens the item shown on this
        // card.
        mRoot.setOnKeyListener(new ImageBtnEnterListener(position));
        if (!fromDetail) {
            // getQuery must not be null here. A query other than "gear" or "search" leaves the
            // title as the only content filled in.
            if (showcaseList.get(0).getQuery().equals("gear")) {
                if (showcaseList.get(0).getCollections().get(position).getTitle() != null) {
                    mainTitle.setText(showcaseList.get(0).getCollections().get(position).getTitle().getEnUS());
                }

                // The play icon is made visible only for the feature film, short film and TV
                // episode title types.
                if (showcaseList.get(0).getCollections().get(position).getTitleTypeId() == (TitleType.FEATURE_FILM.getTitleType())
                        || showcaseList.get(0).getCollections().get(position).getTitleTypeId() == (TitleType.SHORT_FILM.getTitleType())
                        || showcaseList.get(0).getCollections().get(position).getTitleTypeId() == (TitleType.TV_EPISODE.getTitleType())) {
                    playMovieBtn.setVisibility(View.VISIBLE);
                }
                // Tablets load the tablet-specific asset id, and other devices load the regular
                // asset id.
                if (AccedoActivity.isTablet(mActivity)) {
                    assetPath = Util.getImageUrlFromAppgrid(mActivity, showcaseList.get(0).getCollections()
                            .get(position).getTablet_asset_id(), IMAGE_SHACK.SHOWCASE);
                } else {
                    assetPath = Util.getImageUrlFromAppgrid(mActivity, showcaseList.get(0).getCollections()
                            .get(position).getAssetId(), IMAGE_SHACK.SHOWCASE);
                }
                ImageLoader.getInstance().displayImage(assetPath, imageView, Util
                        .imageLoaderDisplayOptions(mActivity));

            } else if (showcaseList.get(0).getQuery().equals("search")) {
                if (showcaseList.get(0).getCollections().get(position).getTitle() != null) {
                    mainTitle.setText(showcaseList.get(0).getCollections().get(position).getTitle()
                            .getEnUS().toUpperCase());
                }
                if (showcaseList.get(0).getCollections().get(position).getTitleTypeId() == (TitleType.FEATURE_FILM.getTitleType())
                        || showcaseList.get(0).getCollections().get(position).getTitleTypeId() == (TitleType.SHORT_FILM.getTitleType())
                        || showcaseList.get(0).getCollections().get(position).getTitleTypeId() == (TitleType.TV_EPISODE.getTitleType())) {
                    playMovieBtn.setVisibility(View.VISIBLE);
                }
                // The search path always uses the regular asset id, even on tablets.
                String imageUrl = Util.getImageUrlFromAppgrid(mActivity, showcaseList.get(0)
                        .getCollections().get(position).getAssetId(), IMAGE_SHACK.SHOWCASE);
                ImageLoader.getInstance().displayImage(imageUrl, imageView, Util.imageLoaderDisplayOptions(mActivity));
            }
        } else {
            if (showcaseList.get(0).getQuery().equals("gear")) {
                if (showcaseList.get(0).getCollections().get(position).getTitle() != null) {
                    mainTitle.setText(showcaseList.get(0).getCollections().get(position).getTitle().getEnUS());
                }
                String imageUrl = Util.getImageUrlFromAppgrid(mActivity, showcaseList.get(0)
                        .getCollections().get(position).getAssetId(), IMAGE_SHACK.SHOWCASE);
                ImageLoader.getInstance().displayImage(imageUrl, imageView, Util.imageLoaderDisplayOptions(mActivity));

            }
        }

        // Mirrors focus into the selected state, so D-pad focus shows through the card's selected
        // styling.
        mRoot.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(final View v, final boolean hasFocus) {
                if (hasFocus) {
                    v.setSelected(true);
                } else {
                    v.setSelected(false);
                }
            }
        });

        // Index 0 inserts the card at the front of the container. The view itself is returned as
        // the page key, which is why isViewFromObject compares by identity.
        container.addView(itemView, 0);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the inflated card, so removing it detaches that page.
        container.removeView((View) object);
    }

    /**
     * Opens the item at a fixed collection position when the user confirms with the remote or
     * keyboard.
     */
    private final class ImageBtnEnterListener implements View.OnKeyListener {
        private int position;

        ImageBtnEnterListener(int position) {
            this.position = position;
        }

        @Override
        public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
            // Acts only on key-down of Enter or D-pad center; every other key event passes through
            // unhandled.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                // The checks run in order, and the first match wins. A view type of "external"
                // (any case) opens a web view with the title, or an empty string if there is none,
                // plus the external link. Next, a title type of liveChannel or virtualChannel (any
                // case) opens the live guide. Next, a view type containing "virtual" or "live"
                // opens the live guide; this test is case-sensitive, so "Live" falls through.
                // Anything else opens the show details.
                if (showcaseList != null && showcaseList.get(0)
                        .getCollections() != null && showcaseList.get(0).getCollections()
                        .get(position).getViewType() != null && showcaseList.get(0)
                        .getCollections().get(position).getViewType()
                        .equalsIgnoreCase("external")) {
                    mActivity.openWebView(showcaseList.get(0).getCollections().get(position)
                            .getTitle() != null ? showcaseList.get(0).getCollections().get(position)
                            .getTitle().getEnUS() : "", showcaseList.get(0)
                            .getCollections().get(position).getExternallink());
                } else if (showcaseList != null && showcaseList.get(0)
                        .getCollections().get(position).getTitle_type() != null &&
                        (
                                showcaseList.get(0).getCollections().get(position).getTitle_type()
                                        .equalsIgnoreCase("liveChannel") ||
                                        showcaseList.get(0).getCollections()
                                                .get(position).getTitle_type()
                                                .equalsIgnoreCase("virtualChannel"))) {

                    mActivity.loadSimpleLiveGuide(showcaseList.get(0).getCollections()
                            .get(position).getTitleId(), showcaseList.get(0).getCollections()
                            .get(position).getViewType());


                } else if (showcaseList != null && showcaseList.get(0)
                        .getCollections().get(position).getViewType() != null &&
                        (showcaseList.get(0).getCollections().get(position)
                                .getViewType().contains("virtual") || showcaseList.get(0)
                                .getCollections().get(position).getViewType().contains("live"))) {
                    mActivity.loadSimpleLiveGuide(showcaseList.get(0).getCollections()
                            .get(position).getTitleId(), showcaseList.get(0).getCollections()
                            .get(position).getViewType());
                } else {

                    String imageUrl = Util.getImageUrlFromAppgrid(mActivity, showcaseList.get(0)
                            .getCollections().get(position).getAssetId(), IMAGE_SHACK.SHOWCASE);
                    // Stores the current uptime in the shared Util.mLastClickTime before opening
                    // details, so later readers of that field see this click as the latest.
                    Util.mLastClickTime = SystemClock.elapsedRealtime();
                    mActivity.viewShowInMastheadClicked(showcaseList.get(0)
                            .getCollections().get(position).getTitleId(), showcaseList
                            .get(0).getCollections().get(position).getTitle_type(), imageUrl);
                }
                // Runs after every confirming key press, whichever destination was chosen.
                AltetraHelper.getInstance(mActivity).prepareReferralLink("home", null, null, null);
            }
            // Returning false leaves the event unconsumed, so the view's default key handling
            // still runs.
            return false;
        }
    }

}
