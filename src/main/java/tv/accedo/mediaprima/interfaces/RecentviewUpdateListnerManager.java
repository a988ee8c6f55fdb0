/*
 * Keeps one static recently-viewed listener and passes each doRecentlyviewedUpdate value through
 * to it while holding the listener's monitor. A new register call replaces the old listener; after
 * unregistering, updates are ignored until one registers again.
 */
package tv.accedo.mediaprima.interfaces;

public class RecentviewUpdateListnerManager {
  private static OnRecentlyviewedUpdateListner onRecentlyviewedUpdateListner;

  public static void registerFoRecentlyviewedUpdate(OnRecentlyviewedUpdateListner listener) {
    RecentviewUpdateListnerManager.onRecentlyviewedUpdateListner = listener;
  }

  public static void doRecentlyviewedUpdate(int from) {
    if (RecentviewUpdateListnerManager.onRecentlyviewedUpdateListner != null) {
      synchronized (RecentviewUpdateListnerManager.onRecentlyviewedUpdateListner) {
        RecentviewUpdateListnerManager.onRecentlyviewedUpdateListner.onRecentUpdated(from);
      }
    }
  }

  public static void unregisterFoRecentlyviewedUpdate() {
    RecentviewUpdateListnerManager.onRecentlyviewedUpdateListner = null;
  }
}
