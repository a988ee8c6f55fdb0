/*
 * Callback taking an int from value, invoked through RecentviewUpdateListnerManager.
 */
package tv.accedo.mediaprima.interfaces;

public interface OnRecentlyviewedUpdateListner {
  void onRecentUpdated(int from);
}
