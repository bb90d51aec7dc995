/*
 * Blinks the icon of the voice row being played and keeps at most one row blinking, because
 * starting a new view first stops the previous one. The playing field tracks the current view, and
 * stopAnimation clears it only when given that same view.
 */
package com.gartatix.ml.im;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 语音行播放动画；from 为 1（收到的）或 2（发出的）。同一时间只有一行在播放
 */
public class VoiceAnimationHelper {
    private static VoiceAnimationHelper instance;
    private ImageView playing;

    private VoiceAnimationHelper() {
    }

    public static VoiceAnimationHelper getInstance() {
        if (instance == null) {
            instance = new VoiceAnimationHelper();
        }
        return instance;
    }

    public void startAnimation(ImageView view, int from) {
        if (playing != null && playing != view) {
            stopAnimation(playing, from);
        }
        playing = view;
        // Alpha goes from 1 to 0.3 over 400 ms and reverses forever, so one fade out and in takes
        // 800 ms, until clearAnimation.
        Animation blink = new AlphaAnimation(1f, 0.3f);
        blink.setDuration(400);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        view.startAnimation(blink);
    }

    public void stopAnimation(ImageView view, int from) {
        view.clearAnimation();
        if (playing == view) {
            playing = null;
        }
    }
}
