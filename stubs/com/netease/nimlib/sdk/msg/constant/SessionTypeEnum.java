// Stand-in for NetEase NIM's SessionTypeEnum: the kind of a conversation (None = no conversation).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P
}
