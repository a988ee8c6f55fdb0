/*
 * Static relay for subscription events: the last registered listener receives each fired type,
 * called while synchronized on that listener. Firing with no listener registered, or after
 * unregistering, does nothing.
 */
package tv.accedo.mediaprima.interfaces;

public class SubscriptionEventFireManager {
  private static OnSubscribeEventlistner onSubscribeEventlistner;

  public static void registerSubscriptionEventFinishlistner(OnSubscribeEventlistner listener) {
    SubscriptionEventFireManager.onSubscribeEventlistner = listener;
  }

  public static void fireSubscribefinishlisner(int type) {
    if (SubscriptionEventFireManager.onSubscribeEventlistner != null) {
      synchronized (SubscriptionEventFireManager.onSubscribeEventlistner) {
        SubscriptionEventFireManager.onSubscribeEventlistner.onEventAfterSubscription(type);
      }
    }
  }

  public static void unregisterSubscribefinishlisner() {
    SubscriptionEventFireManager.onSubscribeEventlistner = null;
  }
}
