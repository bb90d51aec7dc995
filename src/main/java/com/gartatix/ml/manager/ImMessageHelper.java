/*
 * Turns NIM recent-contact updates into local notifications while the app is in the background.
 * Ordinary messages are shown with the recent contact's own content. Custom messages are looked up
 * by uuid so that their remote extension can be copied onto the recent contact, saved, and mapped
 * to a fixed label for the notification. Both entry points are static and use no instance state.
 */
package com.gartatix.ml.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.gartatix.ml.MyApplication;
import com.gartatix.ml.im.NotificationHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * IM 消息处理帮助类
 */

public class ImMessageHelper {


    /**
     * Not used by the static methods below.
     */
    private static ImMessageHelper instance;

    private ImMessageHelper() {
    }

    public static ImMessageHelper getInstance() {
        if (instance == null) {
            instance = new ImMessageHelper();
        }
        return instance;
    }


    /**
     * 对新消息进行通知
     */
    public static void onRecentContact(@NonNull RecentContact recent) {
        // Custom messages take the lookup path whether or not the app is in the background, so
        // their extension is saved even in the foreground.
        if (recent.getMsgType().equals(MsgTypeEnum.custom)) {
            handleCustomRecent(recent);
        } else {
            if (MyApplication.isInBackground()) {
                NotificationHelper.getInstance().showMessageNotification(MyApplication.getAppContext(), recent.getContactId(), recent.getFromNick(), recent.getContent());
            }
        }
    }

    /**
     * 对自定义消息进行通知
     */
    public static void handleCustomRecent(RecentContact recent) {
        List<String> messageIds = new ArrayList<String>(1);
        messageIds.add(recent.getRecentMessageId());
        // Synchronous query for the single stored message behind this recent contact.
        List<IMMessage> list = NIMClient
                .getService(MsgService.class)
                .queryMessageListByUuidBlock(messageIds);
        // When the message is not found locally, nothing is saved and no notification is shown.
        if (list == null || list.size() < 1) {
            return;
        }
        // 处理message
        IMMessage message = list.get(0);
        if (message != null && message.getMsgType().equals(MsgTypeEnum.custom)) {
            Map<String, Object> remoteExt = message.getRemoteExtension();
            if (remoteExt != null) {
                // The extension is stored and the recent contact updated before its type is
                // checked, so every custom message with an extension is saved, even one that gets
                // no notification.
                recent.setExtension(remoteExt);
                NIMClient.getService(MsgService.class).updateRecent(recent);
                if (remoteExt != null) {
                    // A missing "type" becomes the string "null" and matches neither label. The
                    // checks run in order gift, red, then any non-empty videotype, so type "red"
                    // with videotype "1" is shown as a red-packet message.
                    String t = String.valueOf(remoteExt.get("type"));
                    String vt = remoteExt.get("videotype") == null ? "" : String.valueOf(remoteExt.get("videotype"));
                    String content = "";
                    if (t.equals("gift")) {
                        content = "礼物消息";
                    } else if (t.equals("red")) {
                        content = "红包消息";
                    } else if (!TextUtils.isEmpty(vt)) {
                        content = "视频通话";
                    }
                    // Other custom types leave content empty and show no notification.
                    if (!TextUtils.isEmpty(content)) {
                        if (MyApplication.isInBackground()) { //app处于后台
                            NotificationHelper.getInstance().showMessageNotification(MyApplication.getAppContext(), recent.getContactId(), recent.getFromNick(), content);
                        }
                    }
                }
            }
        }
    }
}
