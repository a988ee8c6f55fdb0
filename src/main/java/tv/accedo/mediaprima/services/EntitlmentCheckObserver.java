/*
 * Listener that receives an EntitlementModelCheck on success, along with a message, and an
 * EntitlementModelCheck on error as well.
 */
package tv.accedo.mediaprima.services;

import tv.accedo.mediaprima.models.mediaprima.SubscriptionEntitlement.EntitlementModelCheck;

public interface EntitlmentCheckObserver {

    void onNetworkUpdate(EntitlementModelCheck data, String message);
    void onError(EntitlementModelCheck error);
}
