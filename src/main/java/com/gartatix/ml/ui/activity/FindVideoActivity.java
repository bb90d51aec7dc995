/*
 * Hosts a FindVideoFragment in a container under a transparent-status-bar title bar whose title
 * reads "VIP" zone. The activity only sets the title, adds the fragment once, and closes when the
 * back icon is tapped. Its ids come from two R classes, as the existing comment on container
 * notes.
 */
package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatix.ml.R;
import com.gartatix.ml.ui.activity.base.BaseActivity;
import com.gartatix.ml.ui.fragment.FindVideoFragment;

public class FindVideoActivity extends BaseActivity {

    @BindView(com.gartatix.ml.ui.R.id.topbar)
    View topbar;
    @BindView(com.gartatix.ml.ui.R.id.layout_topbar_iv_left)
    ImageView layoutTopbarIvLeft;
    @BindView(com.gartatix.ml.ui.R.id.layout_topbar_tv_title)
    TextView layoutTopbarTvTitle;
    /**
     * Uses com.gartatix.ml.R, unlike the ids above, which come from com.gartatix.ml.ui.R.
     */
    @BindView(R.id.container)
    FrameLayout container;

    public static void start(Activity context) {
        Intent intent = new Intent(context, FindVideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Makes the status bar transparent and uses the top bar as the title bar region.
     */
    @Override
    protected void setupTopBar() {
        super.setupTopBar();
        TopBarBuilder.transparentStatusBar()
                .titleBar(com.gartatix.ml.ui.R.id.topbar)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_video;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

        layoutTopbarTvTitle.setText("VIP专区");

        // After the activity is recreated, the fragment manager restores the fragment into the
        // container itself. A new one is added only when none is there, so two fragments are never
        // stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            // The two arguments are passed to newInstance exactly as they are.
            FindVideoFragment findVideoFragment = FindVideoFragment.newInstance(2, false);
            getSupportFragmentManager().beginTransaction().add(R.id.container,findVideoFragment).commit();
        }

    }

    @OnClick(com.gartatix.ml.ui.R.id.layout_topbar_iv_left)
    public void onViewClicked() {
        finish();
    }
}
