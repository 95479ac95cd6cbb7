/*
 * Runs the built-in real-name flow for a logged-in user. doRealName stores the user and queries
 * the server through RealNameQuery. A successful query hands the returned info to URNRule, and a
 * failed one opens the real-name dialog. Both outcomes are posted to the main thread before they
 * touch the rules or the UI. The stored user is shared with callRealName, which passes it to the
 * dialog.
 */
package com.torlavio.sdk.realname.api;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKTools;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.permission.INetworkListener;
import com.torlavio.sdk.permission.MARNetworkDialog;
import com.torlavio.sdk.realname.data.RealNameInfo;
import com.torlavio.sdk.realname.protocol.RealNameQuery;
import com.torlavio.sdk.realname.protocol.base.IRealNameResultListener;
import com.torlavio.sdk.realname.rule.URNRule;
import com.torlavio.sdk.realname.ui.MARRealNameDialog;
import com.torlavio.sdk.realname.ui.MARRealNameTipDialog;
import com.torlavio.sdk.realname.utils.RNUtils;
import com.torlavio.sdk.utils.ResourceHelper;
import com.torlavio.sdk.verify.UToken;

public class DefaultRealName {
	private static DefaultRealName instance;
	/**
	 * User from the latest doRealName call; queryRealName and the dialog read it, so doRealName
	 * must run first.
	 */
	private UToken userInfo;
	
	private DefaultRealName(){
	}
	
	public static DefaultRealName getInstance(){
		if(instance == null){
			instance = new DefaultRealName();
		}
		return instance;
	}
	
	public void doRealName(UToken userInfo){
		this.userInfo = userInfo;
		queryRealName();
	}
	
	private void queryRealName(){
		RealNameQuery.start(userInfo.getUserID(), new IRealNameResultListener() {
			@Override
			public void onRealNameSuccess(final RealNameInfo info) {
				MARSDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						URNRule.getInstance().startRule(info);
					}
				});
			}

			@Override
			public void onRealNameFailed() {
				MARSDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						callRealName();
					}
				});
			}
		});
	}

	/**
	 * Takes the age derived from the ID card and time and picks a tip from it: 16 to 17, 8 to 15
	 * and under 8 each use a different string, and 18 or above returns without a dialog. For
	 * example age 12 falls in the middle band and shows rule5.
	 */
	private void showSuccessTip(RealNameInfo info){
		int age = RNUtils.getAgeByIdCard(info.getIdCard(), info.getTime());
		String msg = "";
        if (age < 18 && age >= 16){
            msg = ResourceHelper.getString(MARSDK.getInstance().getContext(), "R.string.mar_rn_tip_rule6");
        } else if (age < 16 && age >= 8){
            msg = ResourceHelper.getString(MARSDK.getInstance().getContext(), "R.string.mar_rn_tip_rule5");
        }else if (age < 8){
            msg = ResourceHelper.getString(MARSDK.getInstance().getContext(), "R.string.mar_rn_tip_rule4");
        } else {
        	return;
		}

		MARRealNameTipDialog.showDialog(MARSDK.getInstance().getContext(),
				ResourceHelper.getString(MARSDK.getInstance().getContext(), "R.string.mar_rn_tip_title"),
				msg,
				true,
				new MARRealNameTipDialog.IRealNameTipClickListener() {
					@Override
					public void onClicked() {
					}
				});
	}
	
	/**
	 * When offline, a network dialog offers retry, which reruns this method, or exit, which
	 * finishes the activity and ends the process.
	 */
	private void callRealName(){
		Log.d("MARSDK_UniRealName", "DefaultRealName callRealName...");
		boolean isConnected = SDKTools.isNetworkAvailable(MARSDK.getInstance().getContext());
		if(!isConnected){
			MARNetworkDialog.showDialog(MARSDK.getInstance().getContext(), true, new INetworkListener(){
				@Override
				public void retry(){
					callRealName();
				}
				@Override
				public void exit(){
					MARSDK.getInstance().getContext().finish();
					System.exit(0);
				}
			});
			return;
		}
		
		// The static flag stops a second dialog from opening while one is up; it is set before the
		// dialog is shown.
		if(MARRealNameDialog.isShowing) {
			Log.w("MARSDK", "real name dialog is showing");
			return;
		}
		
		MARRealNameDialog.isShowing = true;
		MARRealNameDialog.showDialog(MARSDK.getInstance().getContext(), userInfo);
	}

}
