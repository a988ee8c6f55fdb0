/*
 * Supplies the two tabs of a movie detail screen, a description page and a recommendations page,
 * to a ViewPager. instantiateItem and destroyItem record each live fragment by position in
 * registeredFragments, so the map mirrors what the pager currently holds. The setters store
 * recommendation and trending results, a shared content id and availability flags on the adapter.
 */
package tv.accedo.mediaprima.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;

import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.fragments.DetailDescriptionFragment;
import tv.accedo.mediaprima.fragments.RecommentedMidlewareFragment;
import tv.accedo.mediaprima.models.view.SearchContainer;
import tv.accedo.mediaprima.models.view.metadata.LongMetaDataLocalizableTitleHolder;
import tv.accedo.mediaprima.models.view.metadata.LongMetadata;
import tv.accedo.mediaprima.models.view.metadata.LongMetadataHitsHolder;
import tv.accedo.mediaprima.services.responsemodels.DetailResponseModel;

public class DetailsMoviePagerAdapter extends FragmentStatePagerAdapter{

    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[] { "Details", "Recommended"};
    private Context context;
    private ArrayList<LongMetaDataLocalizableTitleHolder> longMetaDataLocalizedData;
    private LongMetadataHitsHolder objLongMetadataSourceHolderData;
    private LongMetadata mLongMetadata, mHitsHolder;
    private SearchContainer mRecommendedResults, mTrendingResults;
    private String contentId = "", showType;
    private boolean isRecommendedContentsAvailable = true, isTrendingContentsAvailable = true;
    private DetailResponseModel detailResponseModel;


    /**
     * This constructor leaves detailResponseModel null, so the Details page is built with a null
     * model.
     */
    public DetailsMoviePagerAdapter(FragmentManager fm, Context context, String showType) {
        super(fm);
        this.context = context;
        this.showType = showType;
    }

    public DetailsMoviePagerAdapter(FragmentManager fm, DetailResponseModel longMetadata, String showType) {
        super(fm);
        detailResponseModel = longMetadata;
        this.showType = showType;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        L.d("PAGERADAPTER", "Inside getItem :" + position);
        switch (position) {
            case 0:
                // The null check only decides whether to log. newInstance always receives the
                // model, even when it is null, and always receives a download flag of true.
                if(detailResponseModel!= null)
                    L.d("PAGERADAPTER", "LongMetadata not null");

                return DetailDescriptionFragment.newInstance(position, detailResponseModel, true);

            case 1:
                return RecommentedMidlewareFragment.newInstance(showType);
            default:
                return RecommentedMidlewareFragment.newInstance(showType);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as stale makes notifyDataSetChanged recreate both pages through
        // getItem.
        return POSITION_NONE;
    }

    public void setLongMetadata(LongMetadata longMetadata) {
        mLongMetadata = longMetadata;
    }

    /**
     * Both this setter and setTrendingResults write the same contentId field, so the id from
     * whichever runs last is kept.
     */
    public void setRecommendedResultsAdapter(SearchContainer recommendedResults, String contentId) {
        mRecommendedResults = recommendedResults;
        this.contentId = contentId;
    }

    public void setTrendingResults(SearchContainer recommendedResults, String contentId) {
        mTrendingResults = recommendedResults;
        this.contentId = contentId;
    }

    /**
     * Clears the flag, which starts true, so recommended content is recorded as unavailable.
     * setTrendingContentsAvailable does the same for trending content.
     */
    public void setRecommendedContentsAvailable(){
        isRecommendedContentsAvailable = false;
    }

    public void setTrendingContentsAvailable(){
        isTrendingContentsAvailable = false;
    }

    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns either a restored fragment or one built by getItem. Storing it under its
        // position keeps the map in step with the pages that are attached.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the superclass releases the fragment, so the map holds only
        // fragments the pager still has.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }
}
