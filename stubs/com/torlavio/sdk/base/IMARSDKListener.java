package com.torlavio.sdk.base;

/**
 * Stand-in for the MARSDK host's SDK listener (the real host can't be had here): the game and the plug-ins
 * hear the SDK's results through it.
 */
public interface IMARSDKListener {
    void onResult(int code, String msg);
}
