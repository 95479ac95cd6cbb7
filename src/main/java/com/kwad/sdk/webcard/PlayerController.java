package com.kwad.sdk.webcard;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.kwad.sdk.core.download.ApkDownloadHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.view.AdBaseFrameLayout;
import com.kwad.sdk.core.webview.jshandler.click.JsHandlerListener;
import com.kwad.sdk.core.webview.jshandler.click.JsHandlerResult;

/**
 * 广告的播放结束网页卡片: WebView加载广告的 playEndCardUrl, 加载完成后在播放结束时展示;
 * 网页通过 {@code KwaiAd.click(data)} 通知点击
 */
public class PlayerController {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private JsHandlerListener clickListener;
    private FrameLayout container;
    private AdBaseFrameLayout adBaseFrameLayout;
    private AdTemplate adTemplate;
    private ApkDownloadHelper apkDownloadHelper;
    private WebView webView;
    private boolean loaded;

    public void setClickListener(JsHandlerListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bind(FrameLayout container, AdBaseFrameLayout adBaseFrameLayout, AdTemplate adTemplate,
                     ApkDownloadHelper apkDownloadHelper) {
        this.container = container;
        this.adBaseFrameLayout = adBaseFrameLayout;
        this.adTemplate = adTemplate;
        this.apkDownloadHelper = apkDownloadHelper;
        webView = new WebView(container.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loaded = true;
            }
        });
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void click(final String data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        apkDownloadHelper.openConversionUrl(adBaseFrameLayout.getContext());
                        if (clickListener != null) {
                            clickListener.onClick(new JsHandlerResult(data));
                        }
                    }
                });
            }
        }, "KwaiAd");
        container.addView(webView);
    }

    public void load() {
        webView.loadUrl(AdTemplateHelper.getAdInfo(adTemplate).playEndCardUrl);
    }

    /** 卡片已加载时展示卡片, 返回true (不再展示尾帧) */
    public boolean handlePlayEnd() {
        if (!loaded) {
            return false;
        }
        container.setVisibility(View.VISIBLE);
        return true;
    }

    public void release() {
        container.setVisibility(View.GONE);
        container.removeView(webView);
        webView.destroy();
        loaded = false;
    }
}
