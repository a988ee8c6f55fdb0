/*
 * Shows a category of titles, as a ListView on phones and as a GridView on tablets. Once the view
 * exists, onViewCreated either rebuilds the phone list from a SearchContainer already held in
 * movieListingModel or calls fetchContent. fetchContent chooses a request from movieTask and
 * query: a discovery or channel URL, a search URL, a signed recommendation URL, or a RailsRequest
 * that reads the disk cache before going to the network. The inner listener classes turn each
 * response into ResultsSubHolder rows and pass them to the phone list or to loadTabUi. Every
 * setting is kept twice, in fields set by the constructor and in the argument Bundle that onCreate
 * reads back.
 */
package tv.accedo.mediaprima.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.accedo.mediaprima.MainActivity;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.PlayerActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.HomePhoneShowcasePagerAdapter;
import tv.accedo.mediaprima.adapter.RecommendedTypeAdapter;
import tv.accedo.mediaprima.diskcache.CacheUtils;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.enums.WATCH_FRAGMENT_STATUS;
import tv.accedo.mediaprima.libs.CirclePageIndicator;
import tv.accedo.mediaprima.libs.PageIndicator;
import tv.accedo.mediaprima.models.Recommended;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.models.mediaprima.MPMastheads;
import tv.accedo.mediaprima.models.mediaprima.MPPages;
import tv.accedo.mediaprima.models.mediaprima.RecommendedResults;
import tv.accedo.mediaprima.models.view.AssetHolder;
import tv.accedo.mediaprima.models.view.AssetsHolder;
import tv.accedo.mediaprima.models.view.Attribute;
import tv.accedo.mediaprima.models.view.Attributes;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;
import tv.accedo.mediaprima.models.view.SearchContainer;
import tv.accedo.mediaprima.models.view.TitleHolder;
import tv.accedo.mediaprima.models.view.metadata.LongMetaDataLocalizableTitleHolder;
import tv.accedo.mediaprima.models.view.metadata.LongMetadata;
import tv.accedo.mediaprima.models.view.metadata.LongMetadataSourceHolder;
import tv.accedo.mediaprima.services.NormalRailRequest;
import tv.accedo.mediaprima.services.RailSearchRequest;
import tv.accedo.mediaprima.services.RailsRequest;
import tv.accedo.mediaprima.services.RecommendedRequest;
import tv.accedo.mediaprima.services.ServiceRequestListener;
import tv.accedo.mediaprima.services.WatchListingRequest;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Most fields copy request options that the URL builders and request constructors read later.
 * resultsSubHolderList collects rows across several response callbacks, and only fetchContent
 * clears it.
 */
public class MovieDetailCategoryFragment extends BaseFragment {
	private String query;
	private String baseUrl;
	private String name;
	/**
	 * videoPath is passed on to DetailListFragment when a row is opened. fetchContent sets
	 * recommendedType from path.
	 */
	private String videoPath, extraOptionsInRecently = "",
			recommendedType = "";
	/**
	 * RecommendedResponse, RecentlyAddedResponse and RecommendedDetailResponse each append to this
	 * list with addAll and then bind the whole list. Two responses in a row therefore show the
	 * rows of both until fetchContent clears it.
	 */
	private ArrayList<ResultsSubHolder> resultsSubHolderList = new ArrayList<ResultsSubHolder>();
	/**
	 * Holds the title ids already added by RecommendedDetailResponse so that repeated titles are
	 * dropped. Nothing clears it, so an id seen once stays excluded while this instance lives.
	 */
	private ArrayList<String> containsDiscoverFilter = new ArrayList<String>();
	private RecommendedTypeAdapter recommendedTypeAdapter;
	ListView listingMoviesListView;
	private String actionId;
	private String categoryTitle;
	private LinearLayout LinearLayout1;
	private GridView gridMovies;
	private FRAGMENT_TYPES fragmentType;
	private String url;
	private View view;
	private ArrayList<ResultsSubHolder> resultsSubHolder;
	private HomePhoneShowcasePagerAdapter adapterHeader;
	private TextView textCategoryTitle;
	private ProgressBar progressBarIndicator;
	/**
	 * Set to the result count of the cached or fresh SearchContainer in loadGenreData and
	 * MoviesListingResponse.
	 */
	private int totalNumberOfResult;
	private MovieTask movieTask;

	private CacheUtils cacheUtils;
	private String queryOption;
	private String field;
	private int limit;
	private String trendingQuery;
	private static final String TAG = "MovieDetailCategoryFragment";
	/**
	 * Starts true, but onCreate replaces it with the "is_entitled" argument, and Bundle.getBoolean
	 * gives false when that key is absent.
	 */
	private boolean isEntitled = true;
	/**
	 * The last SearchContainer taken from the cache or a fresh listing. On phones, onViewCreated
	 * rebuilds the list from it instead of sending a new request when the view is created again on
	 * the same instance.
	 */
	SearchContainer movieListingModel;
	private MPPages pages;
	private String pagerItemName;
	private String tags;
	private String collections;
	private String genreAction;
	private String queryTypes;
	private String labels;
	private String filterby;
	private String genre;
	private String genreFilterOption = "";
	private String showTypes;
	private String discoverFilter = "";
	/**
	 * WatchListResponseListener refills this list on every success, with one ResultsSubHolder for
	 * each continue-watching item returned.
	 */
	private ArrayList<ResultsSubHolder> continueWatchlistContent = new ArrayList<ResultsSubHolder>();
	/**
	 * Passed to WatchListingRequest to select which watch listing is asked for. layoutType is
	 * copied into each WatchListResponseListener as its viewType.
	 */
	private WATCH_FRAGMENT_STATUS type = WATCH_FRAGMENT_STATUS.CONTINUE_WATCH_FRAGMENT;
	private String layoutType = "continueWatching";
	/**
	 * initListUi appends every row it shows to this list and never removes any, so calling
	 * initListUi again adds the same rows a second time.
	 */
	ArrayList<ResultsSubHolder> mvalidatedList = new ArrayList<ResultsSubHolder>();
	private String getgenreAction;
	private String showType;
	/**
	 * When true, loadFromCache leaves the tablet grid alone and loadTabUi adds a scroll listener
	 * to the grid.
	 */
	private boolean isGenreListing = false;
	private boolean isGenreConfigChanged = false;
	private String episodeSortOption;
	private String window;
	private PageIndicator mIndicator;
	int pageNumber = 1;
	private String path;

	public MovieDetailCategoryFragment() {
	}

