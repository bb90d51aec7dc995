package com.gartatix.ml.view.MathFace.listener;

/**
 * 密语播放/呼叫的受限结果
 */
public interface CallPhoneListener {

    /** 非 VIP 不能收听（400 "30002"） */
    void onPlayDenied();

    /** 余额不足以呼叫 */
    void onBalanceNotEnough();
}
