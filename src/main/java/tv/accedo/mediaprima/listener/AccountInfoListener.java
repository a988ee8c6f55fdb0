/*
 * Single callback signalling that account information was updated.
 */
package tv.accedo.mediaprima.listener;

public interface AccountInfoListener {
  void onAccountInfoUpdate();
}
