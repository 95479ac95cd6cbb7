/*
 * Hooks the real-name check into the SDK lifecycle: init registers an SDK listener and activity
 * callbacks. After a successful auth it picks the channel path if the channel can query
 * anti-addiction data, otherwise the default path. Then, on the main thread, it records the user
 * and runs the check, optionally after a configured delay. Channel results arrive later through
 * onResult and are forwarded to ChannelRealName, while resume and pause events go to URNRule.
 */
package com.torlavio.sdk.realname.core;

import android.os.Handler;

import com.torlavio.sdk.ActivityCallbackAdapter;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKTools;
import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.permission.INetworkListener;
import com.torlavio.sdk.permission.MARNetworkDialog;
import com.torlavio.sdk.realname.api.ChannelRealName;
import com.torlavio.sdk.realname.api.DefaultRealName;
import com.torlavio.sdk.realname.rule.URNRule;
import com.torlavio.sdk.realname.utils.Constants;
import com.torlavio.sdk.utils.StoreUtils;
import com.torlavio.sdk.verify.UToken;

public class URNPlatform {
	private static final String TAG = "MARSDK";
	private static URNPlatform instance;
	/**
	 * Chosen on each successful auth; doCheckRealName and onResult both read it, so it decides
	 * which path a check and its later results follow.
	 */
	private Constants.RealNameType realNameType;
	private UToken currLoginedUser;

	private URNPlatform(){
	}
	
	public static URNPlatform getInstance(){
		if(instance == null){
			instance = new URNPlatform();
		}
		return instance;
	}
	
	public void init(){
		try {
			MARSDK.getInstance().setSDKListener(new IMARSDKListener() {
				@Override
				public void onLoginResult(String result) {
					
				}
				@Override
				public void onAuthResult(UToken userInfo) {
					Log.d(TAG, "onAuthResult called. begin to check real name in UniRealName plugin.");

					// A null or unsuccessful auth leaves realNameType and the current user
					// unchanged.
					if (userInfo == null || !userInfo.isSuc()) {
						Log.w(TAG, "login failed. skip real name check.");
						return;
					}
					
					if (ChannelRealName.getInstance().isQuerySupport()) {
						realNameType = Constants.RealNameType.CHANNEL;
					} else {
						realNameType = Constants.RealNameType.DEFAULT;
					}
					
					Log.d("MARSDK_UniRealName", "URNPlatform curr realNameType:" + realNameType);
					
					MARSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							checkRealName(userInfo);
						}
					});
				}

				@Override
				public void onResult(int code, String msg) {
					// Only channel mode consumes these codes; in default mode they are ignored.
					if (realNameType != Constants.RealNameType.CHANNEL) {
						return;
					}
					switch(code){
						case 29:{
							// result of the channel's anti-addiction query
							int age = Integer.valueOf(msg);
							ChannelRealName.getInstance().onRealNameResult(Constants.RealNameResultType.QUEYR_RESULT, age);
							break;
						}
						case 27:{
							// result of the channel's real-name register UI
							int age = Integer.valueOf(msg);
							ChannelRealName.getInstance().onRealNameResult(Constants.RealNameResultType.UI_RESULT, age);
							break;
						}
					}
				}

				@Override
				public void onPayResult(int code, String msg) {
					
				}

				@Override
				public void onSwitchAccount(String msg) {
					
				}

				@Override
				public void onLogout() {
					
				}

				@Override
				public void onRedeemResult(String msg) {
					
				}
			});
			MARSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
				@Override
				public void onResume() {
					URNRule.getInstance().onGameResume();
				}
				
				@Override
				public void onPause() {
					URNRule.getInstance().onGamePause();
				}
			});
		} catch (Exception e) {
            e.printStackTrace();
		} 
	}
	
	public UToken getCurrLoginedUser(){
		return currLoginedUser;
	}
	
	/**
	 * Valid only after checkRealName has stored a user.
	 */
	public String getUserID(){
		return currLoginedUser.getUserID();
	}
	
	private void checkRealName(UToken userInfo){
        try {
            currLoginedUser = userInfo;

            // The delay comes from the SDK params, and a missing key counts as zero; for example a
            // value of 5 becomes a 5000 ms post.
            Integer delaySecs = MARSDK.getInstance().getSDKParams().getInt("URN_TRIGGER_DELAY_SECS");
            if(delaySecs == null){
                delaySecs = 0;
            }

            if(delaySecs > 0){
                Log.d("MARSDK_UniRealName", "will do check real name after " + delaySecs + " seconds.");
                // This runs on the main thread, so the Handler binds to its looper and the delayed
                // check runs there too.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doCheckRealName();
                    }
                }, delaySecs * 1000);
            } else {
                doCheckRealName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	private void doCheckRealName(){
        // With the disable switch on, type-1 games skip the check entirely. With the skip switch
        // on, type-1 games skip it only once the stored SkipRealName flag is true.
        if (MggControl.getInstance().isDisableRealnameSwitch()) {
            if (MARSDK.getInstance().getGameType() == 1) {
                Log.w(TAG, "disable realName");
                return;
            }
        }

        if (MARSDK.getInstance().getGameType() == 1) {
            if (MggControl.getInstance().isSkipRealNameSwitch()) {
                if (StoreUtils.getBoolean(MARSDK.getInstance().getContext(), "SkipRealName", false)) {
                    Log.w(TAG, "auto skip realName");
                    return;
                }
            }
        }

		// When offline, retry reruns the whole check including the switches; exit finishes the
		// activity and ends the process.
		boolean isConnected = SDKTools.isNetworkAvailable(MARSDK.getInstance().getContext());
		if(!isConnected){
			MARNetworkDialog.showDialog(MARSDK.getInstance().getContext(), false, new INetworkListener(){
				@Override
				public void retry(){
					doCheckRealName();
				}
				@Override
				public void exit(){
					MARSDK.getInstance().getContext().finish();
					System.exit(0);
				}
			});
			return;
		}


		try {
			Log.d("MARSDK_UniRealName", "begin do real name in UniRealName plugin. curr real name type:" + realNameType);
			// Each branch only starts a flow; results come back asynchronously through onResult or
			// the query listener.
			switch (realNameType) {
				case CHANNEL:
					ChannelRealName.getInstance().doRealName();
					break;
				case DEFAULT:
					DefaultRealName.getInstance().doRealName(currLoginedUser);
					break;
				default:
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
	}


}
