package com.gartatix.ml.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.base.BaseActivity;
import com.gartatix.ml.ui.activity.vt.VMActivity;

/**
 * Shown after a registration that the server still marks as first: the new user is told the
 * account is ready and goes on to the main screen.
 */
public class UserTypeActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserTypeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_type;
    }

    @Override
    public void initView() {
        findViewById(R.id.usertype_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VMActivity.start(UserTypeActivity.this);
                finish();
            }
        });
    }
}
