package com.kwad.sdk.core.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 广告的根布局
 */
public class AdBaseFrameLayout extends FrameLayout {

    public AdBaseFrameLayout(Context context) {
        super(context);
    }
}
