// Stand-in for NetEase NIM's MsgTypeEnum: the kinds of message the app shows.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, audio, avchat, tip, custom
}
