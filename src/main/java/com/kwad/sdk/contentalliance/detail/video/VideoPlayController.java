package com.kwad.sdk.contentalliance.detail.video;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;

import com.kwad.sdk.core.video.kwai.VideoPlayerListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 视频播放控制: 准备、播放、暂停、继续, 把播放事件通知给 {@link VideoPlayCallback},
 * 播放到的位置保存在配置的 VideoPlayerStatus 中
 */
@MainThread
public class VideoPlayController {

    /** 播放进度通知间隔(毫秒) */
    private static final long PROGRESS_INTERVAL = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VideoPlayCallback> playListeners = new CopyOnWriteArrayList<>();
    private DetailVideoView videoView;
    private VideoPlayConfig playConfig;
    private VideoPlayerListener player;
    private VideoPlayerListener.Callback preparedCallback;
    private VideoPlayerCallback playerCallback;
    private boolean prepared;
    private boolean started;
    /** 准备完成前调用了start() */
    private boolean startWhenPrepared;
    /** 播放完成: 页面再次可见时不重新播放 */
    private boolean completed;
    /** 视频打不开: start() 时通知 */
    private boolean openFailed;

    public VideoPlayController(DetailVideoView videoView) {
        this.videoView = videoView;
    }

    public void setPlayConfig(VideoPlayConfig playConfig, DetailVideoView videoView) {
        this.playConfig = playConfig;
        this.videoView = videoView;
        playerCallback = playConfig.playerCallback;
    }

    public void setPreparedCallback(VideoPlayerListener.Callback preparedCallback) {
        this.preparedCallback = preparedCallback;
    }

    /** 设置开始播放的位置 */
    public void setVideoPlayerCallback(VideoPlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    public VideoPlayerListener getPlayer() {
        return player;
    }

    public void addPlayListener(VideoPlayCallback listener) {
        playListeners.add(listener);
    }

    public void removePlayListener(VideoPlayCallback listener) {
        playListeners.remove(listener);
    }

    /** 新建播放器并异步准备 */
    public void prepare() {
        player = new VideoPlayerListener();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (preparedCallback != null) {
                    preparedCallback.onPrepared(player);
                }
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                completed = true;
                for (VideoPlayCallback listener : playListeners) {
                    listener.onVideoPlayCompleted();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onPlayError(what, extra);
                return true;
            }
        });
        videoView.setMediaPlayer(player);
        try {
            player.setDataSource(playConfig.videoUrl);
            player.prepareAsync();
        } catch (IOException e) {
            openFailed = true;
        }
    }

    /** 从 {@link VideoPlayerCallback} 的位置开始播放; 还未准备好时, 准备好后开始 */
    public void start() {
        if (openFailed) {
            openFailed = false;
            onPlayError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return;
        }
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        player.seekTo((int) playerCallback.position);
        player.start();
        started = true;
        completed = false;
        for (VideoPlayCallback listener : playListeners) {
            listener.onVideoPlayStart();
        }
        onPlaying();
    }

    public void pause() {
        startWhenPrepared = false;
        if (!started || !player.isPlaying()) {
            return;
        }
        player.pause();
        savePosition();
        handler.removeCallbacks(progressTask);
        for (VideoPlayCallback listener : playListeners) {
            listener.onVideoPlayPaused();
        }
    }

    /** 继续播放; 还未开始时开始播放 */
    public void resume() {
        if (!started) {
            start();
            return;
        }
        if (completed || player.isPlaying()) {
            return;
        }
        player.start();
        onPlaying();
    }

    public void reset() {
        if (player == null) {
            return;
        }
        handler.removeCallbacks(progressTask);
        player.reset();
        prepared = false;
        started = false;
    }

    /** 保存播放位置, 释放播放器 */
    public void release() {
        if (player == null) {
            return;
        }
        if (started) {
            savePosition();
        }
        handler.removeCallbacks(progressTask);
        videoView.setMediaPlayer(null);
        player.release();
        player = null;
        prepared = false;
        started = false;
        startWhenPrepared = false;
    }

    private void onPlaying() {
        for (VideoPlayCallback listener : playListeners) {
            listener.onVideoPlaying();
        }
        handler.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    /** 出错的播放器不能再播放 */
    private void onPlayError(int what, int extra) {
        prepared = false;
        started = false;
        handler.removeCallbacks(progressTask);
        for (VideoPlayCallback listener : playListeners) {
            listener.onVideoPlayError(what, extra);
        }
    }

    private void savePosition() {
        playConfig.videoPlayerStatus.playPosition = player.getCurrentPosition();
    }

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            savePosition();
            for (VideoPlayCallback listener : playListeners) {
                listener.onVideoPlayProgress(player.getDuration(), playConfig.videoPlayerStatus.playPosition);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };
}
