/*
 * Settlement of a call; only the gold amount is exposed to callers.
 */
package com.gartatix.ml.bean;

/**
 * 通话结算（chatSpend/windup）
 */
public class ChatSpend {
    private long chatId;
    private int gold;

    public int getGold() {
        return gold;
    }
}
