package com.gartatix.ml.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.base.BaseActivity;
import com.gartatix.ml.ui.fragment.VideoFragment;
import com.gartatix.ml.util.UserManager;

/**
 * The own videos: the video page of the signed-in user.
 */
public class MyVideoActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyVideoActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_video;
    }

    @Override
    public void initView() {
        findViewById(R.id.layout_topbar_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.my_video_container, VideoFragment.newInstance(UserManager.getUserInfo().getUserId()))
                .commit();
    }
}
