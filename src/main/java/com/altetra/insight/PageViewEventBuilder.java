package com.altetra.insight;

import android.webkit.URLUtil;

/**
 * The PageViewEventBuilder represents the page view event.
 */
public final class PageViewEventBuilder extends EventBuilder<PageViewEventBuilder> {
    /**
     * Marks the event as a page view. Tracker.trackEvent then also requires "loc", so setLocation
     * must be called before tracking.
     */
    public PageViewEventBuilder() {
        set("typ", "pgv");
    }

    /**
     * Sets the url of page viewed by a user.
     *
     * @param url Page url.
     * @return this builder for chaining.
     */
    public final PageViewEventBuilder setLocation(String url) throws IllegalArgumentException {
        // Validation comes before set, so an invalid url throws and leaves any earlier "loc" in
        // place.
        if (!URLUtil.isValidUrl(url)) {
            throw new IllegalArgumentException("Location must be a valid url: " + url);
        }

        return set("loc", url);
    }

    /**
     * Sets the url to a page which a user came from.
     *
     * @param url Referral page url.
     * @return this builder for chaining.
     */
    public final PageViewEventBuilder setReferralUrl(String url) throws IllegalArgumentException {
        if (!URLUtil.isValidUrl(url)) {
            throw new IllegalArgumentException("Referral url must be a valid url: " + url);
        }

        return set("ref", url);
    }
}
