/*
 * Holds one past official question together with its best answer, nested as DetailAnswersBean. The
 * outer object gives the question's id, title, text and icon. The nested object gives the answer's
 * audio address and length, listen count and VIP flag, plus the answerer's profile. Every member
 * is read-only, so a missing detailAnswers leaves getDetailAnswers returning null and callers must
 * check for it.
 */
package com.gartatix.ml.bean;

/**
 * 往期官方问题及其最佳回答（eavesdropping/offical/question/list 的元素）
 */
public class OfficialPastInfo {

    private int id;
    private String icon;
    private String officalTitle;
    private String officalQuestionContent;
    private DetailAnswersBean detailAnswers;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getOfficalTitle() {
        return officalTitle;
    }

    public String getOfficalQuestionContent() {
        return officalQuestionContent;
    }

    public DetailAnswersBean getDetailAnswers() {
        return detailAnswers;
    }

    /**
     * Static nested class, so it can be built without an outer instance; its icon is the
     * answerer's, separate from the question's icon above.
     */
    public static class DetailAnswersBean {

        private String answerUrl;
        private int answerTime;
        private int eavesdroppingNumber;
        private int answerIsVip;
        private int userId;
        private String nickName;
        private String icon;
        private int age;
        private int sex;
        private String vGrade;
        private String mGrade;

        public String getAnswerUrl() {
            return answerUrl;
        }

        public int getAnswerTime() {
            return answerTime;
        }

        public int getEavesdroppingNumber() {
            return eavesdroppingNumber;
        }

        public int getAnswerIsVip() {
            return answerIsVip;
        }

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getIcon() {
            return icon;
        }

        public int getAge() {
            return age;
        }

        public int getSex() {
            return sex;
        }

        public String getVGrade() {
            return vGrade;
        }

        public String getMGrade() {
            return mGrade;
        }
    }
}
