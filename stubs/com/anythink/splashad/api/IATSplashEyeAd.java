package com.anythink.splashad.api;

/**
 * Stand-in for AnyThink's splash eye ad (an ad service that can't be had here); the stand-in has none.
 */
public interface IATSplashEyeAd {
}
