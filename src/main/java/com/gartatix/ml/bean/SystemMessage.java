/*
 * Read-only system notice with its text, a long time value and two int flags for read state and
 * kind; unset flags read 0.
 */
package com.gartatix.ml.bean;

/**
 * 系统消息
 */
public class SystemMessage {
    private String message;
    private long time;
    private int readtype;
    private int messagetype;

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }

    public int getReadtype() {
        return readtype;
    }

    public int getMessagetype() {
        return messagetype;
    }
}
