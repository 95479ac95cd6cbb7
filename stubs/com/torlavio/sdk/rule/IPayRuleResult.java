package com.torlavio.sdk.rule;

import com.torlavio.sdk.PayParams;

/**
 * Stand-in for the MARSDK host's pay rule answer (the real host can't be had here).
 */
public interface IPayRuleResult {
    void onResult(boolean checkOK, PayParams data);
}
