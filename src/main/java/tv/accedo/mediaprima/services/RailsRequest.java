/*
 * Fetches a rail of search results by building a JSON filter string and sending it as the q
 * parameter of a GET. The response is parsed into a SearchContainer. Each constructor fills a
 * different subset of fields. Unset strings keep their defaults: "" for most, but null for field
 * and sortOrder, which then appear as the text null in the JSON. loadDataFromNetwork picks the
 * endpoint, normalises queryOption and page size, and appends each filter in a fixed order. The
 * createCacheKey variants join those same fields so that RoboSpice can tell requests apart.
 */
package tv.accedo.mediaprima.services;

import android.app.Activity;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.models.view.SearchContainer;
import tv.accedo.mediaprima.utilities.Logger;

/**
 * Class RispiceRequest to load resource data from web service.
 * 
 * 
 */
public class RailsRequest extends SpringAndroidSpiceRequest<SearchContainer>
{

	// /////////////////////////////////////////////////////////////////////////
	// Private Static Fields for Constants
	// /////////////////////////////////////////////////////////////////////////

	private static final String TAG = RailsRequest.class.getSimpleName();

	// /////////////////////////////////////////////////////////////////////////
	// Private Fields
	// /////////////////////////////////////////////////////////////////////////

	private String collections = "";
	private String queryOptionType = "";
	private String actionId = "";
	private String queryOption = "";
	private String bseUrl = "";
	private int pos;
	private boolean isEntitled = true;
	private String query = "";
	private String value;
	private String field;
	private String tags = "";
	private int pageSize;
	private String provider = "";
	private String limit;
	private String sortOrder;
	private String fetchUrl;
	private String genre = "";
	private int page_number = 1;
	String space = "/";

	private Activity mActivity;

	// /////////////////////////////////////////////////////////////////////////
	// Constructors
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * @param bseUrl
	 * @param queryOption
	 * @param isEntitled
	 * @param mActivity
	 * @param sortOrder
	 * @param field
	 * @param pageSize
	 */
	public RailsRequest(String bseUrl, String queryOption, boolean isEntitled,
	        Activity mActivity, String sortOrder, String field, int pageSize,
	        String query, String tags, String collections,String provider,
	        String actionType,String genre,int page_number) {
		super(SearchContainer.class);

		this.bseUrl = bseUrl;
		this.queryOption = queryOption;
		this.mActivity = mActivity;
		this.sortOrder = sortOrder;
		this.field = field;
		this.pageSize = pageSize;
		this.isEntitled = isEntitled;
		this.query = query;
		this.provider = provider;
		this.tags = tags;
		this.collections = collections;
		this.queryOptionType = actionType;
		this.genre = genre;
		this.page_number = page_number;

		Logger.i(TAG, "loadDataFromNetwork bseUrl> " + pageSize);
	}

	public RailsRequest(String bseUrl, Activity mActivity) {
		super(SearchContainer.class);
		this.bseUrl = bseUrl;
		this.mActivity = mActivity;

		Logger.i(TAG, "loadDataFromNetwork RailsRequest> " + bseUrl);
	}

	public RailsRequest(String bseUrl, String queryOption, Activity mActivity) {
		super(SearchContainer.class);
		this.bseUrl = bseUrl;
		this.queryOption = queryOption;
		this.mActivity = mActivity;

		Logger.i(TAG, "loadDataFromNetwork RailsRequest> " + bseUrl);
	}

	public RailsRequest(String bseUrl, String queryOption, Activity mActivity,
	        String query, String actionId) {
		super(SearchContainer.class);
		this.bseUrl = bseUrl;
		this.queryOption = queryOption;
		this.mActivity = mActivity;
		this.query = query;
		this.actionId = actionId;

		Logger.i(TAG, "loadDataFromNetwork RailsRequest> " + queryOption);
	}

	public RailsRequest(String bseUrl, String queryOption, String query,
	        NavigationActivity mActivity, String sortOrder, String field,
	        int pageSize, String tags, String collections, String genre,
	        int pagenumber, String actionId) {
		super(SearchContainer.class);

		Logger.i(TAG, "loadDataFromNetwork bseUrl> " + bseUrl);

		this.bseUrl = bseUrl;
		this.mActivity = mActivity;
		this.queryOption = queryOption;
		this.sortOrder = sortOrder;
		this.field = field;
		this.pageSize = pageSize;
		this.query = query;
		this.tags = tags;
		this.genre = genre;
		this.collections = collections;
		this.page_number = pagenumber;
		this.actionId = actionId;
	}

	// /////////////////////////////////////////////////////////////////////////
	// Override Methods
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Overridden method Rispice Request,calls the actual REST API and returns
	 * resource object to the ServiceRequestListener.
	 * 
	 * <pre>
	 * {@code:
	 * // Returns resource object.
	 * }
	 * </pre>
	 */
	
