package com.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.kwad.sdk.R;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.draw.DrawAdView;
import com.kwad.sdk.json.JsonUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

/**
 * The app: parses an ad response (two draw ads, the first with a play-end web card), shows the first ad's view
 * and prints what its listener hears. The example is also the host: it decodes the video (ShadowMediaPlayer),
 * serves the tracking URLs on 127.0.0.1 and runs the card's page (page loaded, a click).
 * Run: mvn -B -q test -Dtest=DrawAdExample
 */
@RunWith(RobolectricTestRunner.class)
public class DrawAdExample {

    static String adResponse;

    /** The app's Activity: shows the first ad of the response. */
    public static class DrawAdActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            List<AdTemplate> ads = JsonUtils.parseJsonList(adResponse, AdTemplate::new);
            System.out.println("app: parsed " + ads.size() + " ads, showing the first");
            setContentView(new DrawAdView(this, ads.get(0), new DrawAdView.AdInteractionListener() {
                public void onAdClicked() { System.out.println("app: onAdClicked"); }
                public void onAdShow() { System.out.println("app: onAdShow"); }
                public void onVideoPlayStart() { System.out.println("app: onVideoPlayStart"); }
                public void onVideoPlayPause() { System.out.println("app: onVideoPlayPause"); }
                public void onVideoPlayResume() { System.out.println("app: onVideoPlayResume"); }
                public void onVideoPlayEnd() { System.out.println("app: onVideoPlayEnd"); }
                public void onVideoPlayError() { System.out.println("app: onVideoPlayError"); }
            }));
        }
    }

    private static String ad(String base, int photoId, String name, String card) {
        String track = "";
        for (String action : new String[]{"impression", "videoPlayStart", "videoStart", "play", "playedSeconds", "videoEnd"}) {
            track += (track.isEmpty() ? "" : ",") + "\"" + action + "\":[\"" + base + name + "/" + action + "\"]";
        }
        return "{\"photoInfo\":{\"photoId\":" + photoId + "},\"adInfo\":[{\"videoUrl\":\"" + base + name + ".mp4\","
                + "\"videoDuration\":4,\"reportSeconds\":[2,3],\"title\":\"" + name + "\",\"description\":\"A draw ad\","
                + "\"iconUrl\":\"" + base + "icon.png\",\"conversionUrl\":\"https://example.com/" + name + "\","
                + "\"playEndCardUrl\":\"" + card + "\",\"trackUrls\":{" + track + "}}]}";
    }

    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
    }

    @Test
    public void showDrawAd() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            System.out.println("server: hit " + exchange.getRequestURI());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        adResponse = "[" + ad(base, 101, "game", base + "card.html") + "," + ad(base, 102, "shop", "") + "]";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "game.mp4"), new ShadowMediaPlayer.MediaInfo(4000, 300));

        Activity activity = Robolectric.buildActivity(DrawAdActivity.class).setup().get();
        // the window manager shows the app's window (Robolectric leaves it hidden)
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        FrameLayout cardContainer = activity.findViewById(R.id.ksad_play_end_web_card_container);
        WebView card = (WebView) cardContainer.getChildAt(0);
        ShadowWebView cardPage = shadowOf(card);
        System.out.println("host: card page loaded " + cardPage.getLastLoadedUrl());
        cardPage.getWebViewClient().onPageFinished(card, cardPage.getLastLoadedUrl());
        run(4500);
        System.out.println("host: video ended, card shown " + cardContainer.isShown());

        Object bridge = cardPage.getJavascriptInterface("KwaiAd");
        Method click = bridge.getClass().getMethod("click", String.class);
        click.setAccessible(true);
        click.invoke(bridge, "{\"area\":\"button\"}");
        run(500);
        System.out.println("host: opened " + shadowOf(activity).getNextStartedActivity().getData());
        server.stop(0);
    }
}
