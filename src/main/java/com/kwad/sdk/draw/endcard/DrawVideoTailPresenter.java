package com.kwad.sdk.draw.endcard;

import android.support.annotation.Nullable;
import android.view.View;

import com.kwad.sdk.R;
import com.kwad.sdk.contentalliance.detail.video.VideoPlayAdapter;
import com.kwad.sdk.contentalliance.detail.video.VideoPlayCallback;
import com.kwad.sdk.draw.kwai.DrawPresenterBase;
import com.kwad.sdk.draw.view.playend.DrawVideoTailFrame;
import com.kwad.sdk.webcard.PlayerController;

/**
 * 视频播放结束时展示尾帧 {@link DrawVideoTailFrame}
 */
public class DrawVideoTailPresenter extends DrawPresenterBase {

    private DrawVideoTailFrame tailFrame;

    @Nullable
    private PlayerController playerController;

    private void showTailFrame() {
        tailFrame.show();
        tailFrame.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBind() {
        super.onBind();
        playerController = callerContext.playerController;

        tailFrame.bind(callerContext.adTemplate);
        tailFrame.setAdBaseFrameLayout(callerContext.adBaseFrameLayout);
        tailFrame.setApkDownloadHelper(callerContext.apkDownloadHelper);
        tailFrame.setVisibility(View.GONE);

        tailFrame.setAdInteractionListener(callerContext.adInteractionListener);

        callerContext.videoPlayController.addPlayListener(playEndListener);
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
        callerContext.videoPlayController.removePlayListener(playEndListener);
        tailFrame.release();
    }

    private VideoPlayCallback playEndListener = new VideoPlayAdapter() {
        @Override
        public void onVideoPlayCompleted() {
            super.onVideoPlayCompleted();

            // 播放结束由卡片处理时不展示尾帧
            if (playerController != null && playerController.handlePlayEnd()) {
                tailFrame.setVisibility(View.GONE);
                return;
            }
            showTailFrame();
        }
    };

    @Override
    protected void onCreate() {
        super.onCreate();
        tailFrame = (DrawVideoTailFrame) findViewById(R.id.ksad_video_tail_frame);
    }
}
