/*
 * Renders a two-sided chat list. Each ChatInfo is bound to the peer layout (view type 0) or the
 * current user's layout (view type 1), and the row shows one content block: text, voice, image,
 * red packet, gift, call record or recall notice. The block is chosen by testing the item's fields
 * in a fixed order, and that order differs slightly between the two sides. Both bind methods first
 * hide every block and then show the matching one, because a recycled holder still carries the
 * visibility left by its previous item. Taps are forwarded to abstract callbacks implemented by a
 * subclass. Send results come back through updateSendStatus, which resendMessage also uses as its
 * completion callback.
 */
package com.gartatix.ml.ui.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.bean.ChatInfo;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.manager.ImageLoader;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.util.UserManager;
import com.netease.nim.avchatkit.common.util.TimeUtil;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Map;

/**
 * 内容展示adapter
 */

public abstract class ChatMessageAdapter extends BaseMultiItemQuickAdapter<ChatInfo, BaseViewHolder> {
    /**
     * Minimum time between a message and the one above it before a timestamp header is drawn: 60 *
     * 1000 = 60000, compared against differences of ChatInfo.time values.
     */
    private final int timeGap = 60 * 1000;//超过1分钟才显示时间
    /**
     * Uuid of the most recently appended item, updated by addData(ChatInfo).
     */
    private String currentUuid;
    /**
     * Avatar URL of the logged-in user, read once in the constructor; it stays null if UserManager
     * had no user info at that moment.
     */
    private String selfIcon;
    /**
     * Peer avatar URL, read on every bind of a type-0 row, so only rows bound after setOtherIcon
     * show the new value.
     */
    private String otherIcon;
    private boolean selectMode;
    /**
     * Glide request manager created lazily from the context of the first avatar view bound, then
     * reused for all later avatar, image and gift loads on both sides.
     */
    private RequestManager requestManager;

    /**
     * Registers the two view types with their layouts and caches the logged-in user's avatar; the
     * given list becomes the adapter's backing data.
     */
    public ChatMessageAdapter(List<ChatInfo> data) {
        super(data);
        //0：对方的消息，1：自己的消息
        addItemType(0, com.gartatix.ml.R.layout.item_chat_you);
        addItemType(1, com.gartatix.ml.R.layout.item_chat_my);
        UserInfoBean infoBean = UserManager.getUserInfo();
        if (infoBean != null){
            selfIcon = infoBean.getIcon();//登录用户的头像
        }
    }

    public void setCurrentUuid(String currentUuid) {
        this.currentUuid = currentUuid;
    }

    public void setOtherIcon(String otherIcon) {
        this.otherIcon = otherIcon;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Dispatches on the holder's view type; a type other than 0 or 1 leaves the row as inflated,
     * with nothing bound.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ChatInfo item) {
        switch (helper.getItemViewType()) {
            case 1:
                bindMyMessage(helper, item);
                break;
            case 0:
                bindYouMessage(helper, item);
                break;
        }
    }

