/*
 * Runs one search against the search gateway, choosing the endpoint and query from searchType and,
 * for MINI, from searchInnerType. INSTANT passes the raw term, while MINI and PEOPLE build a JSON
 * filter for the q parameter. Many of the MINI forms use a {key}:{value} template, where the key
 * argument supplies the opening brace and field name. Combinations with no branch, such as FULL,
 * or MINI with NONE, make no call and return null. The result is declared as Object but holds a
 * SearchContainer or null.
 */
package tv.accedo.mediaprima.services;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import org.json.JSONObject;

import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.models.view.SearchContainer;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Class RispiceRequest to load resource data from web service..
 * 
 * 
 */
public class SearchListingRequest extends SpringAndroidSpiceRequest<Object> {

    // /////////////////////////////////////////////////////////////////////////
    // Private Fields
    // /////////////////////////////////////////////////////////////////////////

    private final String TAG = "SearchListingRequest";
    private String searchString;
    private SearchType searchType;
    private SearchTermType searchTerm;
    private SearchInnerType searchInnerType;

    // /////////////////////////////////////////////////////////////////////////
    // Constructors
    // /////////////////////////////////////////////////////////////////////////

    /**
     * @param searchString
     * @param searchType
     * @param searchTerm
     * @param searchInnerType
     */

