package com.torlavio.sdk.permission;

/**
 * Stand-in for the MARSDK host's network dialog listener (the real host can't be had here).
 */
public interface INetworkListener {
    void retry();

    void exit();
}
