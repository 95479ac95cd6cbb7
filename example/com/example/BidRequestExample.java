package com.example;

import android.content.Context;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.bidding.request.AppKeyBidRequest;
import com.anythink.core.bidding.request.AppZoneBidRequest;
import com.anythink.core.bidding.request.BaseBidRequest;
import com.anythink.core.bidding.request.BuyerBidRequest;
import com.anythink.core.bidding.request.OfferBidRequest;
import com.anythink.core.bidding.request.PlacementBidRequest;
import com.anythink.core.bidding.request.SlotBidRequest;
import com.anythink.core.common.entity.AdSourceConfig;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bidding caller: makes an ad source config for each kind of request, hands in its network adapter
 * and prints the bid request body. Run: mvn -B -q test -Dtest=BidRequestExample
 */
@RunWith(RobolectricTestRunner.class)
public class BidRequestExample {

    /** The network adapter that the caller hands in. */
    static class ExampleAdapter extends ATBaseAdAdapter {
        @Override
        public String getBiddingToken(Context context) {
            return "token-" + context.getPackageName();
        }

        @Override
        public String getNetworkSDKVersion() {
            return "6.2.1";
        }
    }

    @Test
    public void printBidRequests() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ATBaseAdAdapter adapter = new ExampleAdapter();
        BaseBidRequest[] requests = {
                new AppKeyBidRequest(context, "2", new AdSourceConfig(6,
                        "u1", "{\"appid\":\"a1\",\"appkey\":\"k1\",\"unitid\":\"u1\",\"size\":\"320x50\"}"), adapter),
                new AppZoneBidRequest(context, "0", new AdSourceConfig(50,
                        "z1", "{\"app_id\":\"a2\",\"zone_id\":\"z1\"}"), adapter),
                new BuyerBidRequest(context, "2", new AdSourceConfig(1,
                        "u3", "{\"app_id\":\"a3\",\"unit_id\":\"u3\",\"size\":\"320x90\"}"), adapter),
                new OfferBidRequest("2", new AdSourceConfig(66,
                        "o4", "{\"size\":\"300x250\"}"), new JSONArray("[{\"offer_id\":7}]")),
                new PlacementBidRequest(context, "1", new AdSourceConfig(12,
                        "p5", "{\"account_id\":\"ac5\",\"app_id\":\"a5\",\"placement_id\":\"p5\"}"), adapter),
                new SlotBidRequest(context, "4", new AdSourceConfig(15,
                        "s6", "{\"app_id\":\"a6\",\"slot_id\":\"s6\"}"), adapter),
        };
        for (BaseBidRequest request : requests) {
            System.out.println(request.getClass().getSimpleName() + " unit=" + request.getUnitId()
                    + " sdk=" + request.getSdkVersion() + " body=" + request.toJson());
        }
    }
}
