package com.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.torlavio.game.R;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.gg.IMgg;
import com.torlavio.sdk.gg.topon.SplashAdActivity;
import com.torlavio.sdk.gg.topon.v2.TopOnAdCtrl;
import com.torlavio.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.time.Duration;

/**
 * The game: its activity hands its start and events to the MARSDK host stand-in, which starts the plug-ins
 * named in the manifest's settings. It shows each kind of ad once, does the host's part of starting the
 * activities that the plug-in opens and of pressing close (or a native ad's button), and prints what its SDK
 * listener receives.
 * Run: mvn -B -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /** The game's activity, as a MARSDK game writes it. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            MARSDK.getInstance().setSDKListener(new IMARSDKListener() {
                @Override
                public void onResult(int code, String msg) {
                    System.out.println("game: onResult(" + code + ", \"" + msg + "\")");
                }
            });
            MARSDK.getInstance().init(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            MARSDK.getInstance().onResume();
        }

        @Override
        protected void onPause() {
            MARSDK.getInstance().onPause();
            super.onPause();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            MARSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pressClose(Activity activity) {
        View close = activity.getWindow().getDecorView().findViewWithTag("close");
        View ad = ((View) close.getParent()).findViewWithTag("ad");
        System.out.println("game: press close on \"" + ((TextView) ad).getText() + "\"");
        close.performClick();
        idle();
    }

    /** The user presses a view of a shown native ad, found by its id in the ad's layout. */
    private static void press(Activity activity, int id, String what) {
        System.out.println("game: press " + what);
        activity.findViewById(id).performClick();
        idle();
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    @Test
    public void playTheGame() throws Exception {
        // the publisher's eCPM control config, served on this machine where the settings point
        String configUrl = MARSDK.getInstance().getSDKParams().getString("TA_ECPM_CONTROL_URL");
        GameServer server = new GameServer(URI.create(configUrl).getPort());
        server.putFile(URI.create(configUrl).getPath(),
                "{\"Games\":[{\"packageName\":\"com.torlavio.game\",\"videoMinEcpm\":8,\"intersVideoMinEcpm\":12}]}");
        System.out.println("game: eCPM control config at " + configUrl + " (the stand-in's ads bid 10)");

        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        IMgg ads = MARSDK.getInstance().getPlugin(IMgg.class);
        idle();
        while (server.getRequests() == 0) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        server.stop();

        Intent started = shadowOf(game.get()).getNextStartedActivity();
        System.out.println("game: the plug-in opens " + started.getComponent().getClassName());
        ActivityController<SplashAdActivity> splash = Robolectric.buildActivity(SplashAdActivity.class, started).setup();
        System.out.println("game: splash shown: " + TopOnAdCtrl.Inst().getOnSplashAdShow());
        pressClose(splash.get());
        System.out.println("game: splash finished: " + splash.get().isFinishing());

        ads.showBanner(1);
        idle();
        System.out.println("game: banner shown at the top");
        pressClose(game.get());

        System.out.println("game: interstitial ready: " + ads.getIntersFlag());
        ads.showInters();
        pressClose(game.get());

        System.out.println("game: rewarded video ready: " + ads.getVideoFlag());
        ads.showVideo();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ATRewardVideoAd.VIDEO_MS));
        pressClose(game.get());

        System.out.println("game: native big picture ready: " + ads.getBigNativeFlag());
        ads.showBigNative();
        press(game.get(), R.id.mar_bigpic_close_btn, "close on the big picture");

        System.out.println("game: native interstitial ready: " + ads.getNativeIntersFlag());
        ads.showNativeInters();
        press(game.get(), R.id.mar_inters_click_btn, "the button of \"" + text(game.get(), R.id.mar_inters_title) + "\"");

        ads.showNativeBanner();
        press(game.get(), R.id.mar_banner_close, "close on \"" + text(game.get(), R.id.mar_banner_title) + "\"");

        game.pause();
        System.out.println("game: left the game, pass: " + TopOnAdCtrl.Inst().isInoutControllerPass);
        game.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        System.out.println("game: back in the game, pass: " + TopOnAdCtrl.Inst().isInoutControllerPass);
    }
}
