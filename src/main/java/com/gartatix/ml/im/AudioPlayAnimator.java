/*
 * Keeps one process-wide instance that tracks which voice row is blinking, by its view and list
 * position. start stops the tracked row when a different position begins, then runs an endless
 * fade on the new view; stop clears a view's animation and forgets the tracked row only when the
 * position matches.
 */
package com.gartatix.ml.im;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 语音行播放动画，按列表位置记录正在播放的一行
 */
public class AudioPlayAnimator {
    private static AudioPlayAnimator instance;
    private ImageView playingView;
    private int playingPosition = -1;

    private AudioPlayAnimator() {
    }

    public static AudioPlayAnimator getInstance() {
        if (instance == null) {
            instance = new AudioPlayAnimator();
        }
        return instance;
    }

    public void start(ImageView view, int position) {
        if (playingView != null && playingPosition != position) {
            stop(playingView, playingPosition);
        }
        playingView = view;
        playingPosition = position;
        // Fades to 30% opacity over 400 ms and back, repeating until the animation is cleared.
        Animation blink = new AlphaAnimation(1f, 0.3f);
        blink.setDuration(400);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        view.startAnimation(blink);
    }

    public void stop(ImageView view, int position) {
        view.clearAnimation();
        if (playingPosition == position) {
            playingView = null;
            playingPosition = -1;
        }
    }
}
