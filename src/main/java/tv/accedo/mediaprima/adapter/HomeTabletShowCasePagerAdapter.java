/*
 * Builds the pages of the tablet home showcase pager, one per collection item of the first
 * masthead in showcaseList, so the page count is that collection's size or zero for an empty list.
 * Each page is inflated fresh, given its item's title and showcase image, and added to the
 * container, and destroyItem removes it again. What a page shows depends on fromDetail and on the
 * first masthead's query, "gear" or "search". The play icon hands the promotionHolderList entry at
 * the same position to the activity, so both lists are read with shared indices.
 */
package tv.accedo.mediaprima.adapter;

import android.graphics.PorterDuff;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.enums.TitleType;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.models.mediaprima.MPMastheads;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.DirectionalPagerAdapter;

/**
 * Pager adapter showing the showcase items on the tablet home screen
 */
public class HomeTabletShowCasePagerAdapter extends DirectionalPagerAdapter {
    private static final String TAG = "HomeShowCasePagerAdapter";
    private NavigationActivity mActivity;
    private ArrayList<MPMastheads> showcaseList;
    private ArrayList<MPItems> promotionHolderList = new ArrayList<>();
    private boolean fromDetail = false;

    /**
     * isfrom selects detail mode. Both lists are kept by reference, so later changes to them show
     * on the next notifyDataSetChanged.
     */
    public HomeTabletShowCasePagerAdapter(NavigationActivity mActivity,Fragment context, boolean isfrom, ArrayList<MPMastheads> showcaseList, ArrayList<MPItems> mastheads) {
        this.mActivity = mActivity;
        fromDetail = isfrom;
        this.showcaseList = showcaseList;
        promotionHolderList = mastheads;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every live page as gone on notifyDataSetChanged,
        // so all visible pages are destroyed and rebuilt with current data instead of staying
        // stale.
        return POSITION_NONE;
    }

    /**
     * This method used to instantiate View pager items
     *
     * @param position  view position
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        L.e("", "InstantiateItem ");
        // Inflated with no parent; the view is attached to the container only at the end of this
        // method.
        View itemView = mActivity.getLayoutInflater().inflate(R.layout.home_fragment_viewpager_item, null);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.pager_imageview);

        TextView textView = (TextView) itemView.findViewById(R.id.home_fragment_view_pager_main_title_txt);
        TextView genre_textView = (TextView) itemView.findViewById(R.id.home_fragment_view_pager_text_genre);
        Button view_episode = (Button) itemView.findViewById(R.id.view_episode_btn);
        // The episode button is always hidden here, even though its font and localized label are
        // still set below.
        view_episode.setVisibility(View.GONE);

        final ImageView play_btn = (ImageView) itemView.findViewById(R.id.play_icon);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        // Multiply-tints the indeterminate spinner with the app's blue.
        progressBar.getIndeterminateDrawable().setColorFilter(mActivity.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
        Logger.d(TAG, "InstantiateItem 3");
        textView.setTypeface(Util.setCustomFont(mActivity, "2"));
        genre_textView.setTypeface(Util.setCustomFont(mActivity, "3"));
        view_episode.setTypeface(Util.setCustomFont(mActivity, "2"));
        view_episode.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "BTN_VIEW_EPISODE_IN_VIEW_PAGER", mActivity.getResources().getString(R.string.BTN_VIEW_EPISODE_IN_VIEW_PAGER)));

        // position is captured per page, so each page's play icon always plays the promotion at
        // its own index.
        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playButtonAction(position);
            }
        });

        Logger.d(TAG, "InstantiateItem ");
        if (!fromDetail) {
            // The "gear" branch checks that the list is non-empty before reading its first
            // masthead; the title is shown as given.
            if (showcaseList.size() > 0 && showcaseList.get(0).getQuery().equals("gear")) {
                textView.setText(showcaseList.get(0).getCollections().get(position).getTitle().getEnUS());
                // Play button only for films
                if (showcaseList.get(0).getCollections().get(position).getTitleTypeId() == TitleType.FEATURE_FILM.getTitleType()
                        || showcaseList.get(0).getCollections().get(position).getTitleTypeId() == TitleType.SHORT_FILM.getTitleType()) {
                    // The play icon is only ever switched to VISIBLE here and never hidden, so
                    // non-film items keep the layout's own visibility.
                    play_btn.setVisibility(View.VISIBLE);
                }
                String imageUrl = Util.getImageUrlFromAppgrid(mActivity, showcaseList.get(0).getCollections().get(position).getAssetId(), IMAGE_SHACK.SHOWCASE);
                ImageLoader.getInstance().displayImage(imageUrl, imageView, Util.imageLoaderDisplayOptions(mActivity));
            } else if (showcaseList.get(0).getQuery().equals("search")) {
                // "search" items show the same data as "gear" items, but with the title
                // upper-cased.
                textView.setText(showcaseList.get(0).getCollections().get(position).getTitle().getEnUS().toUpperCase());
                if (showcaseList.get(0).getCollections().get(position).getTitleTypeId() == TitleType.FEATURE_FILM.getTitleType()
                        || showcaseList.get(0).getCollections().get(position).getTitleTypeId() == TitleType.SHORT_FILM.getTitleType()) {
                    play_btn.setVisibility(View.VISIBLE);
                }
                String imageUrl = Util.getImageUrlFromAppgrid(mActivity, showcaseList.get(0).getCollections().get(position).getAssetId(), IMAGE_SHACK.SHOWCASE);
                ImageLoader.getInstance().displayImage(imageUrl, imageView, Util.imageLoaderDisplayOptions(mActivity));
            }
        } else {
            // In detail mode only "gear" mastheads fill the title and image, and the play icon is
            // left as inflated.
            if (showcaseList.get(0).getQuery().equals("gear")) {
                textView.setText(showcaseList.get(0).getCollections().get(position).getTitle().getEnUS());
                String imageUrl = Util.getImageUrlFromAppgrid(mActivity, showcaseList.get(0).getCollections().get(position).getAssetId(), IMAGE_SHACK.SHOWCASE);
                ImageLoader.getInstance().displayImage(imageUrl, imageView, Util.imageLoaderDisplayOptions(mActivity));
            }
        }

        // Inserted at child index 0 of the container; the same view is returned as the page key.
        container.addView(itemView,0);
        return itemView;

    }

    /**
     * return view pager available child count
     */
    @Override
    public int getCount() {
        // Only the first masthead counts, e.g. a list of two mastheads whose first has 5
        // collections gives 5 pages.
        return showcaseList.size() > 0 ? showcaseList.get(0).getCollections().size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, since instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    /**
     * play button action
     */
    private void playButtonAction(int position) {
        // Indexes promotionHolderList, not showcaseList, so the promotion at index position is
        // what gets played.
        mActivity.playButtonInMastheadClicked(promotionHolderList.get(position));
    }
}
