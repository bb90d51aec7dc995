/*
 * Opens the VAChatActivity call flow under this class; the call type comes from the passed
 * avChatType.
 */
package com.gartatix.ml.ui.activity;

import android.content.Context;

/**
 * 视频通话：与语音通话同一流程，AVChatType 为 VIDEO
 */
public class VideoChatActivity extends VAChatActivity {

    public static void start(Context context, String account, int avChatType, int source) {
        start(context, VideoChatActivity.class, account, avChatType, source);
    }
}
