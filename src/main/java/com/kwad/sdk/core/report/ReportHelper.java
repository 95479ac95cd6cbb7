package com.kwad.sdk.core.report;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.kwad.sdk.core.log.ErrorLogger;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 上报: 请求广告中该行为的监测链接 (AdInfo.trackUrls), 在子线程依次发出
 */
public final class ReportHelper {

    private static final Executor REPORT_EXECUTOR = Executors.newSingleThreadExecutor();

    /** 曝光 */
    public static void reportImpression(AdTemplate adTemplate) {
        report(adTemplate, "impression", null);
    }

    /** 播放到的秒数 */
    public static void reportPlayedSeconds(AdTemplate adTemplate, int seconds, @Nullable Map<String, String> params) {
        Map<String, String> query = new HashMap<>();
        if (params != null) {
            query.putAll(params);
        }
        query.put("seconds", String.valueOf(seconds));
        report(adTemplate, "playedSeconds", query);
    }

    public static void reportVideoPlayStart(AdTemplate adTemplate, @Nullable Map<String, String> params) {
        report(adTemplate, "videoPlayStart", params);
    }

    public static void reportVideoStart(AdTemplate adTemplate) {
        report(adTemplate, "videoStart", null);
    }

    public static void reportVideoEnd(AdTemplate adTemplate) {
        report(adTemplate, "videoEnd", null);
    }

    /**
     * @param params 加在链接后的参数
     */
    static void report(AdTemplate adTemplate, String action, @Nullable Map<String, String> params) {
        List<String> urls = AdTemplateHelper.getAdInfo(adTemplate).trackUrls.get(action);
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
            }
            final String reportUrl = builder.build().toString();
            REPORT_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    request(reportUrl);
                }
            });
        }
    }

    private static void request(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.getResponseCode();
        } catch (IOException e) {
            ErrorLogger.logError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
