/*
 * Builds the home showcase pager's pages from the collections of the first masthead in the list,
 * one page per collection item. Each page is inflated fresh in instantiateItem and filled by
 * branch: first on whether the pager is shown from a details screen, then on the masthead's query
 * kind. A key listener bound to each page's position handles selection. It opens a web view, a
 * live guide or a show view, and then prepares a referral link. The page view doubles as its pager
 * key, so instantiateItem, isViewFromObject and destroyItem all deal in that same view.
 */
package tv.accedo.mediaprima.adapter;

import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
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
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.models.mediaprima.MPMastheads;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.DirectionalPagerAdapter;

/**
 * Pager adaptor for showcase widget on home page
 */
public class HomePhoneShowcasePagerAdapter extends DirectionalPagerAdapter {

    /**
     * Used to inflate pages, load fonts and language strings, and receive the navigation calls
     * made from the key listener.
     */
    private NavigationActivity mActivity;
    /**
     * Only element 0 is ever read; its collections list supplies both the page count and each
     * page's data.
     */
    private ArrayList<MPMastheads> showcaseList;
    /**
     * Picks the outer branch in instantiateItem; when true, only the "gear" query fills a page.
     */
    private boolean fromDetail = false;
    /**
     * Written only by the non-details "gear" branch; the other branches build their URL in a local
     * of the same name.
     */
    private String assetPath;
    /**
     * Passed as the id argument of the referral link prepared after every accepted key press.
     */
    private String actionId;
    private boolean expanded = false;
    private AppBarLayout appbar;

    public HomePhoneShowcasePagerAdapter(String action, NavigationActivity activity, FragmentManager fragmentManager,
                                         boolean fromDetails, ArrayList<MPMastheads> showcaseList, ArrayList<MPItems> showcaseHolder) {
        this.mActivity = activity;
        this.fromDetail = fromDetails;
        this.showcaseList = showcaseList;
        this.actionId = action;
    }

    /**
     * Same as the other constructor, but it also keeps the app bar.
     */
    public HomePhoneShowcasePagerAdapter(String action, NavigationActivity activity, FragmentManager fragmentManager,
                                         boolean fromDetails, ArrayList<MPMastheads> showcaseList, ArrayList<MPItems> showcaseHolder,
                                         AppBarLayout appbar) {
        this.mActivity = activity;
        this.fromDetail = fromDetails;
        this.showcaseList = showcaseList;
        this.actionId = action;
        this.appbar = appbar;
    }

