/*
 * Drives real-name verification through the channel's own user API. doRealName asks the channel
 * for anti-addiction data, and the channel's answer comes back later through onRealNameResult,
 * which either opens the channel's register UI or passes the age to URNRule.
 */
package com.torlavio.sdk.realname.api;

import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.plugin.MARUser;
import com.torlavio.sdk.realname.rule.URNRule;
import com.torlavio.sdk.realname.utils.Constants;

public class ChannelRealName {
	private static ChannelRealName instance;
	
	private ChannelRealName(){
	}
	
	public static ChannelRealName getInstance(){
		if(instance == null){
			instance = new ChannelRealName();
		}
		return instance;
	}
	
	public boolean isQuerySupport(){
		return MARUser.getInstance().isSupport("queryAntiAddiction");
	}
	
	public boolean isUISupport(){
		return MARUser.getInstance().isSupport("realNameRegister");
	}
	
	/**
	 * A query result with an age of zero or below means no usable age, so the register UI is tried
	 * instead. A UI result always goes straight to the rule engine, for example age 20 from
	 * QUEYR_RESULT starts the rules and age 0 opens registration.
	 */
	public void onRealNameResult(Constants.RealNameResultType type, int age){
		Log.d("MARSDK_UniRealName", "onRealNameResult." + "type:" + type + ";age:" + age);
		switch(type){
		case QUEYR_RESULT:
			if(age <= 0){
				callRealName();
			} else {
				URNRule.getInstance().startRule(age);
			}
			break;
		case UI_RESULT:
			URNRule.getInstance().startRule(age);
			break;
		default:
			break;
		}
	}
	
	public void doRealName(){
		queryRealName();
	}
	
	private void queryRealName(){
		MARUser.getInstance().queryAntiAddiction();
	}
	
	private void callRealName(){
		if(isUISupport()){
			MARUser.getInstance().realNameRegister();
		} else {
			Log.w("MARSDK_UniRealName", "curr channel don't provide realNameRegister api. will tip a toast");
			return;
		}
	}
}
