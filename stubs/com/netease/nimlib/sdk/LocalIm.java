// Stand-in for the NetEase NIM service (its server and this device's SDK): one in-process IM that logs an
// account in, stores each account's messages and conversations, delivers a message to its recipient (to the
// observers when the recipient is the account logged in here), keeps unread counts, answers history queries,
// serves profiles and calls the registered observers and callbacks on the main thread.
// The static entries stand for the other side of the network: a peer sending or reading, the server's users.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LocalIm implements AuthService, MsgService, MsgServiceObserve, UserService {
    private static final int OK = 200;
    private static final int BAD_LOGIN = 302;
    private static final int NOT_LOGGED_IN = 1000;

    private static LocalIm instance = new LocalIm();

    private String account;
    private String chattingAccount;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    /** owner account → peer account → the owner's copy of their messages, oldest first */
    private final Map<String, Map<String, List<Message>>> histories = new HashMap<>();
    /** owner account → peer account → the owner's conversation with that peer */
    private final Map<String, Map<String, Recent>> recents = new HashMap<>();
    private final List<Observer<List<IMMessage>>> messageObservers = new ArrayList<>();
    private final List<Observer<List<MessageReceipt>>> receiptObservers = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();

    static synchronized LocalIm get() {
        return instance;
    }

    /** Forgets every account, message, call and observer (a new process). */
    public static synchronized void reset() {
        instance = new LocalIm();
        AVChatManager.reset();
    }

    /** The server's record of an account: login must then give this token. */
    public static void registerAccount(String account, String token) {
        LocalIm im = get();
        synchronized (im) {
            im.tokens.put(account, token);
        }
    }

    /** The server's profile of an account. */
    public static void putUser(String account, String name, String avatar, Map<String, Object> extension) {
        LocalIm im = get();
        synchronized (im) {
            im.users.put(account, new User(account, name, avatar, extension));
        }
    }

    /** Another account sends a message built for its recipient (MessageBuilder's session id). */
    public static void sendAs(String fromAccount, IMMessage message) {
        LocalIm im = get();
        synchronized (im) {
            im.route(fromAccount, (Message) message);
        }
    }

    /** The peer has read what the logged-in account sent it. */
    public static void readBy(String peer) {
        LocalIm im = get();
        synchronized (im) {
            if (im.account == null) return;
            for (Message m : im.history(im.account, peer)) {
                if (im.account.equals(m.fromAccount)) m.remoteRead = true;
            }
            List<MessageReceipt> receipts = new ArrayList<>();
            receipts.add(new MessageReceipt(peer));
            notifyAll(im.receiptObservers, receipts);
        }
    }

    /** The account logged in here, or null. */
    public static synchronized String currentAccount() {
        return instance.account;
    }

    // AuthService

    @Override
    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        String known = tokens.get(info.getAccount());
        // An account never given to registerAccount logs in here with any non-empty token, while
        // the NIM server refuses an account it does not know.
        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())
                || (known != null && !known.equals(info.getToken()))) {
            return new Future<>(null, BAD_LOGIN);
        }
        account = info.getAccount();
        chattingAccount = null;
        return new Future<>(info, OK);
    }

    @Override
    public synchronized void logout() {
        account = null;
        chattingAccount = null;
    }

    // MsgService

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // The resend flag is ignored in this stub, and the message is stored for both sides and
        // handed to the recipient inside this call, not sent over the network.
        Message m = (Message) message;
        if (account == null) {
            m.status = MsgStatusEnum.fail;
            return new Future<>(null, NOT_LOGGED_IN);
        }
        route(account, m);
        return new Future<>(null, OK);
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                              int limit, boolean asc) {
        // The direction argument is ignored. This stub always walks back from the anchor to older
        // messages, while NIM returns newer ones for QUERY_NEW.
        Message a = (Message) anchor;
        List<IMMessage> result = new ArrayList<>();
        if (account != null) {
            List<Message> list = history(account, a.sessionId);
            // newest first, from the anchor back
            for (int i = list.size() - 1; i >= 0 && result.size() < limit; i--) {
                Message m = list.get(i);
                if (m.time <= a.time && !m.uuid.equals(a.uuid)) result.add(m.copy());
            }
            if (asc) Collections.reverse(result);
        }
        return new Future<>(result, OK);
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        Map<String, List<Message>> all = account == null ? null : histories.get(account);
        if (all == null) return result;
        for (List<Message> list : all.values()) {
            for (Message m : list) {
                if (uuids.contains(m.uuid)) result.add(m.copy());
            }
        }
        return result;
    }

    @Override
    public synchronized void updateIMMessage(IMMessage message) {
        Message changed = (Message) message;
        if (account == null) return;
        for (Message m : history(account, changed.sessionId)) {
            if (m.uuid.equals(changed.uuid)) {
                m.localExtension = copyOf(changed.localExtension);
                m.remoteExtension = copyOf(changed.remoteExtension);
                m.status = changed.status;
            }
        }
    }

    @Override
    public synchronized void clearChattingHistory(String peer, SessionTypeEnum sessionType) {
        if (account != null) history(account, peer).clear();
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> result = new ArrayList<>();
        if (account != null) {
            for (Recent r : recents(account).values()) result.add(r.copy());
            Collections.sort(result, (x, y) -> Long.compare(y.getTime(), x.getTime()));
        }
        return new Future<>(result, OK);
    }

    @Override
    public synchronized void updateRecent(RecentContact recent) {
        Recent r = account == null ? null : recents(account).get(recent.getContactId());
        if (r != null) r.extension = copyOf(recent.getExtension());
    }

    @Override
    public synchronized void deleteRecentContact2(String peer, SessionTypeEnum sessionType) {
        if (account != null) recents(account).remove(peer);
    }

    @Override
    public synchronized void clearUnreadCount(String peer, SessionTypeEnum sessionType) {
        Recent r = account == null ? null : recents(account).get(peer);
        if (r != null) r.unreadCount = 0;
    }

    @Override
    public synchronized void clearAllUnreadCount() {
        if (account == null) return;
        for (Recent r : recents(account).values()) r.unreadCount = 0;
    }

    /** The conversation on screen: its messages do not count as unread. Any other session type means none. */
    @Override
    public synchronized void setChattingAccount(String peer, SessionTypeEnum sessionType) {
        chattingAccount = sessionType == SessionTypeEnum.P2P ? peer : null;
        if (chattingAccount != null) clearUnreadCount(chattingAccount, sessionType);
    }

    // MsgServiceObserve

    @Override
    public synchronized void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(messageObservers, observer, register);
    }

    @Override
    public synchronized void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        observe(receiptObservers, observer, register);
    }

    @Override
    public synchronized void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(recentObservers, observer, register);
    }

    // UserService

    @Override
    public synchronized InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        for (String a : accounts) {
            User u = users.get(a);
            if (u != null) result.add(u.copy());
        }
        return new Future<>(result, OK);
    }

    @Override
    public synchronized NimUserInfo getUserInfo(String a) {
        User u = users.get(a);
        return u == null ? null : u.copy();
    }

    @Override
    public synchronized InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (account == null) return new Future<>(null, NOT_LOGGED_IN);
        User u = users.get(account);
        if (u == null) {
            u = new User(account, null, null, null);
            users.put(account, u);
        }
        // Only the Name field is applied in this stub, while NIM's updateUserInfo also stores the
        // other fields given, such as the avatar or the extension.
        if (fields.containsKey(UserInfoFieldEnum.Name)) u.name = String.valueOf(fields.get(UserInfoFieldEnum.Name));
        return new Future<>(null, OK);
    }

    // the work

    /** Stores the message for its sender and its recipient, and delivers it when the recipient is logged in here. */
    private void route(String from, Message m) {
        String to = m.sessionId;
        m.fromAccount = from;
        m.status = MsgStatusEnum.success;
        Message own = m.copy();
        store(from, to, own);
        touch(from, to, own, false);

        Message in = m.copy();
        in.sessionId = from;
        in.localExtension = null;
        in.remoteRead = false;
        store(to, from, in);
        Recent recent = touch(to, from, in, true);
        if (to.equals(account)) {
            List<IMMessage> messages = new ArrayList<>();
            messages.add(in.copy());
            notifyAll(messageObservers, messages);
            List<RecentContact> changed = new ArrayList<>();
            changed.add(recent.copy());
            notifyAll(recentObservers, changed);
        }
    }

    private void store(String owner, String peer, Message m) {
        List<Message> list = history(owner, peer);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).uuid.equals(m.uuid)) {
                list.remove(i);
                break;
            }
        }
        int at = list.size();
        while (at > 0 && list.get(at - 1).time > m.time) at--;
        list.add(at, m);
    }

    private Recent touch(String owner, String peer, Message m, boolean incoming) {
        Map<String, Recent> own = recents(owner);
        Recent r = own.get(peer);
        if (r == null) {
            r = new Recent(peer);
            own.put(peer, r);
        }
        if (m.time >= r.time) {
            User sender = users.get(m.fromAccount);
            r.fromAccount = m.fromAccount;
            r.fromNick = sender != null && sender.name != null ? sender.name : m.fromAccount;
            r.content = m.content;
            r.time = m.time;
            r.msgType = m.msgType;
            r.msgStatus = m.status;
            r.recentMessageId = m.uuid;
        }
        if (incoming && !(owner.equals(account) && peer.equals(chattingAccount))) r.unreadCount++;
        return r;
    }

    private List<Message> history(String owner, String peer) {
        Map<String, List<Message>> own = histories.get(owner);
        if (own == null) {
            own = new HashMap<>();
            histories.put(owner, own);
        }
        List<Message> list = own.get(peer);
        if (list == null) {
            list = new ArrayList<>();
            own.put(peer, list);
        }
        return list;
    }

    private Map<String, Recent> recents(String owner) {
        Map<String, Recent> own = recents.get(owner);
        if (own == null) {
            own = new LinkedHashMap<>();
            recents.put(owner, own);
        }
        return own;
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** Each observer still registered when the main thread gets to it receives the event. */
    private static <T> void notifyAll(final List<Observer<T>> observers, final T event) {
        for (final Observer<T> o : new ArrayList<>(observers)) {
            onMain(() -> {
                boolean registered;
                synchronized (get()) {
                    registered = observers.contains(o);
                }
                if (registered) o.onEvent(event);
            });
        }
    }

    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static Map<String, Object> copyOf(Map<String, Object> map) {
        return map == null ? null : new HashMap<>(map);
    }

    /** A finished call: its callback runs on the main thread. */
    static final class Future<T> implements InvocationFuture<T> {
        private final T result;
        private final int code;

        Future(T result, int code) {
            this.result = result;
            this.code = code;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) return;
            onMain(() -> {
                if (code == OK) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            });
        }
    }

    /** A message; sessionId is the other party of the conversation it is stored in. */
    public static final class Message implements IMMessage {
        private String uuid = UUID.randomUUID().toString();
        private String sessionId;
        private String fromAccount;
        private final String content;
        private final long time;
        private final MsgTypeEnum msgType;
        private MsgStatusEnum status = MsgStatusEnum.sending;
        private boolean remoteRead;
        private final MsgAttachment attachment;
        private Map<String, Object> localExtension;
        private Map<String, Object> remoteExtension;

        /**
         * The session type is ignored in this stub, so every message is stored and routed as P2P,
         * while NIM also handles team sessions.
         */
        public Message(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content,
                       MsgAttachment attachment, long time) {
            this(sessionId, currentAccount(), msgType, content, attachment, time);
        }

        private Message(String sessionId, String fromAccount, MsgTypeEnum msgType, String content,
                        MsgAttachment attachment, long time) {
            this.sessionId = sessionId;
            this.fromAccount = fromAccount;
            this.msgType = msgType;
            this.content = content;
            this.attachment = attachment;
            this.time = time;
        }

        Message copy() {
            Message c = new Message(sessionId, fromAccount, msgType, content, attachment, time);
            c.uuid = uuid;
            c.status = status;
            c.remoteRead = remoteRead;
            c.localExtension = copyOf(localExtension);
            c.remoteExtension = copyOf(remoteExtension);
            return c;
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public MsgStatusEnum getStatus() {
            return status;
        }

        @Override
        public boolean isRemoteRead() {
            return remoteRead;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public Map<String, Object> getLocalExtension() {
            return localExtension;
        }

        @Override
        public void setLocalExtension(Map<String, Object> extension) {
            localExtension = extension;
        }

        @Override
        public Map<String, Object> getRemoteExtension() {
            return remoteExtension;
        }

        @Override
        public void setRemoteExtension(Map<String, Object> extension) {
            remoteExtension = extension;
        }
    }

    private static final class Recent implements RecentContact {
        private final String contactId;
        private String fromAccount;
        private String fromNick;
        private String content;
        private long time;
        private MsgTypeEnum msgType;
        private MsgStatusEnum msgStatus;
        private String recentMessageId;
        private int unreadCount;
        private Map<String, Object> extension;

        Recent(String contactId) {
            this.contactId = contactId;
        }

        Recent copy() {
            Recent c = new Recent(contactId);
            c.fromAccount = fromAccount;
            c.fromNick = fromNick;
            c.content = content;
            c.time = time;
            c.msgType = msgType;
            c.msgStatus = msgStatus;
            c.recentMessageId = recentMessageId;
            c.unreadCount = unreadCount;
            c.extension = copyOf(extension);
            return c;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public String getFromNick() {
            return fromNick;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public MsgStatusEnum getMsgStatus() {
            return msgStatus;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            // Always P2P in this stub, while NIM's recent contacts also report team and other
            // session types.
            return SessionTypeEnum.P2P;
        }

        @Override
        public String getRecentMessageId() {
            return recentMessageId;
        }

        @Override
        public int getUnreadCount() {
            return unreadCount;
        }

        @Override
        public Map<String, Object> getExtension() {
            return extension;
        }

        @Override
        public void setExtension(Map<String, Object> extension) {
            this.extension = extension;
        }
    }

    private static final class User implements NimUserInfo {
        private final String account;
        private String name;
        private final String avatar;
        private final Map<String, Object> extension;

        User(String account, String name, String avatar, Map<String, Object> extension) {
            this.account = account;
            this.name = name;
            this.avatar = avatar;
            this.extension = extension;
        }

        User copy() {
            return new User(account, name, avatar, copyOf(extension));
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public Map<String, Object> getExtensionMap() {
            return extension;
        }
    }
}
