/*
 * Callback with a response string and int type, invoked through SubscriptionSuccesslistner.
 */
package tv.accedo.mediaprima.interfaces;

public interface OnSubscriptionSuccessfinishlistner {
  void onSubscriptionSuccesscallback(String response, int type);
}
