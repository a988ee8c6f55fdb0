/*
 * Shows the detail tab of a media title. Static factories pack title metadata, episode lists,
 * season lists or recommended and trending search results into the fragment's argument Bundle, and
 * onCreate reads every key back into fields. When recommended results, a content id and a trending
 * result are all present, onCreate builds one grid adapter over the recommended items and another
 * over at most four trending items. An episode list, if given, is ordered by episode number.
 * onCreateView then binds genres, year, cover image, actors, directors and description from the
 * first metadata item, and the fragment stays subscribed to the default EventBus from attach to
 * detach.
 */
package tv.accedo.mediaprima.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.MovieDetailGridAdapter;
import tv.accedo.mediaprima.adapter.SeasonAdapter;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.enums.TitleType;
import tv.accedo.mediaprima.models.Season;
import tv.accedo.mediaprima.models.download.DownloadProgress;
import tv.accedo.mediaprima.models.download.EventDownloadFinish;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;
import tv.accedo.mediaprima.models.view.SearchContainer;
import tv.accedo.mediaprima.models.view.TrendingResultHolder;
import tv.accedo.mediaprima.models.view.metadata.LongMetadata;
import tv.accedo.mediaprima.services.responsemodels.AssetItem;
import tv.accedo.mediaprima.services.responsemodels.DetailResponseModel;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.DotsProgressBar;

/**
 * Instances must come from one of the newInstance factories. onCreate reads getArguments() without
 * a null check, so a fragment built with the bare constructor has no arguments and fails there.
 */
public class DetailDescriptionFragment extends BaseFragment {
    /**
     * Bundle keys shared by the factories and onCreate. Each string value must stay distinct,
     * because two keys with the same string would overwrite each other in one Bundle.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_SERIESNAME = "ARG_SERIESNAME";
    public static final String ARG_LONG_METADATA = "ARG_LONGMETADATA";
    public static final String ARG_LONG_EPISODE_METADATA = "ARG_LONG_EPISODE_METADATA";
    public static final String ARG_RECOMMENDED_RESULTS = "ARG_RECOMMENDED_RESULTS";
    public static final String ARG_TRENDING_RESULTS = "ARG_TRENDING_RESULTS";
    public static final String ARG_CONTENDID = "ARG_CONTENTID";
    public static final String ARG_TRENDING_HOLDER = "ARG_TRENDING_HOLDER";
    public static final String ARG_RECOMMENDED_FETCHED = "ARG_RECOMMENDED_FETCHED";
    public static final String ARG_TRENDING_FETCHED = "ARG_TRENDING_FETCHED";
    public static final String ARG_TITLETYPE = "ARG_TITLETYPE";
    public static final String ARG_SHOW_DOWNLOAD = "ARG_SHOW_DOWNLOAD";

    private int mPage;

    private String mContentId;
    private SearchContainer mRecommendedResults;
    /**
     * Set only from an ARG_LONG_METADATA value that is a DetailResponseModel, and null otherwise.
     * When it is null, onCreateView binds nothing and just hides the loading dots.
     */
    private DetailResponseModel mLongMetadata;
    /**
     * This initializer and the one on isRecommendedFetched are replaced in onCreate. There
     * Bundle.getBoolean yields false for any key the chosen factory did not write.
     */
    private boolean isEpisodesFetched = true;
    public static final String ARG_EPISODE_FETCHED = "ARG_EPISODEFETCHED";
    public static final String ARG_SEASONLIST = "ARG_SEASONLIST";
    private ArrayList<ResultsSubHolder> tvEpisodeList;
    /**
     * Holds at most four trending results, taken from the front of resultsSubHolderList by
     * getTheLastFourItemsFromList.
     */
    private ArrayList<ResultsSubHolder> subHolderListWithLAstFourItems;
    ArrayList<String> seasonSpinnerList;
    private String seriesName;
    private SeasonAdapter seasonAdapter;
    private MovieDetailGridAdapter movieDetailGridAdapterDiscovery;
    private MovieDetailGridAdapter movieDetailGridAdapterTrending;
    /**
     * Reused for two lists in turn. It first holds a copy of the recommended results and, when
     * trending results exist, is then replaced by a copy of those.
     */
    private ArrayList<ResultsSubHolder> resultsSubHolderList;
    private boolean isRecommendedFetched = true;
    private boolean isTrendingFetched;
    private EventBus bus = EventBus.getDefault();
    private LongMetadata mHitsHolder;
    /**
     * Written by setAdapterForRecommndedResults from its argument. onCreate passes showType to it,
     * so in that path both fields hold the same title type string.
     */
    private String showtype;
    private String showType;
    private boolean showDownload;
    private SearchContainer mTrendingResult;
    private ArrayList<TrendingResultHolder> mTrendingHolder;

