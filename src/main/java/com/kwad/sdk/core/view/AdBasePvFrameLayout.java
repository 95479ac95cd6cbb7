package com.kwad.sdk.core.view;

import android.content.Context;

import com.kwad.sdk.widget.VisibleListener;

/**
 * 广告的根布局: 展示满 {@link #VISIBLE_TIME} 毫秒时通知 {@link VisibleListener} (曝光)
 */
public class AdBasePvFrameLayout extends AdBaseFrameLayout {

    private static final long VISIBLE_TIME = 1000;

    private VisibleListener visibleListener;

    private final Runnable visibleCheck = new Runnable() {
        @Override
        public void run() {
            if (visibleListener != null) {
                visibleListener.onVisible();
            }
        }
    };

    public AdBasePvFrameLayout(Context context) {
        super(context);
    }

    public void setVisibleListener(VisibleListener visibleListener) {
        this.visibleListener = visibleListener;
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        removeCallbacks(visibleCheck);
        if (isVisible) {
            postDelayed(visibleCheck, VISIBLE_TIME);
        }
    }
}
