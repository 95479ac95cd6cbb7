package com.anythink.network.mintegral;

import com.anythink.core.api.ATMediationRequestInfo;

/**
 * Stand-in for AnyThink's Mintegral request info (an ad service that can't be had here).
 */
public class MintegralATRequestInfo extends ATMediationRequestInfo {
    public MintegralATRequestInfo(String appId, String appKey, String placementId, String unitId) {
        super("Mintegral", appId, appKey, placementId, unitId);
    }
}
