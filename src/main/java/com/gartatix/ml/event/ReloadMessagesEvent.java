package com.gartatix.ml.event;

/**
 * 重新加载会话消息
 */
public class ReloadMessagesEvent {
}
