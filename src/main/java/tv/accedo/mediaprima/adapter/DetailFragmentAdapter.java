/*
 * Supplies the three tabs of a series detail screen (description, episodes and recommendations) as
 * fragments to a ViewPager. The constructor stores the detail response and show type.
 * setEpisodeData fills the series name and season list, which getItem reads only when it creates
 * the Episodes page. Because getItemPosition reports every page as stale, notifyDataSetChanged
 * rebuilds all pages, and that is how values set later reach them.
 */
package tv.accedo.mediaprima.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import java.util.ArrayList;

import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.fragments.DetailDescriptionFragment;
import tv.accedo.mediaprima.fragments.EpisodesFragment;
import tv.accedo.mediaprima.fragments.RecommentedMidlewareFragment;
import tv.accedo.mediaprima.models.Season;
import tv.accedo.mediaprima.models.view.SearchContainer;
import tv.accedo.mediaprima.models.view.TrendingResultHolder;
import tv.accedo.mediaprima.models.view.metadata.LongMetaDataLocalizableTitleHolder;
import tv.accedo.mediaprima.models.view.metadata.LongMetadata;
import tv.accedo.mediaprima.models.view.metadata.LongMetadataHitsHolder;
import tv.accedo.mediaprima.services.responsemodels.DetailResponseModel;
import tv.accedo.mediaprima.services.responsemodels.Episode;

public class DetailFragmentAdapter extends FragmentStatePagerAdapter{

    final int PAGE_COUNT = 3;
    /**
     * Indexed directly by position in getPageTitle, so it must keep PAGE_COUNT entries; a position
     * outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    private String tabTitles[] = new String[] { "Details", "Episodes", "Recommended"};
    private Context context;
    private ArrayList<LongMetaDataLocalizableTitleHolder> longMetaDataLocalizedData;
    private LongMetadataHitsHolder objLongMetadataSourceHolderData;
    private LongMetadata mLongMetadata, mHitsHolder;
    private SearchContainer mRecommendedResults, mTrendingResults;
    private ArrayList<TrendingResultHolder> trendingHolder;
    private ArrayList<Episode> tvEpisodeSubList;
    private ArrayList<Season> seasonSpinnerList;
    private String contentId = "", seriesName;
    /**
     * isEpisodeContentFetched starts true and showDownload starts false; these are the values
     * getItem passes to the description and episode fragments.
     */
    private boolean isEpisodeContentFetched = true, showDownload;

    private String showtype;

    private DetailResponseModel detailResponseModel;

    public DetailFragmentAdapter(FragmentManager fm, DetailResponseModel longMetadata, String showtype) {
        super(fm);
        detailResponseModel = longMetadata;
        this.showtype = showtype;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    Object object;
    int position;

    @Override
    public Fragment getItem(int position) {
        L.d("PAGERADAPTER", "Inside getItem :" + position);
        switch (position) {
            case 0:
                if (detailResponseModel != null) {
                    L.d("PAGERADAPTER", "LongMetadata not null");
                    return DetailDescriptionFragment.newInstance(position, detailResponseModel, showDownload);
                } else {
                    return DetailDescriptionFragment.newInstance(position);
                }
            case 1:
                return EpisodesFragment.newInstance(seriesName, seasonSpinnerList, isEpisodeContentFetched, showDownload, detailResponseModel);
            case 2:
                return RecommentedMidlewareFragment.newInstance(showtype);
            default:
                return RecommentedMidlewareFragment.newInstance(showtype);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing fragment as gone, so notifyDataSetChanged destroys
        // them and calls getItem again with the current fields.
        return POSITION_NONE;
    }

    public void setLongMetadata(ArrayList<LongMetaDataLocalizableTitleHolder> longMetaDataLocalizedData,
                                LongMetadataHitsHolder objLongMetadataSourceHolderData) {
        this.longMetaDataLocalizedData = longMetaDataLocalizedData;
        this.objLongMetadataSourceHolderData = objLongMetadataSourceHolderData;
    }

    /**
     * Stores the series name and season list that the Episodes page receives the next time getItem
     * creates it.
     */
    public void setEpisodeData(ArrayList<Episode> episodes, String seriesName, ArrayList<Season> seasonSpinnerList) {
        tvEpisodeSubList = episodes;
        this.seriesName = seriesName;
        this.seasonSpinnerList = seasonSpinnerList;
    }

    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

}
