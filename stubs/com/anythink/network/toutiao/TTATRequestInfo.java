package com.anythink.network.toutiao;

import com.anythink.core.api.ATMediationRequestInfo;

/**
 * Stand-in for AnyThink's Pangle request info (an ad service that can't be had here).
 */
public class TTATRequestInfo extends ATMediationRequestInfo {
    public TTATRequestInfo(String appId, String slotId, boolean isTemplate) {
        super("Pangle", appId, slotId, isTemplate);
    }
}
