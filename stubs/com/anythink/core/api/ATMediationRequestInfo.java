package com.anythink.core.api;

import java.util.Arrays;

/**
 * Stand-in for AnyThink's mediation request info (an ad service that can't be had here): the ad source that a
 * splash falls back on, and the network ids it is asked with.
 */
public abstract class ATMediationRequestInfo {
    private final String network;
    private final Object[] params;
    private String adSourceId;

    protected ATMediationRequestInfo(String network, Object... params) {
        this.network = network;
        this.params = params;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    @Override
    public String toString() {
        return network + Arrays.toString(params) + " adSourceId=" + adSourceId;
    }
}
