package com.gartatix.ml.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.base.BaseActivity;
import com.gartatix.ml.ui.activity.vt.EditNameActivity;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.view.CircleImageView;

/**
 * The own-profile editor: shows the cached user's avatar, nickname and signature; the nickname
 * (request 3) and signature (request 4) rows open EditNameActivity, whose saved text comes back
 * under "editInfo".
 */
public class EditUserInfoActivity extends BaseActivity {

    private TextView tvNickname;
    private TextView tvSignature;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EditUserInfoActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public void initView() {
        tvNickname = findViewById(R.id.edit_tv_nickname);
        tvSignature = findViewById(R.id.edit_tv_signature);
        findViewById(R.id.layout_topbar_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.edit_ll_nickname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditNameActivity.start(EditUserInfoActivity.this, 3);
            }
        });
        findViewById(R.id.edit_ll_signature).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditNameActivity.start(EditUserInfoActivity.this, 4);
            }
        });
        UserInfoBean user = UserManager.getUserInfo();
        if (user != null) {
            ImageLoader.loadAvatar(user.getIcon(), this, (CircleImageView) findViewById(R.id.edit_header));
            tvNickname.setText(user.getNickName());
            tvSignature.setText(user.getSignature());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == 3) {
            tvNickname.setText(data.getStringExtra("editInfo"));
        } else if (requestCode == 4) {
            tvSignature.setText(data.getStringExtra("editInfo"));
        }
    }
}
