/*
 * Single no-argument callback, invoked by AutoEventhandler when its event fires.
 */
package tv.accedo.mediaprima.interfaces;

public interface OnAutoEventFirelistner {
  void onAutoeventfired();
}
