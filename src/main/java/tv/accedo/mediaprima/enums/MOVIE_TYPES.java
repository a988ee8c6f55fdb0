/*
 * Maps movie row type names to constants; getMovieType matches case-insensitively and returns NONE
 * for unknown or null names.
 */
package tv.accedo.mediaprima.enums;

public enum MOVIE_TYPES {
	/**
	 * The key contains a space, so "continue watching" matches but "continue_watching" does not.
	 */
	CONTINUE_WATCHING("Continue Watching"),
	NORMAL("normal"),
	NONE("none"),
	MANUAL("manual"),
	LIVE("live");
	

	private String _type;
	
	MOVIE_TYPES(String type){			
		_type = type;
	}

	
	public static MOVIE_TYPES getMovieType(String movieTypeName){		 		 
		 for (MOVIE_TYPES it : MOVIE_TYPES.values()) {
			 if (it.getMovieType().equalsIgnoreCase(movieTypeName)) {
					return it;
				}				 
		 }	 
		return NONE;		 
	}
	
	public final String getMovieType() {
		return _type;
	}
	
}
