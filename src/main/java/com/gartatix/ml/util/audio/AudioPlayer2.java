/*
 * At most one MediaPlayer is kept, in a static field shared by every caller, so starting a new
 * clip always releases the previous one first. play prepares asynchronously and starts in the
 * prepared callback. It therefore returns before any sound begins.
 */
package com.gartatix.ml.util.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One shared player for voice introductions: play replaces what is playing, stop ends it, and
 * release frees the player.
 */
public class AudioPlayer2 {

    private static MediaPlayer player;

    private AudioPlayer2() {
    }

    public static void play(String url, MediaPlayer.OnCompletionListener listener) {
        release();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(listener);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // If the url or the data source fails, the player is released at once, and the
            // completion listener never fires for that clip.
            release();
        }
    }

    public static void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
