package tv.accedo.mediaprima.services;

import android.content.Context;
import android.net.Uri;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;

import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.mediaprima.SubscriptionEntitlement.EntitlementModelCheck;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Asks the entitlement gateway (oal_entitlement) whether the signed-in account may play an asset:
 * GET with assetId, embedCode, type (1 download, 2 live, anything else VOD) and accToken. The
 * answer is {"status": n, "message": text, "resp": {"tokens": {embedCode: {"embed_token": token}}}}.
 * The observer gets it as it is, with the message: the callers read the status themselves (403 a
 * stale account token, which they refresh and ask again; 1 not entitled, which leads to the
 * subscribe prompt; otherwise the embed token the player or the download uses). An unreadable
 * answer or no answer at all ends in onError.
 */
public class EntitlementCheckService {

    private static final String TAG = "EntitlementCheckService";
    private final Context mContext;

    public EntitlementCheckService(Context context) {
        mContext = context;
    }

    public void checkEntitlement(String assetId, String embedCode, int type, final EntitlmentCheckObserver observer) {
        String url = Util.getGatewaysItem("oal_entitlement") + "?assetId=" + Uri.encode(assetId)
                + "&embedCode=" + Uri.encode(embedCode) + "&type=" + type
                + "&accToken=" + Uri.encode(GigyaLoginChecker.getInstance().getAuthToken());
        Logger.i(TAG, "Entitlement url :" + url);
        new AyscGetWebService().getData(mContext, url, new CustomObserver() {
            @Override
            public void onNetworkUpdate(InputStream data, String httpStatus) {
                EntitlementModelCheck model;
                String message;
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    JsonNode answer = mapper.readTree(data);
                    model = mapper.readValue(answer, EntitlementModelCheck.class);
                    message = answer.path("message").getTextValue();
                } catch (IOException | RuntimeException e) {
                    Logger.e(TAG, "Entitlement answer " + httpStatus + " unreadable: " + e.getMessage());
                    observer.onError(null);
                    return;
                }
                observer.onNetworkUpdate(model, message);
            }

            @Override
            public void onError(String error) {
                Logger.e(TAG, "Entitlement check failed: " + error);
                observer.onError(null);
            }
        });
    }
}
