/*
 * Builds the playerOTP URL once, in the constructor, from the "prod_middleware" gateway, the embed
 * code and the account id. It then GETs that URL and maps the body to EmbedToken.
 */
package tv.accedo.mediaprima.services;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.util.HashMap;

import tv.accedo.mediaprima.models.download.EmbedToken;
import tv.accedo.mediaprima.utilities.Util;

public class EmbedApiRequest extends SpringAndroidSpiceRequest<EmbedToken> {

    private String mEmbedCode;
    private String mAccountId;
    private String url;
    private String keyId = "id=";
    private String keyAccountId = "account_id=";

    public EmbedApiRequest(String embedCode, String accountUId) {
        super(EmbedToken.class);
        mEmbedCode = embedCode;
        mAccountId = accountUId;
        // The gateway is read here, at construction, so a gateway change made after this point
        // does not affect this request.
        url = generateUrl();
    }

    @Override
    public EmbedToken loadDataFromNetwork() throws Exception {
        return getRestTemplate().getForObject(url, EmbedToken.class);
    }

    /**
     * The map keys are the query prefixes themselves, so each value is read back under its own
     * "id=" or "account_id=" key. Values are not URL-encoded: embed code "abc" and account "42"
     * give ".../vindicia/playerOTP?id=abc&account_id=42". A null value becomes the text "null".
     */
    private String generateUrl() {
        HashMap<String, String> params = new HashMap<>();
        params.put(keyId, mEmbedCode);
        params.put(keyAccountId, mAccountId);


        return Util.getGatewaysItem("prod_middleware") + "/vindicia/playerOTP?" +
                keyId + params.get(keyId) + "&" +
                keyAccountId + params.get(keyAccountId);
    }
}
