package com.torlavio.sdk.plugin;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.PayParams;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.rule.IPayRule;
import com.torlavio.sdk.rule.IPayRuleResult;

/**
 * Stand-in for the MARSDK host's pay plug-in over the channel's billing (a billing service that can't be had
 * here): a pay runs the pay rule first, if one is set; the billing stand-in takes no money, so every pay that
 * reaches it answers unpaid (onPayResult with PAY_UNPAID).
 */
public class MARPay {
    public static final int PAY_UNPAID = 11;

    private static MARPay instance;
    private IPayRule payRule;

    public static MARPay getInstance() {
        if (instance == null) {
            instance = new MARPay();
        }
        return instance;
    }

    public void setPayRule(IPayRule payRule) {
        this.payRule = payRule;
    }

    public void pay(PayParams params) {
        if (payRule == null) {
            billing(params);
            return;
        }
        payRule.check(params, new IPayRuleResult() {
            @Override
            public void onResult(boolean checkOK, PayParams data) {
                if (checkOK) {
                    billing(data);
                } else {
                    Log.w("MARSDK", "the pay rule refused a pay of " + data.getPrice());
                }
            }
        });
    }

    private void billing(PayParams params) {
        MARSDK.getInstance().onPayResult(PAY_UNPAID, "unpaid: " + params.getPrice());
    }
}
