// Stand-in for NetEase NIM's AudioAttachment: the recording of a voice message and its length in milliseconds.
package com.netease.nimlib.sdk.msg.attachment;

public class AudioAttachment implements MsgAttachment {
    private final String path;
    private final long duration;

    public AudioAttachment(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public String getPathForSave() {
        return path;
    }
}
