package com.kwad.sdk.draw.kwai;

import android.view.View;

/**
 * Draw广告的Presenter: create(根View) 后 onCreate, bind(调用方上下文) 后 onBind, unbind 后 onUnbind
 */
public class DrawPresenterBase {

    protected DrawCallerContext callerContext;
    private View rootView;

    public final void create(View rootView) {
        this.rootView = rootView;
        onCreate();
    }

    public final void bind(DrawCallerContext callerContext) {
        this.callerContext = callerContext;
        onBind();
    }

    public final void unbind() {
        onUnbind();
    }

    protected void onCreate() {
    }

    protected void onBind() {
    }

    protected void onUnbind() {
    }

    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected View getRootView() {
        return rootView;
    }
}
