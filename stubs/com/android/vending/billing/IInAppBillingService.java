package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Stand-in for the Google Play store's in-app billing service (the store app's
 * IInAppBillingService, version 3), the billing service behind util.IabHelper. Billing is not
 * rebuilt: this store takes no payment and answers unpaid. Billing is supported, the account owns
 * nothing, the store has no product details to give, and a purchase attempt is not completed
 * (answered 1, user canceled, as when the buyer leaves the store's screen without paying).
 * As an AIDL stub does, asInterface hands back the service that the bound binder holds in this
 * process; any other binder reaches this unpaid store.
 */
public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    class Stub {
        public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
        private static final IInAppBillingService store = new Store();

        /** The service in this process behind the binder, or else the unpaid store. */
        public static IInAppBillingService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IInAppBillingService ? (IInAppBillingService) local : store;
        }

        private static final class Store implements IInAppBillingService {

            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return apiVersion >= 3 ? 0 : 3;
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", 0);
                answer.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
                return answer;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", 1);
                return answer;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", 0);
                answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
                return answer;
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        }
    }
}
