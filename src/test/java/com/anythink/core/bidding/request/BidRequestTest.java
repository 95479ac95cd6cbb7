package com.anythink.core.bidding.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.common.entity.AdSourceConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BidRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ATBaseAdAdapter adapter = new ATBaseAdAdapter() {
        @Override
        public String getBiddingToken(Context context) {
            return "tok";
        }

        @Override
        public String getNetworkSDKVersion() {
            return "9.1";
        }
    };

    private static AdSourceConfig config(int firm, String content) {
        return new AdSourceConfig(firm, "cfg-unit", content);
    }

    @Test
    public void eachRequestGivesItsBidBody() throws Exception {
        String keys = "{\"appid\":\"a\",\"unitid\":\"u\",\"app_id\":\"a\",\"unit_id\":\"u\",\"zone_id\":\"u\","
                + "\"slot_id\":\"u\",\"placement_id\":\"u\",\"account_id\":\"acc\"}";
        BaseBidRequest[] requests = {
                new AppKeyBidRequest(context, "0", config(6, keys), adapter),
                new AppZoneBidRequest(context, "0", config(6, keys), adapter),
                new BuyerBidRequest(context, "0", config(6, keys), adapter),
                new PlacementBidRequest(context, "0", config(6, keys), adapter),
                new SlotBidRequest(context, "0", config(6, keys), adapter),
        };
        for (BaseBidRequest request : requests) {
            JSONObject body = request.toJson();
            assertEquals("u", request.getUnitId());
            assertEquals("9.1", request.getSdkVersion());
            assertEquals("u", body.getString("unit_id"));
            assertEquals("a", body.getString("app_id"));
            assertEquals(6, body.getInt("nw_firm_id"));
            assertEquals("tok", body.has("buyeruid") ? body.getString("buyeruid") : body.getString("bid_token"));
        }
        assertEquals("acc", requests[3].toJson().getString("account_id"));
        assertEquals("9.1", requests[0].toJson().getString("display_manager_ver"));

        OfferBidRequest offer = new OfferBidRequest("4", config(66, "{}"), new JSONArray("[1]"));
        assertEquals("cfg-unit", offer.getUnitId());
        assertEquals("", offer.getSdkVersion());
        assertEquals(2, offer.toJson().getInt("get_offer"));
        assertEquals(1, offer.toJson().getJSONArray("ecpoffer").getInt(0));
    }

    @Test
    public void bannerSizeOnlyForFormat2() throws Exception {
        String sized = "{\"size\":\"320x90\"}";
        JSONObject appKey = new AppKeyBidRequest(context, "2", config(6, sized), adapter).toJson();
        JSONObject zone = new AppZoneBidRequest(context, "2", config(6, sized), adapter).toJson();
        JSONObject slot = new SlotBidRequest(context, "2", config(6, sized), adapter).toJson();
        JSONObject buyer = new BuyerBidRequest(context, "2", config(6, sized), adapter).toJson();
        for (JSONObject body : new JSONObject[]{appKey, zone, slot, buyer}) {
            assertEquals(320, body.getInt("ad_width"));
            assertEquals(90, body.getInt("ad_height"));
        }
        // AppZone's default banner size when the config names none
        assertEquals(50, new AppZoneBidRequest(context, "2", config(6, "{}"), adapter).toJson().getInt("ad_height"));

        assertFalse(new AppKeyBidRequest(context, "1", config(6, sized), adapter).toJson().has("ad_width"));
        assertFalse(new AppZoneBidRequest(context, "0", config(6, sized), adapter).toJson().has("ad_width"));
        assertFalse(new BuyerBidRequest(context, "3", config(6, sized), adapter).toJson().has("ad_height"));
        assertFalse(new SlotBidRequest(context, "4", config(6, sized), adapter).toJson().has("ad_width"));
    }

    @Test
    public void offerKeysByFormatAndNetwork66Size() throws Exception {
        String sized = "{\"size\":\"300x250\"}";
        assertEquals(1, new OfferBidRequest("1", config(66, sized), null).toJson().getInt("tpl_ver"));
        assertEquals(1, new OfferBidRequest("3", config(66, sized), null).toJson().getInt("tpl_ver"));
        JSONObject banner66 = new OfferBidRequest("2", config(66, sized), null).toJson();
        assertEquals(300, banner66.getInt("ad_width"));
        assertEquals(250, banner66.getInt("ad_height"));
        assertFalse(banner66.has("ecpoffer"));
        JSONObject bannerOther = new OfferBidRequest("2", config(8, sized), null).toJson();
        assertEquals(0, bannerOther.getInt("ad_width"));
        JSONObject rewarded = new OfferBidRequest("0", config(66, sized), null).toJson();
        assertFalse(rewarded.has("tpl_ver") || rewarded.has("get_offer") || rewarded.has("ad_width"));
    }

    @Test
    public void configThatIsNotJsonGivesAnEmptyBody() throws Exception {
        // the config fails to parse before the adapter is kept: no field reaches the body
        AppKeyBidRequest request = new AppKeyBidRequest(context, "2", config(6, "not json"), adapter);
        assertEquals(null, request.getUnitId());
        assertEquals(0, request.toJson().length());
        assertEquals("{\"nw_firm_id\":0}", new PlacementBidRequest(context, "0", config(6, "["), adapter).toJson().toString());
        JSONObject offer = new OfferBidRequest("2", config(66, "not json"), null).toJson();
        assertEquals(0, offer.getInt("ad_width"));
    }
}
