package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shares a user's profile: hands its text to the apps that can send text, through the system's
 * chooser, and closes.
 */
public class ShareActivity extends AppCompatActivity {

    public static void start(String userId, String nickName, Activity activity) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nickName", nickName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("nickName") + "（ID:" + getIntent().getStringExtra("userId") + "）在等你来聊天");
        startActivity(Intent.createChooser(send, "分享到"));
        finish();
    }
}