    /**
     * Stores only the page number. Every other key is absent, so onCreate leaves the metadata, the
     * result lists and the flags at null or false.
     */
    public static DetailDescriptionFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        DetailDescriptionFragment fragment = new DetailDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The metadata is written as a Parcelable. onCreate keeps it only if the stored object is also
     * a DetailResponseModel, because it reads the key back through an instanceof check.
     */
    public static DetailDescriptionFragment newInstance(int page, LongMetadata longMetadata) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putParcelable(ARG_LONG_METADATA, longMetadata);
        DetailDescriptionFragment fragment = new DetailDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The metadata is stored as Serializable and read back as DetailResponseModel in onCreate.
     */
    public static DetailDescriptionFragment newInstance(int page, DetailResponseModel longMetadata, boolean showDownload) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putSerializable(ARG_LONG_METADATA, longMetadata);
        args.putBoolean(ARG_SHOW_DOWNLOAD, showDownload);
        DetailDescriptionFragment fragment = new DetailDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the episode tab with the page fixed at 2. No ARG_SHOW_DOWNLOAD is written, so
     * showDownload reads as false in onCreate.
     */
    public static DetailDescriptionFragment newInstance(ArrayList<ResultsSubHolder> longMetadata, String seriesName, ArrayList<Season> seasonSpinnerList, boolean isEpisodeContentFetched) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, 2);
        args.putParcelableArrayList(ARG_LONG_EPISODE_METADATA, longMetadata);
        args.putString(ARG_SERIESNAME, seriesName);
        args.putBoolean(ARG_EPISODE_FETCHED, isEpisodeContentFetched);
        args.putParcelableArrayList(ARG_SEASONLIST, seasonSpinnerList);
        DetailDescriptionFragment fragment = new DetailDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the four-argument episode factory, but it also records whether downloads are shown.
     */
    public static DetailDescriptionFragment newInstance(ArrayList<ResultsSubHolder> longMetadata, String seriesName, ArrayList<Season> seasonSpinnerList, boolean isEpisodeContentFetched, boolean showDownload) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, 2);
        args.putParcelableArrayList(ARG_LONG_EPISODE_METADATA, longMetadata);
        args.putString(ARG_SERIESNAME, seriesName);
        args.putBoolean(ARG_EPISODE_FETCHED, isEpisodeContentFetched);
        args.putParcelableArrayList(ARG_SEASONLIST, seasonSpinnerList);
        args.putBoolean(ARG_SHOW_DOWNLOAD, showDownload);
        DetailDescriptionFragment fragment = new DetailDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Neither ARG_TRENDING_HOLDER nor ARG_TRENDING_FETCHED is written here. onCreate therefore
     * reads a null trending holder and false for isTrendingFetched.
     */
    public static DetailDescriptionFragment newInstance(int page, SearchContainer mRecommendedResults, String contentId, boolean isRecommendedFetched, String showType, SearchContainer mTrendingResults) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putParcelable(ARG_RECOMMENDED_RESULTS, mRecommendedResults);
        args.putString(ARG_TITLETYPE, showType);
        args.putSerializable(ARG_TRENDING_RESULTS, mTrendingResults);

        args.putString(ARG_CONTENDID, contentId);
        args.putBoolean(ARG_RECOMMENDED_FETCHED, isRecommendedFetched);
        DetailDescriptionFragment fragment = new DetailDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes every key the results tab reads, including the trending holder list, both fetched
     * flags and the download flag.
     */
    public static DetailDescriptionFragment newInstance(int page, SearchContainer mRecommendedResults, String contentId, boolean isRecommendedFetched, String showType, boolean showDownload, SearchContainer trendingResult, boolean isTrendingContentsAvailable, ArrayList<TrendingResultHolder> trendingHolder) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putParcelable(ARG_RECOMMENDED_RESULTS, mRecommendedResults);
        args.putString(ARG_TITLETYPE, showType);
        args.putSerializable(ARG_TRENDING_RESULTS, trendingResult);
        args.putParcelableArrayList(ARG_TRENDING_HOLDER, trendingHolder);
        args.putString(ARG_CONTENDID, contentId);
        args.putBoolean(ARG_RECOMMENDED_FETCHED, isRecommendedFetched);
        args.putBoolean(ARG_TRENDING_FETCHED, isTrendingContentsAvailable);
        args.putBoolean(ARG_SHOW_DOWNLOAD, showDownload);
        DetailDescriptionFragment fragment = new DetailDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if getArguments() is null, so this relies on a factory having set the arguments
        // before the fragment is added.
        mPage = getArguments().getInt(ARG_PAGE);
        // The instanceof test leaves mLongMetadata null whenever the stored object is of any other
        // type, or when the key is absent.
        mLongMetadata = getArguments().get(ARG_LONG_METADATA) instanceof DetailResponseModel ? (DetailResponseModel) getArguments().get(ARG_LONG_METADATA) : null;
        mRecommendedResults = getArguments().getParcelable(ARG_RECOMMENDED_RESULTS);
        mTrendingResult  = (SearchContainer)getArguments().getParcelable(ARG_TRENDING_RESULTS);
        mTrendingHolder = getArguments().getParcelableArrayList(ARG_TRENDING_HOLDER);
        mContentId = getArguments().getString(ARG_CONTENDID);
        tvEpisodeList = getArguments().getParcelableArrayList(ARG_LONG_EPISODE_METADATA);
        isEpisodesFetched = getArguments().getBoolean(ARG_EPISODE_FETCHED);
        isRecommendedFetched = getArguments().getBoolean(ARG_RECOMMENDED_FETCHED);
        isTrendingFetched = getArguments().getBoolean(ARG_TRENDING_FETCHED);
        seriesName = getArguments().getString(ARG_SERIESNAME);
        // showType is read before the adapter call below, which passes it along and whose trending
        // step uses this field again.
        showType = getArguments().getString(ARG_TITLETYPE);
        showDownload = getArguments().getBoolean(ARG_SHOW_DOWNLOAD);

        // All three values must be present for the adapters to be built. Factories that supply
        // only metadata or episodes leave them null and skip this step.
        if (mRecommendedResults != null && mContentId != null && mTrendingResult != null) {
            setAdapterForRecommndedResults(showType);
        }
        if (seasonSpinnerList != null && seasonSpinnerList.size() >= 0) {
            seasonAdapter = new SeasonAdapter(mActivity, seasonSpinnerList);
        }
        // Sorting happens in place on the list taken from the arguments. With Util.isSortClicked
        // set, the list keeps the order it arrived in.
        if (tvEpisodeList != null) {
            Logger.d("isSortFiltered", "isSortFiltered>>>> " + Util.isSortClicked);
            // Order episodes by episode number unless the user picked a sort order
            if (!Util.isSortClicked) {
                Collections.sort(tvEpisodeList, new Comparator<ResultsSubHolder>() {
                    @Override
                    public final int compare(ResultsSubHolder lhs, ResultsSubHolder rhs) {
                        // Compares episode numbers numerically. For episodes 3 and 10 it returns 3
                        // − 10 = −7, so episode 3 comes first. If either number is null the pair
                        // counts as equal, and because Collections.sort is stable such pairs keep
                        // their incoming order.
                        return lhs.getLongMetadataHitsValueHolder().getSource().getEpisodeNumber() != (null) &&
                                rhs.getLongMetadataHitsValueHolder().getSource().getEpisodeNumber() != (null) ?
                                Integer.valueOf(lhs.getLongMetadataHitsValueHolder().getSource().getEpisodeNumber())
                                        - Integer.valueOf(rhs.getLongMetadataHitsValueHolder().getSource().getEpisodeNumber()) :
                                0;
                    }

                });
            }
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the framework adds
        // the returned view itself.
        View view = inflater.inflate(R.layout.asset_details, container, false);
        final TextView description = (TextView) view.findViewById(R.id.description);
        final ImageView detailCoverImg = (ImageView) view.findViewById(R.id.coverImg);
        // The cover image is shown only on phones. On tablets it is set to GONE, so it takes no
        // space in the layout.
        if (!AccedoActivity.isTablet(mActivity)) {
            detailCoverImg.setVisibility(View.VISIBLE);
        } else {
            detailCoverImg.setVisibility(View.GONE);
        }
        final TextView airedOn = (TextView) view.findViewById(R.id.airedon);
        final TextView genre = (TextView) view.findViewById(R.id.genre);
        DotsProgressBar progressBar = (DotsProgressBar) view.findViewById(R.id.videoLoadingBar);
        final LinearLayout castContainer = (LinearLayout) view.findViewById(R.id.castContainer);
        final LinearLayout crewContainer = (LinearLayout) view.findViewById(R.id.crewContainer);
        final TextView genreLabel = (TextView) view.findViewById(R.id.genre_label);
        final TextView airedLabel = (TextView) view.findViewById(R.id.label_aire);
        final TextView descriptionLabel = (TextView) view.findViewById(R.id.label_decription);
        final TextView castLabel = (TextView) view.findViewById(R.id.label_cast);
        genreLabel.setTypeface(Util.setCustomFont(mActivity, "2"));
        airedLabel.setTypeface(Util.setCustomFont(mActivity, "2"));
        descriptionLabel.setTypeface(Util.setCustomFont(mActivity, "2"));
        castLabel.setTypeface(Util.setCustomFont(mActivity, "2"));
        // The dots animate while the fields are bound and are hidden again before the view is
        // returned, on every path through this method.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setDotsCount(4);
        progressBar.start();
        airedOn.setTypeface(Util.setCustomFont(mActivity, "3"));
        description.setTypeface(Util.setCustomFont(mActivity, "3"));
        genre.setTypeface(Util.setCustomFont(mActivity, "3"));
        // All binding below reads only the first item. With no metadata or an empty item list,
        // every field keeps its layout defaults.
        if (mLongMetadata != null && mLongMetadata.getItems() != null && mLongMetadata.getItems().size() > 0) {
            // The check above guarantees at least one entry before get(0) is read here.
            if (mLongMetadata.getItems().get(0).getGenres() != null) {
                // Genre and year text are set only on phones. On tablets neither field is filled.
                if (!AccedoActivity.isTablet(mActivity)) {
                    genreLabel.setVisibility(View.VISIBLE);
                    List<String> genresArray = mLongMetadata.getItems().get(0).getGenres();
                    String genreTxt = "";
                    // Each genre is followed by ", ". Trimming removes the final space and the
                    // substring drops the trailing comma. For example, ["Drama", "Comedy"] becomes
                    // "Drama, Comedy, ", then "Drama, Comedy,", then "Drama, Comedy". An empty
                    // list leaves "", and the length check skips the substring.
                    for (String data : genresArray) {
                        genreTxt = genreTxt + data + ", ";
                    }
                    genreTxt = genreTxt.trim();
                    if (genreTxt.length() > 0) {
                        genreTxt = genreTxt.substring(0, genreTxt.length() - 1);
                    }
                    genre.setText(genreTxt);
                    if (mLongMetadata.getItems() != null && mLongMetadata.getItems().size() > 0) {
                        // The year label is made visible only when the first item carries a year.
                        if (mLongMetadata.getItems().get(0).getYear() != null) {
                            airedLabel.setVisibility(View.VISIBLE);
                            airedOn.setText(mLongMetadata.getItems().get(0).getYear());
                        }
                    }
                }
            }


            if (mLongMetadata.getItems() != null && mLongMetadata.getItems().size() > 0) {
                if (mLongMetadata.getItems().get(0).getImage() != null) {
                    if (mLongMetadata.getItems().get(0).getImage() != null) {

                        String thumbnailUrl = mLongMetadata.getItems().get(0).getImage();
                        String imageUrl = "";
                        // The placeholder drawable shows while loading and is reused when the load
                        // fails. DiskCacheStrategy.ALL caches both the source and the transformed
                        // image on disk.
                        RequestOptions reqOps = new RequestOptions().placeholder(R.drawable.ic_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.ic_placeholder);
                        if (thumbnailUrl != null) {
                            if (thumbnailUrl != null) {
                                // Turns the stored image reference into a URL for the small rail
                                // image size.
                                imageUrl = Util.getImageUrlFromResult(thumbnailUrl, IMAGE_SHACK.RAIL_SMALL, mActivity);
                            }
                            // No load is started once the activity reports it has been destroyed,
                            // since Glide rejects loads for a destroyed activity.
                            if (!mActivity.hasBeenDestroyed()) {
                                // thumbnail(0.5f) first shows the image at half resolution, then
                                // the full image cross-fades in over 1000 ms.
                                Glide.with(mActivity)
                                        .load(imageUrl)
                                        .apply(reqOps)
                                        .thumbnail(0.5f)
                                        .transition(DrawableTransitionOptions.withCrossFade(1000))
                                        .into(detailCoverImg);
                            }
                        } else {
                            imageUrl = Util.getImageUrlFromResult(imageUrl, IMAGE_SHACK.RAIL_SMALL, mActivity);
                            if (!mActivity.hasBeenDestroyed()) {
                                Glide.with(mActivity)
                                        .load(imageUrl)
                                        .apply(reqOps)
                                        .thumbnail(0.5f)
                                        .transition(DrawableTransitionOptions.withCrossFade(1000))
                                        .into(detailCoverImg);
                            }
                        }

                    }
                }

            }


            if (mLongMetadata.getItems() != null && mLongMetadata.getItems().size() > 0 && mLongMetadata.getItems().get(0) != null) {
                if (mLongMetadata.getItems().get(0).getActors() != null && mLongMetadata.getItems().get(0).getActors().size() > 0) {
                    // One LayoutParams instance with a top margin of 4 pixels is shared by every
                    // actor row. topMargin is given in pixels, not dp.
                    LinearLayout.LayoutParams params
                            = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = 4;
                    castLabel.setVisibility(View.VISIBLE);
                    // Each actor becomes a single-line TextView ellipsized at the end, appended
                    // after whatever the container already holds.
                    for (String peopleHolder : mLongMetadata.getItems().get(0).getActors()) {
                        TextView tmp = new TextView(mActivity);
                        tmp.setText(peopleHolder);
                        tmp.setLayoutParams(params);
                        tmp.setSingleLine();
                        tmp.setTypeface(Util.setCustomFont(mActivity, "3"));
                        tmp.setEllipsize(TextUtils.TruncateAt.END);
                        tmp.setTextColor(getResources().getColor(R.color.black_bg));
                        castContainer.addView(tmp);
                    }
                } else {
                    castLabel.setVisibility(View.GONE);
                }
                // Directors go to the crew container. The cast label is also made visible, so the
                // heading appears when only directors exist.
                if (mLongMetadata.getItems() != null && mLongMetadata.getItems().size() > 0 && mLongMetadata.getItems().get(0).getDirectors() != null && mLongMetadata.getItems().get(0).getDirectors().size() > 0) {

                    LinearLayout.LayoutParams params
                            = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = 4;
                    castLabel.setVisibility(View.VISIBLE);
                    for (String director : mLongMetadata.getItems().get(0).getDirectors()) {
                        TextView tmp = new TextView(mActivity);
                        tmp.setText(director);
                        tmp.setSingleLine();
                        tmp.setTypeface(Util.setCustomFont(mActivity, "3"));
                        tmp.setEllipsize(TextUtils.TruncateAt.END);
                        tmp.setLayoutParams(params);
                        tmp.setTextColor(getResources().getColor(R.color.black_bg));
                        crewContainer.addView(tmp);
                    }
                } else {
                    // With no directors, a blank TextView is appended to the cast container
                    // instead.
                    TextView tmp = new TextView(mActivity);
                    tmp.setText("");
                    tmp.setTypeface(Util.setCustomFont(mActivity, "3"));
                    tmp.setTextColor(getResources().getColor(R.color.black_bg));
                    castContainer.addView(tmp);
                }
            } else {
                // Reached only when the first item itself is null.
                castLabel.setVisibility(View.GONE);
            }


            if (mLongMetadata != null) {
                // The first item exists, as checked above.
                String summaryLong = mLongMetadata.getItems().get(0).getDescription();
                // The description view is made visible only with a non-null summary. Otherwise it
                // keeps its layout visibility.
                if (summaryLong != null) {
                    description.setVisibility(View.VISIBLE);
                    description.setText(summaryLong);
                }
                // The loading dots stop once metadata has been bound; without metadata they are
                // hidden below.
                progressBar.setVisibility(View.GONE);
            }
        }
        // Also hides the dots on the path where there was no metadata to bind.
        progressBar.setVisibility(View.GONE);


        return view;
    }


    /**
     * Builds the recommended-results adapter from a new list holding the recommended items. Then,
     * if trending results exist, it copies them into resultsSubHolderList and builds the trending
     * adapter from their first four.
     */
    private void setAdapterForRecommndedResults(String showtype) {
        this.showtype = showtype;
        if (mRecommendedResults != null && mRecommendedResults.getResults() != null) {
            ArrayList<ResultsSubHolder> resultsSubHolders = new ArrayList<ResultsSubHolder>();

            // Replaces the empty list created above with the inner result list, reached through
            // two getResults() levels of the container.
            resultsSubHolders = mRecommendedResults.getResults().getResults();
            resultsSubHolderList = new ArrayList<ResultsSubHolder>();
            resultsSubHolderList.addAll(resultsSubHolders);
            // The adapter receives this fragment and the title type passed in.
            movieDetailGridAdapterDiscovery = new MovieDetailGridAdapter(resultsSubHolderList, mActivity, TitleType.NONE, this, showtype);

            if (mTrendingResult != null && mTrendingResult.getResults() != null) {
                ArrayList<ResultsSubHolder> resultsSubHolders1 = new ArrayList<ResultsSubHolder>();

                resultsSubHolders1 = mTrendingResult.getResults().getResults();
                // A new list is assigned rather than the old one cleared. The discovery adapter
                // keeps the recommended list it already received.
                resultsSubHolderList = new ArrayList<ResultsSubHolder>();
                resultsSubHolderList.addAll(resultsSubHolders1);
                getTheLastFourItemsFromList();

            }

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registers with the process-wide default bus on attach and unregisters on detach. This
        // keeps the bus from delivering to or referencing the fragment after it leaves its
        // activity. EventBus.register rejects a class without @Subscribe methods, and the two
        // handlers below provide them.
        bus.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        bus.unregister(this);
    }

    @Subscribe
    public void onDownloadProgressUpdate(DownloadProgress downloadProgress) {
    }

    @Subscribe
    public void onDownloadComplete(EventDownloadFinish eventDownloadFinish) {
    }

    /**
     * Takes items from the front of resultsSubHolderList, indices 0 to 3. With six trending
     * results the adapter gets items 0–3, with two it gets both, and with none it gets an empty
     * list.
     */
    public void getTheLastFourItemsFromList()
    {
        subHolderListWithLAstFourItems = new ArrayList<>();
        if (resultsSubHolderList != null && resultsSubHolderList.size() >= 0) {
            for (int i = 0; i < 4 && i < resultsSubHolderList.size(); i++) {
                subHolderListWithLAstFourItems.add(resultsSubHolderList.get(i));
            }
            // The adapter is built with the showType field, which onCreate filled from
            // ARG_TITLETYPE, not with the showtype field.
            movieDetailGridAdapterTrending = new MovieDetailGridAdapter(subHolderListWithLAstFourItems, mActivity, TitleType.NONE, this, showType);
        }
    }

}
