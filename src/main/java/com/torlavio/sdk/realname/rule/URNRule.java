/*
 * Enforces play-time and spending limits for minors once an age is known. startRule derives the
 * age; for under-18 players it registers itself as the pay rule and opens a server session. The
 * reply is handed to the main thread and fed to updateOnlineInfo, which either starts a local
 * Timer that rechecks every 60 seconds or cancels it. Pause and resume close and reopen the server
 * session through a small state machine. check queries spending before each payment. Blocking tips
 * end the app when clicked; pay tips only inform.
 */
package com.torlavio.sdk.realname.rule;

import android.text.TextUtils;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.PayParams;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.plugin.MARPay;
import com.torlavio.sdk.realname.core.URNPlatform;
import com.torlavio.sdk.realname.data.OnlineInfo;
import com.torlavio.sdk.realname.data.RealNameInfo;
import com.torlavio.sdk.realname.protocol.OnlineQuery;
import com.torlavio.sdk.realname.protocol.OnlineStart;
import com.torlavio.sdk.realname.protocol.OnlineStop;
import com.torlavio.sdk.realname.protocol.base.IOnlineResultListener;
import com.torlavio.sdk.realname.ui.MARRealNameTipDialog;
import com.torlavio.sdk.realname.utils.RNUtils;
import com.torlavio.sdk.rule.IPayRule;
import com.torlavio.sdk.rule.IPayRuleResult;
import com.torlavio.sdk.utils.ResourceHelper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class URNRule implements IPayRule{

    /**
     * Lazily created singleton; getInstance does no locking.
     */
    private static URNRule instance;

    /**
     * Pause moves STARTED to STOPPED and resume moves it back; LIMITED makes checkOnlineTip skip
     * all later checks; NORMAL marks adults. Before any startRule call the field is 0, which
     * matches none of these states.
     */
    private static final int STATE_NORMAL = 5; // 正常状态
    private static final int STATE_STARTED = 1; // 初始化化成功
    private static final int STATE_STOPPED = 2; // 已暂停
    private static final int STATE_LIMITED = 3; // 限制玩法状态
    /**
     * Set on each minor start so the minor tip is shown once, on the first successful online
     * reply.
     */
    private boolean showMinorTip = false;

    /**
     * Used both as the timer delay and period (60 s gives 60000 ms) and as the amount added to
     * totalOnlineTime on each tick.
     */
    private static final int LOCAL_CHECK_INTERVAL_SECS = 60; // 本地计时检测间隔 默认60s

    private volatile int state;
    private volatile Timer timer;
    private volatile OnlineInfo onlineInfo;
    /**
     * Seeded from dayTotalTime on every online reply, then increased by LOCAL_CHECK_INTERVAL_SECS
     * on each timer tick.
     */
    private AtomicInteger totalOnlineTime;
    private int age;
    /**
     * Sent with every server request; stays empty until startRule(RealNameInfo) sets it.
     */
    private String pi;

    private URNRule(){
        // This Timer never runs a task: startLocalTime cancels it and creates a new one.
        timer = new Timer();
        pi = "";
    }

    public static URNRule getInstance(){
        if(instance == null){
            instance = new URNRule();
        }
        return instance;
    }

    public void startRule(RealNameInfo realNameInfo){
        pi = realNameInfo.getPi();
        Log.w("MARSDK", pi);
        // The age comes from the ID number measured against the record's time, which is the server
        // time or, if that is absent, the device clock.
        int age = RNUtils.getAgeByIdCard(realNameInfo.getIdCard(), realNameInfo.getTime());
        startRule(age);
    }

    /**
     * Handles replies to OnlineStart. The result is moved to the main thread before state, timers
     * or dialogs are touched. On failure nothing starts, so no online-time rule applies until the
     * next start.
     */
    private IOnlineResultListener onlineResultListener = new IOnlineResultListener() {
        @Override
        public void onSuccess(final OnlineInfo onlineInfo) {
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    updateOnlineInfo(onlineInfo);
                }
            });

        }

        @Override
        public void onFailed() {
            Log.e("MARSDK_UniRealName", "online report failed.");
            // 在线上报失败，就不启动在线时间限制的规则。无需做处理
        }
    };

    public void startRule(int age){
        Log.w("MARSDK", "age:" + age);
        // 根据年龄启动相应的规则
        this.age = age;

        // 如果配置了强制提醒游戏内指定年龄，则不启动限制规则
        if (openRightAge() && age < getRightAge()) {
            Log.w("MARSDK", "openRightAge and limit remain the game ");
            showOnlineTip(getRightAgeTip());
            return;
        }

        // Cancels any timer left from an earlier session before the new age decides the rules.
        stopLocalTime();
        // Adults get STATE_NORMAL, which turns later pause and resume calls into no-ops; no pay
        // rule is registered here.
        if(age >= 18){
            state = STATE_NORMAL;
            // 成年人不做处理
            Log.d("MARSDK_UniRealName", "start Rule . age > 18. don't apply any limit rules");
            return;
        }

        // 设置规则
        state = STATE_STARTED;
        showMinorTip = true;
        // Registers this object with MARPay so payments go through check.
        MARPay.getInstance().setPayRule(this);
        OnlineStart.start(URNPlatform.getInstance().getUserID(), pi, onlineResultListener);
    }

    private boolean openRightAge() {
        // Boolean.TRUE.equals counts a null value as false.
        return Boolean.TRUE.equals(MARSDK.getInstance().getSDKParams().getBoolean("URN_OPEN_RIGHTAGE"));
    }

    private int getRightAge() {
        return MARSDK.getInstance().getSDKParams().getInt("URN_RIGHTAGE");
    }

    private String getRightAgeTip() {
        String desc = MARSDK.getInstance().getSDKParams().getString("URN_RIGHT_DESC");
        // Only a null parameter falls back to the bundled string; an empty one is used as-is,
        // unlike the other tips, which test isEmpty.
        if (desc == null) {
            return ResourceHelper.getString(MARSDK.getInstance().getContext(),"R.string.mar_rn_tip_desc");
        } else {
            return desc;
        }
    }

    /**
     * Only a STOPPED session can resume. The new OnlineStart reply reseeds totalOnlineTime and
     * restarts the timer; showMinorTip is already false, so no tip repeats.
     */
    public void onGameResume(){
        if(state != STATE_STOPPED){
            Log.w("MARSDK_UniRealName","onGameResume failed. curr state is not stopped. state:" + state);
            return;
        }
        state = STATE_STARTED;
        Log.d("MARSDK_UniRealName","on game resume called.");
        // 启动计时
        OnlineStart.start(URNPlatform.getInstance().getUserID(), pi,
                onlineResultListener);
    }

    /**
     * Only a STARTED session can pause. The timer stops and OnlineStop is sent with the last
     * session ID, or an empty one if no reply has arrived yet; the null listener means its result
     * is not handled.
     */
    public void onGamePause(){
        if(state != STATE_STARTED){
            Log.w("MARSDK_UniRealName","onGamePause failed. curr state is not started. state:" + state);
            return;
        }
        state = STATE_STOPPED;
        Log.d("MARSDK_UniRealName","on game pause called before stop timer.");
        // 关闭计时
        stopLocalTime();
        OnlineStop.start(URNPlatform.getInstance().getUserID(), pi, onlineInfo==null ?
                        "" : onlineInfo.getSessionID(),
                null);
    }

    /**
     * Each payment triggers a fresh OnlineQuery so the monthly total is current. The verdict is
     * always delivered on the main thread, including on failure.
     */
    @Override
    public void check(final PayParams data, final IPayRuleResult resultCallback) {
        Log.d("MARSDK_UniRealName", "begin check order money in real name plugin.");
        // 查询每日数据，限制消费
        OnlineQuery.start(URNPlatform.getInstance().getUserID(), pi, onlineInfo==null ? "" : onlineInfo.getSessionID(), new IOnlineResultListener() {
            @Override
            public void onSuccess(final OnlineInfo info) {
                // 收到结果后，进行判断
                MARSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean checkOK = checkPayTip(info, data);
                        // 返回结果
                        resultCallback.onResult(checkOK, data);
                    }
                });
            }

            @Override
            public void onFailed() {
                Log.e("MARSDK_UniRealName", "real name pay check failed in real name plugin.");
                // 请求失败，不影响玩家继续操作，给返回 true
                MARSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        resultCallback.onResult(true, data);
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread. It stores the reply, resets the local counter to the server's day
     * total, and then restarts or cancels the timer based on checkOnlineTip.
     */
    private void updateOnlineInfo(OnlineInfo onlineInfo){
        // 收到在线时间数据
        this.onlineInfo = onlineInfo;
        totalOnlineTime = new AtomicInteger(onlineInfo.getDayTotalTime());

        boolean checkOK = checkOnlineTip();
        if(checkOK){
            startLocalTime();
            // The minor tip reads this.onlineInfo, so it must come after the assignment above.
            if (showMinorTip) {
                showMinorTip();
                showMinorTip = false;
            }
        }else{
            stopLocalTime();
        }
    }

    private void showMinorTip() {
        String title = MARSDK.getInstance().getSDKParams().getString("URN_TIP_TITLE");
        if (TextUtils.isEmpty(title)) {
            title = ResourceHelper.getString(MARSDK.getInstance().getContext(),"R.string.mar_rn_tip_title");
        }
        String tip_minor = MARSDK.getInstance().getSDKParams().getString("URN_TIP_MINOR");
        if (TextUtils.isEmpty(tip_minor)) {
            tip_minor = ResourceHelper.getString(MARSDK.getInstance().getContext(),"R.string.mar_rn_tip_minor");
        }
        // The tip text is a format string filled with the isNight value.
        tip_minor = String.format(tip_minor, this.onlineInfo.getIsNight());
        MARRealNameTipDialog.showDialog(MARSDK.getInstance().getContext(), title, tip_minor, true,
                new MARRealNameTipDialog.IRealNameTipClickListener() {
                    @Override
                    public void onClicked() {
                    }
                });
    }

    /**
     * Expects onlineInfo to be set; it is called only from updateOnlineInfo after the assignment
     * and from timer ticks that start afterwards. It returns true only when the state is not
     * LIMITED and isAtNight() is true. Otherwise it switches to LIMITED once and shows a single
     * blocking tip, so repeated ticks do not stack dialogs.
     */
    private boolean checkOnlineTip() {

        if(state == STATE_LIMITED){
            // 已经提示玩家，忽略之后的处理
            Log.d("MARSDK_UniRealName","now already is limited state. just ignore check online tip");
            return false;
        }

        // 检测收到的在线时间是否符合规则
        if(onlineInfo.isAtNight()){
            return true;
        }

        // 在非游戏时间
        state = STATE_LIMITED;
        Log.d("MARSDK_UniRealName", "online rule. curr time is at not game time. can not game.");
        String tip = MARSDK.getInstance().getSDKParams().getString("URN_TIP_NOT_GAMETIME");
        if (TextUtils.isEmpty(tip)) {
            tip = ResourceHelper.getString(MARSDK.getInstance().getContext(),"R.string.mar_rn_tip_night");
        }
        // A single %s placeholder in the text is filled with an empty string.
        tip = String.format(tip, "");
        showOnlineTip(tip);

        return false;
    }

    /**
     * Tiers are tested youngest first, and a player under 16 who passes that tier also meets the
     * looser under-18 limits. Example: age 12, price 40 and 170 already spent this month gives 210
     * > 200, so the order is rejected.
     */
    private boolean checkPayTip(OnlineInfo info, PayParams payOrder){
        // 读取规则链接，并判定是否可以支付。
        if (age < 8) {
            Log.d("MARSDK_UniRealName", "pay rule. age < 8 . can not pay.");
            String tip = MARSDK.getInstance().getSDKParams().getString("URN_TIP_PAY_8");
            if (TextUtils.isEmpty(tip)) {
                tip = ResourceHelper.getString(MARSDK.getInstance().getContext(),"R.string.mar_rn_tip_rule4");
            }
            showPayTip(tip);
            return false;
        }
        if (age < 16) {
            Log.d("MARSDK_UniRealName", "pay rule. age < 16 . check pay.");

            // Rejects a single order over 50, or one that would push the month total past 200.
            if (payOrder.getPrice() > 50 ||
                    info.getMonthTotalPay() + payOrder.getPrice() > 200) {
                // 检测月消费限制
                String tip = MARSDK.getInstance().getSDKParams().getString("URN_TIP_PAY_16");
                if (TextUtils.isEmpty(tip)) {
                    tip = ResourceHelper.getString(MARSDK.getInstance().getContext(), "R.string.mar_rn_tip_rule5");
                }
                showPayTip(tip);
                return false;
            }
        }
        if (age < 18) {
            Log.d("MARSDK_UniRealName", "pay rule. age < 18 . check pay.");

            // For ages 16 and 17 the limits are 100 per order and 400 per month.
            if (payOrder.getPrice() > 100 ||
                    info.getMonthTotalPay() + payOrder.getPrice() > 400) {
                // 检测月消费限制
                String tip = MARSDK.getInstance().getSDKParams().getString("URN_TIP_PAY_18");
                if (TextUtils.isEmpty(tip)) {
                    tip = ResourceHelper.getString(MARSDK.getInstance().getContext(), "R.string.mar_rn_tip_rule6");
                }
                showPayTip(tip);
                return false;
            }
        }
        return true;
    }

    private void showOnlineTip(String content){
        String title = MARSDK.getInstance().getSDKParams().getString("URN_TIP_TITLE");
        if (TextUtils.isEmpty(title)) {
            title = ResourceHelper.getString(MARSDK.getInstance().getContext(),"R.string.mar_rn_tip_title");
        }
        // Clicking finishes the activity and then ends the process with System.exit.
        MARRealNameTipDialog.showDialog(MARSDK.getInstance().getContext(), title, content, false, new MARRealNameTipDialog.IRealNameTipClickListener() {
            @Override
            public void onClicked() {
                // 退出游戏
                MARSDK.getInstance().getContext().finish();
                System.exit(0);
            }
        } );
    }

    private void showPayTip(String content){
        String title = MARSDK.getInstance().getSDKParams().getString("URN_TIP_TITLE");
        if (TextUtils.isEmpty(title)) {
            title = ResourceHelper.getString(MARSDK.getInstance().getContext(),"R.string.mar_rn_tip_title");
        }
        // The click does nothing extra; the refusal itself comes from checkPayTip returning false.
        MARRealNameTipDialog.showDialog(MARSDK.getInstance().getContext(),  title, content, true, new MARRealNameTipDialog.IRealNameTipClickListener() {
            @Override
            public void onClicked() {

            }
        } );
    }

    /**
     * Cancel plus purge drops queued tasks. Setting the field to null makes later calls skip the
     * block until startLocalTime creates a new Timer.
     */
    public void stopLocalTime(){

        Log.d("MARSDK_UniRealName","begin stop local timer.");

        if(timer != null){
            try{
                timer.cancel();
                timer.purge();
                timer = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void startLocalTime(){

        // Cancelling first keeps at most one timer ticking.
        stopLocalTime();

        Log.d("MARSDK_UniRealName","begin start local timer to check online time.");
        try {
            timer  = new Timer();
            // The first tick runs after 60 s and then every 60 s, on the Timer's own thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    updateLocalTime();
                }
            }, LOCAL_CHECK_INTERVAL_SECS * 1000, LOCAL_CHECK_INTERVAL_SECS * 1000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Timer thread, so only the atomic counter is changed here; the rule check is
     * posted to the main thread, where state and dialogs are handled.
     */
    private void updateLocalTime(){
        // 更新总在线时间
        totalOnlineTime.addAndGet(LOCAL_CHECK_INTERVAL_SECS);

        Log.d("MARSDK_UniRealName","update local time. curr total online time:" + totalOnlineTime.get());
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean checkOK = checkOnlineTip();
                if(!checkOK){
                    // Once limited, the timer is cancelled, since every later check would return
                    // false anyway.
                    stopLocalTime();
                }
            }
        });
    }
}
