package com.torlavio.sdk;

/**
 * Stand-in for the MARSDK host's plug-in type (the real host can't be had here).
 */
public interface IPlugin {
    boolean isSupportMethod(String methodName);
}
