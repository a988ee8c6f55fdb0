/*
 * Fetches the signed-in account's entitlements from the "commerce" gateway and maps them to
 * EntitlementModel.
 */
package tv.accedo.mediaprima.services;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.net.URI;

import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.mediaprima.EntitlementModel;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

public class EntitlementsRequest  extends SpringAndroidSpiceRequest<EntitlementModel> {

	private final String TAG = "EntitlementsRequest";

	public EntitlementsRequest() {
		super(EntitlementModel.class);
	}

	@Override
	public EntitlementModel loadDataFromNetwork() throws Exception {
		// The token is read when the request runs, not when it is built, so it reflects the login
		// state at that moment.
		final String authToken = GigyaLoginChecker.getInstance().getAuthToken();

		// The token is appended without encoding, and a null token yields "account_token=null".
		String url= Util.getGatewaysItem("commerce")+"/entitlements?account_token="+authToken;
		Logger.i(TAG, "Entitlement url :"+url);

		return getRestTemplate().getForObject(URI.create(url), EntitlementModel.class);
	}
}
