package com.gartatix.ml.bean;

/**
 * One item of the bottom menu: its icon in both states, its title and its badge text.
 */
public class MenuItemInfo {

    private int resId;
    private int checkedResId;
    private String title;
    private boolean chekced;
    private String messageCount;

    public MenuItemInfo(int resId, int checkedResId, String title) {
        this.resId = resId;
        this.checkedResId = checkedResId;
        this.title = title;
    }

    public int getResource() {
        return chekced ? checkedResId : resId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChekced() {
        return chekced;
    }

    public void setChekced(boolean chekced) {
        this.chekced = chekced;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }
}
