/*
 * Shows one rail of a home tab as a paged grid of items. newInstance packs the rail list and the
 * chosen position into the arguments, onCreate reads that rail's query, id, options and English
 * title, and onViewCreated builds the grid and starts the first fetch. fetchDataFromMiddleWare
 * chooses a search, discovery or Altetra request from the rail's query string, and each callback
 * appends items to the shared resultsSubHolders list, records the server total and refreshes the
 * adapter. page_number and mIsLoading link the scroll listener to those callbacks, and a sort
 * change clears the list and refetches from page 1.
 */
package tv.accedo.mediaprima.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.Helper.AltetraHelper;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.CategoryRecyclerAdapter;
import tv.accedo.mediaprima.adapter.SortOrderAdapter;
import tv.accedo.mediaprima.diskcache.CacheUtils;
import tv.accedo.mediaprima.diskcache.retrofit.FileCacheManager;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.enums.MOVIE_TYPES;
import tv.accedo.mediaprima.enums.WATCH_FRAGMENT_STATUS;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.models.mediaprima.MPPages;
import tv.accedo.mediaprima.models.mediaprima.MPQueryoptions;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;
import tv.accedo.mediaprima.services.responsemodels.HomeItems;
import tv.accedo.mediaprima.services.responsemodels.HomeRailModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailAltetraRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailDiscoveryModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailDiscoveryRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailSearchModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailSearchRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.SortModel;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.GridSpacingItemDecoration;

public class HomeTabContents extends BaseFragment {
	/**
	 * Bundle keys that newInstance writes and onCreate reads back; ARG_ITEMLIST carries the whole
	 * rail list, and ARG_POSITION selects the rail this fragment shows.
	 */
	public static final String ARG_PAGE = "ARG_PAGE";
	public static final String ARG_ITEMLIST = "ARG_ITEMLIST";
	public static final String ARG_ACTION_ID = "ARG_ACTION_ID";
	public static final String ARG_POSITION = "ARG_POSITION";

	private int position;
	private String actionId;

	private String appLanguage;

	private String query;
	private MPQueryoptions serachqueryOption;

	/**
	 * Passed to every CategoryRecyclerAdapter this fragment creates.
	 */
	private MOVIE_TYPES movie_types = MOVIE_TYPES.NORMAL;
	String RailType = null;
	/**
	 * Holds the items of every page loaded so far; each adapter receives this same list instance,
	 * and it is cleared on view creation and on a sort change.
	 */
	private ArrayList<HomeItems> resultsSubHolders = new ArrayList<>();
	private final String TAG = "HomeListingFragment";
	private GridLayoutManager mLayoutManager;

	private RecyclerView homeListingGridView;

	private TextView textCategoryTitle;
	private ArrayList<MPItems> mItemRailList;
	private int mPage;

	private MPPages pages;
	private String queryPath = "";
	private CategoryRecyclerAdapter phoneHomeListingAdapter;

	private ProgressBar progressBar;

	private TextView no_contents;
	private FileCacheManager fileCacheManager;
	private Gson gson;
	String window = null;
	private CacheUtils cacheUtils;
	/**
	 * Item total reported by the server for the rail; the scroll listener stops asking for pages
	 * once the adapter holds this many, and while it is 0 no paging happens.
	 */
	private int mTotal_No_Of_Results;
	private ArrayList<ResultsSubHolder> resulItemHolder = new ArrayList<>();

	private FRAGMENT_TYPES fragmentType = FRAGMENT_TYPES.HOME;

	private String cacheKey, title;

	private WATCH_FRAGMENT_STATUS fragmentStatus;

	/**
	 * One-based page index sent with search requests; the scroll listener increments it and a
	 * failed search steps it back.
	 */
	int page_number = 1;

	private String tabTitle, pageQuery, episodeSortOption;
	private ArrayList<HomeRailModel> homeRailModel = new ArrayList<>();
	private HomeRailSearchModel searchModel;
	/**
	 * Set to 40 before each discovery request and sent as a string.
	 */
	int limit;
	/**
	 * Phone grids use 2 columns; initializeGridview replaces this on tablets before the layout
	 * manager and spacing decoration are built.
	 */
	public int coumnCount = 2;

