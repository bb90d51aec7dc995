/*
 * Plain data holder for a page of comments: a total count and a list of entries. Each entry
 * carries the comment text, two time strings, the commenting user's id and profile fields, and an
 * optional nested reply summary. Every getter returns its field unchanged, except the age getter,
 * which substitutes a default. Nothing checks that the count agrees with the list or that numeric
 * fields fall in any range.
 */
package com.gartatix.ml.white.bean;

import java.util.List;

public class CommunityComment {

    /**
     * Stored independently of list; nothing keeps the two in step, so getTotal can differ from
     * getList().size().
     */
    private int total;

    /**
     * Stays null until setList is called, so callers that iterate it should check for null first;
     * the same list reference is stored and returned.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One comment entry. Its int fields, such as sex, VIP, host and author, are stored exactly as
     * the setters receive them, with no range or value check.
     */
    public static class ListBean {
        private int commentId;
        private int dynamicId;
        private String comment;
        /**
         * Kept separate from showTime; the class never derives one string from the other.
         */
        private String commentTime;
        private int fromUserId;
        private String fromUserNickName;
        private String fromUserIcon;
        private int fromUserSex;
        private int fromUserIsVip;
        private String fromUserMGrade;
        private String fromUserVGrade;
        private int fromUserAge;
        private int fromUserIsHost;
        private int isAuthor;
        private String showTime;

        /**
         * Null until setReplyInfo is called, so an entry without a reply has no nested object to
         * read.
         */
        private ReplyInfoBean replyInfo;

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public int getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(int dynamicId) {
            this.dynamicId = dynamicId;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(int fromUserId) {
            this.fromUserId = fromUserId;
        }

        public String getFromUserNickName() {
            return fromUserNickName;
        }

        public void setFromUserNickName(String fromUserNickName) {
            this.fromUserNickName = fromUserNickName;
        }

        public String getFromUserIcon() {
            return fromUserIcon;
        }

        public void setFromUserIcon(String fromUserIcon) {
            this.fromUserIcon = fromUserIcon;
        }

        public int getFromUserSex() {
            return fromUserSex;
        }

        public void setFromUserSex(int fromUserSex) {
            this.fromUserSex = fromUserSex;
        }

        public int getFromUserIsVip() {
            return fromUserIsVip;
        }

        public void setFromUserIsVip(int fromUserIsVip) {
            this.fromUserIsVip = fromUserIsVip;
        }

        public String getFromUserMGrade() {
            return fromUserMGrade;
        }

        public void setFromUserMGrade(String fromUserMGrade) {
            this.fromUserMGrade = fromUserMGrade;
        }

        public String getFromUserVGrade() {
            return fromUserVGrade;
        }

        public void setFromUserVGrade(String fromUserVGrade) {
            this.fromUserVGrade = fromUserVGrade;
        }

        /**
         * A zero age reads back as 20: setFromUserAge(0) followed by getFromUserAge() returns 20,
         * while setFromUserAge(35) returns 35, and negative values pass through unchanged.
         */
        public int getFromUserAge() {
            return fromUserAge == 0 ? 20:fromUserAge;
        }

        public void setFromUserAge(int fromUserAge) {
            this.fromUserAge = fromUserAge;
        }

        public int getFromUserIsHost() {
            return fromUserIsHost;
        }

        public void setFromUserIsHost(int fromUserIsHost) {
            this.fromUserIsHost = fromUserIsHost;
        }

        public int getIsAuthor() {
            return isAuthor;
        }

        public void setIsAuthor(int isAuthor) {
            this.isAuthor = isAuthor;
        }

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public ReplyInfoBean getReplyInfo() {
            return replyInfo;
        }

        public void setReplyInfo(ReplyInfoBean replyInfo) {
            this.replyInfo = replyInfo;
        }

        /**
         * Summary of a reply to a comment; size is stored as given and is not counted from any
         * list held here.
         */
        public static class ReplyInfoBean {
            private String replyContent;
            private String replyFromUserNickName;
            private String replyToUserNickName;
            private int size;

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public String getReplyFromUserNickName() {
                return replyFromUserNickName;
            }

            public void setReplyFromUserNickName(String replyFromUserNickName) {
                this.replyFromUserNickName = replyFromUserNickName;
            }

            public String getReplyToUserNickName() {
                return replyToUserNickName;
            }

            public void setReplyToUserNickName(String replyToUserNickName) {
                this.replyToUserNickName = replyToUserNickName;
            }
        }
    }
}
