// Stand-in for Ooyala's SkinOptions (player skin, not rebuilt): the skin settings, none of which the app sets.
package com.ooyala.android.skin.configuration;

public class SkinOptions {

    private SkinOptions() {
    }

    public static class Builder {

        public SkinOptions build() {
            return new SkinOptions();
        }
    }
}
