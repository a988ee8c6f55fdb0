/*
 * Maps screen section names to constants; getSearchType returns the first constant whose string
 * matches case-insensitively, or NONE when nothing matches.
 */
package tv.accedo.mediaprima.enums;

public enum FRAGMENT_TYPES {

	HOME("home"),
	MOVIES("movies"),
    LIVE("live"),
	TV_SHOWS("tv"),
	SEARCH("search"),
	ACCOUNT_FRAGMENT("account_fragment"),
	WATCHLIST_DETAIL_FRAGMENT("watchlist_detail_fragment"),
    CONTINUE_WATCHING("continue_watching"),
	NONE("none"),
    NETWORKS("network_channels"),
	/**
	 * The key contains a space, so "Live Guide" matches but "live_guide" does not.
	 */
	LIVE_GUIDE("live guide"),
	TV3("tv3"),
	WATCHLIST_NEW("watchlist");

	private String _type;

	FRAGMENT_TYPES(String type) {
		_type = type;
	}
	
	/**
	 * Null input matches nothing and returns NONE.
	 */
	public static FRAGMENT_TYPES getSearchType(String searchName){		 		 
		 for (FRAGMENT_TYPES it : FRAGMENT_TYPES.values()) {
			 if (it.getFragmentType().equalsIgnoreCase(searchName)) {
					return it;
				}				 
		 }	 
		return NONE;		 
	}
	
	public final String getFragmentType() {
		return _type;
	}

}
