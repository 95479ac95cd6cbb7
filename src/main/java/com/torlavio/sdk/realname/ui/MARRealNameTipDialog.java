package com.torlavio.sdk.realname.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 实名/防沉迷提示框
 */
public class MARRealNameTipDialog {

    public interface IRealNameTipClickListener {
        void onClicked();
    }

    /**
     * @param cancelable 是否可以关闭提示继续游戏
     */
    public static void showDialog(Activity context, String title, String msg, boolean cancelable,
                                  final IRealNameTipClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClicked();
                    }
                })
                .show();
    }
}
