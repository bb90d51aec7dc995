// Stand-in for NetEase NIM's QueryDirectionEnum: history is read going back from an anchor message.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD
}