	/**
	 * True while a request is in flight, so scroll events cannot start a second page request; each
	 * request path sets it before sending.
	 */
	private boolean mIsLoading;

	private RelativeLayout sortCotainerPhone;
	private RelativeLayout sortCotainerTab;
	private boolean isLoadedData = false;
	private boolean isUiInitialized = false;
	private boolean isInitialDataFetched = false;
	private Spinner sortSpinner;
	/**
	 * Index of the chosen spinner entry; 0 uses the rail's own sort from its query options, and 1
	 * or 2 pick from sortModelArrayList.
	 */
	private int sortOrderPosition = 0;
	private ArrayList<SortModel> sortModelArrayList;
	private SortModel sortModelDefault;

	private final int cacheRefreshintervel = 120;

	public HomeTabContents() {

	}

	// newInstance constructor for creating fragment with arguments
	public static HomeTabContents newInstance(int page,ArrayList<MPItems> mItemRailList, String actionId, int position) {
		// The position must be a valid index into mItemRailList, because the rail at that index
		// supplies the query options and title stored here.
		HomeTabContents fragmentFirst = new HomeTabContents();

		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, page);
		args.putSerializable(ARG_ITEMLIST, mItemRailList);
		args.putSerializable("search_queryOption", mItemRailList.get(position).getQueryOption());

