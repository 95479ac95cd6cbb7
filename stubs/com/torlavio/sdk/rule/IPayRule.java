package com.torlavio.sdk.rule;

import com.torlavio.sdk.PayParams;

/**
 * Stand-in for the MARSDK host's pay rule (the real host can't be had here): checked before a pay.
 */
public interface IPayRule {
    void check(PayParams data, IPayRuleResult resultCallback);
}
