/*
 * Holds one row of a conversation list. Public fields carry what the row shows, such as text,
 * images, gift, red packet and recording, while the private fields keep the IM message with its
 * type and status. getItemType returns fromOrTo, so the row's view type follows the message's
 * direction. getRemoteExtension reads from the attached IMMessage and gives null when no message
 * is attached.
 */
package com.gartatix.ml.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * 会话中的一行；itemType 0 为对方的消息，1 为自己的消息（fromOrTo）
 */
public class ChatInfo implements MultiItemEntity {
    public long time;
    public String content;
    public String fromAccount;
    public String imageurl;
    public String giftimageurl;
    public String giftimagename;
    public String giftnumber;
    public String chattonikename;
    public String redprice;
    public String coinPrice;
    public int image;
    public int gift;
    public int red;
    /**
     * Doubles as the item type returned by getItemType, so changing it changes which layout the
     * row uses.
     */
    public int fromOrTo;
    /**
     * 1 为已解锁
     */
    public Integer imagetype;
    public Recorder recorder;

    private String uuid;
    private MsgTypeEnum msgTypeEnum;
    private MsgStatusEnum msgStatusEnum;
    private boolean remoteRead;
    private boolean voicetype;
    private IMMessage imMessage;
    /**
     * Set separately from imMessage; nothing here derives it from the message's attachment.
     */
    private AVChatAttachment avChatAttachment;

    @Override
    public int getItemType() {
        return fromOrTo;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * 悄悄话（对方需付费收听）
     */
    public boolean isVoicetype() {
        return voicetype;
    }

    public void setVoicetype(boolean voicetype) {
        this.voicetype = voicetype;
    }

    public MsgTypeEnum getMsgTypeEnum() {
        return msgTypeEnum;
    }

    public void setMsgTypeEnum(MsgTypeEnum msgTypeEnum) {
        this.msgTypeEnum = msgTypeEnum;
    }

    public MsgStatusEnum getMsgStatusEnum() {
        return msgStatusEnum;
    }

    public void setMsgStatusEnum(MsgStatusEnum msgStatusEnum) {
        this.msgStatusEnum = msgStatusEnum;
    }

    public void setRemoteRead(boolean remoteRead) {
        this.remoteRead = remoteRead;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public AVChatAttachment getAvChatAttachment() {
        return avChatAttachment;
    }

    public void setAvChatAttachment(AVChatAttachment avChatAttachment) {
        this.avChatAttachment = avChatAttachment;
    }

    /**
     * Returns the same content field that text rows use; a red packet has no text field of its
     * own.
     */
    public String getRedPacketContent() {
        return content;
    }

    public Map<String, Object> getRemoteExtension() {
        // Null when no IMMessage is attached, so callers must handle null before reading extension
        // keys.
        return imMessage == null ? null : imMessage.getRemoteExtension();
    }
}
