/*
 * Builds a ViewPager of MovieDetailCategoryFragment pages for a movie or TV listing from the
 * values in the fragment arguments. In onCreate, a normal listing looks up its page configuration
 * by action id and uses that page's query and collections, unless the caller's own query and
 * option take over. A no-result screen gets a single NO_RESULT_PAGE fragment instead. onCreate
 * must fill fList before onCreateView passes it to MyPagerAdapter. The tab strip is configured but
 * hidden.
 */
package tv.accedo.mediaprima.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.fragments.MovieDetailCategoryFragment.MovieTask;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.models.mediaprima.MPPages;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

// to display movie listing for movie home page

public class MovieListingFragment extends BaseFragment {

	private static final String TAG = MovieListingFragment.class.getSimpleName();

	private ArrayList<MPItems> items;
	private String title;
	/**
	 * Page to select in onCreateView, used only when the fragment was opened from the right menu.
	 */
	private int pagerPos = 0;
	
	private List<String> listItems = new ArrayList<String>();
	/**
	 * Filled in onCreate and handed to MyPagerAdapter in onCreateView, so onCreate must run first.
	 */
	private List<MovieDetailCategoryFragment> fList = new ArrayList<MovieDetailCategoryFragment>();

	private String episodeSortOption;

	private MovieTask movieTask;

	private String query;

	private String queryOption;

	private FRAGMENT_TYPES fragmentType;

	private ArrayList<ResultsSubHolder> resultsSubHolders;

	private boolean isFromNoResult = false;

	private boolean isEntitled = true;



	private String queryPath = "";

	private String querywindow = "";

	private String showTypes;

	private String collections = "";

	private String queryTypes;

	private String label;

	private String filterBy;
	
	private String genre;

	/**
	 * Only "TYPE" is set here; every other key that onCreate reads comes back as null, 0 or false
	 * unless the caller adds it to the arguments.
	 */
	public static MovieListingFragment newInstance(FRAGMENT_TYPES fragementType) {

		MovieListingFragment fragmentFirst = new MovieListingFragment();
		Bundle args = new Bundle();
		args.putSerializable("TYPE", fragementType);
		fragmentFirst.setArguments(args);
		return fragmentFirst;

	}

