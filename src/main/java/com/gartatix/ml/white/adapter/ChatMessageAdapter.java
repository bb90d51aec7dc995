/*
 * Turns the ui ChatMessageAdapter's row callbacks into abstract methods that a screen implements,
 * and keeps track of which messages this side sent. Avatar, voice and redial events become
 * onAvatarClick, onVoiceClick and onCallClick; some other public methods forward to parent methods
 * under different names. UUIDs gathered by addMessage and addSentUuid drive refreshReadState,
 * which marks the matching rows as read by the other side.
 */
package com.gartatix.ml.white.adapter;

import android.widget.ImageView;

import com.gartatix.ml.bean.ChatInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * MMChatActivity 的会话列表：与 ui.adapter.ChatMessageAdapter 同样的行，点击回调用这里的名字
 */
public abstract class ChatMessageAdapter extends com.gartatix.ml.ui.adapter.ChatMessageAdapter {
    /**
     * 自己发出的消息
     */
    private final Set<String> sentUuids = new HashSet<>();

    public ChatMessageAdapter(List<ChatInfo> data) {
        super(data);
    }

    public abstract void onAvatarClick(int position, ChatInfo chatInfo);

    public abstract void onVoiceClick(int position, long duration, String path, ImageView voiceImage);

    public abstract void onCallClick(String account);

    @Override
    public void onChatItemAction(int actionType, ChatInfo item) {
        // The position comes from indexOf, so it is -1 if the item is no longer in the data and
        // the first equal item's index if there are duplicates.
        onAvatarClick(getData().indexOf(item), item);
    }

    @Override
    public void onVoicePlay(int from, ChatInfo item, ImageView ivVoice, int position) {
        // Duration and file path come from the item's recorder; the position is passed through
        // from the parent as it is.
        onVoiceClick(position, item.recorder.getTime(), item.recorder.getFilePathString(), ivVoice);
    }

    @Override
    public void onRedial(String account) {
        onCallClick(account);
    }

    public void setOtherUserIcon(String icon) {
        setOtherIcon(icon);
    }

    public void setRobot(boolean robot) {
        setSelectMode(robot);
    }

    public void updateMessage(IMMessage message, Boolean success) {
        updateSendStatus(message, success);
    }

    public void addMessage(IMMessage message) {
        // Recorded before the row is added, so any later refreshReadState includes this message.
        sentUuids.add(message.getUuid());
        addData(message);
    }

    public void addSentUuid(String uuid) {
        sentUuids.add(uuid);
    }

    /**
     * 对方已读：自己发出的消息都标为已读
     */
    public void refreshReadState() {
        List<ChatInfo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            // One set lookup per row; rows whose UUID was never recorded keep their current read
            // state.
            if (sentUuids.contains(data.get(i).getUuid())) {
                data.get(i).setRemoteRead(true);
            }
        }
        // Redraws every row because any number of them may have changed.
        notifyDataSetChanged();
    }
}
