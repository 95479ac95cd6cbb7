package com.torlavio.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Stand-in for the MARSDK host's application proxy (the real host can't be had here): a plug-in's part of the
 * app's start, called by the host from its Application.
 */
public interface IApplicationListener {
    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyTerminate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