	@Override
	public SearchContainer loadDataFromNetwork() throws Exception {
		
		// actionId defaults to "", so the constructors that do not set it take the else branch. A
		// null actionId passed to a constructor would throw NullPointerException here.
		if (actionId.equalsIgnoreCase("search_fragment"))
		{
			// {value} is filled with the JSON filter by getForObject, which URI-encodes it during
			// template expansion.
			fetchUrl = bseUrl + "/search/v1/full/providers/95620/mini?q={value}";
		}
		else
		{
			fetchUrl = bseUrl + "?q={value}";
		}
		// Drops the first and last characters, for example "[linear]" becomes "linear". This
		// overwrites the field, so cache keys computed after a load see the stripped value.
		if(queryOptionType.equalsIgnoreCase("network_channels")&&!queryOption.equalsIgnoreCase(""))
		{
			queryOption = queryOption.substring(1,queryOption.length()-1);
		}
		
		// Zero means no size was given, so it falls back to 20. Cache keys built before the first
		// load will show 0 and keys built after it will show 20.
		if (pageSize == 0)
			pageSize = 20;
		
		
		// A value containing a comma is inserted raw as a JSON array literal; otherwise it is
		// quoted as a string. For example, movie gives {"types":"movie", and ["a","b"] gives
		// {"types":["a","b"],.
		if(!queryOption.contains(","))

			value = "{\"types\":\"" + queryOption.trim() + "\",";
			else
				value = "{\"types\":" + queryOption.trim() + ",";

		// collections is always quoted, whether or not it contains a comma.
		value = value + "\"collections\":\"" + collections.trim() + "\",";

		// Uses the same comma rule as types. The extra spaces are only JSON whitespace.
		if(!genre.contains(","))

			value = value + " \"genres\":\"" + genre.trim() + "\"  ,";
		else
			value = value + " \"genres\":" + genre.trim() + ",";

		
		

		// query is inserted without escaping or trimming, so it must not contain double quotes or
		// backslashes.
		value = value + "\"query\":\"" + query + "\",";
		// Unlike the other array branches, the comma branch does not trim the provider value.
		if (!provider.contains(","))
			value = value + "\"providers\":\"" + provider.trim() + "\",";
		else
			value = value + " \"providers\":" + provider+ ",";
		// The page size goes in unquoted, as a JSON number.
		value = value + "\"page_size\":" + pageSize + ",";
		// A page_number of -1 leaves the key out entirely. Constructors that do not set it leave
		// the default of 1.
		if(page_number !=-1)
			value = value + "\"page_number\":"+page_number+",";
		if(!tags.contains(","))
			value = value + " \"tags\":\"" + tags.trim() + "\",";
		else
			value = value + " \"tags\":" + tags.trim() + ",";
		
		// Adds the sort object. With field title and order asc, this produces
		// "sort":{"field":"title", "order":"asc"}.
		value = value + " \"sort\":{" + "\"field\":\"" + field + "\",";
		value = value + " \"order\":\"" + sortOrder + "\"}";
		// As an example, types movie, an empty collections, genres and providers, query abc, page
		// size 20, page 1, empty tags and sort title/asc give {"types":"movie","collections":"",
		// "genres":""  ,"query":"abc","providers":"","page_size":20,"page_number":1, "tags":"",
		// "sort":{"field":"title", "order":"asc"}}.
		value = value + "}";

		Logger.d("fetchUrl", "fetchUrl----> " + fetchUrl + value);
		// The single vararg fills the {value} placeholder in either fetchUrl form.
		return getRestTemplate().getForObject(fetchUrl, SearchContainer.class,
		        value);
	}

	public int getPosition() {
		return pos;
	}

	/**
	 * Generate the Caching key unique to queryOption
	 */

	public String createCacheKey() {
		// The parts are joined with no separators. For example, movie, 20, "" and 1 give
		// "Rails_movie201". Different combinations can therefore collide: page size 2 with tags
		// "0" gives the same key.
		return "Rails_" + queryOption + pageSize + tags+page_number;
	}

	public String createCacheKeyforGenre(String genre) {
		// Depends only on the genre argument, so all requests for one genre share a cache entry.
		return "Rails_" + genre;
	}

	public String createCacheKey(String type) {
		// Leaves out tags and page number, so pages of the same rail share this key.
		return "Rails_" + queryOption + pageSize;
	}

	public String createChannelCacheKey(String id) {
		// Appends the channel id after queryOption and page size.
		return "Rails_" + queryOption + pageSize + id;
	}

	public void setPageSize(int pageSize) {
		// A value of 0 is replaced by 20 when the request runs.
		this.pageSize = pageSize;
	}

	public String createCacheKeyforTvandMovies(String categoryId) {
		// Example: movie, 20, category 7 and page 1 give "Rails_movie2071".
		return "Rails_" + queryOption + pageSize + categoryId+page_number;
	}
}
