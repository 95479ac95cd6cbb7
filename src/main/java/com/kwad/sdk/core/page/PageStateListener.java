package com.kwad.sdk.core.page;

/**
 * 页面显示/隐藏监听
 */
public interface PageStateListener {

    void onPageVisible();

    void onPageInvisible();
}
