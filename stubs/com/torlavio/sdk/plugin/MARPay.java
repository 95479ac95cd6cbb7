package com.torlavio.sdk.plugin;

import com.torlavio.sdk.rule.IPayRule;

/**
 * Stand-in for the MARSDK host's pay plug-in (the real host can't be had here).
 */
public class MARPay {
    private static final MARPay instance = new MARPay();
    private IPayRule payRule;

    public static MARPay getInstance() {
        return instance;
    }

    public void setPayRule(IPayRule payRule) {
        this.payRule = payRule;
    }
}
