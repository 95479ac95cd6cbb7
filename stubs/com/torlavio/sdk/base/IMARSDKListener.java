package com.torlavio.sdk.base;

import com.torlavio.sdk.verify.UToken;

/**
 * Stand-in for the MARSDK host's SDK listener (the real host can't be had here): the game and the plug-ins
 * hear the SDK's results through it. All but onResult have an empty default.
 */
public interface IMARSDKListener {
    void onResult(int code, String msg);

    default void onLoginResult(String result) {
    }

    default void onAuthResult(UToken userInfo) {
    }

    default void onPayResult(int code, String msg) {
    }

    default void onSwitchAccount(String msg) {
    }

    default void onLogout() {
    }

    default void onRedeemResult(String msg) {
    }
}