	/**
	 * Used by newInstance. It stores every argument in a field, so the values are ready at once,
	 * even those that never go into the Bundle.
	 */
	@SuppressLint("ValidFragment")
	public MovieDetailCategoryFragment(String query, String queryOption,
			FRAGMENT_TYPES fragmentType, String category_title,
			MovieTask movieTask, String actionId, String videopath,
			String genreoption, String path, int limit, String window,
			String showtype, String tags, String collections,
			String genreaction, String queryOptionTypes, String queryOptionLabel,
			String queryOptionFilterBy, String queryOptionGenre) {
		this.fragmentType = fragmentType;
		this.query = query;
		// Resolves the query key to a gateway address. fetchContent replaces baseUrl in most of
		// its branches before any request is built.
		this.baseUrl = Util.getGatewaysItem(query);
		this.queryOption = queryOption;
		this.name = category_title;
		this.movieTask = movieTask;
		this.actionId = actionId;
		this.videoPath = videopath;
		this.genreFilterOption = genreoption;
		this.path = path;
		this.limit = limit;
		this.window = window;
		this.showType = showtype;
		this.tags = tags;
		this.collections = collections;
		this.genreAction = genreaction;
		this.queryTypes = queryOptionTypes;
		this.labels = queryOptionLabel;
		this.filterby = queryOptionFilterBy;
		this.genre = queryOptionGenre;
		// TV_SHOWS gets "tvList" and every other type gets "movieList".
		if (this.fragmentType == FRAGMENT_TYPES.TV_SHOWS) {
			this.pagerItemName = "tvList";
		} else {
			this.pagerItemName = "movieList";
		}
		Logger.i(TAG, "query  " + query);
	}

