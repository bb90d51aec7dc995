/*
 * The refresh flag is fixed by the constructor and can only be read afterwards.
 */
package com.gartatix.ml.event;

/**
 * 消息撤回后刷新会话
 */
public class MessageRevokedEvent {
    private boolean refresh;

    public MessageRevokedEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
