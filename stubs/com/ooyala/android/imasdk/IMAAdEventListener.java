// Stand-in for Ooyala's IMAAdEventListener (video ads SDK, not served): IMA ad events of OoyalaIMAManager.
package com.ooyala.android.imasdk;

import com.google.ads.interactivemedia.v3.api.AdEvent;

public interface IMAAdEventListener {

    void onAdEvent(AdEvent event);
}
