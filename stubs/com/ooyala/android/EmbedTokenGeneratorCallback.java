// Stand-in for Ooyala's EmbedTokenGeneratorCallback (video player SDK, not served): takes the token asked for.
package com.ooyala.android;

public interface EmbedTokenGeneratorCallback {

    void setEmbedToken(String token);
}
