package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.PhotoInfo;

public final class AdTemplateHelper {

    public static AdInfo getAdInfo(AdTemplate adTemplate) {
        return adTemplate.adInfoList.get(0);
    }

    public static String getVideoUrl(AdTemplate adTemplate) {
        return getAdInfo(adTemplate).videoUrl;
    }

    public static PhotoInfo getPhotoInfo(AdTemplate adTemplate) {
        return adTemplate.photoInfo;
    }
}
