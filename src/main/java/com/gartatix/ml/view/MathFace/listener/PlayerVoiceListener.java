/*
 * Implementers receive onStart and onFinish, each without arguments, at either end of playback.
 */
package com.gartatix.ml.view.MathFace.listener;

/**
 * 语音播放开始/结束
 */
public interface PlayerVoiceListener {

    void onStart();

    void onFinish();
}
