/*
 * Builds a bid request from an ad source config whose slot_id serves as the unit id, together with
 * app_id, the adapter's bidding token and, for format "2", a "WIDTHxHEIGHT" size. toJson sends
 * these with the base fields and puts the token under buyeruid.
 */
package com.anythink.core.bidding.request;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.common.entity.AdSourceConfig;

import org.json.JSONObject;

public final class SlotBidRequest extends BaseBidRequest {
    String unitId;
    String appId;

    ATBaseAdAdapter adapter;
    String biddingToken;

    int nwFirmId;

    int adWidth = 0;
    int adHeight = 0;

    public SlotBidRequest(Context context, String adFormat, AdSourceConfig adSourceConfig, ATBaseAdAdapter adapter) {
        super(adFormat, adSourceConfig);
        try {
            try {
                // Prepares a Looper for the calling thread before the adapter runs; the error
                // raised for an existing Looper is ignored.
                Looper.prepare();
            } catch (Throwable e) {
            }

            JSONObject config_j_o = new JSONObject(adSourceConfig.getContent());
            String size = config_j_o.optString("size");

            this.appId = config_j_o.optString("app_id");
            this.unitId = config_j_o.optString("slot_id");
            this.nwFirmId = adSourceConfig.getNetworkFirmId();
            this.adapter = adapter;
            // The token is fetched after the config values are read, so if the adapter throws an
            // exception here, the app and slot ids are still set.
            this.biddingToken = adapter.getBiddingToken(context);

            if (adFormat.equals("2")) {
                if (!TextUtils.isEmpty(size)) {
                    String[] split_str = size.split("x");
                    // Exactly two parts are needed: "300x250" gives 300 and 250, while "300x250x1"
                    // leaves both at 0.
                    if (split_str.length == 2) {
                        this.adWidth = Integer.parseInt(split_str[0]);
                        this.adHeight = Integer.parseInt(split_str[1]);
                    }
                }
            }
        } catch (Exception ee) {
        }
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public String getSdkVersion() {
        return adapter.getNetworkSDKVersion();
    }

    @Override
    public JSONObject toJson() {
        // Null is returned if the base call throws; later failures return the object as filled so
        // far.
        JSONObject jsonObject = null;
        try {
            jsonObject = super.toJson();
            jsonObject.put("app_id", appId);
            jsonObject.put("unit_id", unitId);
            jsonObject.put("nw_firm_id", this.nwFirmId);
            jsonObject.put("buyeruid", biddingToken);
            if (TextUtils.equals(adFormat, "2")) {
                jsonObject.put("ad_width", this.adWidth);
                jsonObject.put("ad_height", this.adHeight);
            }
        } catch (Throwable e) {
        }
        return jsonObject;
    }
}
