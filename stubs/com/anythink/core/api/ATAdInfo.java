package com.anythink.core.api;

/**
 * Stand-in for AnyThink's ad info (an ad service that can't be had here): the network and eCPM of a shown ad.
 */
public class ATAdInfo {
    private final String placementId;
    private final double ecpm;

    ATAdInfo(String placementId, double ecpm) {
        this.placementId = placementId;
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getAdNetworkType() {
        return "Network";
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", ecpm=" + ecpm + "}";
    }
}
