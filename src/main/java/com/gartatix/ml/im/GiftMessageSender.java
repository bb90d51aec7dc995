/*
 * Builds peer-to-peer IM messages, attaches the remote extension map that the receiving side
 * reads, and hands each message to sendMessage. The extension carries the voice type, the image
 * type, or the gift or red-packet fields. sendMessage submits the message through MsgService and
 * sends every outcome to report. report calls the caller's listener first and then posts a
 * MessageStatusEvent on the default EventBus. For incoming messages, storeIncoming copies the
 * remote extension into the local extension once per message and saves the message, so later reads
 * find the values locally.
 */
package com.gartatix.ml.im;

import com.gartatix.ml.bean.Recorder;
import com.gartatix.ml.event.MessageStatusEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组装并发送 IM 消息（文字、语音、图片、礼物、红包），带远程扩展字段，回报发送结果
 */
public class GiftMessageSender {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static GiftMessageSender instance;
    private String session;

    /**
     * isSuccess is true only from the SDK's onSuccess; both onFailed and onException report false.
     */
    public interface OnGiftMessageListener {
        void onStatusChanged(IMMessage message, Boolean isSuccess);
    }

    private GiftMessageSender() {
    }

    public static GiftMessageSender getInstance() {
        if (instance == null) {
            instance = new GiftMessageSender();
        }
        return instance;
    }

    /**
     * 当前会话对象
     */
    public void setSession(String session) {
        this.session = session;
    }

    public IMMessage sendText(String text, String account, OnGiftMessageListener listener) {
        // A plain P2P text message with no extension attached, so the receiver sees no type fields
        // for it.
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        return sendMessage(message, false, listener);
    }

    /**
     * 语音消息；悄悄话 voicetype 为 "2"（对方需付费收听），普通语音为 "1"
     */
    public IMMessage sendAudio(Recorder recorder, boolean isPillowTalk, String account, OnGiftMessageListener listener) {
        // The recorder supplies both the file path and the duration, so it must already hold a
        // finished recording.
        IMMessage message = MessageBuilder.createAudioMessage(account, SessionTypeEnum.P2P,
                new File(recorder.getFilePathString()), recorder.getTime());
        Map<String, Object> extension = new HashMap<>();
        extension.put("voicetype", isPillowTalk ? "2" : "1");
        message.setRemoteExtension(extension);
        // The local extension gets a copy rather than the same map, so a later change to one map
        // does not reach the other.
        message.setLocalExtension(new HashMap<>(extension));
        return sendMessage(message, false, listener);
    }

    /**
     * 图片消息；普通照片 imagetype 为 1，蜜照为 0（对方需付费解锁）
     */
    public IMMessage sendImage(String account, File file, boolean isNormal, OnGiftMessageListener listener) {
        IMMessage message = MessageBuilder.createImageMessage(account, SessionTypeEnum.P2P, file, file.getName());
        Map<String, Object> extension = new HashMap<>();
        // Stored as an Integer (1 or 0), whereas voicetype is the String "1" or "2", so readers
        // must compare against the matching type.
        extension.put("imagetype", isNormal ? 1 : 0);
        message.setRemoteExtension(extension);
        Map<String, Object> localExtension = new HashMap<>(extension);
        // The sender's local file path is added only to the local copy and never goes into the
        // remote map.
        localExtension.put("imageurl", file.getPath());
        message.setLocalExtension(localExtension);
        return sendMessage(message, false, listener);
    }

    /**
     * Convenience overload that wraps the path in a File; the image name becomes the last path
     * segment.
     */
    public IMMessage sendImage(String account, String path, boolean isNormal, OnGiftMessageListener listener) {
        return sendImage(account, new File(path), isNormal, listener);
    }

    public IMMessage sendGift(String account, String imageUrl, String giftName, String number, OnGiftMessageListener listener) {
        Map<String, Object> extension = new HashMap<>();
        extension.put("type", "gift");
        // A null image URL becomes an empty string so the remote map holds no null here; giftName
        // and number are stored as given.
        extension.put("imageurl", imageUrl == null ? "" : imageUrl);
        extension.put("imagename", giftName);
        extension.put("giftnumber", number);
        // A custom message with the fixed text 礼物 and no attachment, so the gift data travels only
        // in the remote extension.
        IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "礼物", null);
        message.setRemoteExtension(extension);
        return sendMessage(message, false, listener);
    }

    /**
     * 红包：price 为总金额，count 为个数
     */
    public IMMessage sendRedPacket(String account, String nick, String price, String count, OnGiftMessageListener listener) {
        Map<String, Object> extension = new HashMap<>();
        extension.put("type", "red");
        extension.put("rednick", nick);
        extension.put("redprice", price);
        // The same total price goes under both redprice and coinPrice, so readers of either key
        // see one value.
        extension.put("coinPrice", price);
        extension.put("rednumber", count);
        IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "红包", null);
        message.setRemoteExtension(extension);
        return sendMessage(message, false, listener);
    }

    /**
     * 发送（或重发）消息，结果回调给 listener 并以 MessageStatusEvent 通知
     */
    public IMMessage sendMessage(final IMMessage message, boolean resend, final OnGiftMessageListener listener) {
        // resend is passed straight to the SDK; the message is returned at once, before any
        // callback, so callers can show it while the send is pending.
        NIMClient.getService(MsgService.class).sendMessage(message, resend).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                report(message, true, listener);
            }

            @Override
            public void onFailed(int code) {
                report(message, false, listener);
            }

            @Override
            public void onException(Throwable exception) {
                report(message, false, listener);
            }
        });
        return message;
    }

    /**
     * A null listener only skips the direct call; the EventBus event is posted for every outcome.
     */
    private void report(IMMessage message, boolean success, OnGiftMessageListener listener) {
        if (listener != null) {
            listener.onStatusChanged(message, success);
        }
        EventBus.getDefault().post(new MessageStatusEvent(message, success));
    }

    /**
     * 保存收到的消息：把远程扩展（锁定状态等）存为本地扩展
     */
    public void storeIncoming(List<IMMessage> messages, String fromAccount) {
        for (IMMessage message : messages) {
            // Only messages from fromAccount that have a remote extension and no local extension
            // yet are touched, so a stored message is never overwritten and a second pass over the
            // same list changes nothing.
            if (fromAccount.equals(message.getFromAccount()) && message.getLocalExtension() == null
                    && message.getRemoteExtension() != null) {
                message.setLocalExtension(new HashMap<>(message.getRemoteExtension()));
                NIMClient.getService(MsgService.class).updateIMMessage(message);
            }
        }
    }

    /**
     * Delegates to storeIncoming with the same arguments.
     */
    public void onMessagesReceived(List<IMMessage> messages, String fromAccount) {
        storeIncoming(messages, fromAccount);
    }
}
