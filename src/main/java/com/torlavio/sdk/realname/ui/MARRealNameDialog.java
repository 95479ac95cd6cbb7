package com.torlavio.sdk.realname.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlavio.sdk.realname.data.RealNameInfo;
import com.torlavio.sdk.realname.protocol.RealNameVerify;
import com.torlavio.sdk.realname.protocol.base.IRealNameResultListener;
import com.torlavio.sdk.realname.rule.URNRule;
import com.torlavio.sdk.utils.ResourceHelper;
import com.torlavio.sdk.verify.UToken;

/**
 * 实名认证框: 填写姓名和身份证号, 由服务器校验, 通过后启动防沉迷规则
 */
public class MARRealNameDialog {
    public static boolean isShowing = false;

    public static void showDialog(final Activity context, final UToken userInfo) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setTitle(ResourceHelper.getString(context, "R.string.mar_rn_tip_title"));
        dialog.setContentView(ResourceHelper.getIdentifier(context, "R.layout.mar_rn_dialog_layout"));
        final EditText nameView = dialog.findViewById(ResourceHelper.getIdentifier(context, "R.id.mar_rn_name"));
        final EditText idCardView = dialog.findViewById(ResourceHelper.getIdentifier(context, "R.id.mar_rn_idcard"));
        final TextView msgView = dialog.findViewById(ResourceHelper.getIdentifier(context, "R.id.mar_rn_msg"));

        dialog.findViewById(ResourceHelper.getIdentifier(context, "R.id.mar_rn_submit")).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = nameView.getText().toString().trim();
                        String idCard = idCardView.getText().toString().trim();
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
                            msgView.setText(ResourceHelper.getString(context, "R.string.mar_rn_empty"));
                            return;
                        }
                        RealNameVerify.start(userInfo.getUserID(), name, idCard, new IRealNameResultListener() {
                            @Override
                            public void onRealNameSuccess(RealNameInfo realNameInfo) {
                                dialog.dismiss();
                                isShowing = false;
                                URNRule.getInstance().startRule(realNameInfo);
                            }

                            @Override
                            public void onRealNameFailed() {
                                msgView.setText(ResourceHelper.getString(context, "R.string.mar_rn_failed"));
                            }
                        });
                    }
                });
        dialog.show();
    }
}
