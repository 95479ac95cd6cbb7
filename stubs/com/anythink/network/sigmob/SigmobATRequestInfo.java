package com.anythink.network.sigmob;

import com.anythink.core.api.ATMediationRequestInfo;

/**
 * Stand-in for AnyThink's Sigmob request info (an ad service that can't be had here).
 */
public class SigmobATRequestInfo extends ATMediationRequestInfo {
    public SigmobATRequestInfo(String appId, String appKey, String placementId) {
        super("Sigmob", appId, appKey, placementId);
    }
}
