/*
 * Holds one comment as it comes from the response: the writer's id and nickname, the text, a
 * display time and the replies under it. There are only getters and no setters, so every value
 * comes from deserialization by field name.
 */
package com.gartatix.ml.white.bean;

import java.util.List;

/**
 * One comment of GET /packetComment/detail/{id}, with the replies under it.
 */
public class CommentSpecific {

    private int fromUserId;
    private String fromUserNickName;
    private String comment;
    private String showTime;
    /**
     * Nothing here defaults this to an empty list, so it stays null unless the response fills it.
     */
    private List<ReplyInfoBean> replyInfo;

    public int getFromUserId() {
        return fromUserId;
    }

    public String getFromUserNickName() {
        return fromUserNickName;
    }

    public String getComment() {
        return comment;
    }

    public String getShowTime() {
        return showTime;
    }

    public List<ReplyInfoBean> getReplyInfo() {
        return replyInfo;
    }

    /**
     * A reply carries the replier's icon and nickname, but no user id, unlike the comment itself.
     */
    public static class ReplyInfoBean {
        private String replyFromUserIcon;
        private String replyFromUserNickName;
        private String replyContent;
        private String showTime;

        public String getReplyFromUserIcon() {
            return replyFromUserIcon;
        }

        public String getReplyFromUserNickName() {
            return replyFromUserNickName;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getShowTime() {
            return showTime;
        }
    }
}
