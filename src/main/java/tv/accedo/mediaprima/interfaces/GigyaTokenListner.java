/*
 * Callback pair reporting either an error string or a CerebrusAuth result.
 */
package tv.accedo.mediaprima.interfaces;

import tv.accedo.mediaprima.models.gigya.CerebrusAuth;

public interface GigyaTokenListner {
  void onFaild(String error);

  void onSuccess(CerebrusAuth auth);
}
