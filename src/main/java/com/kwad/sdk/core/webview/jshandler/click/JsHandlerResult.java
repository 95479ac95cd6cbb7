package com.kwad.sdk.core.webview.jshandler.click;

/**
 * 网页点击时传来的数据
 */
public class JsHandlerResult {

    public final String data;

    public JsHandlerResult(String data) {
        this.data = data;
    }
}
