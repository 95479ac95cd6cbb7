/*
 * Builds a bid request that holds no adapter or token. The unit id and network firm id come
 * straight from the ad source config, and an offer array from the caller is attached as given.
 * Only for format "2" with network firm 66 does the config's size set the ad width and height.
 * toJson adds format-specific fields on top of the base request.
 */
package com.anythink.core.bidding.request;

import android.text.TextUtils;

import com.anythink.core.common.entity.AdSourceConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfferBidRequest extends BaseBidRequest {
    String unitId;
    int nwFirmId;
    int adWidth = 0;
    int adHeight = 0;

    JSONArray ecpOffers;

    public OfferBidRequest(String adFormat, AdSourceConfig adSourceConfig, JSONArray offerJSON) {
        super(adFormat, adSourceConfig);
        this.unitId = adSourceConfig.getUnitId();
        this.nwFirmId = adSourceConfig.getNetworkFirmId();

        // Must run after nwFirmId is set, because parseSize switches on it.
        parseSize(adSourceConfig);
        this.ecpOffers = offerJSON;
    }

    private void parseSize(AdSourceConfig adSourceConfig) {
        if (TextUtils.equals("2", adFormat)) {
            switch (nwFirmId) {
                case 66: {
                    try {
                        JSONObject zid_j_o = new JSONObject(adSourceConfig.getContent());
                        String size = zid_j_o.optString("size");
                        if (!TextUtils.isEmpty(size)) {
                            // "320x50" gives 320 and 50. A size without an "x" fails on the second
                            // index and both stay 0, while "320xabc" sets only the width.
                            String[] split_str = size.split("x");
                            String width_str = split_str[0];
                            String height_str = split_str[1];
                            this.adWidth = Integer.parseInt(width_str);
                            this.adHeight = Integer.parseInt(height_str);
                        }
                    } catch (Exception e) {
                    }
                }

                break;
            }
        }
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public String getSdkVersion() {
        // No adapter is held here, so no network SDK version is reported.
        return "";
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = super.toJson();
            jsonObject.put("unit_id", unitId);
            jsonObject.put("nw_firm_id", this.nwFirmId);
            // Format "4" asks for get_offer 2, formats "3" and "1" add tpl_ver 1, and "2" adds the
            // size. Any other format adds nothing extra.
            switch (adFormat) {
                case "4":
                    jsonObject.put("get_offer", 2);
                    break;

                case "3":
                case "1":
                    jsonObject.put("tpl_ver", 1);
                    break;

                case "2":
                    jsonObject.put("ad_width", adWidth);
                    jsonObject.put("ad_height", adHeight);
                    break;
            }
            // The ecpoffer key is left out entirely when no offer array was passed.
            if (ecpOffers != null) {
                jsonObject.put("ecpoffer", ecpOffers);
            }
        } catch (Throwable et) {
        }
        return jsonObject;
    }
}
