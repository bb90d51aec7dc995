/*
 * One topic row that adds to FindHotBean its own id, title, HTML content, like count, label, image
 * and the comments under it. It is Serializable, so it can travel in an Intent or Bundle along
 * with its comment list.
 */
package com.gartatix.ml.white.bean;

import com.gartatix.ml.bean.FindHotBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One topic of the topic list. content is HTML; love is the like count as text.
 */
public class HuatiBean extends FindHotBean implements Serializable {

    private int id;
    private String title;
    private String content;
    /**
     * Kept as text, so raising the count means parsing it: "12" becomes 13 and goes back through
     * setLove as "13".
     */
    private String love;
    private String label;
    private String img;
    /**
     * The elements are HutiCommentBean, which is also Serializable, so the comments are serialized
     * along with the topic.
     */
    private ArrayList<HutiCommentBean> topicComment;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLove() {
        return love;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public String getLabel() {
        return label;
    }

    public String getImg() {
        return img;
    }

    public ArrayList<HutiCommentBean> getTopicComment() {
        return topicComment;
    }
}
