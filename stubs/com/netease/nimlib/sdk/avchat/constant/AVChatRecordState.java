// Stand-in for NetEase NIM's AVChatRecordState: how a call ended, as its record in the conversation says.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    Success, Missed, Rejected
}
