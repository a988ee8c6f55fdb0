package tv.accedo.mediaprima.search;

/**
 * Listing back navigation listener.
 */
public interface BackNavigationListner {

    /**
     * On back pressed.
     *
     * @return the boolean result of handling the back press
     */
    boolean onBackBressed();
}
