// Stand-in for NetEase NIM's AudioPlayer: plays a voice clip (file path or URL) with android.media.MediaPlayer,
// driven on the main thread, and reports prepared / playing position / completion / interrupt / error to its listener.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one clip at a time: each start releases the earlier MediaPlayer, and the player != mp
 * checks drop callbacks from a released one; both constructors ignore the context.
 */
public class AudioPlayer {
    private static final long PROGRESS_INTERVAL = 500;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String path;
    private OnPlayListener listener;
    private MediaPlayer player;
    private volatile boolean playing;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player == null || !playing) return;
            if (listener != null) listener.onPlaying(player.getCurrentPosition());
            main.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public AudioPlayer(Context context) {
    }

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.path = path;
        this.listener = listener;
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start(final int audioStreamType) {
        playing = true;
        onMain(() -> play(audioStreamType));
    }

    public void stop() {
        playing = false;
        onMain(() -> {
            if (player == null) return;
            release();
            if (listener != null) listener.onInterrupt();
        });
    }

    private void play(int audioStreamType) {
        release();
        // A stop() called before this posted task ran cancels the start.
        if (!playing) return;
        if (path == null) {
            fail("no data source");
            return;
        }
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioStreamType(audioStreamType);
        mp.setOnPreparedListener(p -> {
            if (player != mp) return;
            mp.start();
            if (listener != null) listener.onPrepared();
            main.post(progress);
        });
        mp.setOnCompletionListener(p -> {
            if (player != mp) return;
            playing = false;
            release();
            if (listener != null) listener.onCompletion();
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (player == mp) fail("error " + what + "/" + extra);
            return true;
        });
        try {
            mp.setDataSource(path);
            mp.prepareAsync();
        } catch (Exception e) {
            fail(String.valueOf(e));
        }
    }

    private void fail(String error) {
        playing = false;
        release();
        if (listener != null) listener.onError(error);
    }

    private void release() {
        main.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }
}