    @Override
    public int getCount() {
        // Yields zero when the list is empty or the first masthead's collections are null; a first
        // masthead with 5 collections gives 5 pages.
        int size = 0;
        if (showcaseList.size() > 0) {
            if (showcaseList.get(0).getCollections() != null)
                size = showcaseList.get(0).getCollections().size();
        }
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A new layout is inflated for every position, so no page view is reused.
        View views = mActivity.getLayoutInflater().inflate(R.layout.home_fragment_viewpager_item, null);
        CardView cardViews = (CardView) views.findViewById(R.id.root);
        TextView mainTitle = (TextView) views.findViewById(R.id.home_fragment_view_pager_main_title_txt);
        TextView text_sub_title = (TextView) views.findViewById(R.id.home_fragment_view_pager_text_genre);
        ImageView imageView = (ImageView) views.findViewById(R.id.pager_imageview);
        ImageView playMovieBtn = (ImageView) views.findViewById(R.id.play_icon);
        Button viewEpisode = (Button) views.findViewById(R.id.view_episode_btn);

        // The episode button is hidden on every page, though it is still styled and labelled
        // below.
        viewEpisode.setVisibility(View.GONE);

        // Marks the title selected so a marquee, if the layout sets one, keeps scrolling without
        // focus.
        mainTitle.setSelected(true);
        mainTitle.setTypeface(Util.setCustomFont(mActivity, "2"));
        viewEpisode.setTypeface(Util.setCustomFont(mActivity, "2"));
        // The label is looked up by key for the current app language, with the bundled string
        // resource passed as the third argument.
        viewEpisode.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "BTN_VIEW_EPISODE_IN_VIEW_PAGER", mActivity.getResources().getString(R.string.BTN_VIEW_EPISODE_IN_VIEW_PAGER)));
        ProgressBar bar = (ProgressBar) views.findViewById(R.id.progressBar);
        // Tints the loading spinner's indeterminate drawable blue using MULTIPLY blending.
        bar.getIndeterminateDrawable().setColorFilter(mActivity.getResources().getColor(R.color.blue), android.graphics.PorterDuff.Mode.MULTIPLY);
        // Sets a default title before any branch runs; the branches below may set it again.
        if (showcaseList.get(0).getCollections().get(position).getTitle() != null)
            mainTitle.setText(showcaseList.get(0).getCollections().get(position).getTitle().getEnUS());

        text_sub_title.setTypeface(Util.setCustomFont(mActivity, "2"));

        // Each card gets its own listener holding this page's position, so a key press resolves to
        // the matching collection item.
        cardViews.setOnKeyListener(new ImageBtnKeyListener(position));

        if (!fromDetail) {
            if (showcaseList.get(0).getQuery().equals("gear")) {

                if (showcaseList.get(0).getCollections().get(position).getTitle() != null)
                    mainTitle.setText(showcaseList.get(0).getCollections().get(position).getTitle().getEnUS());

                // The play icon is shown only for feature film, short film and TV episode type
                // ids; other types keep whatever visibility the layout declares.
                if (showcaseList.get(0).getCollections().get(position).getTitleTypeId() == TitleType.FEATURE_FILM.getTitleType() ||
                        showcaseList.get(0).getCollections().get(position).getTitleTypeId() == TitleType.SHORT_FILM.getTitleType() ||
                        showcaseList.get(0).getCollections().get(position).getTitleTypeId() == TitleType.TV_EPISODE.getTitleType())
                    playMovieBtn.setVisibility(View.VISIBLE);

                // Tablets load the tablet asset id; phones load the regular asset id.
                if (AccedoActivity.isTablet(mActivity)) {
                    assetPath = Util.getImageUrlFromAppgrid(mActivity, showcaseList.get(0).getCollections().get(position).getTablet_asset_id(), IMAGE_SHACK.SHOWCASE);
                } else {
                    assetPath = Util.getImageUrlFromAppgrid(mActivity, showcaseList.get(0).getCollections().get(position).getAssetId(), IMAGE_SHACK.SHOWCASE);
                }

                ImageLoader.getInstance().displayImage(assetPath, imageView,
                        Util.imageLoaderDisplayOptions(mActivity));

            } else if (showcaseList.get(0).getQuery().equals("search")) {

                if (showcaseList.get(0).getCollections().get(position).getTitle() != null)
                    mainTitle.setText(showcaseList.get(0).getCollections().get(position).getTitle().getEnUS().toUpperCase());
                if (showcaseList.get(0).getCollections().get(position).getTitleTypeId() == TitleType.FEATURE_FILM.getTitleType() ||
                        showcaseList.get(0).getCollections().get(position).getTitleTypeId() == TitleType.SHORT_FILM.getTitleType() ||
                        showcaseList.get(0).getCollections().get(position).getTitleTypeId() == TitleType.TV_EPISODE.getTitleType())
                    playMovieBtn.setVisibility(View.VISIBLE);

                // Search pages always use the regular asset id, even on tablets.
                String assetPath = Util.getImageUrlFromAppgrid(mActivity, showcaseList.get(0).getCollections().get(position).getAssetId(), IMAGE_SHACK.SHOWCASE);

                ImageLoader.getInstance().displayImage(assetPath, imageView,
                        Util.imageLoaderDisplayOptions(mActivity));

            } else if (showcaseList.get(0).getQuery().equals("manual")) {

            } else if (showcaseList.get(0).getQuery().equalsIgnoreCase("xdr")) {

            }
        } else {
            // From a details screen, only "gear" is filled: title and regular-asset image, with no
            // play icon.
            if (showcaseList.get(0).getQuery().equals("gear")) {
                if (showcaseList.get(0).getCollections().get(position).getTitle() != null)
                    mainTitle.setText(showcaseList.get(0).getCollections().get(position).getTitle().getEnUS());

                String assetPath = Util.getImageUrlFromAppgrid(mActivity, showcaseList.get(0).getCollections().get(position).getAssetId(), IMAGE_SHACK.SHOWCASE);

                ImageLoader.getInstance().displayImage(assetPath, imageView,
                        Util.imageLoaderDisplayOptions(mActivity));


            }
        }

        views.findViewById(R.id.content_area);

        // Copies focus into the selected state, so state-based drawables react as the card gains
        // and loses focus.
        cardViews.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }

            }
        });
        // The inflated view is added to the container and also returned as the page object, which
        // isViewFromObject matches by identity.
        container.addView(views, 0);
        return views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    /**
     * Turns a centre or enter key press on a showcase card into navigation for the collection item
     * at the bound position.
     */
    private final class ImageBtnKeyListener implements View.OnKeyListener {
        private int position;

        ImageBtnKeyListener(int position) {
            this.position = position;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down of DPAD centre or enter is handled; key-up and every other key fall
            // straight through to return false.
            if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {

                // Checks run in order: an "external" view type opens a web view titled with the
                // item title, or an empty string, at the external link. A liveChannel or
                // virtualChannel title type comes next, then a view type containing "virtual" or
                // "live". Any other item goes to the show view.
                if (showcaseList != null && (showcaseList.get(0)).getCollections() != null && (showcaseList.get(0)).getCollections().get(position).getViewType() != null && (showcaseList.get(0)).getCollections().get(position).getViewType().equalsIgnoreCase("external")) {
                    mActivity.openWebView(((showcaseList.get(0)).getCollections().get(position).getTitle() != null ? (showcaseList.get(0)).getCollections().get(position).getTitle().getEnUS() : ""), (showcaseList.get(0)).getCollections().get(position).getExternallink());
                } else if (showcaseList != null && (showcaseList.get(0)).getCollections().get(position).getTitle_type() != null && ((showcaseList.get(0)).getCollections().get(position).getTitle_type().equalsIgnoreCase("liveChannel") || (showcaseList.get(0)).getCollections().get(position).getTitle_type().equalsIgnoreCase("virtualChannel"))) {
                    mActivity.loadSimpleLiveGuide((showcaseList.get(0)).getCollections().get(position).getTitleId(), (showcaseList.get(0)).getCollections().get(position).getViewType());
                } else if (showcaseList != null && (showcaseList.get(0)).getCollections().get(position).getViewType() != null && ((showcaseList.get(0)).getCollections().get(position).getViewType().contains("virtual") || (showcaseList.get(0)).getCollections().get(position).getViewType().contains("live"))) {
                    mActivity.loadSimpleLiveGuide((showcaseList.get(0)).getCollections().get(position).getTitleId(), (showcaseList.get(0)).getCollections().get(position).getViewType());
                } else {
                    // Builds the masthead image URL from the regular asset id so the show view can
                    // receive it.
                    String assetPath = Util.getImageUrlFromAppgrid(mActivity, (showcaseList.get(0)).getCollections().get(position).getAssetId(), IMAGE_SHACK.SHOWCASE);
                    // Records the click time in the shared static field before navigating.
                    Util.mLastClickTime = SystemClock.elapsedRealtime();
                    mActivity.viewShowInMastheadClicked((showcaseList.get(0)).getCollections().get(position).getTitleId(), (showcaseList.get(0)).getCollections().get(position).getTitle_type(), assetPath);
                }
                // Runs after whichever branch was taken, preparing a "category" referral link with
                // this adapter's action id.
                AltetraHelper altetraHelper = AltetraHelper.getInstance(mActivity);
                altetraHelper.prepareReferralLink("category", actionId, null, null);

            }

            // Always returns false, so the event is never consumed and other handlers still
            // receive it.
            return false;
        }
    }
}
