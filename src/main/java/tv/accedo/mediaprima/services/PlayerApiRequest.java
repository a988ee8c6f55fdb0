/*
 * Builds a player authorization URL once, in the constructor, from the "offlinekey" gateway, a
 * code from Util, the embed code, fixed query parameters and the URL-encoded token. It then GETs
 * that URL and maps the body to EmbedUrl.
 */
package tv.accedo.mediaprima.services;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import tv.accedo.mediaprima.models.download.downloadApi.EmbedUrl;
import tv.accedo.mediaprima.utilities.Util;

public class PlayerApiRequest extends SpringAndroidSpiceRequest<EmbedUrl> {

    private String mToken;
    private String mEmbedCode;
    private String url;
    private String keyToken = "embed_token=";


    public PlayerApiRequest(String token, String embedCode) {
        super(EmbedUrl.class);
        mToken = token;
        mEmbedCode = embedCode;
        // The URL is fixed here, so the token and gateway read at construction are the ones sent.
        url = generateUrl();
    }

    @Override
    public EmbedUrl loadDataFromNetwork() throws Exception {
        return getRestTemplate().getForObject(url, EmbedUrl.class);
    }

    /**
     * Only the token is URL-encoded, as UTF-8: "a b+c" becomes "a+b%2Bc". The embed code goes in
     * raw. A null token makes URLEncoder.encode throw NullPointerException, which this catch does
     * not handle, so the constructor throws.
     */
    private String generateUrl() {
        String url = "";
        HashMap<String, String> params = new HashMap<>();
        params.put(keyToken, mToken);
        try {
            url = Util.getGatewaysItem("offlinekey") + "/sas/player_api/v1/authorization/embed_code/" +
                    Util.getOoyalaPcode() + "/" + mEmbedCode +
                    "?domain=www.ooyala.com&device=ANDROID_SDK&supportedFormats=mp4&" +
                    keyToken + URLEncoder.encode(params.get(keyToken), "UTF-8");

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this path is not expected.
            // If it did run, url would stay "" and the GET would fail.
            e.printStackTrace();
        }
        return url;
    }
}
