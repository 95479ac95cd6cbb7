package com.kwad.sdk.draw.endcard;

import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.kwad.sdk.R;
import com.kwad.sdk.core.webview.jshandler.click.JsHandlerListener;
import com.kwad.sdk.core.webview.jshandler.click.JsHandlerResult;
import com.kwad.sdk.draw.kwai.DrawPresenterBase;
import com.kwad.sdk.webcard.PlayerController;

public class DrawWebCardPresenter extends DrawPresenterBase {

    private FrameLayout webCardContainer;

    @Nullable
    private PlayerController playerController;

    @Override
    protected void onBind() {
        super.onBind();
        playerController = callerContext.playerController;
        if (playerController == null) {
            return;
        }

        playerController.setClickListener(jsHandlerListener);

        playerController.bind(webCardContainer,
                callerContext.adBaseFrameLayout,
                callerContext.adTemplate,
                callerContext.apkDownloadHelper
        );

        playerController.load();
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
        if (playerController != null) {
            playerController.release();
        }
    }

    private JsHandlerListener jsHandlerListener = new JsHandlerListener() {
        @Override
        public void onClick(JsHandlerResult jsHandlerResult) {
            if (callerContext.adInteractionListener != null) {
                callerContext.adInteractionListener.onAdClicked();
            }
        }
    };

    @Override
    protected void onCreate() {
        super.onCreate();
        webCardContainer = (FrameLayout) findViewById(R.id.ksad_play_end_web_card_container);
    }
}
