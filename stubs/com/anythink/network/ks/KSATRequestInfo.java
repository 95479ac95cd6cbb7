package com.anythink.network.ks;

import com.anythink.core.api.ATMediationRequestInfo;

/**
 * Stand-in for AnyThink's Kuaishou request info (an ad service that can't be had here).
 */
public class KSATRequestInfo extends ATMediationRequestInfo {
    public KSATRequestInfo(String appId, String posId) {
        super("Kuaishou", appId, posId);
    }
}
