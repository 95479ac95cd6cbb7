/*
 * Callback for real-name lookups: parsed RealNameInfo on success, no detail on failure.
 */
package com.torlavio.sdk.realname.protocol.base;

import com.torlavio.sdk.realname.data.RealNameInfo;

public interface IRealNameResultListener {
    public void onRealNameSuccess(RealNameInfo realNameInfo);
    public void onRealNameFailed();
}
