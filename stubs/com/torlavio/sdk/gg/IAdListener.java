package com.torlavio.sdk.gg;

/**
 * Stand-in for the MARSDK host's ad listener type (the real host can't be had here).
 */
public interface IAdListener {
}
