/*
 * Holds one static listener slot: registering replaces any earlier listener, firing calls it while
 * locked on the listener object, and unregistering clears it so firing does nothing.
 */
package tv.accedo.mediaprima.interfaces;

public class AutoEventhandler {
  private static OnAutoEventFirelistner onAutoEventFirelistner;

  public static void registerSubscriptionFinishlistner(OnAutoEventFirelistner listener) {
    AutoEventhandler.onAutoEventFirelistner = listener;
  }

  public static void fireEventlisner() {
    if (AutoEventhandler.onAutoEventFirelistner != null) {
      synchronized (AutoEventhandler.onAutoEventFirelistner) {
        AutoEventhandler.onAutoEventFirelistner.onAutoeventfired();
      }
    }
  }

  public static void unregisterSubscribefinishlisner() {
    AutoEventhandler.onAutoEventFirelistner = null;
  }
}
