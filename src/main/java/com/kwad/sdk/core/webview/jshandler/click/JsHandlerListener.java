package com.kwad.sdk.core.webview.jshandler.click;

/**
 * 网页卡片中的点击
 */
public interface JsHandlerListener {

    void onClick(JsHandlerResult jsHandlerResult);
}
