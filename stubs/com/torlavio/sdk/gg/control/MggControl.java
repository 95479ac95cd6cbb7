package com.torlavio.sdk.gg.control;

import com.torlavio.sdk.MARSDK;

/**
 * Stand-in for the MARSDK host's ad control switches (the real host can't be had here): the settings
 * MGG_DISABLE_REALNAME and MGG_SKIP_REALNAME.
 */
public class MggControl {
    private static final MggControl instance = new MggControl();

    public static MggControl getInstance() {
        return instance;
    }

    public boolean isDisableRealnameSwitch() {
        return Boolean.TRUE.equals(MARSDK.getInstance().getSDKParams().getBoolean("MGG_DISABLE_REALNAME"));
    }

    public boolean isSkipRealNameSwitch() {
        return Boolean.TRUE.equals(MARSDK.getInstance().getSDKParams().getBoolean("MGG_SKIP_REALNAME"));
    }
}
