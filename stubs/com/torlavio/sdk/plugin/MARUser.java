package com.torlavio.sdk.plugin;

import android.content.SharedPreferences;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.verify.UToken;

import java.util.UUID;

/**
 * Stand-in for the MARSDK host's user plug-in over the channel's sign-in (a sign-in service that can't be had
 * here): login signs in this device's own account and hands its UToken to every SDK listener.
 */
public class MARUser {
    private static final MARUser instance = new MARUser();

    public static MARUser getInstance() {
        return instance;
    }

    public void login() {
        SharedPreferences store = MARSDK.getInstance().getApplication().getSharedPreferences("mar_user", 0);
        String userID = store.getString("userID", null);
        if (userID == null) {
            userID = UUID.randomUUID().toString();
            store.edit().putString("userID", userID).apply();
        }
        Log.d("MARSDK", "login as " + userID);
        MARSDK.getInstance().onAuthResult(new UToken(userID, true));
    }

    public boolean isSupport(String method) {
        return false;
    }

    public void queryAntiAddiction() {
        Log.w("MARSDK", "the channel has no queryAntiAddiction");
    }

    public void realNameRegister() {
        Log.w("MARSDK", "the channel has no realNameRegister");
    }
}
