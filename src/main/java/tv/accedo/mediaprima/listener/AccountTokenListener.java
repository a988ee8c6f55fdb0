/*
 * Callback pair delivering a fetched token string or an error.
 */
package tv.accedo.mediaprima.listener;

public interface AccountTokenListener {
  void onAccountTokenFetch(String token);

  void onError();
}
