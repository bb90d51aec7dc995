/*
 * Pairs an IM message with a boxed success flag, so success is null whenever the sender passes
 * null.
 */
package com.gartatix.ml.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息发送状态
 */
public class MessageStatusEvent {
    private IMMessage message;
    private Boolean success;

    public MessageStatusEvent(IMMessage message, Boolean success) {
        this.message = message;
        this.success = success;
    }

    public IMMessage getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }
}
