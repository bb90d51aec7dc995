package com.gartatix.ml.ui.adapter;

import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.util.TimeFormatUtil;
import com.gartatix.ml.view.CircleImageView;
import com.netease.nim.avchatkit.common.util.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会话列表适配器
 */
public abstract class RecentContactAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

    /**
     * Called when the row's delete view is tapped. Subclasses remove the contact and refresh the
     * list themselves.
     */
    abstract public void onDeleteClick(int position, RecentContact recentContact);

    /**
     * Fired from both the info area and the message preview text. The position is the adapter
     * position read when the row was bound.
     */
    abstract public void onItemClick(int position, RecentContact recentContact);

    /**
     * Created once from the first bound avatar's context. It is reused for every later row and by
     * the async callback in loadRecentContactInfo.
     */
    private RequestManager glideRequests;

    /**
     * 删除按钮背景
     */
    private int deleteBackgroundRes = -1;

    public RecentContactAdapter(@Nullable List<RecentContact> data) {
        super(R.layout.item_message, data);
    }

    /**
     * A value of 0 or -1 leaves the layout's own delete background in place (see convert).
     */
    public void setDeleteBackgroundRes(@ColorRes int deleteBackgroundRes) {
        this.deleteBackgroundRes = deleteBackgroundRes;
    }

    /**
     * Binds one conversation row. On a NIM user-cache hit, name, avatar and time come from the
     * cache. On a miss, a fetch is started and the row is filled from the last local message and
     * the app's user API.
     */
    @Override
    protected void convert(BaseViewHolder helper, final RecentContact item) {
        final int position = helper.getAdapterPosition();
        String account = item.getContactId();
        UserService userService = NIMClient.getService(UserService.class);
        UserInfo userInfo = userService.getUserInfo(account);

        CircleImageView avatar = helper.getView(com.gartatix.ml.ui.R.id.iv_user_icon);
        if (glideRequests == null) {
            glideRequests = Glide.with(avatar.getContext());
        }
        TextView time = helper.getView(R.id.tv_message_time);
        TextView userName = helper.getView(com.gartatix.ml.ui.R.id.tv_user_name);
        // Cache miss: asks NIM to fetch this user so that a later bind can find it in the cache.
        if (userInfo == null) {
            loadUserInfo(account);
        }
        if (userInfo != null) {
            // The recent-contact time is used only on a cache hit. On a miss the time comes from
            // the last stored message instead.
            time.setText(TimeFormatUtil.formatTime(item.getTime()));
            String name = userInfo.getName();
            userName.setText(name == null ? "" : name);
            String iconUrl = userInfo.getAvatar();
            // A null URL is passed as "" so the request still runs and default_img is shown.
            glideRequests.load(iconUrl == null ? "" : iconUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate().error(R.mipmap.default_img).into(avatar);
        } else {
            loadRecentContactInfo(account, avatar, userName, time);
        }

        MsgTypeEnum msgTypeEnum = item.getMsgType();

        TextView messageValue = helper.getView(R.id.tv_status);
        String recentChatContent = item.getContent();
        // Text is set only for non-empty content. The branches below overwrite it for image,
        // audio, call, custom and tip messages.
        if (!TextUtils.isEmpty(recentChatContent)) {
            messageValue.setText(recentChatContent);
        }

        item.getMsgStatus();
        ImageView phoneStatus = helper.getView(R.id.iv_phone_status);
        // Hidden for every row. Nothing in this adapter shows it again.
        phoneStatus.setVisibility(View.GONE);
        if (msgTypeEnum.equals(MsgTypeEnum.image)) {
            messageValue.setText("[图片]");
        } else if (msgTypeEnum.equals(MsgTypeEnum.audio)) {
            messageValue.setText("[语音]");
        } else if (msgTypeEnum.equals(MsgTypeEnum.avchat)) {
            messageValue.setText("[音视频通话 ]");
        } else if (msgTypeEnum.equals(MsgTypeEnum.custom)) {
            // Both values go through String.valueOf, so a missing key becomes the text "null". For
            // example, an extension of {"type":"x"} has no videotype, so videotype is "null". That
            // is non-empty, so the label is 视频通话.
            Map<String, Object> extension = item.getExtension();
            String contentData = "自定义消息";
            if (extension != null) {
                String type = String.valueOf(extension.get("type"));
                String videotype = String.valueOf(extension.get("videotype"));
                if (type.equals("gift")) {//礼物
                    contentData = "礼物消息";
                } else if (type.equals("red")) {//红包
                    contentData = "红包消息";
                } else if (type.equals("4")) {
                    contentData = "视频通话";
                } else if (!TextUtils.isEmpty(videotype)) {
                    contentData = "视频通话";
                }
            } else {
                // No extension on the contact yet: it is copied from the stored message for later
                // binds. This bind still shows 自定义消息.
                refreshRecentExtension(item);
            }
            messageValue.setText(contentData);
        } else if (msgTypeEnum.equals(MsgTypeEnum.tip)) {
            messageValue.setText("撤回了一条消息");
        }

        //未读数
        int unreadCount = item.getUnreadCount();
        TextView tvMsgUnread = helper.getView(R.id.tv_message_unread_count);
        // The badge shows only for positive counts. Zero hides it.
        if (unreadCount > 0) {
            tvMsgUnread.setVisibility(View.VISIBLE);
            tvMsgUnread.setText(String.valueOf(unreadCount));
        } else {
            tvMsgUnread.setVisibility(View.GONE);
        }

        TextView tvDelete = helper.getView(R.id.tv_message_delete);
        // Both 0 and -1 mean no custom background.
        if (deleteBackgroundRes != -1 && deleteBackgroundRes != 0) {
            tvDelete.setBackgroundResource(deleteBackgroundRes);
        }
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick(position, item);
            }
        });

        LinearLayout llMsgInfo = helper.getView(R.id.ll_message_info);
        llMsgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position, item);
            }
        });
        // Consumes every touch so the preview text acts as part of the row. The click fires once
        // per gesture, on ACTION_UP.
        messageValue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onItemClick(position, item);
                }
                return true;
            }
        });

    }

    /**
     * 加载本地会话最后一条聊天记录
     */
    private void loadRecentContactInfo(final String account, final ImageView avatar, final TextView userName,
                                       final TextView time) {
        //拉取最后一条消息
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, System.currentTimeMillis());
        // Reads one message going older from the current time, which gives the newest locally
        // stored P2P message with this account.
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 1, false)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        // No local history leaves the time view unchanged, as do failures below.
                        if (param == null || param.size() == 0) {
                            return;
                        }
                        //更新时间
                        String timeMsgShow = TimeUtil.getTimeShowString(param.get(0).getTime(), true);
                        time.setText(timeMsgShow);
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });

        //加载用户信息
        ApiService2.getUserInfo(account, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // A parse failure is logged and treated as no data, so name and avatar stay as
                // they are.
                UserInfoBean userInfoBean = null;
                Gson gson = new Gson();
                try {
                    userInfoBean = gson.fromJson(data, UserInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (userInfoBean != null) {
                    String nickName = userInfoBean.getNickName();
                    userName.setText(nickName == null ? "" : nickName);
                    String icon = userInfoBean.getIcon();
                    // glideRequests is non-null here because convert sets it before calling this
                    // method.
                    glideRequests.load(icon == null ? "" : icon).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate().error(R.mipmap.default_img).into(avatar);
                }
            }
        });
    }

    /**
     * Wraps the single account in a list for the batch fetch. Failures are ignored.
     */
    private void loadUserInfo(String account) {
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        NIMClient.getService(UserService.class)
                .fetchUserInfo(accounts)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        onUserInfoLoaded(param);
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    private void onUserInfoLoaded(List<NimUserInfo> param) {

    }

    /**
     * 获取当前数据源的未读数
     */
    public int getTotalUnreadCount() {
        // Sums the unread counts of the rows currently held. An empty list gives 0.
        int count = 0;
        List<RecentContact> recentContacts = this.getData();
        for (int i = 0; i < recentContacts.size(); i++) {
            count += recentContacts.get(i).getUnreadCount();
        }
        return count;
    }

    /**
     * 清空聊天记录
     */
    public void clearAllRecentContacts() {
        // 清除未读数
        NIMClient.getService(MsgService.class).clearAllUnreadCount();
        // For each contact held, deletes local chat history and the recent entry. The adapter's
        // own list is not changed here.
        List<RecentContact> recents = this.getData();
        // 遍历删除
        for (int i = 0; i < recents.size(); i++) {
            RecentContact recent = recents.get(i);
            NIMClient.getService(MsgService.class).clearChattingHistory(recent.getContactId(), recent.getSessionType());
            NIMClient.getService(MsgService.class).deleteRecentContact2(recent.getContactId(), SessionTypeEnum.P2P);
        }
    }

    /**
     * 刷新消息扩展
     */
    public void refreshRecentExtension(final RecentContact recentContact) {
        // Blocking lookup of the contact's latest message by uuid, run on the calling thread (the
        // bind, when called from convert).
        List<String> uuids = new ArrayList<>(1);
        uuids.add(recentContact.getRecentMessageId());
        List<IMMessage> list = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
        if (list != null && list.size() >= 1) {
            IMMessage upDateMessage = list.get(0);
            MsgTypeEnum msgTypeEnum = upDateMessage.getMsgType();
            Map<String, Object> extension = upDateMessage.getRemoteExtension();
            // Only custom messages with a remote extension are written back to the contact and
            // saved through updateRecent.
            if (msgTypeEnum.equals(MsgTypeEnum.custom) && extension != null) {
                recentContact.setExtension(extension);
                NIMClient.getService(MsgService.class).updateRecent(recentContact);
            }
        }
    }

}
