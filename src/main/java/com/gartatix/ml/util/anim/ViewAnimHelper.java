/*
 * Pulses a view once. It grows to 1.6 times its size around its centre in 200 ms, then the single
 * REVERSE repeat shrinks it back, for 400 ms in all.
 */
package com.gartatix.ml.util.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 数字放大回弹
 */
public class ViewAnimHelper {

    public void play(View view) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.6f, 1f, 1.6f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(200);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(1);
        view.startAnimation(pulse);
    }
}
