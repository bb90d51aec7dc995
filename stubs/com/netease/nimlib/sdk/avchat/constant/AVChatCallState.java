// Stand-in for the call states NetEase NIM's AVChat reports: ringing the peer, talking, refused, ended.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatCallState {
    CALLING, CONNECTED, REJECTED, HUNG_UP
}
