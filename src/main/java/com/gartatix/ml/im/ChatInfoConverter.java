/*
 * Shared converter that copies an IM message's id, time, text, sender, status and read flag into a
 * ChatInfo row, then fills the fields for its type from the attachment and the extension maps.
 * Image, audio and call messages read their attachment; custom messages read only the remote
 * extension, whose type key picks the gift or red fields.
 */
package com.gartatix.ml.im;

import com.gartatix.ml.bean.ChatInfo;
import com.gartatix.ml.bean.Recorder;
import com.gartatix.ml.ui.adapter.ChatMessageAdapter;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * IM 消息 → 会话行 ChatInfo
 */
public class ChatInfoConverter {
    private static ChatInfoConverter instance;

    private ChatInfoConverter() {
    }

    public static ChatInfoConverter getInstance() {
        if (instance == null) {
            instance = new ChatInfoConverter();
        }
        return instance;
    }

    /**
     * @param selfId 当前用户，决定行是自己的(1)还是对方的(0)
     */
    public ChatInfo convert(IMMessage message, String selfId, ChatMessageAdapter adapter) {
        ChatInfo info = new ChatInfo();
        info.setUuid(message.getUuid());
        info.setImMessage(message);
        info.time = message.getTime();
        info.content = message.getContent();
        info.fromAccount = message.getFromAccount();
        // A null selfId marks every row as the other side's.
        info.fromOrTo = selfId != null && selfId.equals(message.getFromAccount()) ? 1 : 0;
        MsgTypeEnum type = message.getMsgType();
        info.setMsgTypeEnum(type);
        // A message without a status is shown as sent successfully.
        info.setMsgStatusEnum(message.getStatus() == null ? MsgStatusEnum.success : message.getStatus());
        info.setRemoteRead(message.isRemoteRead());
        Map<String, Object> remote = message.getRemoteExtension();
        // The local extension wins as a whole when present; local keys fall back to remote values
        // only when no local map exists at all.
        Map<String, Object> local = message.getLocalExtension() != null ? message.getLocalExtension() : remote;
        if (type == MsgTypeEnum.image) {
            info.image = 1;
            ImageAttachment attachment = (ImageAttachment) message.getAttachment();
            // A remote imageurl is preferred, and the attachment's URL is read only when that
            // value is absent.
            info.imageurl = remote != null && remote.get("imageurl") != null ? (String) remote.get("imageurl") : attachment.getUrl();
            // imagetype defaults to 1 when the chosen map does not provide it.
            info.imagetype = local != null && local.get("imagetype") != null ? (Integer) local.get("imagetype") : 1;
        } else if (type == MsgTypeEnum.audio) {
            AudioAttachment attachment = (AudioAttachment) message.getAttachment();
            info.recorder = new Recorder(attachment.getDuration(), attachment.getPathForSave());
            // voicetype is true only for the string "2"; an Integer 2 compares unequal and gives
            // false.
            info.setVoicetype(local != null && "2".equals(local.get("voicetype")));
        } else if (type == MsgTypeEnum.avchat) {
            info.setAvChatAttachment((AVChatAttachment) message.getAttachment());
        } else if (type == MsgTypeEnum.custom && remote != null) {
            // String.valueOf turns a missing type into the text "null", which matches neither
            // branch, so such a message keeps only the common fields.
            String t = String.valueOf(remote.get("type"));
            if (t.equals("gift")) {
                info.gift = 1;
                info.giftimageurl = (String) remote.get("imageurl");
                info.giftimagename = (String) remote.get("imagename");
                info.giftnumber = (String) remote.get("giftnumber");
            } else if (t.equals("red")) {
                info.red = 1;
                info.chattonikename = (String) remote.get("rednick");
                info.redprice = (String) remote.get("redprice");
                info.coinPrice = (String) remote.get("coinPrice");
            }
        }
        return info;
    }
}
