/*
 * Runs an instant search against the "search" gateway, either for vod titles or for people. The
 * result is parsed as LinkHolderContainer and returned as Object. Any other combination of search
 * type and term type returns null without touching the network.
 */
package tv.accedo.mediaprima.services;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.models.view.LinkHolderContainer;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

public class InstantSearchRequest extends SpringAndroidSpiceRequest<Object> {
    public static enum SearchType {
        INSTANT,
        MINI,
        FULL,
        PEOPLE,
    }

    /**
     * Only vod is checked by loadDataFromNetwork; the other values reach no request on their own.
     */
    public static enum SearchTermType {
        vod,
        live,
        people,
        none,
    }

    /**
     * Read only by createCacheKey in this class.
     */
    public static enum SearchInnerType {
        EMBED,
        ID,
        SEARCH_QUERY,
        GENRE_QUERY,
        NONE,
    }

    private String searchString;
    private SearchType searchType;
    private SearchTermType searchTerm;
    private SearchInnerType searchInnerType;
    private final String TAG = "SearchListingRequest";

    public InstantSearchRequest(String searchString, SearchType ttype, SearchTermType ttm, SearchInnerType innerType) {
        super(Object.class);
        this.searchString=searchString;
        searchType=ttype;
        searchTerm= ttm;
        searchInnerType = innerType;
    }

    @Override
    public Object loadDataFromNetwork() throws Exception {

        LinkHolderContainer search=null;
        // This branch needs both INSTANT and vod. INSTANT with live, none or people falls through
        // to null unless the type is PEOPLE.
        if(searchType==SearchType.INSTANT  && searchTerm== SearchTermType.vod){
            String url=Util.getGatewaysItem("search")+"/search/v1/instant/providers/95620/vod?term=";
            Logger.v("the search vod",url);
            Logger.i(TAG, "Search URL mini meta data: " + url);
            String searchterms = searchString;
            Logger.i(TAG, "Search URL vod request : " + url+searchterms);
            // The term is passed as a URI template variable, so getForObject encodes it as a
            // query value.
            String requestUrl=url+"{term}";
            search = getRestTemplate().getForObject(requestUrl, LinkHolderContainer.class, searchterms);
        } else if(searchType==SearchType.PEOPLE){
            String url=Util.getGatewaysItem("search")+"/search/v1/instant/providers/95620/people?term=";
            Logger.v("the search people",url);
            Logger.i(TAG, "Search URL mini meta data: " + url);
            String searchterms = searchString;
            Logger.i(TAG, "Search URL people request : " + url+searchterms);
            // Uses the same template variable as the vod branch, so the term is encoded as a query
            // value here too.
            String requestUrl=url+"{term}";
            search = getRestTemplate().getForObject(requestUrl, LinkHolderContainer.class, searchterms);
        }
        L.d(TAG, "retValue = " + search);
        // Null when no branch ran, for example for MINI, FULL, or INSTANT with live.
        return search;
    }

    public String createCacheKey() {
        // Joins searchType, searchInnerType and searchString with no separators: INSTANT, NONE and
        // "cat" give "Search_TypeINSTANTNONEcat". searchTerm is not part of the key.
        return "Search_Type" + searchType+searchInnerType + searchString;
    }
}
