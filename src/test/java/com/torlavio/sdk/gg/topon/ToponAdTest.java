package com.torlavio.sdk.gg.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATSDK;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.gg.IMgg;
import com.torlavio.sdk.gg.topon.v2.TopOnAdCtrl;
import com.torlavio.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToponAdTest {
    private final TopOnAdCtrl ctrl = TopOnAdCtrl.Inst();
    final List<String> results = new ArrayList<>();
    ActivityController<Activity> game;

    /** The app's settings with the given key/value overrides; the eCPM config is fetched only when a test serves it. */
    static SDKParams params(String... overrides) throws Exception {
        Bundle values = new Bundle(RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(
                "com.torlavio.game", PackageManager.GET_META_DATA).metaData);
        values.putString("EVENT_REPORT_ECPM", "false");
        for (int i = 0; i < overrides.length; i += 2) {
            values.putString(overrides[i], overrides[i + 1]);
        }
        return new SDKParams(values);
    }

    /** The game starts in a new process: the host starts again and makes ToponAd, TopOnAdCtrl starts anew. */
    IMgg startGame(String... overrides) throws Exception {
        IMgg ads = launch(overrides);
        idle();
        return ads;
    }

    /** The same, before the main looper has run: no ad has loaded yet. */
    IMgg launch(String... overrides) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MARSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        MARSDK.getInstance().onAppCreate();
        TopOnAdCtrl fresh = new TopOnAdCtrl();
        for (Class<?> type = TopOnAdCtrl.class; type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(ctrl, field.get(fresh));
                }
            }
        }
        ctrl.parseParams(params(overrides));
        results.clear();
        game = Robolectric.buildActivity(Activity.class).setup();
        MARSDK.getInstance().setSDKListener(new IMARSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                results.add(code + ":" + msg);
            }
        });
        MARSDK.getInstance().init(game.get());
        return MARSDK.getInstance().getPlugin(IMgg.class);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void press(String tag) {
        game.get().getWindow().getDecorView().findViewWithTag(tag).performClick();
        idle();
    }

    @Test
    public void startLoadsOneAdPerIdAndOpensTheSplash() throws Exception {
        IMgg ads = startGame("TA_POPUP_ID", "p1;p2");
        assertTrue(ads.getIntersFlag() && ads.getIntersVideoFlag() && ads.getVideoFlag());
        ads.showInters();
        assertTrue("the second interstitial is still loaded", ads.getIntersFlag());

        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), intent.getComponent().getClassName());
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        assertTrue(ctrl.getOnSplashAdShow());
        splash.getWindow().getDecorView().findViewWithTag("ad").performClick();
        assertTrue("a click finishes the splash", splash.isFinishing());

        ads.showSplash();
        idle();
        assertEquals(SplashAdActivity.class.getName(),
                shadowOf(game.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashDismissedByItsCountdownOrWithNoAd() throws Exception {
        startGame();
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());

        // opened with no ad ready: it finishes at once
        assertTrue(Robolectric.buildActivity(LangSplashActivity.class).setup().get().isFinishing());
    }

    @Test
    public void splashNeedsAnIdAndFollowsTheOrientation() throws Exception {
        startGame("TA_SPLASH_ID", "");
        assertNull(shadowOf(game.get()).getNextStartedActivity());

        RuntimeEnvironment.setQualifiers("+land");
        ctrl.parseParams(params());
        ctrl.showSplashAd();
        idle();
        assertEquals(LangSplashActivity.class.getName(),
                shadowOf(game.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashRequestInfoByType() throws Exception {
        startGame();
        String[][] cases = {
                {"Mintegral", "Mintegral[app, key, placement, pos] adSourceId=src"},
                {"TencentAds", "TencentAds[app, pos] adSourceId=src"},
                {"Pangle", "Pangle[app, pos, true] adSourceId=src"},
                {"Sigmob", "Sigmob[app, key, pos] adSourceId=src"},
                {"Kuaishou", "Kuaishou[app, pos] adSourceId=src"},
                {"Other", null},
        };
        for (String[] c : cases) {
            ctrl.parseParams(params("TA_SPLASH_DELAY_TYPE", c[0], "TA_SPLASH_DELAY_APP_ID", "app",
                    "TA_SPLASH_DELAY_POS_ID", "pos", "TA_SPLASH_DELAY_ADSOURCE_ID", "src",
                    "TA_SPLASH_THIRD_APPKEY", "key", "TA_SPLASH_THIRD_PLACEMENT_ID", "placement"));
            ctrl.showSplashAd();
            Object info = ctrl.getSplashAds().getMediationRequestInfo();
            assertEquals(c[1], info == null ? null : info.toString());
        }
        // a type whose own ids are missing, or missing common ids, asks with none
        String[][] missing = {{"TA_SPLASH_DELAY_TYPE", "Mintegral", "TA_SPLASH_DELAY_APP_ID", "app",
                "TA_SPLASH_DELAY_POS_ID", "pos", "TA_SPLASH_DELAY_ADSOURCE_ID", "src", "TA_SPLASH_THIRD_APPKEY", "key"},
                {"TA_SPLASH_DELAY_TYPE", "Sigmob", "TA_SPLASH_DELAY_APP_ID", "app", "TA_SPLASH_DELAY_POS_ID", "pos",
                        "TA_SPLASH_DELAY_ADSOURCE_ID", "src"},
                {"TA_SPLASH_DELAY_TYPE", "Kuaishou", "TA_SPLASH_DELAY_APP_ID", "app", "TA_SPLASH_DELAY_POS_ID", "pos"}};
        for (String[] overrides : missing) {
            ctrl.parseParams(params(overrides));
            ctrl.showSplashAd();
            assertNull(ctrl.getSplashAds().getMediationRequestInfo());
        }
    }

    @Test
    public void bannerAtTopOrBottomAndTheNextAfterHideOrClose() throws Exception {
        IMgg ads = startGame();
        ads.showBanner(1);
        idle();
        View banner = game.get().getWindow().getDecorView().findViewWithTag("ad");
        View root = (View) banner.getParent().getParent().getParent();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity);
        ads.hideBanner();
        assertEquals(View.GONE, root.getVisibility());
        idle();
        ads.showBanner(0);
        idle();
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity);
        press("close");
        assertEquals(View.GONE, root.getVisibility());
        idle();
        ads.showBanner(0);
        idle();
        assertEquals(View.VISIBLE, root.getVisibility());
    }

    @Test
    public void interstitialAndRewardedVideoResults() throws Exception {
        IMgg ads = startGame();
        ads.showIntersVideo();
        assertFalse(ads.getIntersFlag());
        press("close");
        assertEquals("[101:0]", results.toString());
        assertTrue("the next one loaded", ads.getIntersFlag());

        ads.showVideo();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ATRewardVideoAd.VIDEO_MS));
        press("close");
        ads.showVideo();
        press("close");
        assertEquals("[101:0, 100:1, 100:0]", results.toString());
    }

    @Test
    public void failedLoadLeavesItsFlagFalse() throws Exception {
        IMgg ads = startGame("TA_VIDEO_ID", " ");
        assertFalse(ads.getVideoFlag());
        ads.showVideo();
        assertTrue(results.isEmpty());
    }

    @Test
    public void leavingAndComingBack() throws Exception {
        startGame();
        MARSDK.getInstance().onPause();
        assertTrue(ctrl.isInoutControllerPass);
        MARSDK.getInstance().onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(ctrl.isInoutControllerPass);

        MARSDK.getInstance().onPause();
        MARSDK.getInstance().onActivityResult(1001, 1000, null);
        assertTrue(ctrl.isInoutControllerPass);
        MARSDK.getInstance().onActivityResult(1001, 1001, null);
        assertFalse(ctrl.isInoutControllerPass);
        MARSDK.getInstance().onPause();
        ctrl.showSplashAd();
        assertFalse("the splash clears the pass", ctrl.isInoutControllerPass);
    }

    /** A game whose eCPM control config the replacement server gives: its results for an interstitial and a video. */
    String ecpmResults(String config, double ecpm, String... overrides) throws Exception {
        GameServer server = new GameServer(0);
        server.putFile("/ecpm.json", config);
        ATSDK.setAdEcpm(ecpm);
        List<String> settings = new ArrayList<>(Arrays.asList("EVENT_REPORT_ECPM", "true",
                "TA_ECPM_CONTROL_URL", server.getUrl() + "/ecpm.json"));
        settings.addAll(Arrays.asList(overrides));
        IMgg ads = startGame(settings.toArray(new String[0]));
        // the config arrives on OkHttp's thread, which bears the URL's name while the call and its callback run
        boolean fetches = !Arrays.asList(overrides).contains("EVENT_REPORT_ECPM");
        for (int i = 0; i < 100 && (fetches && server.getRequests().isEmpty()
                || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"))); i++) {
            Thread.sleep(50);
        }
        server.stop();
        ads.showInters();
        press("close");
        ads.showVideo();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ATRewardVideoAd.VIDEO_MS));
        press("close");
        return results.toString();
    }

    @Test
    public void ecpmEventsAtOrAboveTheConfiguredMinimum() throws Exception {
        String config = "{\"Games\":[{\"packageName\":\"other.game\",\"videoMinEcpm\":1,\"intersVideoMinEcpm\":1},"
                + "{\"packageName\":\"com.torlavio.game\",\"videoMinEcpm\":10,\"intersVideoMinEcpm\":10}]}";
        assertEquals("[112:TopOn_event_2, 101:0, 113:TopOn_event_3, 100:1]", ecpmResults(config, 10));

        String none = "[101:0, 100:1]";
        assertEquals("below the minimum", none, ecpmResults(config, 9.5));
        assertEquals("switch off", none, ecpmResults(config, 10, "EVENT_REPORT_ECPM", "false"));
        assertEquals("package not listed", none, ecpmResults(config.replace("com.torlavio.game", "x"), 10));
        assertEquals("not JSON", none, ecpmResults("<html>", 10));
        assertEquals("an absent minimum", "[101:0, 113:TopOn_event_3, 100:1]",
                ecpmResults("{\"Games\":[{\"packageName\":\"com.torlavio.game\",\"videoMinEcpm\":0}]}", 10));
    }
}
