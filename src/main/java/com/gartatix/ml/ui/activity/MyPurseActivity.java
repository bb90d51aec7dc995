package com.gartatix.ml.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gartatix.ml.R;
import com.gartatix.ml.base.WCBaseActivity;
import com.gartatix.ml.ui.fragment.MyDiamondFragment;
import com.gartatix.ml.ui.fragment.MyGoldFragment;

/**
 * 我的钱包: the coin page (MyGoldFragment, with its top-up button) above the diamond page
 * (MyDiamondFragment); the top bar's right text opens the history.
 */
public class MyPurseActivity extends WCBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyPurseActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_purse;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.layout_topbar_tv_title)).setText("我的钱包");
        TextView history = findViewById(R.id.layout_topbar_tv_right);
        history.setText("明细");
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurseHistoryActivity.start(MyPurseActivity.this);
            }
        });
        findViewById(R.id.layout_topbar_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getSupportFragmentManager().findFragmentById(R.id.fl_gold) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_gold, new MyGoldFragment())
                    .add(R.id.fl_diamond, new MyDiamondFragment())
                    .commit();
        }
    }
}
