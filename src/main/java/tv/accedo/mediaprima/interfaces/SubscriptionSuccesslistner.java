/*
 * Static relay passing a response string and type to the most recently registered callback, under
 * a lock on that callback object. Only one callback is kept at a time; with none set,
 * fireResponseCallback returns without effect.
 */
package tv.accedo.mediaprima.interfaces;

public class SubscriptionSuccesslistner {
  private static OnSubscriptionSuccessfinishlistner onSubscriptionSuccessfinishlistner;

  public static void registerForTelcoCallback(OnSubscriptionSuccessfinishlistner listener) {
    SubscriptionSuccesslistner.onSubscriptionSuccessfinishlistner = listener;
  }

  public static void fireResponseCallback(String response, int type) {
    if (SubscriptionSuccesslistner.onSubscriptionSuccessfinishlistner != null) {
      synchronized (SubscriptionSuccesslistner.onSubscriptionSuccessfinishlistner) {
        SubscriptionSuccesslistner.onSubscriptionSuccessfinishlistner.onSubscriptionSuccesscallback(response, type);
      }
    }
  }

  public static void unregisterForTelcoCallback() {
    SubscriptionSuccesslistner.onSubscriptionSuccessfinishlistner = null;
  }
}