    /**
     * 绑定自己的消息
     */
    private void bindMyMessage(BaseViewHolder helper, final ChatInfo item) {

        // Bind-time position: the click listeners below close over it, and it is used to look up
        // the previous item for the timestamp header.
        final int position = helper.getAdapterPosition();

        // Every content block is hidden first because the holder may have last shown a different
        // kind of message; at most one block is made visible again below.
        final TextView tvRepeal = helper.getView(R.id.tv_chat_repeal);
        tvRepeal.setVisibility(View.GONE);
        final View llVoice = helper.getView(R.id.ll_chat_voice);
        llVoice.setVisibility(View.GONE);
        final View llImg = helper.getView(R.id.ll_chat_img);//照片
        llImg.setVisibility(View.GONE);
        final View llUnRedPacket = helper.getView(R.id.ll_chat_un_red_packet);//红包
        llUnRedPacket.setVisibility(View.GONE);
        final ImageView ivChatImg = helper.getView(R.id.iv_chat_img);
        final View llGift = helper.getView(R.id.ll_chat_gift);//礼物
        llGift.setVisibility(View.GONE);
        final View llPhone = helper.getView(R.id.ll_chat_phone);//语音通话
        llPhone.setVisibility(View.GONE);
        final View llVideo = helper.getView(R.id.ll_chat_video);//通话视频
        llVideo.setVisibility(View.GONE);

        //用户图标
        final ImageView ivUserIcon = helper.getView(R.id.iv_chat_user_icon);
        // Re-shown on every bind because a recall-notice row hides the avatar, and the holder may
        // be reused for a normal message.
        ivUserIcon.setVisibility(View.VISIBLE);
        // Only the first bind creates the manager; later binds reuse the one tied to that first
        // context.
        if (requestManager == null) {
            requestManager = Glide.with(ivUserIcon.getContext());
        }
        requestManager.load(selfIcon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(ivUserIcon);

        // Avatar taps report actionType 1 for the user's own messages; the peer side reports 0.
        ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChatItemAction(1, item);
            }
        });

        long time = item.time;
        MsgStatusEnum myMsgStatus = item.getMsgStatusEnum();

        TextView tvTime = helper.getView(R.id.tv_chat_time);
        tvTime.setVisibility(View.GONE);
        TextView tvReader = helper.getView(R.id.tv_chat_reader);
        tvReader.setVisibility(View.GONE);

        // Header rule: the first row always gets a timestamp, and a later row gets one only when
        // it is strictly more than timeGap after the previous item. Example: the previous item is
        // at 100000 and this one at 190000, so the gap is 90000 > 60000 and the header shows; at
        // 150000 the gap is 50000 and it stays hidden; a gap of exactly 60000 also stays hidden.
        if (position != 0) {
            long timeGap = time - getData().get(position - 1).time;
            if (timeGap > this.timeGap) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(TimeUtil.getTimeShowString(time, true));
            }
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(TimeUtil.getTimeShowString(time, true));
        }
        MsgTypeEnum myMsgType = item.getMsgTypeEnum();//消息种类：视频，语音，文本
        final EditText etContent = helper.getView(R.id.et_chat_content);
        etContent.setVisibility(View.GONE);

        // With no status, or for a recall notice, the sending spinner and the fail icon are both
        // hidden. Otherwise the spinner shows only while the status is sending, and the fail icon
        // only when it is fail.
        if (myMsgStatus == null || myMsgType.equals(MsgTypeEnum.tip)) {
            helper.setGone(R.id.iv_sending, false);
            helper.getView(R.id.iv_chat_fail).setVisibility(View.GONE);
        } else {
            helper.setGone(R.id.iv_sending, myMsgStatus.equals(MsgStatusEnum.sending));
            boolean isFail = myMsgStatus.equals(MsgStatusEnum.fail);
            final ImageView ivChatFail = helper.getView(R.id.iv_chat_fail);
            ivChatFail.setVisibility(isFail ? View.VISIBLE : View.GONE);
            // The retry listener is attached only on failure. When the holder is reused for a
            // non-failed message the icon is GONE, so a listener left from the earlier item
            // receives no taps.
            if (isFail) {
                ivChatFail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resendMessage(item, position);
                    }
                });
            }
        }

        // Text wins outright. Otherwise the first match in this order decides the block: recorder
        // present, image == 1, red != 0, gift == 1, avchat type, tip type.
        if (myMsgType.equals(MsgTypeEnum.text)) {
            //文本消息
            etContent.setVisibility(View.VISIBLE);
            String content = item.content;
            etContent.setText(content == null ? "" : content);
        } else {
            // On this side a voice message is recognised by a non-null recorder, not by message
            // type; the peer side checks MsgTypeEnum.audio instead.
            if (item.recorder != null) {
                //语音
                llVoice.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder(50);
                // Integer division truncates: a recorder time of 3500 gives 3 and displays as 3".
                long time1 = item.recorder.getTime() / 1000L;
                stringBuilder.append(time1).append("\"");
                helper.setText(R.id.tv_chat_voice_recorder_time, stringBuilder.toString());
                final ImageView voiceIcon = helper.getView(R.id.iv_voice_my);
                TextView tvPillowTalk = helper.getView(com.gartatix.ml.R.id.tv_chat_voice_pillow_talk);
                // The pillow-talk tag appears only when isVoicetype() is true; otherwise it is
                // hidden, so a recycled row loses it.
                tvPillowTalk.setVisibility(item.isVoicetype() ? View.VISIBLE : View.GONE);
                //播放
                llVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // from = 2 marks the user's own voice message (the peer side passes 1),
                        // and the row's voice icon view and bind-time position are passed along.
                        onVoicePlay(2, item, voiceIcon, position);
                    }
                });
            } else {
                if (item.image == 1) {
                    //图片
                    llImg.setVisibility(View.VISIBLE);
                    //图片路径
                    final String imageurl = item.imageurl;
                    // requestManager is non-null here because it was initialised earlier in this
                    // same method.
                    requestManager.load(imageurl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivChatImg);
                    // The lock badge shows whenever imagetype is not 1, but the user's own image
                    // still loads in full; the peer side blurs locked images instead.
                    helper.setGone(R.id.iv_chat_lock, item.imagetype != 1);
                    ivChatImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onImageClick(position, imageurl);
                        }
                    });
                } else {
                    // Any non-zero red value counts as a red packet, while image and gift require
                    // exactly 1. The amount line is coinPrice followed by the coin label; a null
                    // price leaves only the label.
                    if (item.red != 0) {
                        //红包
                        tvReader.setVisibility(View.GONE);
                        llUnRedPacket.setVisibility(View.VISIBLE);
                        String redPacketContent = item.getRedPacketContent();
                        helper.setText(R.id.tv_un_red_packet_info, redPacketContent == null ? "" : redPacketContent);
                        StringBuilder stringBuilder = new StringBuilder((50));
                        String coinPrice = item.coinPrice;
                        stringBuilder.append(coinPrice == null ? "" : coinPrice).append("金币");
                        helper.setText(R.id.tv_red_packet_number, stringBuilder.toString());

                    } else {
                        if (item.gift == 1) {
                            //礼物
                            tvReader.setVisibility(View.GONE);
                            llGift.setVisibility(View.VISIBLE);
                            ImageView ivGift = helper.getView(R.id.iv_gift);
                            requestManager.load(item.giftimageurl)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(ivGift);
                            // Builds the sent-gift line as prefix + name + "x" + count. A null
                            // name becomes empty and a null count becomes "1": name "Rose" with
                            // count "3" gives the prefix followed by "Rosex3".
                            StringBuilder stringBuilder = new StringBuilder((50));
                            String giftnumber = item.giftnumber;
                            String giftimagename = item.giftimagename;
                            stringBuilder.append("你送出了")
                                    .append(giftimagename == null ? "" : giftimagename)
                                    .append("x").append(giftnumber == null ? "1" : giftnumber);
                            helper.setText(R.id.tv_red_packet_info, stringBuilder.toString());
                        } else {

                            if (myMsgType.equals(MsgTypeEnum.avchat)) {
                                //音视频通话
                                tvReader.setVisibility(View.GONE);

                                // Call state text: Success gives the duration label plus
                                // secToTime(duration), Missed and Rejected give fixed phrases, and
                                // any other state keeps the empty string. An AUDIO call shows the
                                // phone block, a VIDEO call the video block, and any other type
                                // shows neither.
                                AVChatAttachment attachment = item.getAvChatAttachment();
                                String avChatState = "";
                                switch (attachment.getState()) {
                                    case Success:
                                        StringBuilder stringBuilder = new StringBuilder();
                                        stringBuilder.append("本地通话时长").append(TimeUtil.secToTime(attachment.getDuration()));
                                        avChatState = stringBuilder.toString();
                                        break;
                                    case Missed:
                                        avChatState = "未接通，已取消";
                                        break;
                                    case Rejected:
                                        avChatState = "已拒绝";
                                        break;
                                }
                                AVChatType type = attachment.getType();
                                if (type.equals(AVChatType.AUDIO)) {
                                    //语音通话
                                    llPhone.setVisibility(View.VISIBLE);
                                    helper.setText(R.id.tv_chat_phone_status, avChatState);
                                } else if (type.equals(AVChatType.VIDEO)) {
                                    //视频通话
                                    llVideo.setVisibility(View.VISIBLE);
                                    helper.setText(R.id.tv_chat_video_status, avChatState);
                                }
                            } else {
                                // A recall notice replaces the whole bubble: the notice text shows
                                // while the avatar and the sending spinner are hidden.
                                if (myMsgType.equals(MsgTypeEnum.tip)) {
                                    //撤回消息
                                    tvRepeal.setVisibility(View.VISIBLE);
                                    ivUserIcon.setVisibility(View.GONE);
                                    helper.setGone(R.id.iv_sending, false);
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * 绑定对方的消息
     */
    private void bindYouMessage(BaseViewHolder helper, final ChatInfo item) {

        // Bind-time position, used for the timestamp lookup and captured by the click listeners.
        final int position = helper.getAdapterPosition();

        final TextView tvRepeal = helper.getView(R.id.tv_chat_repeal);
        tvRepeal.setVisibility(View.GONE);

        //用户图标
        final ImageView ivUserIcon = helper.getView(R.id.iv_chat_user_icon);
        ivUserIcon.setVisibility(View.VISIBLE);
        if (requestManager == null) {
            requestManager = Glide.with(ivUserIcon.getContext());
        }
        // Peer rows use otherIcon; it is null until setOtherIcon has been called.
        requestManager.load(otherIcon).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(ivUserIcon);
        ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Peer avatar taps report actionType 0.
                onChatItemAction(0, item);
            }
        });
        long time = item.time;

        TextView tvTime = helper.getView(R.id.tv_chat_time);
        tvTime.setVisibility(View.GONE);
        // Same timestamp rule as the user's own rows: always on the first row, otherwise only when
        // more than 60000 after the previous item.
        if (position != 0) {
            long timeGap = time - getData().get(position - 1).time;
            if (timeGap > this.timeGap) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(TimeUtil.getTimeShowString(time, true));
            }
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(TimeUtil.getTimeShowString(time, true));
        }

        // Reset all content blocks so a recycled holder shows only what this item selects below.
        final View llGift = helper.getView(R.id.ll_chat_gift);//礼物
        llGift.setVisibility(View.GONE);

        final View llUnRedPacket = helper.getView(R.id.ll_chat_un_red_packet);//红包
        llUnRedPacket.setVisibility(View.GONE);

        final View llVoice = helper.getView(R.id.ll_chat_voice);
        llVoice.setVisibility(View.GONE);

        final View llPhone = helper.getView(R.id.ll_chat_phone);//音频
        llPhone.setVisibility(View.GONE);

        final View llVideo = helper.getView(R.id.ll_chat_video);//视频
        llVideo.setVisibility(View.GONE);
        // Only the custom-message branch below sets a click listener on the video block, so it is
        // cleared here; otherwise a reused row would still trigger a redial.
        llVideo.setOnClickListener(null);

        final EditText etContent = helper.getView(R.id.et_chat_content);
        etContent.setVisibility(View.GONE);

        final ImageView ivImg = helper.getView(R.id.iv_chat_img);
        final View llImg = helper.getView(R.id.ll_chat_img);
        llImg.setVisibility(View.GONE);

        MsgTypeEnum youMsgType = item.getMsgTypeEnum();

        if (youMsgType.equals(MsgTypeEnum.text)) {
            //文本消息
            etContent.setVisibility(View.VISIBLE);
            String content = item.content;
            etContent.setText(content == null ? "" : content);
        } else {
            // On this side the order after text is image, gift, red packet, audio type, avchat
            // type, custom type, tip type; gift is checked before red packet, unlike the user's
            // own rows.
            if (item.image == 1) {
                //接收图片
                llImg.setVisibility(View.VISIBLE);
                final String imageUrl = item.imageurl;
                // The image is treated as locked when imagetype is anything other than 1, for
                // example 0 or 2.
                Boolean isLocked = item.imagetype != 1;
                helper.setGone(R.id.iv_chat_lock, isLocked);
                // The locked-image callback receives this message uuid as its second argument, not
                // the image URL.
                final String uuid = item.getUuid();
                if (isLocked) {
                    // Locked images load a blurred version, and taps go to
                    // onLockedImageClick instead of onImageClick.
                    ImageLoader.getInstance().loadBlurImage(imageUrl, 25, ivImg);
                    ivImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onLockedImageClick(position, uuid);
                        }
                    });
                } else {
                    ImageLoader.getInstance().loadImage(imageUrl, ivImg);
                    ivImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onImageClick(position, imageUrl);
                        }
                    });
                }
            } else {
                // Builds the received-gift line as prefix + name + "x" + count, with a null name
                // shown as empty and a null count as "1".
                if (item.gift == 1) {
                    //礼物
                    llGift.setVisibility(View.VISIBLE);
                    ImageView ivGift = helper.getView(R.id.iv_gift);
                    requestManager.load(item.giftimageurl).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivGift);
                    StringBuilder stringBuilder = new StringBuilder((50));
                    String giftimagename = item.giftimagename;
                    String giftnumber = item.giftnumber;
                    stringBuilder.append("你收到了").append(giftimagename == null ? "" : giftimagename)
                            .append("x").append(giftnumber == null ? "1" : giftnumber);
                    helper.setText(R.id.tv_red_packet_info, stringBuilder.toString());
                } else {
                    // The peer's red packet shows redprice followed by the diamond label, where
                    // the user's own packet uses coinPrice and the coin label.
                    if (item.red != 0) {
                        //红包
                        llUnRedPacket.setVisibility(View.VISIBLE);
                        String redPacketContent = item.getRedPacketContent();
                        helper.setText(R.id.tv_un_red_packet_info, redPacketContent == null ? "" : redPacketContent);
                        StringBuilder stringBuilder = new StringBuilder((50));
                        String redprice = item.redprice;
                        stringBuilder.append(redprice == null ? "" : redprice).append("钻石");
                        helper.setText(R.id.tv_red_packet_number, stringBuilder.toString());
                    } else {
                        if (youMsgType.equals(MsgTypeEnum.audio)) {
                            //语音
                            llVoice.setVisibility(View.VISIBLE);
                            StringBuilder stringBuilder = new StringBuilder(50);
                            // Duration is the recorder time divided by 1000 with truncation, for
                            // example 12900 becomes 12".
                            long time1 = item.recorder.getTime() / 1000L;
                            stringBuilder.append(time1).append("\"");
                            helper.setText(R.id.tv_chat_voice_recorder_time, stringBuilder.toString());
                            TextView tvPillowTalk = helper.getView(com.gartatix.ml.R.id.tv_chat_voice_pillow_talk);
                            tvPillowTalk.setVisibility(item.isVoicetype() ? View.VISIBLE : View.GONE);
                            final ImageView voiceIcon = helper.getView(R.id.iv_voice_you);
                            llVoice.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // from = 1 marks a peer voice message when onVoicePlay is
                                    // called.
                                    onVoicePlay(1, item, voiceIcon, position);
                                }
                            });

                        } else {
                            if (youMsgType.equals(MsgTypeEnum.avchat)) {
                                //普通音视频消息
                                AVChatAttachment attachment = item.getAvChatAttachment();
                                String avChatState = "";
                                // Same state-to-text mapping as the user's own call records; a
                                // state that is not Success, Missed or Rejected leaves the text
                                // empty.
                                switch (attachment.getState()) {
                                    case Success:
                                        StringBuilder stringBuilder = new StringBuilder();
                                        stringBuilder.append("本地通话时长").append(TimeUtil.secToTime(attachment.getDuration()));
                                        avChatState = stringBuilder.toString();
                                        break;
                                    case Missed:
                                        avChatState = "未接通，已取消";
                                        break;
                                    case Rejected:
                                        avChatState = "已拒绝";
                                        break;
                                }
                                AVChatType type = attachment.getType();
                                if (type.equals(AVChatType.AUDIO)) {
                                    //语音通话
                                    llPhone.setVisibility(View.VISIBLE);
                                    helper.setText(R.id.tv_chat_phone_status, avChatState);
                                } else if (type.equals(AVChatType.VIDEO)) {
                                    //视频通话
                                    llVideo.setVisibility(View.VISIBLE);
                                    helper.setText(R.id.tv_chat_video_status, avChatState);
                                }
                            } else {
                                // A custom message without a remote extension shows the sticker
                                // placeholder in the text field. With an extension it is shown as
                                // an unanswered video call, and tapping it calls onRedial with the
                                // sender's account.
                                if (youMsgType.equals(MsgTypeEnum.custom)) {
                                    Map<String, Object> map = item.getRemoteExtension();
                                    if (map == null) {
                                        etContent.setVisibility(View.VISIBLE);
                                        etContent.setText("[贴图]");
                                    } else {
                                        llVideo.setVisibility(View.VISIBLE);
                                        helper.setText(R.id.tv_chat_video_status, "未接通，点击重拨");
                                        llVideo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                onRedial(item.fromAccount);
                                            }
                                        });
                                    }
                                } else {
                                    // A peer recall notice shows the notice text and hides the
                                    // avatar; peer rows have no sending spinner to hide.
                                    if (youMsgType.equals(MsgTypeEnum.tip)) {
                                        //对方撤回消息
                                        tvRepeal.setVisibility(View.VISIBLE);
                                        ivUserIcon.setVisibility(View.GONE);
                                    }
                                }


                            }

                        }

                    }
                }


            }

        }
    }

    /**
     * actionType is 1 when the user's own avatar is tapped and 0 when the peer's is.
     */
    public abstract void onChatItemAction(int actionType, ChatInfo item);

    /**
     * from is 2 for the user's own voice message and 1 for the peer's; ivVoice is that row's voice
     * icon.
     */
    public abstract void onVoicePlay(int from, ChatInfo item, ImageView ivVoice, int position);

    public abstract void onImageClick(int position, String imageUrl);

    /**
     * The second argument is filled with the message uuid by bindYouMessage.
     */
    public abstract void onLockedImageClick(int position, String url);

    /**
     * Receives the fromAccount of the custom message whose redial row was tapped.
     */
    public abstract void onRedial(String account);

    /**
     * Scans the data in order and updates only the first item whose uuid matches, setting it to
     * success or fail and redrawing that row. On failure it keeps the IMMessage so resendMessage
     * can send it again; with null data or no match nothing changes.
     */
    public void updateSendStatus(IMMessage imMessage, Boolean success) {
        List<ChatInfo> data = getData();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                ChatInfo info = data.get(i);
                if (imMessage.getUuid().equals(info.getUuid())) {
                    info.setMsgStatusEnum(success ? MsgStatusEnum.success : MsgStatusEnum.fail);
                    if (!success) {
                        info.setImMessage(imMessage);
                    }
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    public void onEmpty() {

    }

    /**
     * Marks the item as sending. Only items that kept an IMMessage, which updateSendStatus stores
     * on failure, are resent through GiftMessageSender, and the sender's callback routes the final
     * result back into updateSendStatus.
     */
    private void resendMessage(ChatInfo info, int position) {
        info.setMsgStatusEnum(MsgStatusEnum.sending);
        if (info.getImMessage() != null) {
            com.gartatix.ml.im.GiftMessageSender.getInstance().sendMessage(info.getImMessage(), true, new com.gartatix.ml.im.GiftMessageSender.OnGiftMessageListener() {
                @Override
                public void onStatusChanged(IMMessage message, Boolean isSuccess) {
                    updateSendStatus(message, isSuccess);
                }
            });
            // Redraws the row right away so the spinner replaces the fail icon; the final state
            // arrives later through updateSendStatus.
            notifyItemChanged(position);
        }
    }

    /**
     * Converts the IM message into a ChatInfo using the stored "user_id" preference (empty string
     * by default) and this adapter, then goes through addData(ChatInfo) so currentUuid is updated
     * too.
     */
    public void addData(IMMessage message) {
        addData(com.gartatix.ml.im.ChatInfoConverter.getInstance().convert(message, (String) com.gartatix.ml.util.SpUtils.get("user_id", ""), this));
    }

    /**
     * Appends through the base adapter, then records the new item's uuid as currentUuid.
     */
    @Override
    public void addData(@NonNull ChatInfo newData) {
        super.addData(newData);
        setCurrentUuid(newData.getUuid());
    }
}