	private void getContentId() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		try {
			// A cast that fails is caught and printed, which leaves fragmentType null instead of
			// stopping creation.
			if (getArguments() != null
					&& getArguments().getSerializable("TYPE") != null && !(getArguments().getSerializable("TYPE").equals(""))) {
				fragmentType = (FRAGMENT_TYPES) getArguments().getSerializable("TYPE");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		resultsSubHolders = getArguments().getParcelableArrayList("result_sub_holder");
		episodeSortOption = getArguments().getString("sort episode");
		movieTask = (MovieTask) getArguments().getSerializable("MOVIE_TASK");
		query = getArguments().getString("fragmentquery");
		queryOption = getArguments().getString("queryoption");
		pagerPos = getArguments().getInt("pager_pos");
		actionId = getArguments().getString("action id");
		title = getArguments().getString("content title");
		videoPath = getArguments().getString("video path");
		isFromNoResult = getArguments().getBoolean("no result page");
		// Bundle.getBoolean returns false for a missing key, so the field's initial true is
		// replaced by false when "is_entitled" is absent.
		isEntitled = getArguments().getBoolean("is_entitled");
		
		queryPath = getArguments().getString("querypath");
		querylimit = getArguments().getInt("limit");
		querywindow = getArguments().getString("window");
		
		showtype = getArguments().getString("show_type");
		tags = getArguments().getString("tags");
		collections = getArguments().getString("collections");
		genreAction = getArguments().getString("genreaction");
		
		queryTypes = getArguments().getString("queryOptionTypes");
		label = getArguments().getString("queryOptionLabel");
		filterBy = getArguments().getString("queryOptionFilterBy");
		genre = getArguments().getString("queryOptionGenre");
		
		
		if(actionId!=null) {
			if(actionId.contains("movie")||actionId.contains("movieList")) {
				String movieCategory = "movie:index"+ ":" + title;
			} else if(actionId.contains("tv")||actionId.contains("tvlist")) {
				String general = "tv:index"+ ":" + title;
			}else {
				String category = "home:subscriber"+ ":" + title;
			}
		}
		
		
		
		L.e("","isFromNoResult >> "  +  !isFromNoResult);
		if (!isFromNoResult) {
			// Builds the path from the action id and title, e.g. "movie" and "Action" give "movie|
			// Action".
			videoPath = actionId + "| " + title;
			if (query.equalsIgnoreCase("search")) {
				if (queryOption != null) {
					Logger.d(TAG, "queryOption:" + queryOption);
				}
				
			}

			// Holds only the page found for actionId, so the loop below runs once with index 0 and
			// uses the task passed in the arguments.
			ArrayList<MPPages> pagesList = new ArrayList<MPPages>();

			MPPages selectedPage;

			
			selectedPage = Util.getPageFromPages(actionId);
			
			// The genre filter types of the selected page are passed to each detail fragment as
			// its genre option.
			String genreOption = selectedPage.getGenrefilteroptions().getTypes();
			
			pagesList.add(selectedPage);
			
			for (int index = 0;index < pagesList.size();index++){

				// Index 0 keeps the task from the arguments and any later index would be treated
				// as coming from the right menu.
				MovieDetailCategoryFragment.MovieTask eFromItem = (index == 0?movieTask: MovieDetailCategoryFragment.MovieTask.FROM_RIGHT_MENU);
				
				Logger.d(TAG, "eFromItem:" + eFromItem);
				
				String pageQuery = pagesList.get(index).getQuery();
				String pageQueryOption = pagesList.get(index).getPageQueryoptions().getCollections();

				String pageTitle = Util.getTitle(pagesList.get(index).getTitle(), Util.getAppLanguage(mActivity));

				// When opened from a list item or the left menu, the caller's query and option
				// replace the page's configured query and collections.
				if (eFromItem == MovieDetailCategoryFragment.MovieTask.FROM_LIST_ITEM
						|| eFromItem == MovieDetailCategoryFragment.MovieTask.FROM_LEFT_MENU) {
					
					pageQuery = this.query;
					pageQueryOption = this.queryOption;
				}
			
				// The arguments are positional and must follow the parameter order of
				// MovieDetailCategoryFragment.newInstance.
				fList.add(MovieDetailCategoryFragment.newInstance(pageQuery, pageQueryOption, fragmentType, title, eFromItem, pagesList.get(index).getId(), videoPath, genreOption, resultsSubHolders, episodeSortOption, isEntitled, queryPath, querylimit, querywindow, showtype, tags, collections, genreAction, queryTypes, label, filterBy, genre));
			}
		} else {
			Logger.i(TAG, "query  in movie listing page" + query);
			// With no results the action id itself is used as the page id and no genre option is
			// passed.
			MovieDetailCategoryFragment.MovieTask eFromItem = MovieDetailCategoryFragment.MovieTask.NO_RESULT_PAGE;
			fList.add(MovieDetailCategoryFragment.newInstance(query, queryOption, fragmentType,title,eFromItem,actionId,videoPath,null, resultsSubHolders, episodeSortOption, isEntitled, queryPath, querylimit, querywindow, showtype, tags, collections, genreAction, queryTypes, label, filterBy, genre));
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Hides the search action and shows the placeholder item; both ids must exist in the menu
		// already inflated, or findItem returns null.
		MenuItem menuItem = menu.findItem(R.id.action_search);
		MenuItem invisibleItem = menu.findItem(R.id.invisible_item);

		menuItem.setVisible(false);
		invisibleItem.setVisible(true);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.movie_details_fragment,
				container, false);

		ViewPager mViewPager = (ViewPager) view.findViewById(R.id.pager);
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		// The strip is hidden but still gets its font, divider and ViewPager, so making it visible
		// needs no other setup.
		tabs.setVisibility(View.GONE);
		tabs.setTypeface(Util.setCustomFont(mActivity, "1"), Typeface.NORMAL);
		tabs.setDividerColor(getResources().getColor(R.color.page_sliding_tab));
		tabs.setShouldExpand(true);

		adapter = new MyPagerAdapter(
				getChildFragmentManager(), fList);

		mViewPager.setAdapter(adapter);
		if(items != null){
			mViewPager.setOffscreenPageLimit(items.size());
		}
		String pageTitle = title;
		// ViewPager clamps the index to the page count, so with one page any pagerPos selects page
		// 0.
		if(movieTask == MovieTask.FROM_RIGHT_MENU){
			mViewPager.setCurrentItem(pagerPos, true);
		}
		setPageTitle(pageTitle);

		tabs.setViewPager(mViewPager);
		return view;
	}

	private MyPagerAdapter adapter;
	private String actionId;
	private String videoPath;

	private int querylimit;

	private String showtype;

	private String tags;

	private String genreAction;

	/**
	 * Serves the fragments prebuilt in fList; getItem returns the same instances each time instead
	 * of creating new ones.
	 */
	public class MyPagerAdapter extends FragmentStatePagerAdapter {
		List<MovieDetailCategoryFragment> fList;

		public MyPagerAdapter(FragmentManager fm,
				List<MovieDetailCategoryFragment> fList) {

			super(fm);
			this.fList = fList;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Tab titles come from each detail fragment's own name, not from the page
			// configuration.
			return fList.get(position).getName();
		}

		@Override
		public int getCount() {
			return fList.size();
		}

		@Override
		public Fragment getItem(int position) {

			return fList.get(position);

		}

		/**
		 * Left empty so the base class does not restore saved fragment states; the pages always
		 * come from fList.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

	}

}
