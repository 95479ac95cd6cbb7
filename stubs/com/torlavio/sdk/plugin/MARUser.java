package com.torlavio.sdk.plugin;

import android.content.SharedPreferences;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.verify.UToken;

import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the MARSDK host's user plug-in over the channel's sign-in (a sign-in service that can't be had
 * here): login signs in this device's own account and hands its UToken to every SDK listener. The channel's
 * methods are the setting MAR_CHANNEL_METHODS (';'): queryAntiAddiction answers onResult(29, the age the
 * channel has for the account, 0 when unknown); realNameRegister stands for the channel's real-name screen, where
 * the player gives the age of the setting MAR_CHANNEL_REGISTER_AGE, and answers onResult(27, that age).
 */
public class MARUser {
    private static final MARUser instance = new MARUser();

    public static MARUser getInstance() {
        return instance;
    }

    private SharedPreferences store() {
        return MARSDK.getInstance().getApplication().getSharedPreferences("mar_user", 0);
    }

    public void login() {
        String userID = store().getString("userID", null);
        if (userID == null) {
            userID = UUID.randomUUID().toString();
            store().edit().putString("userID", userID).apply();
        }
        Log.d("MARSDK", "login as " + userID);
        MARSDK.getInstance().onAuthResult(new UToken(userID, true));
    }

    public boolean isSupport(String method) {
        String methods = MARSDK.getInstance().getSDKParams().getString("MAR_CHANNEL_METHODS");
        return methods != null && Arrays.asList(methods.split(";")).contains(method);
    }

    public void queryAntiAddiction() {
        MARSDK.getInstance().onResult(29, String.valueOf(store().getInt("age", 0)));
    }

    public void realNameRegister() {
        int age = MARSDK.getInstance().getSDKParams().getInt("MAR_CHANNEL_REGISTER_AGE");
        store().edit().putInt("age", age).apply();
        MARSDK.getInstance().onResult(27, String.valueOf(age));
    }
}
