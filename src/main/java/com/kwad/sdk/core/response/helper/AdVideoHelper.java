package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.PhotoInfo;

public final class AdVideoHelper {

    public static long getPhotoId(PhotoInfo photoInfo) {
        return photoInfo.photoId;
    }
}
