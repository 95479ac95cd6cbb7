/*
 * Callback for online-time requests: parsed OnlineInfo on success, nothing on failure.
 */
package com.torlavio.sdk.realname.protocol.base;

import com.torlavio.sdk.realname.data.OnlineInfo;

public interface IOnlineResultListener {
    public void onSuccess(OnlineInfo onlineInfo);
    public void onFailed();
}