		// railType is stored only when the title map is non-empty, so onCreate reads null
		// otherwise, and the value is null if the map has no "en_US" key.
		if (mItemRailList.get(position).getTitle() != null && mItemRailList.get(position).getTitle().size() > 0) {
			args.putString("railType", mItemRailList.get(position).getTitle().get("en_US"));
		}
		args.putString(ARG_ACTION_ID, actionId);
		args.putInt(ARG_POSITION, position);
		fragmentFirst.setArguments(args);
		return fragmentFirst;
	}

	/**
	 * Overriden method of Fragment class onCreate Get the arguments if passed
	 * from parent activity and assign to the corresponding variables Initialize
	 * fileCacheManager for caching
	 *
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before any view exists so that no scroll event can request a page until a first
		// response arrives.
		mIsLoading = true;

		// Initialization of caching
		fileCacheManager = new FileCacheManager();
		gson = new Gson();

		appLanguage = Util.getAppLanguage(mActivity);

		// The fragment has to be built through newInstance, because onCreate and
		// initializeGridview both index mItemRailList by position.
		if (getArguments() != null) {
			// Get all parameters of the fragment passed from the Parent
			// activity
			serachqueryOption = (MPQueryoptions) getArguments().getSerializable("search_queryOption");
			actionId = getArguments().getString(ARG_ACTION_ID);
			position = getArguments().getInt(ARG_POSITION);
			RailType = getArguments().getString("railType");
			mItemRailList = (ArrayList<MPItems>) getArguments().getSerializable(ARG_ITEMLIST);

			// Initialize  query
			query = mItemRailList.get(position).getQuery();
			// Initialize cachekey for caching
			cacheKey = mItemRailList.get(position).getId();
			// Overwrites the option read from the arguments with the one on the same rail, so both
			// come from one source.
			serachqueryOption = mItemRailList.get(position).getQueryOption();

			// Initialize TabTitle for tab position
			HashMap<String, String> titleMap = mItemRailList.get(position).getTitle();
			// An absent title map gives an empty tab title; a map without "en_US" gives null.
			tabTitle = titleMap != null ? titleMap.get("en_US") : "";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView;
		rootView = inflater.inflate(R.layout.tvlist_collection, container, false);
		//Initialize rail tray title and progress bar for  the view
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		textCategoryTitle = (TextView) rootView.findViewById(R.id.text_movieTitle);
		no_contents = (TextView) rootView.findViewById(R.id.no_contents);
		// Localised text for the empty message, with the string resource as fallback.
		no_contents.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NO_CONTENT_AVAILABLE", mActivity.getString(R.string.NO_CONTENT_AVAILABLE)));

		progressBar.getIndeterminateDrawable().setColorFilter(
				mActivity.getResources().getColor(R.color.blue),
				PorterDuff.Mode.MULTIPLY);
		// The spinner stays visible until a request callback or the unknown-query branch hides it.
		progressBar.setVisibility(View.VISIBLE);

		textCategoryTitle.setText(title);

		cacheUtils = new CacheUtils(mActivity);

		sortSpinner = (Spinner) rootView.findViewById(R.id.spinner);
		// Both device types look up the same sort_cotainer view, but only the field that matches
		// the device is assigned; the other stays null.
		if (!AccedoActivity.isTablet(mActivity)) {

			sortCotainerPhone = (RelativeLayout) rootView
					.findViewById(R.id.sort_cotainer);
		} else {
			sortCotainerTab = (RelativeLayout) rootView
					.findViewById(R.id.sort_cotainer);
		}
		// The sort models and the spinner listeners are set up only while the sort list has not
		// yet been built.
		if(sortModelArrayList==null){
			createSortModel();
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		homeListingGridView = (RecyclerView) view.findViewById(R.id.home_listing_gridView);
		// fetchContents does nothing until this flag is set, so it has to be set before
		// initializeGridview runs.
		isUiInitialized = true;
		// A recreated view starts again from page 1 with an empty list, so earlier pages are not
		// added twice.
		resultsSubHolders.clear();
		page_number = 1;
		initializeGridview();
	}

	/**
	 * Initialize recyclerview adapter and layout Fetch latest data from service
	 */
	private void initializeGridview() {
		// The adapter shares resultsSubHolders, so items appended by the callbacks appear once the
		// adapter is notified.
		phoneHomeListingAdapter = new CategoryRecyclerAdapter(resultsSubHolders,
				mActivity, movie_types, this, actionId,
				tabTitle, mItemRailList.get(position), RailType);
		homeListingGridView.setAdapter(phoneHomeListingAdapter);
		homeListingGridView.hasFixedSize();
		if (AccedoActivity.isTablet(mActivity)) {

			// On tablets a column resource of 2 becomes 5 columns, and any other value is used as
			// is; for example, a resource of 3 gives 3 columns.
			if(mActivity.getResources().getInteger(R.integer.coloumn_count)==2){
				coumnCount = 5;
			}else{
				coumnCount = mActivity.getResources().getInteger(R.integer.coloumn_count);
			}

		}

		int gridMargin = (int) mActivity
				.getResources().getDimension(R.dimen.grid_margin_category);

		// The decoration takes the same column count as the layout manager below, so the spacing
		// lines up with the columns.
		homeListingGridView.addItemDecoration(new GridSpacingItemDecoration(
				coumnCount, gridMargin, true));

		mLayoutManager = new GridLayoutManager(mActivity, coumnCount);
		homeListingGridView.setLayoutManager(mLayoutManager);

		pages = Util.getPageFromPages(actionId);
		setPageTitle(title);
		// fetchContents replaces the adapter created above with a new one and sends the first
		// request before the scroll listener is attached.
		fetchContents();
		initManagers();

	}

	/**
	 * Set the current list on the adapter and attach the scroll listener used for paging
	 */
	private void initManagers() {
		// Hands the current, still empty, list to the adapter and refreshes it.
		setAdapter(resultsSubHolders);
		homeListingGridView.addOnScrollListener(new ListingScrollListener());
	}




	private final class ListingScrollListener extends
			RecyclerView.OnScrollListener {
		/**
		 * Latest scroll state; it is recorded here but no decision depends on it.
		 */
		private int mScrollState;

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView,
				int scrollState) {
			super.onScrollStateChanged(recyclerView, scrollState);
			mScrollState = scrollState;
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// Fires when the last item is visible: with 20 items and last visible position 19, 20
			// <= 20 holds.
			if (!mIsLoading
					&& mLayoutManager.getItemCount() <= (mLayoutManager
					.findLastVisibleItemPosition() + 1)) {
				// Discovery rails never page, since one request fetches its fixed limit; other
				// rails page only while the adapter holds fewer items than the server total, so
				// with 40 shown of 45 another page loads, and at 45 paging stops.
				if (phoneHomeListingAdapter != null && !"discovery".equalsIgnoreCase(query)
						&& phoneHomeListingAdapter.getItemCount() < mTotal_No_Of_Results) {
					// The page number goes up before the request is sent; a failed search steps it
					// back so the next scroll asks for the same page.
					page_number++;

					mIsLoading = true;
					progressBar.setVisibility(View.VISIBLE);

					fetchDataFromMiddleWare();
				}
			}

		}
	}

	/**
	 * This method is used to update the adapter list and
	 * notifyDataSetChanged
	 **/
	private void setAdapter(ArrayList<HomeItems> resultsSubHolders) {
		// With no adapter nothing happens; updateList comes first so the notify posted to the UI
		// thread reflects the new list.
		if (phoneHomeListingAdapter != null) {
			phoneHomeListingAdapter.updateList(resultsSubHolders);
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					phoneHomeListingAdapter.notifyDataSetChanged();
				}
			});
		}
	}


	/**
	 *  Recreates the adapter and fetches the rail data from the server once the UI is initialized.
	 */
	@Override
	public void fetchContents() {

		// Before onViewCreated this call does nothing, because the first fetch starts from
		// initializeGridview. The sort spinner also calls it after clearing the list.
		if (isUiInitialized) {
			isInitialDataFetched = true;
			// Adapter change for filter and sorting
			phoneHomeListingAdapter = null;
			phoneHomeListingAdapter = new CategoryRecyclerAdapter(resultsSubHolders,
					mActivity, movie_types, this, actionId,
					tabTitle, mItemRailList.get(position), RailType);
			homeListingGridView.setAdapter(phoneHomeListingAdapter);
			datafetchCall();
			return;
		}
	}
	/**
	 * Method for making network call
	 */
	private void datafetchCall(){
		fetchDataFromMiddleWare();
	}
	/**
	 * Method to fetch the data from middleware
	 */
	private void fetchDataFromMiddleWare() {
		progressBar.setVisibility(View.VISIBLE);
		mIsLoading = true;


		// The rail's query string, compared without case, picks the request path; a non-null value
		// that matches none of them shows the empty message.
		if (query != null) {
			if (query.equalsIgnoreCase("search")) {
				if (serachqueryOption != null) {


					String querryTypes = null;
					querryTypes = serachqueryOption.getTypes();

					// The search request carries the rail's types, options and current
					// page_number, so each scroll page becomes a separate request.
					HomeRailSearchRequestModel railRequestQurry = this.getSearchQueryData(querryTypes, serachqueryOption, page_number);
					getRailDataSearch(railRequestQurry);
				}

			} else if (query.equalsIgnoreCase("discovery")) {
				if (serachqueryOption != null) {
					String window = serachqueryOption.getWindow();

					// Discovery always asks for the "top_titles" score type, with window, show
					// types and label taken from the rail's options.
					String score_type = "top_titles";
					String show_type = serachqueryOption.getShowTypes();
					String label = serachqueryOption.getLabel();

					limit = 40;

					HomeRailDiscoveryRequestModel railRequestQurry = this.getDiscoveryQueryData(label, window, "" + limit, score_type, show_type);
					getRailDataDiscovery(railRequestQurry);

					// The discovery request carries no sort field, so the sort control is hidden
					// for these rails.
					if (AccedoActivity.isTablet(mActivity)) {
						sortCotainerTab.setVisibility(View.GONE);

					} else {
						sortCotainerPhone.setVisibility(View.GONE);
					}

				}
			} else if (query.equalsIgnoreCase("altetra_recommendation")) {
				AltetraHelper altetraHelper = AltetraHelper.getInstance(mActivity);
				// The Altetra request combines a context built from actionId with the rail's id
				// and query options.
				HomeRailAltetraRequestModel altetraRequestModel = altetraHelper.buildRequestModel(altetraHelper.buildContextToFetch(actionId), mItemRailList.get(position).getId(), mItemRailList.get(position).getQueryOption());
				getRailDataAltetra(altetraRequestModel);
			} else {
				// A non-null query that matches no known path shows the empty message at once and
				// stops the spinner.
				no_contents.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				if (AccedoActivity.isTablet(mActivity)) {
					sortCotainerTab.setVisibility(View.GONE);
				}
			}
		}
	}


	/**
	 * method to fetch rail data from SearchQuerry Startpoint for all the railquerry
	 *
	 * @param railRequestQurry
	 */
	private void getRailDataSearch(HomeRailSearchRequestModel railRequestQurry) {

		// The endpoint takes a list of requests, so the single search request is wrapped in one.
		ArrayList<HomeRailSearchRequestModel> homeRailSearchModels = new ArrayList<>();
		homeRailSearchModels.add(railRequestQurry);
		ApiInterface apiService = null;
		// If client creation throws, the error is printed, apiService stays null, and the else
		// branch only hides the spinner.
		try {
			apiService = ApiClient.getClient().create(ApiInterface.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (apiService != null) {

			retrofit2.Call<ArrayList<HomeRailModel>> call = apiService.getRailData(homeRailSearchModels);

			call.enqueue(new Callback<ArrayList<HomeRailModel>>() {
				@Override
				public void onResponse(Call<ArrayList<HomeRailModel>> call, Response<ArrayList<HomeRailModel>> response) {


					// Retrofit returns a null body for non-success responses, so such a response
					// skips the item handling and only clears the loading state.
					homeRailModel = response.body();

					if (homeRailModel != null && homeRailModel.size() > 0) {

						// Stamps the first returned rail with the current time in seconds from
						// getTimeStamp.
						homeRailModel.get(0).setTimeStamp(getTimeStamp());
						// Items are appended, not replaced, so successive pages build up in the
						// one list.
						resultsSubHolders.addAll(homeRailModel.get(0).getItems());
						mTotal_No_Of_Results = homeRailModel.get(0).getNumber_of_items();
						if (phoneHomeListingAdapter != null) {

							setAdapter(resultsSubHolders);

						}
						// An empty list after the append means the first page held no items, so
						// the empty message is shown.
						if (resultsSubHolders.size() == 0) {
							no_contents.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.GONE);
							if (AccedoActivity.isTablet(mActivity)) {

								sortCotainerTab.setVisibility(View.GONE);
							}
						}
					}

					mIsLoading = false;
					progressBar.setVisibility(View.GONE);


				}

				@Override
				public void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {
					L.e(TAG, t.toString());
					// Page 1 is never stepped below, and a later page is rolled back so that it
					// can be requested again.
					if (page_number > 1) {
						page_number--;
					}
					mIsLoading = false;
					progressBar.setVisibility(View.GONE);
				}
			});
		} else {

			progressBar.setVisibility(View.GONE);

		}
	}


	/**
	 * Method to fetch the data from middleware for DISCOVERY QUERY
	 */
	private void getRailDataDiscovery(HomeRailDiscoveryRequestModel railRequestQurry) {

		ArrayList<HomeRailDiscoveryRequestModel> homeRailSearchModels = new ArrayList<>();
		homeRailSearchModels.add(railRequestQurry);
		ApiInterface apiService = null;
		try {
			apiService = ApiClient.getClient().create(ApiInterface.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (apiService != null) {
			retrofit2.Call<ArrayList<HomeRailModel>> call = apiService.getRailDiscoveryData(homeRailSearchModels);

			call.enqueue(new Callback<ArrayList<HomeRailModel>>() {
				@Override
				public void onResponse(Call<ArrayList<HomeRailModel>> call, Response<ArrayList<HomeRailModel>> response) {


					homeRailModel = response.body();

					// This path checks the first rail and its item list for null before use,
					// unlike the search path.
					if (homeRailModel != null && homeRailModel.size() > 0 && homeRailModel.get(0) != null && homeRailModel.get(0).getItems() != null) {

						homeRailModel = response.body();
						homeRailModel.get(0).setTimeStamp(getTimeStamp());

						// The empty message is shown first and is hidden inside the UI-thread
						// block once items exist.
						no_contents.setVisibility(View.VISIBLE);
						resultsSubHolders.addAll(homeRailModel.get(0).getItems());
						mTotal_No_Of_Results = homeRailModel.get(0).getNumber_of_items();

						// Adapter refresh, view visibility and the loading flag are updated
						// together on the UI thread.
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (phoneHomeListingAdapter != null) {
									setAdapter(resultsSubHolders);
									if (resultsSubHolders.size() > 0) {
										no_contents.setVisibility(View.GONE);
										if (AccedoActivity.isTablet(mActivity)) {

											sortCotainerTab.setVisibility(View.GONE);
										}

									}
								}
								progressBar.setVisibility(View.GONE);
								mIsLoading = false;
							}
						});

					}

				}

				@Override
				public void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {
					L.e(TAG, t.toString());
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.GONE);
						}
					});
				}
			});
		} else {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * method to fetch rail data from Altetra recommendations
	 * @param altetraRequestModel
	 */
	private void getRailDataAltetra(HomeRailAltetraRequestModel altetraRequestModel) {

		// Follows the search callback's handling; the helper receives the callback first and the
		// request model last.
		AltetraHelper altetraHelper = AltetraHelper.getInstance(mActivity);
		altetraHelper.fetchRecommendationsRail(new Callback<ArrayList<HomeRailModel>>() {
			@Override
			public void onResponse(Call<ArrayList<HomeRailModel>> call, Response<ArrayList<HomeRailModel>> response) {


				homeRailModel = response.body();

				if (homeRailModel != null && homeRailModel.size() > 0) {

					homeRailModel.get(0).setTimeStamp(getTimeStamp());
					resultsSubHolders.addAll(homeRailModel.get(0).getItems());
					mTotal_No_Of_Results = homeRailModel.get(0).getNumber_of_items();
					if (phoneHomeListingAdapter != null) {

						setAdapter(resultsSubHolders);

					}
					if (resultsSubHolders.size() == 0) {
						no_contents.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
						if (AccedoActivity.isTablet(mActivity)) {

							sortCotainerTab.setVisibility(View.GONE);
						}
					}
				}

				mIsLoading = false;
				progressBar.setVisibility(View.GONE);


			}

			@Override
			public void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {
				Log.e(TAG, t.toString());
				progressBar.setVisibility(View.GONE);
			}
		}, altetraRequestModel);
	}

	/**
	 * Builds the request model for a SEARCH QUERY rail
	 *
	 * @param type
	 * @param options
	 * @param page_number
	 * @return the search request model
	 */

	private HomeRailSearchRequestModel getSearchQueryData(String type, MPQueryoptions options, int page_number) {

		// The built model is also kept in the searchModel field.
		searchModel = new HomeRailSearchModel();
		// Each list-like option is converted by getArrayFromString; tags are trimmed first, and
		// genres and types are set only when present.
		searchModel.setCollections(this.getArrayFromString(options.getCollections()));
		if(options.getTags()!=null){
			searchModel.setTags(this.getArrayFromString(options.getTags().trim()));
		}
		searchModel.setQuery(options.getQuery());
		if(options.getGenres()!=null){
			searchModel.setGenres(this.getArrayFromString(options.getGenres()));
		}
		if(type!=null){
			searchModel.setTypes(this.getArrayFromString(type));
		}


		// Position 0 copies field and order from the rail's own sort options, so the
		// "offer_available_date desc" entry at index 0 of the sort list is not sent here, and
		// options.getSort() must be non-null.
		if(sortOrderPosition==0){
			SortModel sortModel = new SortModel();
			sortModel.setField(options.getSort().getField());
			sortModel.setOrder(options.getSort().getOrder());

			searchModel.setSort(sortModel);
		}else if(sortOrderPosition>=0){
			// Positions 1 and 2 send title ascending or title descending from createSortModel.
			SortModel sortModel = sortModelArrayList.get(sortOrderPosition);
			searchModel.setSort(sortModel);
		}

		searchModel.setPage_number(page_number);
		// The page size comes from the rail's options and pairs with page_number for paging.
		searchModel.setPage_size(options.getPageSize());

		HomeRailSearchRequestModel homeRailSearchRequestModel = new HomeRailSearchRequestModel();
		// Type 1 marks a search request; getDiscoveryQueryData uses 2.
		homeRailSearchRequestModel.setType(1);
		homeRailSearchRequestModel.setSearchquery(searchModel);
		return homeRailSearchRequestModel;
	}

	/**
	 * Turns a bracketed list string into items: ["movie","series"] loses its brackets, is split on
	 * commas and has its quotes removed, giving movie and series. Spaces after commas are kept, so
	 * "a", "b" gives a and " b". Input of two characters or fewer, such as [], or null returns
	 * null rather than an empty list.
	 */
	private ArrayList<String> getArrayFromString(String parameter) {
		String[] ss = null;
		ArrayList<String> searchtype = null;
		if(parameter!=null && parameter.length()>2){
			searchtype = new ArrayList<String>();
			String typeText = parameter;
			if(parameter.startsWith("[")){
				typeText = parameter.substring(1, parameter.length()-1);
			}
			ss = typeText.split(",");
			for(String s : ss){
				searchtype.add(s.replace("\"", ""));
			}
		}
		return searchtype;
	}

	/**
	 * Builds the request model for a DISCOVERY QUERY rail
	 *
	 * @param label
	 * @param window
	 * @param limit
	 * @param score_type
	 * @param show_type
	 * @return the discovery request model
	 */
	private HomeRailDiscoveryRequestModel getDiscoveryQueryData(String label, String window, String limit, String
			score_type, String show_type) {

		// Values are copied unchanged; limit comes in as a string such as "40".
		HomeRailDiscoveryModel discoveryModel = new HomeRailDiscoveryModel();
		discoveryModel.setWindow(window);
		discoveryModel.setLimit(limit);
		discoveryModel.setScore_type(score_type);
		discoveryModel.setShow_type(show_type);
		discoveryModel.setLabel(label);

		HomeRailDiscoveryRequestModel homeRailSearchRequestModel = new HomeRailDiscoveryRequestModel();
		homeRailSearchRequestModel.setType(2);
		homeRailSearchRequestModel.setDiscoverQuery(discoveryModel);
		return homeRailSearchRequestModel;
	}


	/**
	 * This method is used to set the page title to the view
	 *
	 * @param pageTitle
	 **/
	@Override
	protected void setPageTitle(CharSequence pageTitle) {
		// Stores the title in the mPageTitle field that getPageTitle returns.
		this.mPageTitle = pageTitle;
	}

	@Override
	public CharSequence getPageTitle() {

		return mPageTitle;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Records only that the tab has been shown once; no fetch depends on it here.
		if (isVisibleToUser && !isLoadedData) {
			isLoadedData = true;
		}
	}




	private void setSorting() {
		sortOrderPosition = 0;
		ArrayList<String> categories = new ArrayList<>();

		// The label order has to match sortModelArrayList: Most Recent, A-Z, Z-A at indexes 0 to
		// 2.
		categories.add("Most Recent");
		categories.add("A-Z");
		categories.add("Z-A");

		// Enter or D-pad centre opens the dropdown, which lets keyboard and remote users choose;
		// returning false lets the event carry on as usual.
		sortSpinner.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
					sortSpinner.performClick();
				}
				return false;
			}
		});

		SortOrderAdapter dataAdapter = new SortOrderAdapter(mActivity, categories);

		// attaching data adapter to spinner
		sortSpinner.setAdapter(dataAdapter);
		sortSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					// Sorting selector
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
											   int position, long id) {

						// Picking the position already in use causes no refetch; a new choice
						// resets the list and page_number before fetchContents so the sort applies
						// from page 1.
						if (sortOrderPosition != position) {
							sortOrderPosition = position;
							resultsSubHolders.clear();
							page_number = 1;
							fetchContents();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						// With nothing selected, later search requests go back to the rail's own
						// sort.
						sortOrderPosition = 0;
					}
				});
	}

	private void createSortModel() {
		// Builds the three sort models in spinner order and then wires the spinner through
		// setSorting.
		SortModel sortModelRecent = new SortModel();
		sortModelRecent.setField("offer_available_date");
		sortModelRecent.setOrder("desc");

		SortModel sortModelTitleAsc = new SortModel();
		sortModelTitleAsc.setField("title");
		sortModelTitleAsc.setOrder("asc");

		SortModel sortModelTitleDesc = new SortModel();
		sortModelTitleDesc.setField("title");
		sortModelTitleDesc.setOrder("desc");

		sortModelArrayList = new ArrayList<>();
		sortModelArrayList.add(sortModelRecent);
		sortModelArrayList.add(sortModelTitleAsc);
		sortModelArrayList.add(sortModelTitleDesc);

		setSorting();
	}
	private Long getTimeStamp() {
		// Current time in whole seconds, for example 1700000000123 ms becomes 1700000000.
		return (System.currentTimeMillis() / 1000L);
	}

}
