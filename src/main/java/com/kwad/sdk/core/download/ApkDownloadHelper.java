package com.kwad.sdk.core.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * 广告转化: 打开广告的转化链接 (下载或落地页)
 */
public class ApkDownloadHelper {

    private final AdTemplate adTemplate;

    public ApkDownloadHelper(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public void openConversionUrl(Context context) {
        Uri uri = Uri.parse(AdTemplateHelper.getAdInfo(adTemplate).conversionUrl);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
