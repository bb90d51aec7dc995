// Stand-in for NetEase NIM's AVChatManager: a plain stand-in for the call device (no audio or video). It places
// one call at a time from the logged-in account, reports each state change to the call-state observers on the main
// thread, takes the peer's answer from answer(), and on hang-up leaves the call record in both parties' conversation.
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.LocalIm;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatCallState;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class AVChatManager {
    private static final int NOT_LOGGED_IN = 1000;
    private static final int BUSY = 9103;

    private static AVChatManager instance = new AVChatManager();

    private final List<Observer<AVChatData>> observers = new ArrayList<>();
    private AVChatData call;
    private long connectedAt;
    private long lastChatId;

    public static synchronized AVChatManager getInstance() {
        return instance;
    }

    /** No call and no observer (a new process; LocalIm.reset calls it). */
    public static synchronized void reset() {
        instance = new AVChatManager();
    }

    /** The peer picks up (true) or refuses (false) the call being placed. */
    public static void answer(boolean accept) {
        AVChatManager m = getInstance();
        synchronized (m) {
            if (m.call == null || m.call.getState() != AVChatCallState.CALLING) return;
            if (accept) {
                m.connectedAt = System.currentTimeMillis();
                m.report(AVChatCallState.CONNECTED);
            } else {
                m.end(AVChatCallState.REJECTED, AVChatRecordState.Rejected);
            }
        }
    }

    public synchronized void call2(String account, AVChatType type, final AVChatCallback<AVChatData> callback) {
        final int failure = LocalIm.currentAccount() == null ? NOT_LOGGED_IN : call != null ? BUSY : 0;
        if (failure == 0) {
            call = new AVChatData(++lastChatId, account, type, AVChatCallState.CALLING);
            connectedAt = 0;
            report(AVChatCallState.CALLING);
        }
        if (callback == null) return;
        final AVChatData placed = call;
        onMain(() -> {
            if (failure == 0) {
                callback.onSuccess(placed);
            } else {
                callback.onFailed(failure);
            }
        });
    }

    /** Ends the call with this id; 0 means the current call. */
    public synchronized void hangUp2(long chatId, final AVChatCallback<Void> callback) {
        if (call != null && (chatId == 0 || chatId == call.getChatId())) {
            end(AVChatCallState.HUNG_UP, connectedAt != 0 ? AVChatRecordState.Success : AVChatRecordState.Missed);
        }
        if (callback != null) onMain(() -> callback.onSuccess(null));
    }

    public synchronized void observeCallState(Observer<AVChatData> observer, boolean register) {
        observers.remove(observer);
        if (register) observers.add(observer);
    }

    private void end(AVChatCallState state, AVChatRecordState record) {
        int seconds = connectedAt != 0 ? (int) ((System.currentTimeMillis() - connectedAt) / 1000) : 0;
        AVChatData ended = call;
        report(state);
        call = null;
        String self = LocalIm.currentAccount();
        if (self != null) {
            LocalIm.sendAs(self, new LocalIm.Message(ended.getAccount(), SessionTypeEnum.P2P, MsgTypeEnum.avchat, "",
                    new AVChatAttachment(record, seconds, ended.getChatType()), System.currentTimeMillis()));
        }
    }

    private void report(AVChatCallState state) {
        call = new AVChatData(call.getChatId(), call.getAccount(), call.getChatType(), state);
        final AVChatData event = call;
        for (final Observer<AVChatData> o : new ArrayList<>(observers)) {
            onMain(() -> o.onEvent(event));
        }
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
