/*
 * Turns JSON response bodies into RealNameInfo or OnlineInfo objects. Both parsers follow one
 * pattern: a top-level status of 200 selects the data object, and its fields are copied into a
 * fresh result. Any other status, a missing required field or malformed JSON yields null instead
 * of an exception, so callers must treat null as failure.
 */
package com.torlavio.sdk.realname.protocol.base;

import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.realname.data.OnlineInfo;
import com.torlavio.sdk.realname.data.RealNameInfo;

import org.json.JSONObject;

public class ProtocolResultParser {

    public static RealNameInfo parseRealNameResult(String res){

        try {
            Log.d("MARSDK_UniRealName", "http realname result received.");
            JSONObject root = new JSONObject(res);
            int status = root.optInt("status", 0);
            // A missing status defaults to 0, which falls through to return null.
            if (status == 200) {
                // 成功
                JSONObject dataObj = root.getJSONObject("data");

                RealNameInfo realNameInfo = new RealNameInfo();
                // userId, realName and idCard use getString, so an absent key throws, is caught,
                // and the method returns null; the opt fields fall back to defaults instead.
                realNameInfo.setUserID(dataObj.getString("userId"));
                realNameInfo.setRealNameState(dataObj.optInt("realNameState", 0));
                realNameInfo.setRealName(dataObj.getString("realName"));
                realNameInfo.setIdCard(dataObj.getString("idCard"));
                realNameInfo.setPi(dataObj.optString("pi"));
                // Without a server timestamp the device clock is used, and this time later anchors
                // the age calculation.
                realNameInfo.setTime(dataObj.optLong("currentTimeMillis", System.currentTimeMillis()));
                return realNameInfo;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static OnlineInfo parseOnlineResult(String res){

        try {
            Log.d("MARSDK_UniRealName", "http online option result:" + res);
            JSONObject root = new JSONObject(res);
            int status = root.optInt("status", 0);
            if (status == 200) {
                // 成功
                JSONObject dataObj = root.getJSONObject("data");

                OnlineInfo onlineInfo = new OnlineInfo();
                onlineInfo.setUserID(dataObj.getString("userId"));
                onlineInfo.setSessionID(dataObj.getString("sessionID"));
                onlineInfo.setDayTotalTime(dataObj.optInt("dayTotalTime", 0));
                onlineInfo.setDayTotalPay(dataObj.optInt("dayTotalPay", 0));
                onlineInfo.setMonthTotalPay(dataObj.optInt("monthTotalPay", 0));
                // currTimeStamp is required here, unlike the count fields, which default to 0.
                onlineInfo.setCurrTimeStamp(dataObj.getLong("currTimeStamp"));
                onlineInfo.setIsNight(dataObj.optInt("isNight", 0));
                onlineInfo.setIsHoliday(dataObj.optInt("isHoliday", 0));
                return onlineInfo;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
