/*
 * Splash ad page that hosts the TopOn splash ad taken from the TopOnAdCtrl singleton in a
 * container sized to the whole display. onCreate loads the layout by resource name, hides the
 * status and navigation bars and shows the ad only when it reports ready; otherwise the page
 * finishes immediately. If the controller still reports no splash show two seconds after showing,
 * the page finishes as well, so it cannot stay open empty.
 */
package com.torlavio.sdk.gg.topon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.anythink.splashad.api.ATSplashAd;
import com.torlavio.sdk.gg.topon.v2.TopOnAdCtrl;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.utils.ResourceHelper;

/**
 * 开屏广告页
 */
public class SplashAdActivity extends FragmentActivity {
    
    FrameLayout container;

    ATSplashAd splashAd;
    
    private final String TAG = "MARSDK-TopOn";

    /**
     * Every constructor call replaces this reference, so it points at the newest instance; it is
     * never reset here.
     */
    @SuppressLint("StaticFieldLeak")
    public static SplashAdActivity inst;

    public SplashAdActivity() {
        inst = this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout and container ids are resolved by name at runtime through ResourceHelper, so both
        // resources must exist in the host app.
        setContentView(ResourceHelper.getIdentifier(this,"R.layout.mar_ss_ad_splash_layout"));
        container = findViewById(ResourceHelper.getIdentifier(this,"R.id.mar_ss_splash_container"));

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        hideStatusLan(this);
        // 强制内容全屏
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int)(getResources().getDisplayMetrics().heightPixels* 0.85);
        layoutParams.height = getResources().getDisplayMetrics().heightPixels ;

        splashAd = TopOnAdCtrl.Inst().getSplashAds();
        if(splashAd.isAdReady()){
            Log.i(TAG, "SplashAd is ready to show.");
            splashAd.show(this, container);
            // Runs on the main thread because the Handler is created in onCreate. After 2000 ms
            // the controller's splash-shown flag decides whether the page stays open or finishes.
            new Handler().postDelayed(() -> {
                if(!TopOnAdCtrl.Inst().getOnSplashAdShow()){
                    Log.e(TAG, "开屏广告加载成功，平台无广告返回");
                    this.finish();
                }
            }, 2000);
        } else {
            this.finish();
        }
    }
    /**
     * 隐藏 状态栏 和 导航栏
     *
     * @param activity this
     */
    public void hideStatusLan(Activity activity) {
        if (activity == null) {
            return;
        }
        //hide status bar
        View decor = activity.getWindow().getDecorView();
        // Sticky immersive mode brings the bars back only briefly on a swipe. The layout flags
        // keep the content area stable while the bars hide and show.
        int ui =  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar ;

        decor.setSystemUiVisibility(ui);


        // The cutout-mode field was added in API 28, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
