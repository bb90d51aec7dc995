// Stand-in for NetEase NIM's AVChatAttachment: the record of a call left in the conversation (duration in seconds).
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class AVChatAttachment implements MsgAttachment {
    private final AVChatRecordState state;
    private final int duration;
    private final AVChatType type;

    public AVChatAttachment(AVChatRecordState state, int duration, AVChatType type) {
        this.state = state;
        this.duration = duration;
        this.type = type;
    }

    public AVChatRecordState getState() {
        return state;
    }

    public int getDuration() {
        return duration;
    }

    public AVChatType getType() {
        return type;
    }
}
