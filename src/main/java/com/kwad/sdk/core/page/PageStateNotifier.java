package com.kwad.sdk.core.page;

import android.support.annotation.MainThread;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面显示状态: 页面显示或隐藏时调用 {@link #setPageVisible}, 通知各监听
 */
@MainThread
public class PageStateNotifier {

    private final List<PageStateListener> listeners = new ArrayList<>();
    private boolean pageVisible;

    public boolean isPageVisible() {
        return pageVisible;
    }

    public void addListener(PageStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PageStateListener listener) {
        listeners.remove(listener);
    }

    public void setPageVisible(boolean visible) {
        if (pageVisible == visible) {
            return;
        }
        pageVisible = visible;
        for (PageStateListener listener : new ArrayList<>(listeners)) {
            if (visible) {
                listener.onPageVisible();
            } else {
                listener.onPageInvisible();
            }
        }
    }
}
