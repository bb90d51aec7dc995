/*
 * Swaps an ImageView's background between a frame animation while a voice clip plays and a static
 * icon afterwards. startAnimation sets the background and starts it only if it is an
 * AnimationDrawable; stopAnimation stops a running animation and restores a static drawable. The
 * voice variants fix the two resource ids that AudioPlayerHelper relies on, and every method
 * ignores a null view.
 */
package com.gartatix.ml.manager;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.gartatix.ml.R;

/**
 * 音频Animator动画帮助类
 */

public class VoiceAnimator {

    private static VoiceAnimator instance;

    public static VoiceAnimator getInstance() {
        if (instance == null) {
            instance = new VoiceAnimator();
        }
        return instance;
    }

    /**
     * 开启动画
     */
    public void startAnimation(ImageView view, @DrawableRes int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
            // A resource that is not a frame animation is simply shown as a static background.
            if (view.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable anim = (AnimationDrawable) view.getBackground();
                anim.start();
            }
        }
    }

    /**
     * 结束动画
     */
    public void stopAnimation(final ImageView view, @DrawableRes final int resId) {
        // When the background is no longer an AnimationDrawable, for example after an earlier
        // stop, nothing changes and the static icon is not set again.
        if (view != null && view.getBackground() instanceof AnimationDrawable) {
            final AnimationDrawable anim = (AnimationDrawable) view.getBackground();
            anim.stop();
            //恢复为静态背景图
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setBackgroundResource(resId);
                }
            });
        }
    }

    /**
     * 开启切换动画
     */
    public void startVoiceAnimation(ImageView view) {
        if (view != null) {
            // Uses the frame animation drawable for voice playback.
            startAnimation(view, R.drawable.secret_voice_animation);

        }
    }

    /**
     * 切换回音效图片
     */
    public void stopVoiceAnimation(ImageView view) {
        if (view != null) {
            // Restores the static voice icon once playback ends, is interrupted or fails.
            stopAnimation(view, R.mipmap.voice1);
        }
    }
}
