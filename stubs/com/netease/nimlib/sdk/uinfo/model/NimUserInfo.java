// Stand-in for NetEase NIM's NimUserInfo: an IM account's profile with its extension fields (e.g. "isRobot").
package com.netease.nimlib.sdk.uinfo.model;

import java.util.Map;

public interface NimUserInfo extends UserInfo {

    Map<String, Object> getExtensionMap();
}
