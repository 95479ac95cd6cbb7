package com.torlavio.sdk.gg.topon.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.network.gdt.GDTATRequestInfo;
import com.anythink.network.ks.KSATRequestInfo;
import com.anythink.network.mintegral.MintegralATRequestInfo;
import com.anythink.network.sigmob.SigmobATRequestInfo;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.torlavio.sdk.ActivityCallbackAdapter;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.AdCtrl;
import com.torlavio.sdk.gg.AdInst;
import com.torlavio.sdk.gg.topon.LangSplashActivity;
import com.torlavio.sdk.gg.topon.SplashAdActivity;
import com.torlavio.sdk.log.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton that reads the TopOn settings, starts the TopOn SDK once, shows the
 * splash ad and gates ECPM event reports on thresholds fetched from a remote file.
 */
public class TopOnAdCtrl extends AdCtrl {
    private static final String TAG = "MARSDK-TopOn";

    /**
     * Created eagerly, so Inst() never returns null and every caller shares the same parsed
     * settings and flags.
     */
    private static final TopOnAdCtrl inst = new TopOnAdCtrl();

    private boolean notch_rendering;

    private String splashId; // 开屏id
    private ATSplashAd splashAd;
    private boolean onSplashShow;

    private String appID; // 应用id
    private String appKey; // 应用key
    private String toPonChannel; // TopOn渠道名
    private boolean isDebugMode; // 是否开启debug日志

    private String adPlaceSplashType; // 开屏加载方式 Mintegral/TencentAds/Pangle/Sigmob/Kuaishou
    private String adPlaceSourceId; // 广告源id
    private String adPlaceSplashAppId; // 开屏应用id
    private String adPlaceSplashPosId;  // 开屏广告位
    private String adPlaceSplashAPPKey; // 开屏第三方appKey (Mintegral/Sigmob)
    private String adPlaceSplashPlacementId; // Mintegral placementId
    private boolean adPlaceSplashTemplateMode; // 开屏模式 true为模板, false为自渲染
    private boolean adPlaceSplashStartShow; // 开屏是否启动显示
    private boolean openReportECPM;
    private String ecpmControlUrl; // ECPM控制配置地址

    /**
     * 配置参数.
     *
     * 分割多个id使用;, 例
     * <meta-data android:name="TA_BANNER_ID" android:value="banner1;banner2"/>
     */
    public void parseParams(SDKParams params) {
        appID = params.getString("TA_APP_ID");
        appKey = params.getString("TA_APP_KEY");
        // A missing key gives "default_", so init skips the channel setup only when the key is
        // present but empty.
        toPonChannel = params.contains("TA_TOPON_CHANNEL") ? params.getString("TA_TOPON_CHANNEL") : "default_"; // TopOn渠道名

        splashId = params.getString("TA_SPLASH_ID"); // 开屏id
        adPlaceSplashType = params.contains("TA_SPLASH_DELAY_TYPE") ? params.getString("TA_SPLASH_DELAY_TYPE") : ""; // 开屏类型
        adPlaceSplashAppId = params.contains("TA_SPLASH_DELAY_APP_ID") ? params.getString("TA_SPLASH_DELAY_APP_ID") : ""; // 开屏appid
        adPlaceSplashPosId = params.contains("TA_SPLASH_DELAY_POS_ID") ? params.getString("TA_SPLASH_DELAY_POS_ID") : ""; // 开屏pos
        adPlaceSourceId = params.contains("TA_SPLASH_DELAY_ADSOURCE_ID") ? params.getString("TA_SPLASH_DELAY_ADSOURCE_ID") : ""; // 开屏source
        adPlaceSplashPlacementId = params.contains("TA_SPLASH_THIRD_PLACEMENT_ID") ? params.getString("TA_SPLASH_THIRD_PLACEMENT_ID") : ""; // 开屏placementId
        adPlaceSplashAPPKey = params.contains("TA_SPLASH_THIRD_APPKEY") ? params.getString("TA_SPLASH_THIRD_APPKEY") : ""; // 开屏第三方appKey
        // Both splash flags default to true when the key is absent.
        adPlaceSplashStartShow = params.contains("TA_SPLASH_START_SHOW") ? params.getBoolean("TA_SPLASH_START_SHOW") : true; // 开屏是否启动显示

        adPlaceSplashTemplateMode = params.contains("SPLASH_PANGLE_TEMPLATE_MODE") ? params.getBoolean("SPLASH_PANGLE_TEMPLATE_MODE") : true; // 开屏是否为模板渲染
        openReportECPM = params.contains("EVENT_REPORT_ECPM") ? params.getBoolean("EVENT_REPORT_ECPM") : false; // 上报ECPM
        ecpmControlUrl = params.contains("TA_ECPM_CONTROL_URL") ? params.getString("TA_ECPM_CONTROL_URL") : "https://config.example/Android/AndroidControl/AndroidECPMcontrol.json"; // ECPM控制配置地址

        String bids = params.getString("TA_BANNER_ID");
        // Lists are replaced only for a non-empty value, so an empty or missing key leaves the
        // inherited list as it was. String.split drops trailing empty entries, but "a;;b" keeps an
        // empty id in the middle.
        if (bids != null && bids.compareTo("") != 0) {
            bannerIdList = bids.split(";");
        }
        String pids = params.getString("TA_POPUP_ID");
        if (pids != null && pids.compareTo("") != 0) {
            intersIdList = pids.split(";");
        }
        String vids = params.getString("TA_VIDEO_ID");
        if (vids != null && vids.compareTo("") != 0) {
            videoIdList = vids.split(";");
        }
        String npids = params.contains("TA_NATIVE_INTERS_POS_ID") ? params.getString("TA_NATIVE_INTERS_POS_ID") : "";
        if (npids != null && npids.compareTo("") != 0) {
            nativeIntersIdList = npids.split(";");
        }
        String nbids = params.contains("TA_NATIVE_BIGPIC_POS_ID") ? params.getString("TA_NATIVE_BIGPIC_POS_ID") : "";
        if (nbids != null && nbids.compareTo("") != 0) {
            nativeBigIdList = nbids.split(";");
        }
        String nbanids = params.contains("TA_NATIVE_BANNER_POS_ID") ? params.getString("TA_NATIVE_BANNER_POS_ID") : "";
        if (nbanids != null && nbanids.compareTo("") != 0) {
            nativeBannerIdList = nbanids.split(";");
        }
        notch_rendering = params.contains("NOTCH_RENDERING") ? params.getBoolean("NOTCH_RENDERING") : false;
        isDebugMode = params.contains("TA_DEBUG_MODE") ? params.getBoolean("TA_DEBUG_MODE") : false; // TopOndebug开关
    }

