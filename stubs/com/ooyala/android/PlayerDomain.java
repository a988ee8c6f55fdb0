// Stand-in for Ooyala's PlayerDomain (video player SDK, not served): the domain the player is embedded on.
package com.ooyala.android;

public class PlayerDomain {

    private final String domain;

    public PlayerDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public String toString() {
        return domain;
    }
}
