/*
 * Plays a voice clip from a local file path or an http URL through the NIM AudioPlayer, while
 * VoiceAnimator animates an optional ImageView and an optional PlayerVoiceListener hears start and
 * finish. playWithListener checks the source, starts the animation, builds a fresh player whose
 * callback stops the animation on completion, interrupt or error, and then hands the start to
 * startPlayback. startPlayback and stop both queue their work on the single-thread scheduler, so a
 * start and a later stop act on the shared audioPlayer field in call order. getInstance shares one
 * lazily created helper, and newInstance gives a separate helper with its own player.
 */
package com.gartatix.ml.manager;

import android.media.AudioManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.gartatix.ml.MyApplication;
import com.gartatix.ml.view.MathFace.listener.PlayerVoiceListener;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 音频播放帮助类
 */

public class AudioPlayerHelper {
    /**
     * Shared helper, created on the first getInstance call; newInstance never touches it.
     */
    private static AudioPlayerHelper instance;
    /**
     * Current player, replaced by every successful play call; stop clears it only when it is
     * playing.
     */
    private AudioPlayer audioPlayer;

    private AudioPlayerHelper() {

    }

    /**
     * Each call gives an independent helper, so stopping this one does not stop playback started
     * through getInstance.
     */
    public static AudioPlayerHelper newInstance() {
        return new AudioPlayerHelper();
    }

    public static AudioPlayerHelper getInstance() {
        if (instance == null) {
            instance = new AudioPlayerHelper();
        }
        return instance;
    }

    /**
     * 播放
     */
    public void play(String sourcePath, ImageView view) {
        playWithListener(sourcePath, view, null);
    }

    public void play(String sourcePath, PlayerVoiceListener listener) {
        playWithListener(sourcePath, null, listener);
    }

    public void playWithListener(String sourcePath, final ImageView view, final PlayerVoiceListener listener) {
        // A null or empty path shows a toast and returns before any animation or player state
        // changes.
        if (TextUtils.isEmpty(sourcePath)) {
            Toast.makeText(MyApplication.getAppContext(), "无效的播放语音", Toast.LENGTH_SHORT).show();
            return;
        } else if (!sourcePath.contains("http")) {
            File file = new File(sourcePath);
            if (!file.exists()) {
                Toast.makeText(MyApplication.getAppContext(), "无效的播放语音", Toast.LENGTH_SHORT).show();

                return;
            }
        }
        // Does nothing when view is null, so listener-only playback works without an ImageView.
        VoiceAnimator.getInstance().startVoiceAnimation(view);
        // Each call replaces audioPlayer with a new player. A previous player is stopped first.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        audioPlayer = new AudioPlayer(MyApplication.getAppContext());
        audioPlayer.setDataSource(sourcePath);
        // Only onCompletion calls listener.onFinish; interrupt and error just reset the animation,
        // so a listener sees no finish for those.
        audioPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onCompletion() {
                if (listener != null) {
                    listener.onFinish();
                }
                VoiceAnimator.getInstance().stopVoiceAnimation(view);
            }

            @Override
            public void onInterrupt() {
                VoiceAnimator.getInstance().stopVoiceAnimation(view);

            }

            @Override
            public void onError(String s) {
                VoiceAnimator.getInstance().stopVoiceAnimation(view);

            }

            @Override
            public void onPlaying(long l) {

            }
        });
        // Starting is asynchronous, so listener.onStart below fires once playback is queued, not
        // when sound actually begins.
        startPlayback();
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * 结束播放
     */
    public void stop() {
        // Runs on Schedulers.single(), after any pending start. Nothing is emitted; the empty
        // consumer only triggers the subscription.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // When the player exists but is not playing, it stays in the field and is not
                // cleared.
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    try {
                        audioPlayer.setDataSource(null);
                        audioPlayer.stop();
                        audioPlayer = null;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String t) throws Exception {

                    }
                });
    }

    public void startPlayback() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // The field is read when this task runs, so if another play call has replaced the
                // player by then, the newest player is the one started.
                if (audioPlayer != null) {
                    try {
                        if (audioPlayer.isPlaying()) {
                            audioPlayer.stop();
                        }
                        // Plays on the music stream; any exception is only printed, and no
                        // listener or animation callback reports it.
                        audioPlayer.start(AudioManager.STREAM_MUSIC);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String t) throws Exception {

                    }
                });
    }
}
