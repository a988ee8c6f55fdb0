/*
 * An Ad that points to another VAST response through its tag URI instead of carrying a full inline
 * ad. The parser lets it omit the AdTitle, Duration and MediaFile elements.
 */
package se.pridenex.kit.adrequestor;

import se.pridenex.kit.model.Ad;

/**
 * Represents a VAST wrapper.
 */
final class Wrapper extends Ad {

    private String vastAdTagUri;
    /**
     * In seconds, converted from the AdInfo timeout attribute. It stays 0 when that attribute is
     * absent.
     */
    private double timeout;

    public Wrapper() {
    }

    public final double getTimeout() {
        return timeout;
    }

    public final String getVastAdTagUri() {
        return vastAdTagUri;
    }

    public final void setTimeout(double timeout) {
        this.timeout = timeout;
    }

    public final void setVastAdTagUri(String vastAdTagUri) {
        this.vastAdTagUri = vastAdTagUri;
    }

}
