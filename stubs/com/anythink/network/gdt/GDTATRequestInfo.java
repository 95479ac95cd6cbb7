package com.anythink.network.gdt;

import com.anythink.core.api.ATMediationRequestInfo;

/**
 * Stand-in for AnyThink's TencentAds request info (an ad service that can't be had here).
 */
public class GDTATRequestInfo extends ATMediationRequestInfo {
    public GDTATRequestInfo(String appId, String unitId) {
        super("TencentAds", appId, unitId);
    }
}
