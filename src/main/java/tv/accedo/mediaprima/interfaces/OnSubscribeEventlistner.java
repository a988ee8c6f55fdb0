/*
 * Callback taking an int type, invoked through SubscriptionEventFireManager.
 */
package tv.accedo.mediaprima.interfaces;

public interface OnSubscribeEventlistner {
  void onEventAfterSubscription(int type);
}
