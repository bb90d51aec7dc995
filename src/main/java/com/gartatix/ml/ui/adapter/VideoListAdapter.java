/*
 * Fills one full-screen video page per VideoListBean with its cover, author avatar and name,
 * description, like and comment counts, and a looping player on the item's video URL. Whether the
 * follow and video-call buttons show depends on whether the item belongs to the signed-in user,
 * which is read from UserManager on every bind. Taps on the avatar, follow, like, comment and
 * video-call views all go to the one VideoItemListener set through setListener. With no listener
 * set, those taps do nothing.
 */
package com.gartatix.ml.ui.adapter;

import android.content.Context;
import android.view.View;

import com.gartatix.ml.R;
import com.gartatix.ml.bean.VideoListBean;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;
import com.gartatix.ml.util.player.CustomView.MyStandardGSYVideoPlayer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.util.List;

/**
 * 整屏一页的视频：封面、播放器、作者、关注、点赞、评论、视频通话
 */
public class VideoListAdapter extends CommonAdapter<VideoListBean> {

    /**
     * Null until setListener runs. Each click handler checks it at tap time, so a listener set
     * after the pages are bound still receives taps.
     */
    private VideoItemListener listener;

    public VideoListAdapter(Context context, int layoutId, List<VideoListBean> datas) {
        super(context, layoutId, datas);
    }

    public void setListener(VideoItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final ViewHolder holder, final VideoListBean item, int position) {
        holder.setImageUrl(R.id.iv_pic, item.getCoverUrl());
        holder.setImageUrl(R.id.civ_header, item.getIcon());
        holder.setText(R.id.tv_nickname, item.getNickName());
        holder.setText(R.id.tv_desc, item.getDescribe());
        holder.setText(R.id.tv_zan_num, String.valueOf(item.getLove()));
        holder.setText(R.id.tv_comment, String.valueOf(item.getCommentNum()));
        // The heart reflects isUserLike only at bind time, so after a like the item must change
        // and the page be rebound before the image flips.
        holder.setImageResource(R.id.iv_zan, item.isUserLike() ? R.mipmap.zan_click : R.mipmap.zan_noclick);
        // me stays null when nobody is signed in. String.valueOf of the item's int id never equals
        // null, so mine is then false; an item with userId 42 is mine only when the signed-in id
        // is the string "42".
        String me = UserManager.getUserInfo() == null ? null : UserManager.getUserInfo().getUserId();
        boolean mine = String.valueOf(item.getUserId()).equals(me);
        // The follow button shows only on other users' videos that are not already followed.
        holder.setVisible(R.id.iv_concern, !mine && !item.isUserFollow());
        // The video-call button shows only on other users' pages whose lineStatus is exactly 1;
        // any other value hides it.
        holder.setVisible(R.id.iv_video, !mine && item.getLineStatus() == 1);
        MyStandardGSYVideoPlayer player = holder.getView(R.id.video_player);
        player.setLooping(true);
        // The URL is set again on every bind, so a reused page plays the new item's video and not
        // the old one.
        player.setUp(item.getVidUrl(), true, "");

        holder.setOnClickListener(R.id.civ_header, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeaderClick(String.valueOf(item.getUserId()));
                }
            }
        });
        holder.setOnClickListener(R.id.iv_concern, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, not captured from convert, so it stays
                    // current after items shift; it is -1 (RecyclerView.NO_POSITION) while the
                    // page is being removed.
                    listener.onConcernClick(String.valueOf(item.getUserId()), holder.getAdapterPosition());
                }
            }
        });
        holder.setOnClickListener(R.id.iv_zan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositionPair(holder.getAdapterPosition(), item.getVideoId());
                }
            }
        });
        holder.setOnClickListener(R.id.tv_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(item.getVideoId(), item.getCommentNum(), holder.getAdapterPosition());
                }
            }
        });
        holder.setOnClickListener(R.id.iv_video, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The author id goes out twice, as a string and as the raw int, together with
                    // the NIM value for a video call.
                    listener.onVideoClick(String.valueOf(item.getUserId()), AVChatType.VIDEO.getValue(), item.getUserId());
                }
            }
        });
    }

    /**
     * 一页上的操作。评论传的是视频 id、评论数和这一页的位置，位置随评论数的变化回到这一页。
     */
    public interface VideoItemListener {

        void onHeaderClick(String userId);

        void onConcernClick(String userId, int position);

        void onPositionPair(int position, int videoId);

        void onCommentClick(int videoId, int commentNum, int position);

        void onVideoClick(String uid, int type, int userId);
    }
}
