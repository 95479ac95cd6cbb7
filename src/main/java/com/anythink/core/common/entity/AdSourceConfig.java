package com.anythink.core.common.entity;

/**
 * 广告源配置: 平台id, 广告位id, 平台的JSON配置
 */
public class AdSourceConfig {
    private final int networkFirmId;
    private final String unitId;
    private final String content;

    public AdSourceConfig(int networkFirmId, String unitId, String content) {
        this.networkFirmId = networkFirmId;
        this.unitId = unitId;
        this.content = content;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getContent() {
        return content;
    }
}
