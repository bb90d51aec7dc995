/*
 * Holds one feed video, its author's details and the viewer's like and follow state, and flattens
 * them into a Parcel so the object can travel as an Intent extra. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, and CREATOR is the entry Android uses to
 * reach that constructor. The setters let screens change the like, comment and follow state in
 * place after the item is built.
 */
package com.gartatix.ml.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of the feed (home/video/{page}-{pageSize}) with its author. videoId -1 is the VIP-zone
 * tile. Passed to VipVideoActivity as the "videoListBean" extra.
 */
public class VideoListBean implements Parcelable {

    private int videoId;
    private int userId;
    private String coverUrl;
    private String vidUrl;
    private String describe;
    private String city;
    private String nickName;
    private String icon;
    private int lineStatus;
    private String videoPrice;
    private int love;
    private int commentNum;
    private boolean userLike;
    private boolean userFollow;

    public VideoListBean(int videoId) {
        this.videoId = videoId;
    }

    /**
     * Rebuilds an instance from a Parcel, which carries no field names, so each read must match
     * the type and position of the matching write in writeToParcel; a new field has to go in at
     * the same spot in both methods.
     */
    protected VideoListBean(Parcel in) {
        videoId = in.readInt();
        userId = in.readInt();
        coverUrl = in.readString();
        vidUrl = in.readString();
        describe = in.readString();
        city = in.readString();
        nickName = in.readString();
        icon = in.readString();
        lineStatus = in.readInt();
        videoPrice = in.readString();
        love = in.readInt();
        commentNum = in.readInt();
        // Booleans travel as one byte each, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        userLike = in.readByte() != 0;
        userFollow = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videoId);
        dest.writeInt(userId);
        dest.writeString(coverUrl);
        dest.writeString(vidUrl);
        dest.writeString(describe);
        dest.writeString(city);
        dest.writeString(nickName);
        dest.writeString(icon);
        dest.writeInt(lineStatus);
        dest.writeString(videoPrice);
        dest.writeInt(love);
        dest.writeInt(commentNum);
        dest.writeByte((byte) (userLike ? 1 : 0));
        dest.writeByte((byte) (userFollow ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this static field by name to unparcel the extra, and newArray lets it build
     * typed arrays of the class.
     */
    public static final Creator<VideoListBean> CREATOR = new Creator<VideoListBean>() {
        @Override
        public VideoListBean createFromParcel(Parcel in) {
            return new VideoListBean(in);
        }

        @Override
        public VideoListBean[] newArray(int size) {
            return new VideoListBean[size];
        }
    };

    public int getVideoId() {
        return videoId;
    }

    public int getUserId() {
        return userId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVidUrl() {
        return vidUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public String getCity() {
        return city;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIcon() {
        return icon;
    }

    public int getLineStatus() {
        return lineStatus;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public int getLove() {
        return love;
    }

    public void setLove(int love) {
        this.love = love;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public boolean isUserLike() {
        return userLike;
    }

    public void setUserLike(boolean userLike) {
        this.userLike = userLike;
    }

    public boolean isUserFollow() {
        return userFollow;
    }

    public void setUserFollow(boolean userFollow) {
        this.userFollow = userFollow;
    }
}
