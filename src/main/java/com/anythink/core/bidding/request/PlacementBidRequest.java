/*
 * Builds a bid request from an ad source config that names an account, an app and a placement,
 * plus the adapter's bidding token. The placement id serves as the unit id, both in getUnitId and
 * in the JSON. No ad size is read.
 */
package com.anythink.core.bidding.request;

import android.content.Context;
import android.os.Looper;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.common.entity.AdSourceConfig;

import org.json.JSONObject;

public final class PlacementBidRequest extends BaseBidRequest {
    String placementId;

    String accountId;
    String appId;

    ATBaseAdAdapter adapter;
    String biddingToken;

    int nwFirmId;

    public PlacementBidRequest(Context context, String adFormat, AdSourceConfig adSourceConfig, ATBaseAdAdapter adapter) {
        super(adFormat, adSourceConfig);
        try {
            try {
                // Gives the thread a Looper before the adapter call; prepare throws when one
                // already exists, and that is ignored.
                Looper.prepare();
            } catch (Throwable e) {
            }

            JSONObject config_j_o = new JSONObject(adSourceConfig.getContent());
            // Missing keys read as "" through optString. If the content is not valid JSON, every
            // field here stays null or 0.
            this.accountId = config_j_o.optString("account_id");
            this.appId = config_j_o.optString("app_id");
            this.placementId = config_j_o.optString("placement_id");
            this.nwFirmId = adSourceConfig.getNetworkFirmId();
            this.adapter = adapter;
            this.biddingToken = adapter.getBiddingToken(context);
        } catch (Exception ee) {
        }
    }

    public String getBiddingToken() {
        return biddingToken;
    }


    @Override
    public String getUnitId() {
        return placementId;
    }

    @Override
    public String getSdkVersion() {
        return adapter.getNetworkSDKVersion();
    }

    @Override
    public JSONObject toJson() {
        // Outside the try, so base-class errors reach the caller; errors from put are swallowed
        // and the partial object is returned.
        JSONObject retJsonObject = super.toJson();
        try {
            retJsonObject.put("app_id", appId);
            retJsonObject.put("unit_id", placementId);
            retJsonObject.put("nw_firm_id", nwFirmId);
            retJsonObject.put("bid_token", biddingToken);
            retJsonObject.put("account_id", accountId);
        } catch (Exception e) {
        }
        return retJsonObject;
    }
}
