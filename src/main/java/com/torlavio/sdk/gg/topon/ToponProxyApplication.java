/*
 * Application-level hook. On process creation it passes the MARSDK parameters to the TopOn
 * controller and then gives each non-main process its own WebView data directory. The other
 * lifecycle callbacks do nothing.
 */
package com.torlavio.sdk.gg.topon;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import com.torlavio.sdk.IApplicationListener;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.topon.v2.TopOnAdCtrl;

public class ToponProxyApplication implements IApplicationListener {

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyCreate() {
        TopOnAdCtrl.Inst().parseParams(MARSDK.getInstance().getSDKParams());
        handleWebView();
    }

    @Override
    public void onProxyTerminate() {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    private void handleWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 安卓P以上版本 在每个进程修改 WebView data dir (防止这类异常报错：Using WebView from more than one process at once with the same data directory is not supported）)
            String processName = Application.getProcessName();
            Application application = MARSDK.getInstance().getApplication();
            // Without an Application, the package name falls back to the process name, so the
            // comparison is equal and no suffix is set. For example, process "pkg:ads" under
            // package "pkg" gets the suffix "pkg:ads".
            String packageName = application != null ? application.getPackageName() : processName;
            if (!packageName.equals(processName)) {

                // setDataDirectorySuffix must run before the process first uses WebView, which is
                // why this happens during creation.
                WebView.setDataDirectorySuffix(processName);

            }
        }
    }
}
