package com.anythink.core.bidding.request;

import com.anythink.core.common.entity.AdSourceConfig;

import org.json.JSONObject;

/**
 * 各广告平台Bidding请求的基类
 */
public abstract class BaseBidRequest {
    protected String adFormat;

    public BaseBidRequest(String adFormat, AdSourceConfig adSourceConfig) {
        this.adFormat = adFormat;
    }

    public abstract String getUnitId();

    public abstract String getSdkVersion();

    /**
     * 请求体, 由子类填入各平台的字段
     */
    public JSONObject toJson() {
        return new JSONObject();
    }
}
