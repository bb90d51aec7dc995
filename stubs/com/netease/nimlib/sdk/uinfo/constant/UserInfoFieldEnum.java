// Stand-in for NetEase NIM's UserInfoFieldEnum: the profile fields the app changes.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name
}
