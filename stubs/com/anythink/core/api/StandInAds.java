package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The AnyThink stand-in's own helpers (an ad service that can't be had here): loading on the main thread and
 * the plain view of an ad, whose body is tagged "ad" (a click) and whose close button is tagged "close".
 */
public class StandInAds {

    public interface LoadCallback {
        void onLoaded(ATAdInfo adInfo);

        void onFailed(AdError adError);
    }

    public static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** Loads an ad for the placement: the answer reaches the callback on the main thread. */
    public static void load(final String placementId, final LoadCallback callback) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.trim().isEmpty()) {
                    callback.onFailed(new AdError("3001", "placement id is empty"));
                } else {
                    callback.onLoaded(new ATAdInfo(placementId, ATSDK.getAdEcpm()));
                }
            }
        });
    }

    public static View adView(Context context, String text, View.OnClickListener onClick,
                              View.OnClickListener onClose) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.DKGRAY);
        TextView body = new TextView(context);
        body.setText(text);
        body.setTag("ad");
        body.setOnClickListener(onClick);
        view.addView(body, new FrameLayout.LayoutParams(-1, -1));
        view.addView(closeButton(context, onClose), new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return view;
    }

    public static View closeButton(Context context, View.OnClickListener onClose) {
        TextView close = new TextView(context);
        close.setText("X");
        close.setTag("close");
        close.setOnClickListener(onClose);
        return close;
    }

    /** Puts an ad over the whole activity. */
    public static View showFullScreen(Activity activity, String text, View.OnClickListener onClick,
                                      View.OnClickListener onClose) {
        View view = adView(activity, text, onClick, onClose);
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        return view;
    }

    public static void remove(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