    public static  TopOnAdCtrl Inst(){return  inst;}

    protected AdInst genAd(AdInst.AdType type){
        switch (type){
            case banner:
                return new BannerAd();
            case nativeBanner:
                return new NativeBannerAd();
            case nativeBig:
                return new NativeBigAd();
            case inters:
                return new IntersAd();
            case nativeInters:
                return new NativeIntersAd();
            case video:
                return new RewardVideoAd();
            default:
                return null;
        }
    }

    private boolean isPortrait = false;
    private boolean isInit = false;
    private boolean initSuccess = false;
    private List<InitListener> initListenerList = new ArrayList<>();

    /**
     *
     * 初始化广告SDK
     */
    public void init(){
        // The flag is set before any SDK call, so a second call returns at once. It is never
        // reset, even if the setup below throws.
        if( isInit ){
            return;
        }
        isInit = true;
        Log.d(TAG, "AdCtrl init");

        ATSDK.setNetworkLogDebug(isDebugMode); // 是否需要需将TopOn日志打印出来,调试状态请设置为true，上线需要设置为false
        ATSDK.integrationChecking(MARSDK.getInstance().getApplication()); // 检查接入
        // The channel values are set before ATSDK.init is called below.
        if (!TextUtils.isEmpty(toPonChannel)) // 聚合渠道
        {
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("channel", toPonChannel);
            ATSDK.initCustomMap(customMap);
            ATSDK.setChannel(toPonChannel);
            ATSDK.setSubChannel(toPonChannel);
        }

        // 初始化SDK
        ATSDK.init(MARSDK.getInstance().getApplication(), appID, appKey);
        // 开屏广告
        showSplashAd();
        initActivityCallback(); // act回调
        initAd();
    }

