// Stand-in for NetEase NIM's AVChatData: one call placed by this device and its current state.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatCallState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/**
 * Immutable in this stub: each state change AVChatManager reports is a new instance, so a held
 * reference keeps its old state.
 */
public class AVChatData {
    private final long chatId;
    private final String account;
    private final AVChatType chatType;
    private final AVChatCallState state;

    public AVChatData(long chatId, String account, AVChatType chatType, AVChatCallState state) {
        this.chatId = chatId;
        this.account = account;
        this.chatType = chatType;
        this.state = state;
    }

    public long getChatId() {
        return chatId;
    }

    public String getAccount() {
        return account;
    }

    public AVChatType getChatType() {
        return chatType;
    }

    public AVChatCallState getState() {
        return state;
    }
}
