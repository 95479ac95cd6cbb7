package com.anythink.nativead.api;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for AnyThink's native image view (an ad service that can't be had here): Glide fetches the image.
 */
public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
        if (url != null) {
            Glide.with(getContext()).load(url).into(this);
        }
    }
}