    private void initActivityCallback(){
       MARSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){

            @Override
            public void onCreate() {
                super.onCreate();
            }

            @Override
            public void onPause() {
                super.onPause();
                // Marks that the app left the foreground; the resume check below acts on this
                // flag.
                setIsInoutControllerPass(true);
            }

            @Override
            public void onResume() {
                super.onResume();
                Log.e(TAG, "onResume");
                // The Handler binds to the calling thread's looper, which is the main thread here.
                // The 200 ms delay lets onActivityResult, which Android calls before onResume,
                // clear the flag first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inoutControllerPass();
                    }
                }, 200);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data){
                Log.d(TAG, "onActivityResult requestCode：" + requestCode + " resultCode" + resultCode);
                // Returning from request 1001 with result 1001 clears the flag, so the delayed
                // resume check does not fire for that return.
                if(requestCode == 1001 && resultCode == 1001) {
                    setIsInoutControllerPass(false);
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    /**
     * 广告初始化回调.
     */
    public interface InitListener {
        void init(boolean success);
    }

    /**
     * 展示开屏广告
     */
    public void showSplashAd()
    {
        // Cleared so that a splash shown during startup is not handled as a return from
        // background.
        isInoutControllerPass = false;
        if (TextUtils.isEmpty(splashId)) {
            Log.d(TAG, "showPlashAd failed. splashCodeID is empty");
            return ;
        }

        loadTopOnSplash(); // 加载TopOn开屏
    }

    public ATSplashAd getSplashAds()
    {
        return splashAd;
    }
    public boolean getOnSplashAdShow()
    {
        return onSplashShow;
    }

    // 加载TopOn开屏
    public void loadTopOnSplash()
    {
        // If the mediation info is null, the SDK still loads using splashId alone, with no custom
        // fallback source.
        isInoutControllerPass = false;

        ATMediationRequestInfo atMediationRequestInfo = getATMediationRequestInfo();

        // The final 5000 is the load timeout in milliseconds passed to the SDK.
        splashAd = new ATSplashAd(MARSDK.getInstance().getApplication(), splashId, atMediationRequestInfo, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                Log.d(TAG, "Splash onAdLoaded");

                Activity activity = MARSDK.getInstance().getContext();
                // A timed-out or not-ready load starts no splash activity, so the app simply
                // continues.
                if (isTimeout || !splashAd.isAdReady())
                {
                    Log.i(TAG, "onAdLoaded isTimeout广告请求超时");
                }
                else {
                    // The splash activity is chosen from the current orientation, portrait or
                    // landscape.
                    if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                        Intent splashIntent = new Intent(activity, SplashAdActivity.class);
                        activity.startActivity(splashIntent);
                    }
                    else {
                        // 横屏开屏
                        Intent splashIntent = new Intent(activity, LangSplashActivity.class);
                        activity.startActivity(splashIntent);
                    }
                }
            }

            @Override
            public void onAdLoadTimeout() {
                Log.d(TAG, "Splash onAdLoadTimeout: ");
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.e(TAG, "Splash onNoAdError: " + adError.toString());
                // Both activities are closed because only one of them is expected to be open, and
                // either static reference may be null.
                if( SplashAdActivity.inst != null ) {
                    SplashAdActivity.inst.finish();
                }
                if( LangSplashActivity.inst != null ) {
                    LangSplashActivity.inst.finish();
                }
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                Log.d(TAG, "Splash onAdShow: ");
                // Never set back to false in this class, so after the first show it stays true for
                // the life of the process.
                onSplashShow = true;
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                Log.d(TAG, "Splash onAdClick: ");
                if( SplashAdActivity.inst != null ) {
                    SplashAdActivity.inst.finish();
                }
                if( LangSplashActivity.inst != null ) {
                    LangSplashActivity.inst.finish();
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
                Log.d(TAG, "Splash onAdDismiss: ");
                if( SplashAdActivity.inst != null ) {
                    SplashAdActivity.inst.finish();
                }
                if( LangSplashActivity.inst != null ) {
                    LangSplashActivity.inst.finish();
                }
            }
        }, 5000);

        splashAd.loadAd();
    }

    private ATMediationRequestInfo getATMediationRequestInfo()
    {
        ATMediationRequestInfo atMediationRequestInfo = null;

        // These three values are required for every network. An empty type also ends up null, at
        // the check below.
        if (TextUtils.isEmpty(adPlaceSplashAppId) || TextUtils.isEmpty(adPlaceSplashPosId) || TextUtils.isEmpty(adPlaceSourceId)) {
            Log.e(TAG, "开屏加载失败，检查参数是否为空");
            return null;
        }

        // Matching is exact and case-sensitive. adPlaceSplashType is never null because
        // parseParams defaults it to "".
        if (adPlaceSplashType.equals("Mintegral")) { // Mintegral

            // Mintegral also needs the third-party app key and placement id; Sigmob needs only the
            // app key.
            if (TextUtils.isEmpty(adPlaceSplashAPPKey) || TextUtils.isEmpty(adPlaceSplashPlacementId)) {
                Log.e(TAG, "Mintegral开屏加载失败，检查参数是否为空");
                return null;
            }
            atMediationRequestInfo = new MintegralATRequestInfo(adPlaceSplashAppId, adPlaceSplashAPPKey, adPlaceSplashPlacementId, adPlaceSplashPosId);
        } else if (adPlaceSplashType.equals("TencentAds")) // 腾讯
        {
            atMediationRequestInfo = new GDTATRequestInfo(adPlaceSplashAppId, adPlaceSplashPosId);
        } else if (adPlaceSplashType.equals("Pangle")) {  // 穿山甲
            atMediationRequestInfo = new TTATRequestInfo(adPlaceSplashAppId, adPlaceSplashPosId, adPlaceSplashTemplateMode);
        } else if (adPlaceSplashType.equals("Sigmob")) { // Sigmob
            if (TextUtils.isEmpty(adPlaceSplashAPPKey)) {
                Log.e(TAG, "Sigmob开屏加载失败，检查参数是否为空");
                return null;
            }
            atMediationRequestInfo = new SigmobATRequestInfo(adPlaceSplashAppId, adPlaceSplashAPPKey, adPlaceSplashPosId);
        } else if (adPlaceSplashType.equals("Kuaishou")) {  // 快手
            atMediationRequestInfo = new KSATRequestInfo(adPlaceSplashAppId, adPlaceSplashPosId);
        }

        // 未知的开屏类型
        if (atMediationRequestInfo == null) {
            Log.e(TAG, "开屏加载失败，检查参数是否为空");
            return null;
        }

        // The ad source id is attached to every network's request info.
        atMediationRequestInfo.setAdSourceId(adPlaceSourceId);
        return atMediationRequestInfo;
    }

    protected int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取视频拉起条件
     */
    private volatile int  intersVideoECPM = -1;
    private volatile int videoECPM = -1;
    public void analysisTrackingIOControllerData()
    {
        if (!openReportECPM) // 上报ECPM开关
        {
            Log.d(TAG, "openReportECPM switch not open");
            return;
        }

        // Used to find this app's entry in the remote "Games" array.
        String packageName = MARSDK.getInstance().getContext().getPackageName();
        if (TextUtils.isEmpty(packageName))
            return;

        OkHttpClient okhttpclient = new OkHttpClient();
        Request request = new Request.Builder().url(ecpmControlUrl).get().build();
        Call call = okhttpclient.newCall(request);
        call.enqueue(new Callback() {
            //请求数据失败!
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }
            //请求数据成功
            public void onResponse(Call call, Response response) throws IOException {
                //获取服务器返回的数据
                String result = response.body().string();
                Log.d(TAG, "result: " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // With no "Games" array, the thresholds keep their current values.
                    if(jsonObject.isNull("Games")){
                        return;
                    }

                    Log.d(TAG, "jsonObject:" + jsonObject.toString());
                    JSONArray GamesJsonArray = jsonObject.optJSONArray("Games");
                    for (int i = 0; i < GamesJsonArray.length(); ++i) // 解析参数
                    {
                        JSONObject jsonEntity = GamesJsonArray.getJSONObject(i);
                        // An entry without "packageName" throws. The catch below ends the loop, so
                        // later entries are never checked.
                        String pack = jsonEntity.getString("packageName");
                        // The first matching entry wins. A key missing from that entry resets its
                        // threshold to -1, and no match leaves both values unchanged.
                        if (pack.equals(packageName)) {
                            if (!jsonEntity.isNull("videoMinEcpm"))
                            {
                                Log.d(TAG, "videoECPM: " + videoECPM);
                                videoECPM = jsonEntity.getInt("videoMinEcpm");
                            }
                            else
                                videoECPM = -1;

                            if (!jsonEntity.isNull("intersVideoMinEcpm"))
                            {
                                Log.d(TAG, "intersVideoMinEcpm: " + intersVideoECPM);
                                intersVideoECPM = jsonEntity.getInt("intersVideoMinEcpm");
                            }
                            else
                                intersVideoECPM = -1;

                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected void eventReport(int event, ATAdInfo atAdInfo) {
        Log.d(TAG, "event:" + event + "intersVideoECPM:" + intersVideoECPM + "videoECPM" + videoECPM);
        // Event 2 uses the interstitial-video threshold and event 3 the reward-video threshold. A
        // report is sent only when the threshold is set and the ad's ECPM reaches it: with a
        // threshold of 30, an ECPM of 29.5 sends nothing and 30 sends the result.
        if (event == 2 && intersVideoECPM >= 0)
        {
            if (atAdInfo.getEcpm() >= intersVideoECPM) // 只有收益达标才上报
                MARSDK.getInstance().onResult(112, "TopOn_event_2");
        }

        if (event == 3 && videoECPM >= 0)
        {
            if (atAdInfo.getEcpm() >= videoECPM) // 只有收益达标才上报
                MARSDK.getInstance().onResult(113, "TopOn_event_3");
        }
    }
}
