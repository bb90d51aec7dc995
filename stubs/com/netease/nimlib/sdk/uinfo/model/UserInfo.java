// Stand-in for NetEase NIM's UserInfo: name and avatar of an IM account.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {

    String getName();

    String getAvatar();
}
