/*
 * A single callback that passes the tapped user's id to its handler.
 */
package com.gartatix.ml.listener;

/**
 * 点击用户（头像/昵称）回调
 */
public interface OnUserClickListener {

    void onUserClick(String userId);
}
