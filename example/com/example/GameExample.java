package com.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.torlavio.game.R;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.PayParams;
import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.gg.IMgg;
import com.torlavio.sdk.gg.topon.SplashAdActivity;
import com.torlavio.sdk.gg.topon.v2.TopOnAdCtrl;
import com.torlavio.sdk.plugin.MARPay;
import com.torlavio.sdk.plugin.MARUser;
import com.torlavio.sdk.realname.ui.MARRealNameDialog;
import com.torlavio.sdk.utils.ResourceHelper;
import com.torlavio.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Collections;
import java.util.function.BooleanSupplier;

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

                @Override
                public void onPayResult(int code, String msg) {
                    System.out.println("game: onPayResult(" + code + ", \"" + msg + "\")");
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

    /**
     * The replacement for the game's servers, where the settings point (one server, one port): the publisher's
     * eCPM control config and the MAR server.
     */
    private static GameServer startServer() throws IOException {
        String configUrl = MARSDK.getInstance().getSDKParams().getString("TA_ECPM_CONTROL_URL");
        GameServer server = new GameServer(URI.create(configUrl).getPort());
        server.putFile(URI.create(configUrl).getPath(),
                "{\"Games\":[{\"packageName\":\"com.torlavio.game\",\"videoMinEcpm\":8,\"intersVideoMinEcpm\":12}]}");
        return server;
    }

    @Test
    public void playTheGame() throws Exception {
        GameServer server = startServer();
        String configUrl = MARSDK.getInstance().getSDKParams().getString("TA_ECPM_CONTROL_URL");
        System.out.println("game: eCPM control config at " + configUrl + " (the stand-in's ads bid 10)");

        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        IMgg ads = MARSDK.getInstance().getPlugin(IMgg.class);
        idle();
        while (server.getRequests().isEmpty()) {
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

    private static void await(BooleanSupplier done) throws InterruptedException {
        while (!done.getAsBoolean()) {
            idle();
            Thread.sleep(20);
        }
    }

    private static String view(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(ResourceHelper.getIdentifier(dialog.getContext(), id))).getText().toString();
    }

    /** Fills in the real-name dialog as the player would, and prints what it says then. */
    private static void fillIn(String name, String idCard) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(ResourceHelper.getIdentifier(dialog.getContext(), "R.id.mar_rn_name"))).setText(name);
        ((TextView) dialog.findViewById(ResourceHelper.getIdentifier(dialog.getContext(), "R.id.mar_rn_idcard"))).setText(idCard);
        String before = view(dialog, "R.id.mar_rn_msg");
        System.out.println("game: the player fills in \"" + name + "\", \"" + idCard + "\"");
        dialog.findViewById(ResourceHelper.getIdentifier(dialog.getContext(), "R.id.mar_rn_submit")).performClick();
        await(() -> !dialog.isShowing() || !view(dialog, "R.id.mar_rn_msg").equals(before));
        System.out.println("game: real-name dialog " + (dialog.isShowing() ? "says: " + view(dialog, "R.id.mar_rn_msg") : "closed"));
    }

    private static void printTip(AlertDialog before) throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("game: tip: " + shadowOf(tip).getMessage() + (shadowOf(tip).isCancelable() ? "" : " (its button leaves the game)"));
    }

    @Test
    public void realNameCheck() throws Exception {
        GameServer server = startServer();
        System.out.println("game: the MAR server at " + MARSDK.getInstance().getMARServerURL() + " allows minors the whole day");
        server.setAllowedHours(0, 24);
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();

        System.out.println("game: login");
        MARUser.getInstance().login();
        await(() -> MARRealNameDialog.isShowing);
        fillIn("", "110101199003071234");
        String born1990 = "11010119900307123" + GameServer.checkDigit("11010119900307123");
        fillIn("张三", born1990.substring(0, 17) + (born1990.endsWith("0") ? "1" : "0"));
        fillIn("张三", born1990);
        idle();
        System.out.println("game: an adult plays freely; tips shown: " + (ShadowAlertDialog.getLatestAlertDialog() != null));

        System.out.println("game: another player on this device: a new account, login");
        game.get().getSharedPreferences("mar_user", 0).edit().clear().commit();
        MARUser.getInstance().login();
        await(() -> MARRealNameDialog.isShowing);
        String born = LocalDate.now().minusYears(12).toString().replace("-", "");
        fillIn("李四", "110101" + born + "123" + GameServer.checkDigit("110101" + born + "123"));
        printTip(null);

        System.out.println("game: the minor pays 60");
        AlertDialog minorTip = ShadowAlertDialog.getLatestAlertDialog();
        MARPay.getInstance().pay(new PayParams(60));
        printTip(minorTip);
        System.out.println("game: the minor pays 30");
        MARPay.getInstance().pay(new PayParams(30));
        await(() -> Collections.frequency(server.getRequests(), "/mobile/realname/queryOnline") == 2);
        Thread.sleep(200);
        idle();

        game.pause();
        game.resume();
        await(() -> server.getRequests().contains("/mobile/realname/stopOnline"));
        Thread.sleep(200);
        System.out.println("game: paused and resumed");
        printMarRequests(server);
    }

    private static void printMarRequests(GameServer server) {
        System.out.println("game: the MAR server heard:");
        for (String path : server.getRequests()) {
            if (path.startsWith("/mobile/realname/")) {
                System.out.println("game:   " + path);
            }
        }
        server.stop();
    }


    @Test
    public void channelRealName() throws Exception {
        // the game as built for a channel that checks real names itself: its settings, then the app starts
        Application app = RuntimeEnvironment.getApplication();
        Bundle settings = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        settings.putString("MAR_CHANNEL_METHODS", "queryAntiAddiction;realNameRegister");
        settings.putString("MAR_CHANNEL_REGISTER_AGE", "15");
        MARSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        MARSDK.getInstance().onAppCreate();
        GameServer server = startServer();
        server.setAllowedHours(0, 24);
        Robolectric.buildActivity(GameActivity.class).setup();

        System.out.println("game: login through the channel, whose real-name screen gives the age 15");
        MARUser.getInstance().login();
        printTip(null);
        printMarRequests(server);
    }
}
