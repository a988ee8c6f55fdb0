/*
 * Callback that runs when in-app billing setup finishes, and it works on the fields of the owning
 * InAppSubscriptionFragment. On failure it tells the user, records the result in the logging
 * request and reports a billing failure, then stops. On success, if the helper still exists, it
 * registers a receiver for purchase updates, sets the shared static PRODUCT_MAX from the SKU list
 * and starts an asynchronous inventory query whose result goes to mGotInventoryListener.
 */
package tv.accedo.mediaprima.fragments;

import android.content.IntentFilter;

import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.util.IabBroadcastReceiver;
import tv.accedo.mediaprima.util.IabHelper;
import tv.accedo.mediaprima.util.IabResult;

final class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
    final InAppSubscriptionFragment inAppSubscriptionFragment;

    SetupFinishedListener(InAppSubscriptionFragment inAppSubscriptionFragment) {
        this.inAppSubscriptionFragment = inAppSubscriptionFragment;
    }

    @Override
    public void onIabSetupFinished(final IabResult result) {
        L.d("InAppSubscription", "Setup finished.");
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            inAppSubscriptionFragment.complain("Problem setting up in-app billing: " + result);


            // The same failure text is written into the logging request before the failure is
            // logged, so the log carries the IabResult details.
            inAppSubscriptionFragment.loggingRequestModel.getData().setResponse("Problem setting up in-app billing: " + result);
            inAppSubscriptionFragment.logingService.logSubscriptionGooglePlayFailed(inAppSubscriptionFragment, inAppSubscriptionFragment.loggingRequestModel, inAppSubscriptionFragment.logingCommon);
            return;
        }

        // Have we been disposed of in the meantime? If so, quit.
        if (inAppSubscriptionFragment.mHelper == null) return;
        // IAB is fully set up. Now, let's get an inventory of stuff we own.

        inAppSubscriptionFragment.mBroadcastReceiver = new IabBroadcastReceiver(inAppSubscriptionFragment);
        IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        // The receiver is registered on the fragment before the inventory query starts.
        inAppSubscriptionFragment.registerReceiver(inAppSubscriptionFragment.mBroadcastReceiver, broadcastFilter);
        L.d("InAppSubscription", "Setup successful. Querying inventory.");
        // PRODUCT_MAX is static and is changed only when the SKU list is non-empty; for example,
        // three SKUs set it to 3, and an empty list leaves the previous value.
        if ((inAppSubscriptionFragment.skuList != null) && (inAppSubscriptionFragment.skuList.size() > 0)) {
            InAppSubscriptionFragment.PRODUCT_MAX = inAppSubscriptionFragment.skuList.size();
        }
        inAppSubscriptionFragment.mHelper.queryInventoryAsync(true, inAppSubscriptionFragment.skuList,
                inAppSubscriptionFragment.mGotInventoryListener);
    }
}
