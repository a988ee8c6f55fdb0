// Stand-in for Ooyala's EmbedTokenGenerator (video player SDK, not served): the app's source of embed tokens.
package com.ooyala.android;

import java.util.List;

public interface EmbedTokenGenerator {

    void getTokenForEmbedCodes(List<String> embedCodes, EmbedTokenGeneratorCallback callback);
}
