/*
 * Each call builds a new 500 ms animation. The offsets are fractions rather than pixels, so the
 * same animation fits a view of any size.
 */
package com.gartatix.ml.util.anim;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 礼物连击条的进场、出场动画
 */
public class GiftAnimations {

    /**
     * 从左侧滑入
     */
    public static Animation createAnimation(Context context) {
        // X starts at -1 times the parent's width, so the view begins fully past the parent's left
        // edge and ends at its laid-out place. Y does not move.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(500);
        return in;
    }

    /**
     * 向上淡出
     */
    public static AnimationSet createAnimationSet(Context context) {
        AnimationSet out = new AnimationSet(true);
        out.addAnimation(new AlphaAnimation(1f, 0f));
        // Y goes from 0 to -1 of the view's own height, so the view rises by exactly its height
        // while it fades from opaque to clear.
        out.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f));
        out.setDuration(500);
        return out;
    }
}
