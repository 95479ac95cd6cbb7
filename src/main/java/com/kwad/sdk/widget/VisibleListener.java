package com.kwad.sdk.widget;

/**
 * View展示监听
 */
public interface VisibleListener {

    void onVisible();
}
