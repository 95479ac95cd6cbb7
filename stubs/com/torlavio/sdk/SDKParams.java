package com.torlavio.sdk;

import android.os.Bundle;

/**
 * Stand-in for the MARSDK host's settings (the real host can't be had here): the app's meta-data.
 * aapt keeps a meta-data value that looks like a number or a boolean as one, so each getter converts.
 */
public class SDKParams {
    private final Bundle values;

    public SDKParams(Bundle values) {
        this.values = values == null ? new Bundle() : values;
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The value as an Integer, null when absent. */
    public Integer getInt(String key) {
        Object value = values.get(key);
        return value == null ? null : Integer.valueOf(String.valueOf(value).trim());
    }

    /** The value as a Boolean, null when absent. */
    public Boolean getBoolean(String key) {
        Object value = values.get(key);
        return value == null ? null : Boolean.valueOf(String.valueOf(value).trim());
    }
}
