// Stand-in for Ooyala's player Options (video player SDK, not served): the settings the app builds.
package com.ooyala.android.configuration;

/**
 * The built options are only held, with no getter, so unlike the player SDK they change nothing
 * about playback.
 */
public class Options {

    private final boolean showPromoImage;
    private final boolean preloadContent;
    private final boolean useExoPlayer;
    private final boolean showNativeLearnMoreButton;

    private Options(Builder builder) {
        showPromoImage = builder.showPromoImage;
        preloadContent = builder.preloadContent;
        useExoPlayer = builder.useExoPlayer;
        showNativeLearnMoreButton = builder.showNativeLearnMoreButton;
    }

    public static class Builder {

        private boolean showPromoImage;
        private boolean preloadContent = true;
        private boolean useExoPlayer;
        private boolean showNativeLearnMoreButton = true;

        public Builder setShowPromoImage(boolean showPromoImage) {
            this.showPromoImage = showPromoImage;
            return this;
        }

        public Builder setPreloadContent(boolean preloadContent) {
            this.preloadContent = preloadContent;
            return this;
        }

        public Builder setUseExoPlayer(boolean useExoPlayer) {
            this.useExoPlayer = useExoPlayer;
            return this;
        }

        public Builder setShowNativeLearnMoreButton(boolean showNativeLearnMoreButton) {
            this.showNativeLearnMoreButton = showNativeLearnMoreButton;
            return this;
        }

        public Options build() {
            return new Options(this);
        }
    }
}
