// Stand-in for NetEase NIM's RecentContact: a conversation of the conversation list, with its last message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

public interface RecentContact {

    String getContactId();

    String getFromAccount();

    String getFromNick();

    String getContent();

    long getTime();

    MsgTypeEnum getMsgType();

    MsgStatusEnum getMsgStatus();

    SessionTypeEnum getSessionType();

    String getRecentMessageId();

    int getUnreadCount();

    Map<String, Object> getExtension();

    void setExtension(Map<String, Object> extension);
}
