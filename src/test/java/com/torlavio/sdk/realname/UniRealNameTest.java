package com.torlavio.sdk.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.torlavio.game.R;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.PayParams;
import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.plugin.MARPay;
import com.torlavio.sdk.plugin.MARUser;
import com.torlavio.sdk.realname.api.ChannelRealName;
import com.torlavio.sdk.realname.api.DefaultRealName;
import com.torlavio.sdk.realname.core.URNPlatform;
import com.torlavio.sdk.realname.data.RealNameInfo;
import com.torlavio.sdk.realname.rule.URNRule;
import com.torlavio.sdk.realname.ui.MARRealNameDialog;
import com.torlavio.sdk.utils.ResourceHelper;
import com.torlavio.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UniRealNameTest {
    GameServer server;
    Activity game;
    final List<String> payResults = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new GameServer(0);
        server.setAllowedHours(0, 24);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** An ID number (with its check digit) of someone born on that day. */
    static String idCard(LocalDate birth) {
        String id = "110101" + birth.toString().replace("-", "") + "123";
        return id + GameServer.checkDigit(id);
    }

    static String idCardOfAge(int years) {
        return idCard(LocalDate.now().minusYears(years).minusDays(1));
    }

    /** The game starts in a new process with these settings and the MAR server URL; the player logs in. */
    void startGameAndLogin(String... settings) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString("MAR_SERVER_URL", server.getUrl());
        metaData.putString("EVENT_REPORT_ECPM", "false");
        for (int i = 0; i < settings.length; i += 2) {
            metaData.putString(settings[i], settings[i + 1]);
        }
        for (Class<?> type : new Class<?>[]{URNPlatform.class, URNRule.class, DefaultRealName.class, ChannelRealName.class,
                MARPay.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        MARRealNameDialog.isShowing = false;
        MARSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        MARSDK.getInstance().onAppCreate();
        MARSDK.getInstance().setSDKListener(new IMARSDKListener() {
            @Override
            public void onResult(int code, String msg) {
            }

            @Override
            public void onPayResult(int code, String msg) {
                payResults.add(msg);
            }
        });
        game = Robolectric.buildActivity(Activity.class).setup().get();
        MARSDK.getInstance().init(game);
        MARUser.getInstance().login();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    int requests(String name) {
        return Collections.frequency(server.getRequests(), "/mobile/realname/" + name);
    }

    /** Fills in the real-name dialog and submits it; gives the dialog's message. */
    String submit(String name, String idCard) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(ResourceHelper.getIdentifier(game, "R.id.mar_rn_name"))).setText(name);
        ((TextView) dialog.findViewById(ResourceHelper.getIdentifier(game, "R.id.mar_rn_idcard"))).setText(idCard);
        TextView msg = dialog.findViewById(ResourceHelper.getIdentifier(game, "R.id.mar_rn_msg"));
        String before = msg.getText().toString();
        dialog.findViewById(ResourceHelper.getIdentifier(game, "R.id.mar_rn_submit")).performClick();
        if (!name.isEmpty() && !idCard.isEmpty()) {
            await(() -> !MARRealNameDialog.isShowing || !msg.getText().toString().equals(before));
        }
        return msg.getText().toString();
    }

    static String tip() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void unverifiedPlayerFillsInTheDialogAndAVerifiedOneIsNotAsked() throws Exception {
        startGameAndLogin();
        await(() -> MARRealNameDialog.isShowing);
        assertEquals(game.getString(R.string.mar_rn_empty), submit("", idCardOfAge(30)));
        String adult = idCardOfAge(30);
        String wrongCheckDigit = adult.substring(0, 17) + (adult.endsWith("0") ? "1" : "0");
        assertEquals(game.getString(R.string.mar_rn_failed), submit("张三", wrongCheckDigit));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        submit("张三", adult);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("an adult plays freely", 0, requests("startOnline"));
        assertTrue("and pays freely", pays(1000));
        assertEquals(0, requests("queryOnline"));

        MARUser.getInstance().login();
        await(() -> requests("queryRealName") == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MARRealNameDialog.isShowing);
        assertEquals(2, requests("verifyRealName"));
        assertFalse("no ID number in the log", ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(adult)));
    }

    @Test
    public void minorGetsOnlineTimeWhichStopsOnPauseAndStartsOnResume() throws Exception {
        startGameAndLogin();
        await(() -> MARRealNameDialog.isShowing);
        submit("李四", idCardOfAge(12));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(tip(), tip().matches("您是未成年用户，当前还可游戏\\d+分钟。"));
        assertEquals(1, requests("startOnline"));

        MARSDK.getInstance().onPause();
        await(() -> requests("stopOnline") == 1);
        MARSDK.getInstance().onResume();
        await(() -> requests("startOnline") == 2);
    }

    @Test
    public void minorOutsideTheAllowedHoursMustLeave() throws Exception {
        server.setAllowedHours(0, 0);
        startGameAndLogin();
        await(() -> MARRealNameDialog.isShowing);
        submit("李四", idCardOfAge(17));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(game.getString(R.string.mar_rn_tip_night, ""), tip());
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
    }

    @Test
    public void underTheRightAgeOnlyTheTip() throws Exception {
        startGameAndLogin("URN_OPEN_RIGHTAGE", "true", "URN_RIGHTAGE", "16");
        await(() -> MARRealNameDialog.isShowing);
        submit("王五", idCardOfAge(15));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(game.getString(R.string.mar_rn_tip_desc), tip());
        assertEquals(0, requests("startOnline"));
    }

    @Test
    public void rightAgeSetToFalseKeepsTheRules() throws Exception {
        startGameAndLogin("URN_OPEN_RIGHTAGE", "false", "URN_RIGHTAGE", "16");
        await(() -> MARRealNameDialog.isShowing);
        submit("王五", idCardOfAge(15));
        await(() -> requests("startOnline") == 1);
    }

    @Test
    public void ageOnTheDayBeforeAndOnThe18thBirthday() throws Exception {
        startGameAndLogin();
        await(() -> MARRealNameDialog.isShowing);
        RealNameInfo info = new RealNameInfo();
        info.setIdCard(idCard(LocalDate.of(2000, 3, 1)));
        info.setTime(LocalDate.of(2018, 2, 28).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        URNRule.getInstance().startRule(info);
        await(() -> requests("startOnline") == 1);
        info.setTime(LocalDate.of(2018, 3, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        URNRule.getInstance().startRule(info);
        Thread.sleep(200);
        assertEquals(1, requests("startOnline"));
    }

    @Test
    public void checkWaitsForTheTriggerDelay() throws Exception {
        startGameAndLogin("URN_TRIGGER_DELAY_SECS", "3");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        Thread.sleep(200);
        assertEquals(0, requests("queryRealName"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await(() -> MARRealNameDialog.isShowing);
    }

    @Test
    public void noNetworkOffersTheNetworkDialog() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startGameAndLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, requests("queryRealName"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络不可用，请检查网络设置", tip());

        // the network comes back: retry checks; it is lost again before the real-name dialog: retry
        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MARRealNameDialog.isShowing);
        assertEquals(1, requests("queryRealName"));
    }

    /** Pays: true when the pay reached the channel's billing (which answers unpaid), false when a tip refused it. */
    boolean pays(int price) throws InterruptedException {
        int answers = payResults.size();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        MARPay.getInstance().pay(new PayParams(price));
        await(() -> payResults.size() > answers || ShadowAlertDialog.getLatestAlertDialog() != before);
        return payResults.size() > answers && payResults.get(answers).equals("unpaid: " + price);
    }

    /** The rules for this age start, and their minor tip shows. */
    static void rule(int age) throws InterruptedException {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        URNRule.getInstance().startRule(age);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
    }

    @Test
    public void minorsPayWithinTheBoundsOfTheirAge() throws Exception {
        startGameAndLogin();
        await(() -> MARRealNameDialog.isShowing);
        String user = URNPlatform.getInstance().getUserID();
        rule(7);
        assertFalse(pays(1));
        assertEquals(game.getString(R.string.mar_rn_tip_rule4), tip());

        rule(8);
        assertTrue(pays(50));
        assertFalse(pays(51));
        assertEquals(game.getString(R.string.mar_rn_tip_rule5), tip());
        server.addPay(user, 150);
        assertTrue(pays(50));
        server.addPay(user, 1);
        assertFalse(pays(50));

        rule(17);
        assertTrue(pays(100));
        assertFalse(pays(101));
        assertEquals(game.getString(R.string.mar_rn_tip_rule6), tip());
        server.addPay(user, 149);
        assertTrue(pays(100));
        server.addPay(user, 1);
        assertFalse(pays(100));

        // the query fails: the pay goes on
        server.stop();
        assertTrue(pays(100));
    }

    @Test
    public void channelThatChecksRealNamesItself() throws Exception {
        // the channel knows no age (0): its real-name screen gives 12, which starts the rules
        startGameAndLogin("MAR_CHANNEL_METHODS", "queryAntiAddiction;realNameRegister", "MAR_CHANNEL_REGISTER_AGE", "12");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(tip(), tip().startsWith("您是未成年用户"));
        assertEquals(1, requests("startOnline"));
        // next time the channel's query answers 12
        MARUser.getInstance().login();
        await(() -> requests("startOnline") == 2);
        assertEquals(0, requests("queryRealName"));
    }

    @Test
    public void channelWithoutRealNameRegisterOnlyLogs() throws Exception {
        startGameAndLogin("MAR_CHANNEL_METHODS", "queryAntiAddiction");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.getRequests().size());
        assertFalse(MARRealNameDialog.isShowing);
    }
}
