package com.anythink.core.api;

import android.content.Context;

/**
 * 广告平台适配器, 由聚合的调用方传入
 */
public abstract class ATBaseAdAdapter {

    public abstract String getBiddingToken(Context context);

    public abstract String getNetworkSDKVersion();
}
