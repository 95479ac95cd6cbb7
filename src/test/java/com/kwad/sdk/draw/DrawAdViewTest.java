package com.kwad.sdk.draw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.kwad.sdk.R;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.json.JsonUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawAdViewTest {

    private static final String VIDEO = "http://127.0.0.1/v.mp4";

    private final List<String> calls = new ArrayList<>();
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(3000, 100);
    private Activity activity;
    private DrawAdView view;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), media);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the window manager shows the app's window (Robolectric leaves it hidden)
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void show(String card) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String track = "";
        for (String action : new String[]{"impression", "videoPlayStart", "videoStart", "play", "playedSeconds", "videoEnd"}) {
            track += ",\"" + action + "\":[\"" + base + action + "\"]";
        }
        AdTemplate ad = JsonUtils.parseJsonList("[{\"adInfo\":[{\"videoUrl\":\"" + VIDEO + "\",\"reportSeconds\":[1,2],"
                + "\"title\":\"T\",\"description\":\"D\",\"conversionUrl\":\"https://x/app\",\"playEndCardUrl\":\""
                + card + "\",\"trackUrls\":{" + track.substring(1) + "}}]}]", AdTemplate::new).get(0);
        calls.clear();
        view = new DrawAdView(activity, ad, (DrawAdView.AdInteractionListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{DrawAdView.AdInteractionListener.class},
                (proxy, method, args) -> calls.add(method.getName())));
        activity.setContentView(view);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String hits(int count) throws InterruptedException {
        for (int i = 0; i < 100 && hits.size() < count; i++) {
            Thread.sleep(50);
        }
        return hits.toString().replaceAll("time=\\d+", "time=T");
    }

    @Test
    public void playsWhileAttachedAndShown() {
        show("");
        idle(1000);
        view.setVisibility(View.INVISIBLE);
        idle(3000);
        view.setVisibility(View.VISIBLE);
        idle(500);
        ((ViewGroup) view.getParent()).removeView(view);
        idle(3000);
        assertEquals("[onAdShow, onVideoPlayStart, onVideoPlayPause, onVideoPlayResume, onVideoPlayPause]",
                calls.toString());
    }

    @Test
    public void reportsEachActionOnceToItsTrackingUrl() throws Exception {
        show("");
        idle(3500);
        assertEquals("[/videoPlayStart, /videoStart, /play?time=T&type=1, /playedSeconds?seconds=1, /impression, "
                + "/playedSeconds?seconds=2, /videoEnd]", hits(7));
        assertEquals("[onAdShow, onVideoPlayStart, onVideoPlayEnd]", calls.toString());
    }

    @Test
    public void theTailFrameShowsTheAdAndConverts() {
        show("");
        idle(3500);
        View tail = view.findViewById(R.id.ksad_video_tail_frame);
        assertEquals(View.VISIBLE, tail.getVisibility());
        assertEquals("T D", ((TextView) tail.findViewById(R.id.ksad_tail_title)).getText() + " "
                + ((TextView) tail.findViewById(R.id.ksad_tail_desc)).getText());
        tail.findViewById(R.id.ksad_tail_button).performClick();
        assertEquals("onAdClicked", calls.get(calls.size() - 1));
        assertEquals("https://x/app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aCardTakesOverTheEndOnceLoadedAndItsPageClicks() throws Exception {
        show("http://127.0.0.1/card");
        idle(3500);
        assertEquals(View.VISIBLE, view.findViewById(R.id.ksad_video_tail_frame).getVisibility());

        show("http://127.0.0.1/card");
        ViewGroup cardContainer = view.findViewById(R.id.ksad_play_end_web_card_container);
        WebView card = (WebView) cardContainer.getChildAt(0);
        ShadowWebView page = shadowOf(card);
        assertEquals("http://127.0.0.1/card", page.getLastLoadedUrl());
        page.getWebViewClient().onPageFinished(card, page.getLastLoadedUrl());
        idle(3500);
        assertEquals(View.GONE, view.findViewById(R.id.ksad_video_tail_frame).getVisibility());
        assertEquals(View.VISIBLE, cardContainer.getVisibility());

        Object bridge = page.getJavascriptInterface("KwaiAd");
        Method click = bridge.getClass().getMethod("click", String.class);
        click.setAccessible(true);
        click.invoke(bridge, "{}");
        idle(0);
        assertEquals("[onAdShow, onVideoPlayStart, onVideoPlayEnd, onAdClicked]", calls.toString());
        assertEquals("https://x/app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void noOnAdShowAfterAnImpressionReportedOnce() throws Exception {
        media.setPreparationDelay(1500);
        show("");
        idle(2000);
        view.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
        idle(1100);
        assertEquals("[onVideoPlayStart, onVideoPlayPause, onVideoPlayResume]", calls.toString());
        assertEquals("[/impression, /videoPlayStart, /videoStart, /play?time=T&type=1, /playedSeconds?seconds=1, "
                + "/playedSeconds?seconds=2]", hits(6));
    }

    @Test
    public void aPlayErrorTellsTheApp() {
        media.scheduleErrorAtOffset(500, 1, -1004);
        show("");
        idle(3500);
        assertEquals("[onAdShow, onVideoPlayStart, onVideoPlayError]", calls.toString());
        assertEquals(View.GONE, view.findViewById(R.id.ksad_video_tail_frame).getVisibility());

        // a video the device can't open
        ShadowMediaPlayer.addException(DataSource.toDataSource(VIDEO), new FileNotFoundException());
        show("");
        idle(1500);
        assertEquals("[onVideoPlayError]", calls.toString());
    }
}