	public String getVideopath() {
		return this.videoPath;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Builds the fragment with the full constructor and then writes most values into the argument
	 * Bundle, so they survive when the system re-creates the fragment. The keys written here must
	 * match the keys onCreate reads. episodeSort, resultsSubHolders and isEntitled go only into
	 * the Bundle, not into the constructor.
	 */
	public static MovieDetailCategoryFragment newInstance(String query,
			String queryOption, FRAGMENT_TYPES fragmentType,
			String category_title, MovieTask movieTask, String actionId,
			String videopath, String genreoption,
			ArrayList<ResultsSubHolder> resultsSubHolders, String episodeSort,
			boolean isEntitled, String path, int limit, String window,
			String showtype, String tags, String collections,
			String genreaction, String queryOptionTypes, String queryOptionLabel,
			String queryOptionFilterBy, String queryOptionGenre) {
		MovieDetailCategoryFragment moviesFragment = new MovieDetailCategoryFragment(
				query, queryOption, fragmentType, category_title, movieTask,
				actionId, videopath, genreoption, path, limit, window,
				showtype, tags, collections, genreaction, queryOptionTypes,queryOptionLabel,
				queryOptionFilterBy, queryOptionGenre);
		Bundle args = new Bundle();
		args.putString("action id", actionId);
		args.putString("queryoption", queryOption);
		args.putSerializable("type", fragmentType);
		args.putString("content title", category_title);
		args.putString("sort episode", episodeSort);
		// The discovery branch of fetchContent reads element 0 of this list for its label, filter
		// and genres. The list must therefore be non-empty for that path.
		args.putParcelableArrayList("result_sub_holder", resultsSubHolders);
		args.putBoolean("is_entitled", isEntitled);
		args.putString("tags", tags);
		args.putString("fragmentquery", query);
		args.putInt("limit", limit);
		args.putString("collections", collections);
		args.putString("genreaction", genreaction);
		args.putString("queryOptionTypes", queryOptionTypes);
		args.putString("queryOptionLabel", queryOptionLabel);
		args.putString("queryOptionFilterBy", queryOptionFilterBy);
		// A String stored with putSerializable. onCreate reads it back with getString into both
		// getgenreAction and genre.
		args.putSerializable("queryOptionGenre", queryOptionGenre);
		// MovieTask is an enum and therefore Serializable. onCreate restores it only when this key
		// is present.
		args.putSerializable("movietask", movieTask);
		args.putString("path", path);
		args.putString("window", window);
		moviesFragment.setArguments(args);
		return moviesFragment;
	}

	/**
	 * Only adjusts the grid once onCreateView has created it. Landscape gets 5 columns and
	 * anything else gets 3. It is called only when the host activity handles configuration changes
	 * itself.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (this.gridMovies != null) {
			int columns = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) ? 5
					: 3;
			this.gridMovies.setNumColumns(columns);
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Only Bundle values come back when the system re-creates this fragment through the empty
	 * constructor. The constructor-only fields (videoPath, showType, genreFilterOption, name,
	 * baseUrl) are then null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must not be null, so the fragment has to be created through newInstance
		// or be given arguments some other way before it is added.
		this.isEntitled = getArguments().getBoolean("is_entitled");
		this.actionId = getArguments().getString("action id");
		this.queryOption = getArguments().getString("queryoption");
		this.categoryTitle = getArguments().getString("content title");
		this.fragmentType = (FRAGMENT_TYPES) getArguments().getSerializable(
				"type");
		this.resultsSubHolder = getArguments().getParcelableArrayList(
				"result_sub_holder");

		this.episodeSortOption = getArguments().getString(
				"sort episode");
		this.limit = getArguments().getInt("limit");
		this.field = getArguments().getString("field");
		this.tags = getArguments().getString("tags");
		this.query = getArguments().getString("fragmentquery");
		this.collections = getArguments().getString("collections");
		this.genreAction = getArguments().getString("genreaction");
		this.getgenreAction = getArguments().getString(
				"queryOptionGenre");
		this.trendingQuery = getArguments().getString("trendingquery");
		// When the key is missing, the value set by the constructor is kept.
		if (getArguments().containsKey("movietask")) {
			this.movieTask = (MovieTask) getArguments().getSerializable("movietask");
		}
		// Bundle.getString with a default returns the field's current value when the key is absent
		// or holds null, so constructor values are kept in those cases.
		this.path = getArguments().getString("path", this.path);
		this.window = getArguments().getString("window", this.window);
		this.queryTypes = getArguments().getString("queryOptionTypes", this.queryTypes);
		this.labels = getArguments().getString("queryOptionLabel", this.labels);
		this.filterby = getArguments().getString("queryOptionFilterBy", this.filterby);
		this.genre = getArguments().getString("queryOptionGenre", this.genre);
		Logger.d("MovieDetailCategoryFragment", "in On create");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		L.e("", "in onCreateView movie detail category fragment ");
		// Finds the page that matches actionId. The FROM_RIGHT_MENU branch of fetchContent reads
		// pages.getId() and pages.getQuery(), and the FROM_LIST_ITEM branch logs pages.getQuery(),
		// so the lookup must not return null on those paths.
		pages = Util.getPageFromPages(actionId);

		view = inflater.inflate(R.layout.movie_category_fragment, container,
				false);
		textCategoryTitle = (TextView) view.findViewById(R.id.text_movieTitle);
		progressBarIndicator = (ProgressBar) view .findViewById(R.id.progressBar);
		gridMovies = (GridView) view.findViewById(R.id.gridmovies);
		// Tints the indeterminate spinner with the blue colour resource using MULTIPLY. It stays
		// visible until a response callback hides it.
		progressBarIndicator.getIndeterminateDrawable().setColorFilter(
				this.mActivity.getResources().getColor(R.color.blue),
				PorterDuff.Mode.MULTIPLY);
		progressBarIndicator.setVisibility(View.VISIBLE);
		textCategoryTitle.setText(categoryTitle);

		// Binds the list view and its container before any response can call initListUi or
		// loadFromCache.
		initPhoneUI();

		// Created here so that it exists before onViewCreated, which runs after this method
		// returns and may call fetchContent, which reads the cache.
		cacheUtils = new CacheUtils(mActivity);

		return view;
	}

	private void initPhoneUI() {
		LinearLayout1 = (LinearLayout) view.findViewById(R.id.LinearLayout1);
		listingMoviesListView = (ListView) view.findViewById(R.id.listmovies);
		LinearLayout1.setBackgroundColor(this.getResources().getColor(
				R.color.listrow_unselected_color));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.d("MovieDetailCategoryFragment", "in onViewCreated");
		// A phone that already holds a listing reuses it. Tablets, and phones without a listing,
		// always send a new request.
		if (NavigationActivity.getDeviceType(mActivity) == NavigationActivity.DEVICE_PHONE
				&& movieListingModel != null) {
			initListUi(movieListingModel);
		} else {
			fetchContent();
		}
	}

	private ArrayList<MPPages> getFilterQueryOptions() {
		return null;

	}

	public String getName() {
		return this.name;
	}

	/**
	 * Wraps the single id in a list under the "video_content_id" extra and opens PlayerActivity.
	 */
	private void playVideo(String videoId) {
		ArrayList<String> list = new ArrayList<String>();
		list.add(videoId);
		Intent intent = new Intent(this.mActivity, PlayerActivity.class);
		intent.putStringArrayListExtra("video_content_id", list);
		this.mActivity.startActivity(intent);
	}

	/**
	 * Shows the spinner and clears the collected rows, then picks a request. Only FROM_RIGHT_MENU
	 * and FROM_LIST_ITEM send a request. Any other task fetches nothing, so the spinner stays
	 * visible.
	 */
	private void fetchContent() {
		progressBarIndicator.setVisibility(View.VISIBLE);
		// Clearing the list first stops rows from an earlier fetch from mixing with the rows of
		// the new responses.
		resultsSubHolderList.clear();

		if (this.movieTask == MovieTask.NO_RESULT_PAGE) {
			Logger.d("MovieDetailCategoryFragment",
					"in fetch content movieTask" + movieTask);
		} else {
			try {
				recommendedType = this.path;

			} catch (Exception e) {
				e.printStackTrace();
			}
			// This branch declares a local showType, which hides the field of the same name.
			// TV_SHOWS and HOME map to "Episode", and anything else maps to "Movie".
			if (movieTask == MovieTask.FROM_RIGHT_MENU) {
				String showType;
				if (this.fragmentType == FRAGMENT_TYPES.TV_SHOWS
						|| this.fragmentType == FRAGMENT_TYPES.HOME) {
					showType = "Episode";
				} else {
					showType = "Movie";
				}
				Logger.d("pages.getDiscoverFilterOptions()",
						"pages.action id" + actionId);
				String window = "";
				String limit = null;
				// Nothing is fetched unless the page found in onCreateView has the same id as
				// actionId, ignoring case.
				if (pages.getId().equalsIgnoreCase(actionId)) {

					// Discovery page: getWindow gives "day" for the "recommended" action and
					// "month" otherwise. The signed URL is then built and fetched through
					// RecommendedRequest.
					if ((pages.getQuery()).equalsIgnoreCase("discovery")) {
						HashMap<String, String> tagsStringArray = new HashMap<String, String>();
						tagsStringArray = null;
						limit = String.valueOf(tagsStringArray);
						window = getWindow();
						try {
							recommendedType = this.path;
							showTypes = showType;
							this.window = window;
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The staging website address is used as the base for discovery URLs, both
						// here and in populateDiscoveryRail.
						baseUrl = Util.getGatewaysItem("website_base_url_staging");
						// Reads the label, filter and genres from the first ResultsSubHolder
						// passed in the arguments. An empty or missing list stops this path.
						url = Util.discoverySignatureGenerator(baseUrl,
								recommendedType, showType,
								window,
								resultsSubHolder.get(0).getQueryOption().getLabel(),
								resultsSubHolder.get(0).getFilterBy(),
								resultsSubHolder.get(0).getQueryOption().getGenres());

						fetchRecommended();

					} else if ((pages.getQuery()).equalsIgnoreCase("search_key")) {
						Logger.d("pages.getDiscoverFilterOptions()",
								"pages.getDiscoverFilterOptions()"
										+ pages.getDiscoverfilter());
						this.discoverFilter = String.valueOf(pages
								.getDiscoverfilter());

						fetchRecentlyAdded(pages.getQuery(), showType);
					} else if ((pages.getQuery()).equalsIgnoreCase("discovery")) {
						ArrayList<MPPages> queryItems = getFilterQueryOptions();

						Logger.d("pages.getDiscoverFilterOptions()",
								"pages.getDiscoverFilterOptions() DISCOVER_ALL"
										+ pages.getDiscoverfilter());
						for (int i = 0; i < queryItems.size(); i++) {
							if ((queryItems.get(i).getQuery())
									.equalsIgnoreCase("discovery")) {
								this.baseUrl = Util.getGatewaysItem(queryItems
										.get(i).getQuery());
								try {
									recommendedType = queryItems.get(i)
											.getPageQueryoptions().getPath();
									window = queryItems.get(i)
											.getPageQueryoptions().getWindow();
									limit = String.valueOf(queryItems.get(i)
											.getItemcount());
								} catch (Exception e) {
									e.printStackTrace();
								}
								url = Util.discoverySignatureGenerator(
										baseUrl, "trending/top_titles",
										showType, window, limit);

								fetchRecommended();
							} else if ((queryItems.get(i).getQuery())
									.equalsIgnoreCase("search_key")) {
								this.discoverFilter = String.valueOf(pages
										.getDiscoverfilter());

								fetchRecentlyAdded("search_key",showType);
							}
						}
					}
					Logger.d("url in recommended", "url in recommended" + url);
				}
			} else if (movieTask == MovieTask.FROM_LIST_ITEM) {
				// List-item path: this.query decides the request. Unlike the right-menu branch, it
				// sets the showType field, which populateDiscoveryRail then reads.
				L.e("", "FROM_LIST_ITEM query" + query);
				L.e("", "FROM_LIST_ITEM queryy>>> " + pages.getQuery());
				L.e("", "" + fragmentType);
				if (this.fragmentType == FRAGMENT_TYPES.TV_SHOWS
						|| this.fragmentType == FRAGMENT_TYPES.HOME) {
					this.showType = "Episode";
				} else {
					this.showType = "Movie";
				}

				// this.query must not be null here. It comes from the "fragmentquery" argument.
				if (this.query.equalsIgnoreCase("discovery")) {
					Logger.i(TAG, "Fetch Discovery content");
					populateDiscoveryRail();

				} else if (this.query.equalsIgnoreCase("xdr")) {
					// nothing is fetched for xdr rails
				} else if (this.query.equalsIgnoreCase("search_key")) {
					Logger.d("pages.getDiscoverFilterOptions()",
							"pages.getDiscoverFilterOptions()"
									+ pages.getDiscoverfilter());
					this.discoverFilter = String.valueOf(pages
							.getDiscoverfilter());

					fetchRecentlyAdded(this.query,
							this.showType );
				} else {
					// Any other query is treated as a rail listing. It is sent to the search_key
					// gateway with the stored options and asks for page 1.
					L.e("moviedetailcategory", "tags in moviedetailcategory >> " +this.tags);
					this.baseUrl = Util.getGatewaysItem("search_key");
					final RailsRequest request = new RailsRequest(
							this.baseUrl, this.queryOption,
							this.isEntitled, this.mActivity,
							this.episodeSortOption, this.field, this.limit,
							this.query, this.tags, this.collections,
							"",
							this.queryTypes, this.getgenreAction, 1);

					// MoviesListingResponse(boolean) copies mRequestCacheKey when it is
					// constructed, so the key has to be stored before any listener is created
					// below.
					mRequestCacheKey = request.createCacheKey();
					// The anonymous Gson TypeToken subclass keeps the SearchContainer type so that
					// the cache can deserialise it.
					Type type = new TypeToken<SearchContainer>() {
					}.getType();
					// On a cache hit, the cached listing is shown at once and the request still
					// runs, with isCached true, so the fresh result only rewrites the cache. On a
					// miss or a read failure, the request runs with isCached false, so the fresh
					// result is cached and shown.
					cacheUtils.readFromCache(mRequestCacheKey, type,
							SearchContainer.class,
							new CacheUtils.ReadFomCacheListener() {

								@Override
								public void onReadFromCacheSuccess(Object obj,
										String cacheKey) {

									final SearchContainer searchContainer = (SearchContainer) obj;
									if (searchContainer != null) {
										loadFromCache(searchContainer);
										// get updated service data
										mFragmentSpiceManager.execute(request,
												mRequestCacheKey,
												30000L,
												new MoviesListingResponse(true));
									} else {
										mFragmentSpiceManager.execute(request,
												mRequestCacheKey,
												30000L,
												new MoviesListingResponse(
														false));
									}
								}

								@Override
								public void onReadFromCacheFailure(
										Exception exception, String cacheKey) {
									L.e("failure", "failureeeeeeeeeeeeeeeeeeeeee");
									mFragmentSpiceManager.execute(
											request,
											mRequestCacheKey,
											30000L,
											new MoviesListingResponse(false));
								}
							});

				}
			}
		}
	}

	/**
	 * Builds a genre RailsRequest sorted by title with 20 items per page, then follows the same
	 * cache-then-network pattern as fetchContent. It also records the result count from a cached
	 * listing.
	 */
	public void loadGenreData(final int pagenumber) {
		this.baseUrl = Util.getGatewaysItem("search_key");
		// For example, a genreAction of X makes queryOption X followed by
		// ,"sort":{"field":"title","order":"desc"}. That string plus getgenreAction forms the
		// cache key, so each genre and filter pair gets its own cache entry. fetchRecentlyAdded
		// later reads the same queryOption field.
		this.queryOption = this.genreAction

				+ ",\"sort\":{\"field\":\"title\",\"order\":\"desc\"}";
					final RailsRequest 
						request = new RailsRequest(
								this.baseUrl,
								this.genreAction,
								false,
								this.mActivity,
								"asc",
								"title",
								20,
								"",
								"", "", "", "",
								this.getgenreAction, 1);
						request.setPageSize(20);
						mRequestCacheKey = request.createCacheKeyforGenre(this.queryOption + this.getgenreAction);

						Type type = new TypeToken<SearchContainer>() {
						}.getType();
						cacheUtils.readFromCache(mRequestCacheKey, type,
								SearchContainer.class,
								new CacheUtils.ReadFomCacheListener() {

									@Override
									public void onReadFromCacheSuccess(Object obj,
											String cacheKey) {

										final SearchContainer searchContainer = (SearchContainer) obj;
										// A cached listing is drawn first and its count stored,
										// and the network result then only refreshes the cache for
										// that key.
										if (searchContainer != null ) {
											loadFromCache(searchContainer);
											totalNumberOfResult = searchContainer.getNumOfResults();
										
											mFragmentSpiceManager.execute(request,
													cacheKey,
													300000L,
													new MoviesListingResponse(true, cacheKey));
											Logger
													.d("UrlImageViewHelper",
															"searchContainer.getNumOfResults()"
																	+ totalNumberOfResult);
										} else {
											mFragmentSpiceManager
													.execute(
															request,
															cacheKey,
															30000L,
															new MoviesListingResponse(
																	false, cacheKey));
										}
									}

									@Override
									public void onReadFromCacheFailure(
											Exception exception, String cacheKey) {
										L.e(
												"failure",
												"failureeeeeeeeeeeeeeeeeeeeee");
										// The failure path uses mRequestCacheKey, which was set
										// just above to the same genre key.
										mFragmentSpiceManager
												.execute(
														request,
														mRequestCacheKey,
														30000L,
														new MoviesListingResponse(
																false, mRequestCacheKey));
									}
								});

		}

	/**
	 * Casts mActivity to MainActivity to use its request manager, so this works only when that
	 * activity hosts the fragment.
	 */
	public void loadContinuesWatchingItem() {
		WatchListingRequest request = new WatchListingRequest(mActivity, type);
		((MainActivity) mActivity).spiceManager.execute(request,
				new WatchListResponseListener());

	}

	/**
	 * Rebuilds continueWatchlistContent from a watch-listing response and always ends in
	 * loadTabUi, the tablet grid. Errors and retries are only logged.
	 */
	final class WatchListResponseListener extends
			ServiceRequestListener<Object> {
		String viewType = layoutType;

		WatchListResponseListener() {
			super(mActivity);
			Logger.d("in Constructor of WatchListResponseListener");
		}

		@Override
		public void onError() {
			Logger.d(TAG, "onError()");
		}

		@Override
		public void onRetry() {
			Logger.d(TAG, "onRetry()");
		}

		@Override
		public void onRequestSuccess(Object result) {
			super.onRequestSuccess(result);
			int isEmpty = 0;
			if (result != null) {
				if (progressBarIndicator != null)
					progressBarIndicator.setVisibility(View.GONE);

				// result was checked for null above, so the cast container is non-null, and
				// isEmpty is 1 only when its item list is null. Both outcomes call loadTabUi, and
				// the empty case shows the list that was just cleared.
				SearchContainer searchContainer = (SearchContainer) result;
				continueWatchlistContent.clear();

				// check if any data is available for the layout or not ?
				isEmpty = (searchContainer == null ? 1 : 0)
						| (searchContainer.getContinueWatchingItems() == null ? 1
								: 0);

				if (isEmpty != 1
						&& searchContainer.getContinueWatchingItems().size() > 0) {
					for (Object continueWatchListItem : searchContainer
							.getContinueWatchingItems()) {
						ResultsSubHolder continueWatchListItemHolder = new ResultsSubHolder();
						continueWatchlistContent
								.add(continueWatchListItemHolder);
					}

				 	loadTabUi(continueWatchlistContent);
			 		
				} else {
				 	loadTabUi(continueWatchlistContent);
				}
			}
		}
	}
	/**
	 * Returns "day" when actionId equals "recommended", ignoring case, and "month" otherwise.
	 * actionId must not be null.
	 */
	private String getWindow(){
		String 	window;
		if (actionId.equalsIgnoreCase("recommended")) {
		window = "day";
		}
		else
			window = "month";
		
		return window;
 	}
	/**
	 * Builds a masthead pager in a freshly inflated layout for the current page's mastheads and
	 * items.
	 */
	private void initShowcase() {
		View nextview = mActivity.getLayoutInflater().inflate(
				R.layout.activity_mainview, null);
		ViewPager mPager = (ViewPager) nextview.findViewById(R.id.view_pager);
		ArrayList<MPMastheads> itemses = Util.getMastheadFromPages(actionId);
		ArrayList<MPItems> itemlist = Util.getItemFromPages(actionId);
		Logger.d("itemses.get(0).getPhrase()",
				"itemses.get(0).getPhrase()" + itemses.get(0).getQuery());
		// The pager is filled only when there is at least one masthead and its query is neither
		// null nor the text "null", in any case. Otherwise the layout is hidden.
		if (itemses.size() > 0 && itemses.get(0).getQuery() != null
				&& !itemses.get(0).getQuery().equalsIgnoreCase("null")) {
			adapterHeader = new HomePhoneShowcasePagerAdapter(actionId,
					mActivity, getChildFragmentManager(), true, itemses,
					itemlist);
			mPager.setAdapter(adapterHeader);
			adapterHeader.notifyDataSetChanged();
			CirclePageIndicator indicator = (CirclePageIndicator) nextview
					.findViewById(R.id.indicator_circle);
			mIndicator = indicator;

			// Passes radius 4 and the screen density to Util.pageIndicator_radius.
			Util.pageIndicator_radius(indicator, 4, this.mActivity
					.getResources().getDisplayMetrics().density);
		} else {
			nextview.setVisibility(View.GONE);
		}
	}

	/**
	 * Chooses between two URL forms. When path is not "recommended" and filterby is non-empty, it
	 * uses the channel-content URL built from window, limit, filterby and path. Otherwise it uses
	 * the signed discovery URL built from the staging base, path, showType, window, labels,
	 * filterby and genre. For example, path "recommended" always takes the second form. Both go
	 * through NormalRailRequest to DiscoverContentResponse. path must not be null.
	 */
	private void populateDiscoveryRail() {
		if (this.fragmentType == FRAGMENT_TYPES.TV_SHOWS
				|| this.fragmentType == FRAGMENT_TYPES.HOME) {
			showType = "Episode";
		} else {
			showType = "Movie";
		}
		this.baseUrl = Util.getGatewaysItem("website_base_url_staging");
		if(!this.path.equalsIgnoreCase("recommended") && this.filterby != null && this.filterby.length() > 0){
			this.url = Util.fetchChannelContentProvider(this.window, this.limit, this.filterby, this.path);			
			NormalRailRequest request = new NormalRailRequest(
					this.url, mActivity);
			mFragmentSpiceManager.execute(request,
					new DiscoverContentResponse());
			
		}
		else{
			this.url = Util.discoverySignatureGenerator(baseUrl,
					this.path,
					showType, 
					this.window,
					this.labels,
					this.filterby,
					this.genre);
		NormalRailRequest request = new NormalRailRequest(
				this.url, mActivity);
		mFragmentSpiceManager.execute(request,
				new DiscoverContentResponse());
		}
		Logger.i(TAG, "Fetch Discovery Contents: " + url);
	}

	/**
	 * Sends whatever is in the url field, so callers must set url first, as fetchContent does just
	 * before each call.
	 */
	public void fetchRecommended() {
		Logger.i(TAG, "fetchRecommended in MD " + url);
		RecommendedRequest request = new RecommendedRequest(this.url);

		mFragmentSpiceManager.execute(request, new RecommendedResponse());
	}

	/**
	 * Replaces baseUrl with the search_key gateway and builds a local URL from queryOption and
	 * limit. The url field is left unchanged.
	 */
	public void fetchRecentlyAdded(String action, String showType) {
		this.baseUrl = Util.getGatewaysItem("search_key");
		String url = Util.discoverySignatureGenerator(this.baseUrl, 
				this.queryOption,
				limit);

		RailSearchRequest request = new RailSearchRequest(url, mActivity);
		mFragmentSpiceManager.execute(request, new DiscoverContentResponse());

	}

	/**
	 * Handles search and discovery listings. Util.isValidAsset decides whether a response is
	 * usable. Phones fill the list view here, tablets go to loadTabUi, and an invalid response is
	 * only logged.
	 */
	final class DiscoverContentResponse extends
			ServiceRequestListener<SearchContainer> {
		public DiscoverContentResponse() {
			super(mActivity);
		}

		@Override
		public void onError() {
			Logger.e(TAG, " in onError DiscoverListingResponse");
		}

		@Override
		public void onRetry() {
			Logger.e(TAG, " in onRetry");
		}

		@Override
		public void onRequestSuccess(SearchContainer result) {
			super.onRequestSuccess(result);
			if (Util.isValidAsset(result)) {
				final ArrayList<ResultsSubHolder> resultsSubHolder;
					resultsSubHolder = result.getResults()
							.getResults();
				// The phone list is set up only when the results contain at least one row. An
				// empty result leaves the spinner visible on phones.
				if (NavigationActivity.getDeviceType(mActivity) == NavigationActivity.DEVICE_PHONE) {
					if (resultsSubHolder != null
							&& resultsSubHolder.size() > 0) {
						TitleHolder holder = resultsSubHolder.get(0).getTitle();
						holder.setAssets(result
								.getResults().getResults().get(0).getTitle()
								.getAssets());
						resultsSubHolder.get(0).setTitle(holder);
						Util.getImageUrlFromAttribute(
								resultsSubHolder.get(0).getTitle().getAssets()
										.getAsset().getAttributes()
										.getAttribute(),
								IMAGE_SHACK.RAIL_SMALL, mActivity);
						// This local adapter hides the field of the same name, so the
						// recommendedTypeAdapter field keeps its earlier value.
						RecommendedTypeAdapter  recommendedTypeAdapter = new RecommendedTypeAdapter(resultsSubHolder,
								mActivity, MovieDetailCategoryFragment.this, actionId);
						listingMoviesListView.setAdapter(recommendedTypeAdapter);
						recommendedTypeAdapter.notifyDataSetChanged();
						listingMoviesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										
										Logger.d("click is working");
										Object obj = view
												.getTag(R.string.movies_list_tag);
										// Rows opened from this list always use the HOME fragment
										// type and position 0, whatever fragmentType this fragment
										// holds.
										DetailListFragment detailListFragment = DetailListFragment
												.newInstance(
														FRAGMENT_TYPES.HOME,
														(ResultsSubHolder) obj,
														0, videoPath, null);
										mActivity.switchToFragment(
												detailListFragment, NavigationActivity.NAV_MENU_LV1);

									}
								});
					}
 				} else {
					loadTabUi(resultsSubHolder);

				}

			} else {
				Logger.e(TAG, "Error Response");
			}
		}
	}

	/**
	 * Hides the spinner and binds a new adapter over the given list to the grid.
	 * progressBarIndicator and gridMovies exist only after onCreateView, so responses that arrive
	 * earlier would find them null.
	 */
	private void loadTabUi(final ArrayList<ResultsSubHolder> recommendedList) {
		progressBarIndicator.setVisibility(View.GONE);
 	 recommendedTypeAdapter = new RecommendedTypeAdapter(recommendedList,
					 mActivity, this, actionId);
					gridMovies.setAdapter(recommendedTypeAdapter);
					gridMovies.setVisibility(View.VISIBLE);
					recommendedTypeAdapter.notifyDataSetChanged();
	
		Logger.d(TAG, "Loading tablet ui" + actionId);
		// The grid click listener is added only when query is non-null.
		if (query != null) {
			gridMovies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					view.getTag(R.string.movies_list_tag);
  				}
			});
		}
		if (this.isGenreListing) {
			gridMovies.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(
						AbsListView aAbsListView, int aScrollState) {
				}

				@Override
				public void onScroll(AbsListView aAbsListView,
						int aFirstVisibleItem, int aVisibleItemCount,
						int aTotalItemCount) {
				}
			});
			
			
		}
	}

 	/**
 	 * Adds the same masthead pager setup as initShowcase, then binds the listing rows to the phone
 	 * list. A tapped row is read back from its R.string.movies_list_tag tag and cast to
 	 * ResultsSubHolder, so the adapter must tag each row view with that key.
 	 */
 	private void initListUi(SearchContainer movieListingModel) {
		View nextview = mActivity.getLayoutInflater().inflate(
				R.layout.activity_mainview, null);
		ViewPager mPager = (ViewPager) nextview.findViewById(R.id.view_pager);
		ArrayList<MPMastheads> itemses = Util.getMastheadFromPages(actionId);
		ArrayList<MPItems> itemslist = Util.getItemFromPages(actionId);
		if (itemses.size() > 0 && itemses.get(0).getQuery() != null
				&& !itemses.get(0).getQuery().equalsIgnoreCase("null")) {
			adapterHeader = new HomePhoneShowcasePagerAdapter(actionId,
					mActivity, getChildFragmentManager(), true, itemses,
					itemslist);
			mPager.setAdapter(adapterHeader);
			adapterHeader.notifyDataSetChanged();
			CirclePageIndicator indicator = (CirclePageIndicator) nextview
					.findViewById(R.id.indicator_circle);
			mIndicator = indicator;
			Util.pageIndicator_radius(indicator, 4, this.mActivity
					.getResources().getDisplayMetrics().density);
		} else {
			nextview.setVisibility(View.GONE);
		}
		// getResults() must be non-null. Callers check only that the result count is non-zero.
		ArrayList<ResultsSubHolder> validatedList = movieListingModel.getResults().getResults();
		for (int i = 0; i < validatedList.size(); i++) {
			mvalidatedList.add(validatedList.get(i));
		}
		recommendedTypeAdapter = new RecommendedTypeAdapter(validatedList,
				mActivity, this, actionId);
		listingMoviesListView.setAdapter(recommendedTypeAdapter);
		if (this.episodeSortOption != null && !this.episodeSortOption.isEmpty()) {
			Logger.d("Episode sort order", "episode sort order in detail page"
					+ this.episodeSortOption);
		}
		listingMoviesListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Logger.d("click is working");
						Object obj = view.getTag(R.string.movies_list_tag);
						handleCarousalClick((ResultsSubHolder) obj);

					}
				});
	}

	/**
	 * Opens the title's detail page as a DetailListFragment with this fragment's type, position 0
	 * and videoPath, switched in at NAV_MENU_LV1.
	 */
	public void handleCarousalClick(ResultsSubHolder resultMovieSubHolder) {
		Logger.d("fragmentType in detail category", "fragment ::>>>>"
				+ fragmentType);
		DetailListFragment movieDetailsFragment = DetailListFragment
				.newInstance(this.fragmentType, resultMovieSubHolder, 0,
						videoPath, null);
		mActivity.switchToFragment(movieDetailsFragment, NavigationActivity.NAV_MENU_LV1);
	}

	private List<ResultsSubHolder> createData(SearchContainer movieListingModel) {
		ArrayList<ResultsSubHolder> localArray = new ArrayList<ResultsSubHolder>();

		return movieListingModel.getResults().getResults();
	}

	/**
	 * Shows a listing read from the cache and keeps it for onViewCreated. Phones need a non-zero
	 * count. Tablets also need isGenreListing to be false. Other device types show nothing,
	 * although the spinner is still hidden.
	 */
	public void loadFromCache(SearchContainer movieListingModel) {
		Util.validateMiniResponse(movieListingModel);
		progressBarIndicator.setVisibility(View.GONE);
 		if (movieListingModel != null) {
			this.movieListingModel = movieListingModel;
			
			switch (NavigationActivity.getDeviceType(mActivity)) {
			case NavigationActivity.DEVICE_PHONE:
				if (movieListingModel.getNumOfResults() != 0) {
					initListUi(movieListingModel);
				}
				break;

			case NavigationActivity.DEVICE_TABLET:
				if (movieListingModel.getNumOfResults() != 0  && !this.isGenreListing) {
						loadTabUi(movieListingModel.getResults().getResults());				
				}
				break;

			default:
				break;
			}

			 }
	}

	/**
	 * Stored in the Bundle. fetchContent starts a request only for FROM_RIGHT_MENU and
	 * FROM_LIST_ITEM.
	 */
	public enum MovieTask {

		FROM_LEFT_MENU, FROM_RIGHT_MENU, FROM_LIST_ITEM, NO_RESULT_PAGE
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Converts each Recommended into a ResultsSubHolder that carries only the id and one localised
	 * name, with no image assets. It then binds the whole collected list to the phone list or the
	 * tablet grid. An error hides the spinner and shows nothing.
	 */
	public class RecommendedResponse extends
			ServiceRequestListener<RecommendedResults> {
		public RecommendedResponse() {
			super(mActivity);

		}

		@Override
		public void onError() {
			progressBarIndicator.setVisibility(View.GONE);
		}

		@Override
		public void onRetry() {
		}

		@Override
		public void onRequestSuccess(RecommendedResults result) {
			super.onRequestSuccess(result);
			progressBarIndicator.setVisibility(View.GONE);
			if (result != null && result.getResults() != null) {
				ArrayList<ResultsSubHolder> recommendedList = new ArrayList<ResultsSubHolder>();
				ResultsSubHolder resultsSubHolder;
				for (Recommended recommended : result.getResults()) {
					TitleHolder titleHolder = new TitleHolder();
					resultsSubHolder = new ResultsSubHolder();
					// Util.getlocalizableTitles picks one entry from the title list using the
					// activity, and that entry's name becomes the row title.
					LongMetaDataLocalizableTitleHolder localizableTitle = Util
							.getlocalizableTitles(
									recommended.getLocalizableTitlesList(),
									mActivity);
					titleHolder.setId(recommended.getId());
					titleHolder.setTitle(localizableTitle.getName());

					resultsSubHolder.setTitle(titleHolder);
					recommendedList.add(resultsSubHolder);
					Logger.d("LongMetaDataLocalizableTitleHolder id in MDDD ",
							"id>' '<" + recommended.getId());
				}
				resultsSubHolderList.addAll(recommendedList);
				if (NavigationActivity.getDeviceType(mActivity) == NavigationActivity.DEVICE_PHONE) {
					recommendedTypeAdapter = new RecommendedTypeAdapter(
							resultsSubHolderList, mActivity,
							MovieDetailCategoryFragment.this, actionId);
					listingMoviesListView.setAdapter(recommendedTypeAdapter);
					recommendedTypeAdapter.notifyDataSetChanged();
					listingMoviesListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Logger.d("click is working");
									Object obj = view
											.getTag(R.string.movies_list_tag);
									handleCarousalClick((ResultsSubHolder) obj);
								}
							});
				} else {
					loadTabUi(resultsSubHolderList);
				}
			}
		}
	}

	/**
	 * Converts recently-added hits into rows. Each row gets the id from the hit, the short title,
	 * the show type, and a single image. The image is held in a TitleHolder, then an AssetsHolder,
	 * then a list with one AssetHolder, then Attributes, then a list with one "thumbnail"
	 * Attribute whose value list holds one RAIL_SMALL URL.
	 */
	public class RecentlyAddedResponse extends
			ServiceRequestListener<LongMetadata> {
		public RecentlyAddedResponse() {
			super(mActivity);

		}

		@Override
		public void onError() {
			progressBarIndicator.setVisibility(View.GONE);
		}

		@Override
		public void onRetry() {
		}

		@Override
		public void onRequestSuccess(LongMetadata result) {
			super.onRequestSuccess(result);
			progressBarIndicator.setVisibility(View.GONE);
			
			// A null result, a null hits holder, a null list or an empty list leaves the screen
			// unchanged. The spinner is already hidden.
			if (result != null) 
			{
				if(result.getLongMetadataHitsHolder() != null){
					if(result.getLongMetadataHitsHolder().getLongMetadataHitsValueHolderList() != null){
						L.e("", "getLongMetadataHitsValueHolderList >>  " +
								result.getLongMetadataHitsHolder().getLongMetadataHitsValueHolderList().size());
						ArrayList<ResultsSubHolder> recommendedList = new ArrayList<ResultsSubHolder>();

						if (result.getLongMetadataHitsHolder()
								.getLongMetadataHitsValueHolderList().size() > 0) {
							for (int i = 0; i < result.getLongMetadataHitsHolder()
									.getLongMetadataHitsValueHolderList().size(); i++) {
								LongMetadataSourceHolder sourceHolder = result
										.getLongMetadataHitsHolder()
										.getLongMetadataHitsValueHolderList().get(i)
										.getSource();
								ResultsSubHolder resultsSubHolder = new ResultsSubHolder();
								LongMetaDataLocalizableTitleHolder localizableTitle = Util.getlocalizableTitles(
												sourceHolder.getLocalizableTitlesList(), mActivity);

								ArrayList<Attribute> attributes = new ArrayList<Attribute>();
								Attribute attribute = new Attribute();
								ArrayList<String> imageList = new ArrayList<String>();
								attribute.setKey("thumbnail");
								Logger.d(TAG,
										"onRequestSuccess of Recently added*****"
												+ " image"
												+ Util.getImageFromNewApi(
														sourceHolder.getThumbnail(),
														mActivity,
														IMAGE_SHACK.RAIL_SMALL));
								imageList
										.add(Util
												.getImageFromNewApi(
														sourceHolder.getThumbnail(),
														mActivity,
														IMAGE_SHACK.RAIL_SMALL));
								attribute.setValue(imageList);
								attributes.add(attribute);

								Attributes holderAttributes = new Attributes();
								holderAttributes.setAttribute(attributes);

								AssetHolder assetHolder = new AssetHolder();
								assetHolder.setAttributes(holderAttributes);

								ArrayList<AssetHolder> assetsList = new ArrayList<AssetHolder>();
								assetsList.add(assetHolder);

								AssetsHolder assetsHolder = new AssetsHolder();
								assetsHolder.setAsset(assetsList);

								String episodeTitle = localizableTitle.getTitleBrief();
								Logger.d(TAG,
										"onRequestSuccess of Recently added*****"
												+ episodeTitle);

								TitleHolder titleHolder = new TitleHolder();
								titleHolder.setAssets(assetsHolder);
								titleHolder.setTitle(episodeTitle);
								titleHolder.setId(result.getLongMetadataHitsHolder()
										.getLongMetadataHitsValueHolderList().get(i)
										.getId());

								resultsSubHolder.setTitle(titleHolder);
								
								System.out.println("Debug showtype" + sourceHolder.getShowType());
								resultsSubHolder.setShowType(sourceHolder.getShowType());
								recommendedList.add(resultsSubHolder);

							}
							resultsSubHolderList.addAll(recommendedList);
							if (NavigationActivity.getDeviceType(mActivity) == NavigationActivity.DEVICE_PHONE) {
								recommendedTypeAdapter = new RecommendedTypeAdapter(
										resultsSubHolderList, mActivity,
										MovieDetailCategoryFragment.this, actionId);
								listingMoviesListView
										.setAdapter(recommendedTypeAdapter);
								recommendedTypeAdapter.notifyDataSetChanged();
								listingMoviesListView
										.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(
													AdapterView<?> parent,
													View view, int position, long id) {
												Logger.d("click is working");
												Object obj = view
														.getTag(R.string.movies_list_tag);
												handleCarousalClick((ResultsSubHolder) obj);
											}
										});
							} else {
								loadTabUi(resultsSubHolderList);
							}
							Logger.d(TAG,
									"onRequestSuccess of Recently added*****"
											+ recommendedList.size());
						}
					}
				}
			}
		}
	}

	/**
	 * Accepts a listing only when it is non-null, has a non-zero count and has no errors. It then
	 * adds only titles whose id has not been seen before. For example, a first response with ids A
	 * and B and a second with B and C give a list of A, B and C. The whole collected list is then
	 * bound.
	 */
	public class RecommendedDetailResponse extends
	ServiceRequestListener<SearchContainer> {
		public RecommendedDetailResponse() {
			super(mActivity);

		}

		@Override
		public void onError() {
			progressBarIndicator.setVisibility(View.GONE);
		}

		@Override
		public void onRetry() {
		}

		@Override
		public void onRequestSuccess(SearchContainer searchResponse) {
			super.onRequestSuccess(searchResponse);
			progressBarIndicator.setVisibility(View.GONE);
			if (searchResponse != null
					&& searchResponse.getNumOfResults() != 0
					&& searchResponse.getErrors() == null) {
				Logger.d(TAG, "recommendedResults :::>"
						+ searchResponse.getNumOfResults());
 
				ArrayList<ResultsSubHolder> recommendedList = new ArrayList<ResultsSubHolder>();
				for (ResultsSubHolder types : searchResponse.getResults()
						.getResults()) {
					Logger.e(TAG,
							"in success of home request movie type size is  :"
									+ types.getTitle().getId());

					// skip titles that were already added
					if (!containsDiscoverFilter.contains(types.getTitle()
							.getId())) {
						containsDiscoverFilter.add(types.getTitle()
								.getId());
						recommendedList.add(types);
					}
				}
  
				resultsSubHolderList.addAll(recommendedList);
				if (NavigationActivity.getDeviceType(mActivity) == NavigationActivity.DEVICE_PHONE) {
					recommendedTypeAdapter = new RecommendedTypeAdapter(
							resultsSubHolderList,
							mActivity, 
							MovieDetailCategoryFragment.this,
							actionId);
					listingMoviesListView
							.setAdapter(recommendedTypeAdapter);
					recommendedTypeAdapter.notifyDataSetChanged();
					listingMoviesListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(
										AdapterView<?> parent,
										View view,
										int position,
										long id) {
									Logger.d("click is working");
									Object obj = view
											.getTag(R.string.movies_list_tag);
									handleCarousalClick((ResultsSubHolder) obj);
								}
							});
				} else {
					loadTabUi(resultsSubHolderList);
				}
			} else {
				Logger.e(TAG, "Error Response {}");
			}

		}
	}
	
	/**
	 * isCached records whether the screen was already filled from the cache. If it was, a fresh
	 * result is only written to the cache. If not, the fresh result is written to the cache and
	 * also shown.
	 */
	final class MoviesListingResponse extends
			ServiceRequestListener<SearchContainer> {
		private boolean isCached;
		String cacheKey;

		public MoviesListingResponse(boolean iscached) {
			super(mActivity);
			isCached = iscached;
			// Copies the key as it is now, so later changes to mRequestCacheKey do not change
			// where this listener writes.
			cacheKey = mRequestCacheKey;
		}

		public MoviesListingResponse(boolean iscached, String cacheKey) {
			super(mActivity);
			isCached = iscached;
			this.cacheKey = cacheKey;
		}

		@Override
		public void onError() {
			progressBarIndicator.setVisibility(View.GONE);
		}

		@Override
		public void onRetry() {
		}

		@Override
		public void onRequestSuccess(SearchContainer result) {
			super.onRequestSuccess(result);
			progressBarIndicator.setVisibility(View.GONE);
			if (result != null) {
				Util.validateMiniResponse(result);
				// Stores the fresh count before either branch, so it is set even when nothing is
				// shown.
				totalNumberOfResult = result.getNumOfResults();
				Logger.e("UrlImageViewHelper",
						"Genre searchContainer.getNumOfResults()"
								+ result.getNumOfResults());

				// The fresh data goes only to the cache here, so it is shown the next time that
				// cache key is read.
				if (isCached) {

					if (result != null) {
						cacheUtils.responceCaching(
								result, cacheKey);
					}

				} else {
					if (result != null) {
						cacheUtils.responceCaching(result,
								cacheKey);
					}
					 // Kept so that onViewCreated can rebuild the phone list without another
					 // request.
					 movieListingModel = result;
 					// Phones go to initListUi and tablets to loadTabUi, each only when the count
 					// is non-zero. Other device types show nothing.
 					switch (NavigationActivity.getDeviceType(mActivity)) {
					case NavigationActivity.DEVICE_PHONE:
						if (result.getNumOfResults() != 0) {
							L.e("isGenreListing", "isGenreListing >> " + isGenreListing);
							if (result.getNumOfResults() != 0) {
								initListUi(result);
							}
						}
						break;
					case NavigationActivity.DEVICE_TABLET:
						if (result.getNumOfResults() != 0) {
							loadTabUi(result.getResults()
									.getResults());
						}
						break;

					default:
						break;
					}

				}
			}
		}
	}

 }
