package com.kwad.sdk.draw.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;

import com.kwad.sdk.contentalliance.detail.video.DetailVideoView;
import com.kwad.sdk.contentalliance.detail.video.VideoPlayCallback;
import com.kwad.sdk.core.page.PageStateNotifier;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.json.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoPlayerTest {

    private static final String URL = "http://127.0.0.1/v.mp4";

    private final List<String> events = new ArrayList<>();
    private final PageStateNotifier page = new PageStateNotifier();
    private ShadowMediaPlayer.MediaInfo media;
    private AdTemplate ad;
    private DrawVideoPlayer player;

    @Before
    public void setUp() {
        // the device decodes the video: registered here, as the host does
        media = new ShadowMediaPlayer.MediaInfo(3000, 100);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), media);
        ad = JsonUtils.parseJsonList("[{\"adInfo\":[{\"videoUrl\":\"" + URL + "\",\"videoDuration\":3}],"
                + "\"photoInfo\":{\"photoId\":7}}]", AdTemplate::new).get(0);
    }

    private void play(boolean visible) {
        page.setPageVisible(visible);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new DrawVideoPlayer(ad, page, new DetailVideoView(activity));
        player.addPlayListener(new VideoPlayCallback() {
            public void onVideoPlayStart() { events.add("start"); }
            public void onVideoPlaying() { events.add("playing"); }
            public void onVideoPlayProgress(long allTime, long position) { events.add(position + "/" + allTime); }
            public void onVideoPlayPaused() { events.add("paused"); }
            public void onVideoPlayCompleted() { events.add("completed"); }
            public void onVideoPlayError(int what, int extra) { events.add("error " + what + "," + extra); }
        });
        player.onResume();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsTheAdToItsEndAndStaysEnded() {
        play(true);
        idle(4000);
        page.setPageVisible(false);
        page.setPageVisible(true);
        idle(4000);
        assertEquals("[start, playing, 500/3000, 1000/3000, 1500/3000, 2000/3000, 2500/3000, completed]",
                events.toString());
    }

    @Test
    public void pauseAndResumeAndANewPlayerGoOnFromTheSavedPosition() {
        play(true);
        idle(1100);
        page.setPageVisible(false);
        idle(5000);
        assertEquals("paused", events.get(events.size() - 1));
        assertEquals(1000, ad.mVideoPlayerStatus.playPosition);
        page.setPageVisible(true);
        idle(500);
        assertEquals("[paused, playing, 1500/3000]", events.subList(events.size() - 3, events.size()).toString());

        player.onPause();
        events.clear();
        idle(5000);
        assertTrue(events.isEmpty());
        assertEquals(1500, ad.mVideoPlayerStatus.playPosition);
        player.onResume();
        idle(2000);
        assertEquals("[start, playing, 2000/3000, 2500/3000, completed]", events.toString());
    }

    @Test
    public void aPageHiddenWhenPreparedStartsWhenShown() {
        play(false);
        idle(1000);
        assertTrue(events.isEmpty());
        page.setPageVisible(true);
        idle(600);
        assertEquals("[start, playing, 500/3000]", events.toString());
    }

    @Test
    public void aMediaErrorReachesTheListeners() {
        media.scheduleErrorAtOffset(1200, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
        play(true);
        idle(4000);
        page.setPageVisible(false);
        page.setPageVisible(true);
        idle(1000);
        assertEquals("[start, playing, 500/3000, 1000/3000, error 1,-1007]", events.toString());
    }
}