    public SearchListingRequest(String searchString, SearchType searchType, SearchTermType searchTerm,
            SearchInnerType searchInnerType) {
        super(Object.class);
        this.searchString = searchString;
        this.searchType = searchType;
        this.searchTerm = searchTerm;
        this.searchInnerType = searchInnerType;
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
    public Object loadDataFromNetwork() throws Exception {

        SearchContainer searchContainer = null;

        // Each branch sets searchContainer, and it is returned after the last log.
        if (searchType == SearchType.INSTANT) {

            // The enum name goes into the path, e.g. .../vod?term=... The term is passed as a
            // template variable, so it is encoded as a query value.
            String fetchUrl = Util.getGatewaysItem("search") + "/search/v1/instant/providers/95620/"
                    + searchTerm + "?term={term}";

            Logger.v("the search instant", fetchUrl);
            SearchTermType mtype = SearchTermType.vod;
            Logger.i(TAG, "Search URL: " + fetchUrl);
            // searchString fills {term}.
            searchContainer = getRestTemplate().getForObject(fetchUrl, SearchContainer.class, searchString);

        } else if (searchType == SearchType.MINI) {

            // The key argument opens the JSON object and the value argument closes it, so the
            // colon in the template becomes the JSON colon.
            String fetchUrl = Util.getGatewaysItem("search") + "/search/v1/full/providers/95620/mini?&q={key}:{value}";
            Logger.v("the search mini", fetchUrl);

            Logger.i(TAG, "Search URL mini meta data: " + fetchUrl);

            if (searchInnerType == SearchInnerType.ID) {
                Logger.i(TAG, "Search URL with Id  " + searchString);
                // builder and Val only feed the log lines; the request below rebuilds the same
                // JSON from its two parts.
                String builder = "{\"id\":[\"" + Util.validateSearchId(searchString) + "\"]}";
                String Val = fetchUrl + builder;
                Logger.i(TAG, "Search URL mini meta data: " + Val);
                // Gives q={"id":["<validated id>"]}.
                searchContainer = getRestTemplate().getForObject(fetchUrl, SearchContainer.class, "{\"id\"",
                        "[\"" + Util.validateSearchId(searchString) + "\"]}");
                L.e("", "retValue >> " + searchContainer);

            } else if (searchInnerType == SearchInnerType.EMBED) {

                Logger.i(TAG, "Search URL mini meta data embedcode: " + searchString);

                // The embed code is inserted without escaping, so it must not contain double
                // quotes.
                searchContainer = getRestTemplate().getForObject(fetchUrl, SearchContainer.class, "{\"embed_code\"",
                        "[\"" + searchString + "\"]}");

            } else if (searchInnerType == SearchInnerType.SEARCH_QUERY) {

                Logger.i(TAG, "Search URL mini meta data searchString: " + searchString);
                // JSONObject.quote escapes the term and wraps it in quotes. The tiers list is
                // inserted raw into the array, giving {"query":"abc","tiers":[...]}.
                searchContainer = getRestTemplate().getForObject(fetchUrl, SearchContainer.class, "{\"query\"",
                        JSONObject.quote(searchString) + ",\"tiers\":[" + Util.getTiersString() + "]}");

            } else if (searchInnerType == SearchInnerType.GENRE_QUERY) {

                L.e(TAG, "GENRE_QUERY:Search URL mini::>" + searchString);
                // importvalue and Val are used only for logging, and the logged URL differs from
                // the one actually sent.
                String importvalue = ":" + searchString + ",\"page_size\":10}&assetType={\"types\":[\"tv_series\"]}";
                String Val = fetchUrl + "{\"genres\"" + importvalue;
                String queryOption = "[\"tv_series\"]";
                String pageSize = "10";
                String value = ",\"types\":" + queryOption;
                value = value + ",\"page_size\":" + pageSize + "}";
                Logger.i(TAG, "Search URL mini meta dataaa: " + Val);
                // searchString is inserted raw, so it must already be a JSON value. For example,
                // ["drama"] gives {"genres":["drama"],"types":["tv_series"],"page_size":10}.
                searchContainer = getRestTemplate().getForObject(fetchUrl, SearchContainer.class, "{\"genres\"",
                        searchString + value);

            } else if (searchInnerType == SearchInnerType.MINI_SEARCH) {

                // Switches to a single-variable template, because the whole JSON object is passed
                // as one argument.
                fetchUrl = Util.getGatewaysItem("search") + "/search/v1/full/providers/95620/mini?q={value}";
                // Example: the term abc gives
                // {"query":"abc","types":["tv_series","feature_film","short_film"]}.
                String value = "{\"query\":" + JSONObject.quote(searchString) + ",\"types\":[\"tv_series\",\"feature_film\",\"short_film\"]}";
                String Val = fetchUrl;
                Logger.i(TAG, "Search URL mini meta dataaa: " + Val + value);
                searchContainer = getRestTemplate().getForObject(fetchUrl, SearchContainer.class, value);

            }

        } else if (searchType == SearchType.PEOPLE) {

            String fetchUrl = Util.getGatewaysItem("search") + "/search/v1/full/providers/95620/mini?&q={key}:{value}";
            Logger.v("the search people", fetchUrl);
            Logger.i(TAG, "Search URL mini meta data: " + fetchUrl);

            // Used only for the log line below.
            String builder = "{\"people\":[{\"name\":\"" + searchString + "\"}]}";
            Logger.i(TAG, "Search URL people request : " + fetchUrl + builder);

            // Gives q={"people":[{"name":"<quoted name>"}]}, with the name escaped by
            // JSONObject.quote.
            searchContainer = getRestTemplate().getForObject(fetchUrl, SearchContainer.class, "{\"people\"",
                    "[{\"name\":" + JSONObject.quote(searchString) + "}]}");
        }

        L.d(TAG, "retValue = " + searchContainer);

        return searchContainer;

    }

    /**
     * Generate the Caching key unique to queryOption
     */

    public String createCacheKey() {
        // Enum values print their names. For example, MINI, ID and abc give
        // "Search_TypeMINIIDabc"; for INSTANT, searchTerm is not part of the key.
        return "Search_Type" + searchType + searchInnerType + searchString;
    }

    /**
     * NONE has no branch in loadDataFromNetwork, so MINI with NONE returns null.
     */
    public enum SearchInnerType {
        EMBED, ID, SEARCH_QUERY, GENRE_QUERY, NONE, MINI_SEARCH
    }

    /**
     * The constant's name is placed directly in the INSTANT URL path, so the lowercase names are
     * part of the URL.
     */
    public enum SearchTermType {
        vod, live, people, none
    }

    /**
     * FULL has no branch in loadDataFromNetwork, so it returns null.
     */
    public enum SearchType {
        INSTANT, MINI, FULL, PEOPLE
    }
}
