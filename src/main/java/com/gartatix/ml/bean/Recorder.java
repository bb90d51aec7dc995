/*
 * Immutable record of a recording's length and file path, both fixed in the constructor; ChatInfo
 * refers to one through its recorder field.
 */
package com.gartatix.ml.bean;

/**
 * 一段录音：时长（毫秒）和文件路径
 */
public class Recorder {
    private long time;
    private String filePathString;

    public Recorder(long time, String filePathString) {
        this.time = time;
        this.filePathString = filePathString;
    }

    public long getTime() {
        return time;
    }

    public String getFilePathString() {
        return filePathString;
    }
}
