package com.kwad.sdk.draw.view.playend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kwad.sdk.R;
import com.kwad.sdk.core.download.ApkDownloadHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.view.AdBaseFrameLayout;
import com.kwad.sdk.draw.DrawAdView;

/**
 * 视频播放结束时的尾帧: 广告图标、标题、描述和转化按钮
 */
public class DrawVideoTailFrame extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;

    private AdTemplate adTemplate;
    private AdBaseFrameLayout adBaseFrameLayout;
    private ApkDownloadHelper apkDownloadHelper;
    private DrawAdView.AdInteractionListener adInteractionListener;

    public DrawVideoTailFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.ksad_tail_icon);
        titleView = findViewById(R.id.ksad_tail_title);
        descView = findViewById(R.id.ksad_tail_desc);
        findViewById(R.id.ksad_tail_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                apkDownloadHelper.openConversionUrl(adBaseFrameLayout.getContext());
                if (adInteractionListener != null) {
                    adInteractionListener.onAdClicked();
                }
            }
        });
    }

    public void bind(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public void setAdBaseFrameLayout(AdBaseFrameLayout adBaseFrameLayout) {
        this.adBaseFrameLayout = adBaseFrameLayout;
    }

    public void setApkDownloadHelper(ApkDownloadHelper apkDownloadHelper) {
        this.apkDownloadHelper = apkDownloadHelper;
    }

    public void setAdInteractionListener(DrawAdView.AdInteractionListener adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
    }

    /** 填入广告的图标、标题和描述 */
    public void show() {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        Glide.with(getContext().getApplicationContext()).load(adInfo.iconUrl).into(iconView);
        titleView.setText(adInfo.title);
        descView.setText(adInfo.description);
    }

    public void release() {
        Glide.with(getContext().getApplicationContext()).clear(iconView);
    }
}
