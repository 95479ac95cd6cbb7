package com.torlavio.sdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Stand-in for the MARSDK host's no-network dialog (the real host can't be had here): retry or exit.
 */
public class MARNetworkDialog {
    public static void showDialog(Activity context, boolean cancelable, final INetworkListener listener) {
        new AlertDialog.Builder(context)
                .setMessage("网络不可用，请检查网络设置")
                .setCancelable(cancelable)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.retry();
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.exit();
                    }
                })
                .show();
    }
}
