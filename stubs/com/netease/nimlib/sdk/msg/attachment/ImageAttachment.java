// Stand-in for NetEase NIM's ImageAttachment: the picture of an image message (its address is the file it was sent from).
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment implements MsgAttachment {
    private final String url;

    public ImageAttachment(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
