/*
 * Builds a bid request for an ad source whose JSON config names an app_id and a zone_id, with the
 * zone id used as the unit id. The constructor also takes a bidding token and the SDK version from
 * the adapter and, for format "2", a banner size that defaults to 320x50. toJson writes these over
 * the base request's fields. Constructor exceptions are swallowed, so fields after the failing
 * step keep their defaults.
 */
package com.anythink.core.bidding.request;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.common.entity.AdSourceConfig;

import org.json.JSONObject;

public final class AppZoneBidRequest extends BaseBidRequest {
    ATBaseAdAdapter adapter;
    String appId;
    String unitId;
    String biddingToken;
    String displayManagerVersion;

    /**
     * Defaults that stay in place when the size is empty or cannot be parsed.
     */
    int adWidth = 320;
    int adHeight = 50;

    int nwFirmId;

    public AppZoneBidRequest(Context context, String format, AdSourceConfig adSourceConfig, ATBaseAdAdapter adapter) {
        super(format, adSourceConfig);
        try {
            try {
                // Makes sure the thread has a Looper before the adapter is called; a thread that
                // already has one makes prepare throw, and that is ignored.
                Looper.prepare();
            } catch (Throwable e) {
            }
            JSONObject zid_j_o = new JSONObject(adSourceConfig.getContent());
            String size = zid_j_o.optString("size");

            this.appId = zid_j_o.optString("app_id");
            this.unitId = zid_j_o.optString("zone_id");

            this.nwFirmId = adSourceConfig.getNetworkFirmId();

            this.adapter = adapter;
            this.biddingToken = adapter.getBiddingToken(context);
            displayManagerVersion = adapter.getNetworkSDKVersion();

            if ("2".equals(format)) {
                if (!TextUtils.isEmpty(size)) {
                    String[] split_str = size.split("x");
                    // "300x250" gives 300 and 250. "320" has no second part, so the index throws
                    // before any parse and both defaults stay. "300xabc" sets only the width.
                    try {
                        String width_str = split_str[0];
                        String height_str = split_str[1];
                        this.adWidth = Integer.parseInt(width_str);
                        this.adHeight = Integer.parseInt(height_str);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    public String getBiddingToken() {
        return biddingToken;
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
        // Called outside the try, so a failure in the base class reaches the caller; only errors
        // from put are swallowed.
        JSONObject ret_j_o = super.toJson();
        try {
            ret_j_o.put("display_manager_ver", displayManagerVersion);
            ret_j_o.put("app_id", appId);
            ret_j_o.put("unit_id", unitId);
            ret_j_o.put("nw_firm_id", nwFirmId);

            ret_j_o.put("bid_token", biddingToken);

            if ("2".equals(adFormat)) {
                ret_j_o.put("ad_width", adWidth);
                ret_j_o.put("ad_height", adHeight);
            }
        } catch (Exception e) {
        }
        return ret_j_o;
    }
}
