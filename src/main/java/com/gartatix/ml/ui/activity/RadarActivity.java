/*
 * Runs a radar-style waiting screen: a sweep image rotates and a ring grows and fades on endless
 * loops, while ApiClient.fetchCount supplies avatar URLs. After a successful fetch,
 * showAvatarRunnable reveals the six avatar views one at a time through the shared Handler, then
 * shows the message and the say-hello button. Tapping that button stores the firstregister flag,
 * finishes the other tracked activities and opens MainActivity. onDestroy removes the pending
 * callback, cancels both animators and nulls the handler, so no reveal step is posted after
 * destruction.
 */
package com.gartatix.ml.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.ui.activity.base.BaseActivity;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.RandomUtils;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.view.CircleImageView;
import com.gartatix.ml.white.util.ActivityStack;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class RadarActivity extends BaseActivity {

    @BindView(com.gartatix.ml.ui.R.id.layout_topbar_iv_left)
    ImageView layoutTopbarIvLeft;
    @BindView(com.gartatix.ml.ui.R.id.layout_topbar_tv_title)
    TextView layoutTopbarTvTitle;
    @BindView(R.id.layout_topbar_iv_right)
    ImageView layoutTopbarIvRight;
    @BindView(R.id.iv_radar)
    ImageView ivRadar;
    @BindView(R.id.iv_circle)
    ImageView ivCircle;
    @BindView(R.id.civ_1)
    CircleImageView civ1;
    @BindView(R.id.civ_2)
    CircleImageView civ2;
    @BindView(R.id.civ_3)
    CircleImageView civ3;
    @BindView(R.id.civ_4)
    CircleImageView civ4;
    @BindView(R.id.civ_5)
    CircleImageView civ5;
    @BindView(R.id.civ_6)
    CircleImageView civ6;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_sayhello)
    TextView tvSayhello;
    @BindView(com.gartatix.ml.ui.R.id.civ_header)
    CircleImageView civHeader;

    private ObjectAnimator rotateAnimator;
    private AnimatorSet radarAnimatorSet;
    /**
     * Filled in initView in display order civ1 to civ6; showAvatarRunnable indexes into it.
     */
    private List<CircleImageView> avatarViews = new ArrayList<>();
    private List<String> avatarUrls = new ArrayList<>();
    private String userHeader;
    /**
     * Position of the next avatar to reveal, advanced only by showAvatarRunnable; it runs from 0
     * up to 6.
     */
    private int index = 0;
    /**
     * Set to null in onDestroy; every post checks for null so nothing is scheduled afterwards.
     */
    private Handler handler = new Handler();

    public static void start(String userHeader, Activity activity) {
        Intent intent = new Intent(activity, RadarActivity.class);
        intent.putExtra("userHeader", userHeader);
        activity.startActivity(intent);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        TopBarBuilder.reset().titleBar(com.gartatix.ml.ui.R.id.topbar).darkFont(true).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_radar;
    }

    @Override
    public void initData() {
        // userHeader is read from the intent in initView, so this depends on initView having run
        // first; with no URL, civHeader keeps its layout image.
        if (StringUtils.isNotEmpty(userHeader)) {
            ImageLoader.load(userHeader, RadarActivity.this, civHeader);
        }
        startAnimations();
        loadAvatars();
    }

    @Override
    public void onRecentContactEvent(RecentContact recentContact) {

    }

    private void startAnimations() {
        // One full turn every 2000 ms at constant speed, repeated forever.
        rotateAnimator = ObjectAnimator.ofFloat(ivRadar, "rotation", 0, 360);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
        // The ring scales from 1x to 7x while its alpha drops from 1 to 0, so it spreads out and
        // fades; each animator repeats on its own.
        ObjectAnimator objectAnimatorW = ObjectAnimator.ofFloat(ivCircle, "scaleX", 1, 7);
        objectAnimatorW.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator objectAnimatorH = ObjectAnimator.ofFloat(ivCircle, "scaleY", 1, 7);
        objectAnimatorH.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(ivCircle, "Alpha", 1f, 0f);
        objectAnimatorAlpha.setRepeatCount(ValueAnimator.INFINITE);
        radarAnimatorSet = new AnimatorSet();
        radarAnimatorSet.play(objectAnimatorW).with(objectAnimatorH).with(objectAnimatorAlpha);
        // The set's duration is applied to all three child animators, so each pulse lasts 2000 ms.
        radarAnimatorSet.setDuration(2000);
        radarAnimatorSet.start();
    }

    @Override
    public void initView() {
        userHeader = getIntent().getStringExtra("userHeader");
        // The back arrow is hidden; the screen is left through the say-hello button or the back
        // key.
        layoutTopbarIvLeft.setVisibility(View.GONE);
        layoutTopbarTvTitle.setText("欢迎来到花蜜");
        avatarViews.add(civ1);
        avatarViews.add(civ2);
        avatarViews.add(civ3);
        avatarViews.add(civ4);
        avatarViews.add(civ5);
        avatarViews.add(civ6);
    }

    @OnClick(R.id.tv_sayhello)
    public void onViewClicked() {
        enterMain();
    }

    private Runnable showAvatarRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run reveals the view at index by scaling it from 0 to full size over 600 ms and
            // making it visible.
            if (index < avatarViews.size()) {
                ObjectAnimator objectAnimatorAlphaW = ObjectAnimator.ofFloat(avatarViews.get(index), "scaleX", 0f, 1f);
                ObjectAnimator objectAnimatorAlphaH = ObjectAnimator.ofFloat(avatarViews.get(index), "scaleY", 0f, 1f);
                AnimatorSet alphaAnimatorSet = new AnimatorSet();
                alphaAnimatorSet.play(objectAnimatorAlphaW).with(objectAnimatorAlphaH);
                alphaAnimatorSet.setDuration(600);
                alphaAnimatorSet.start();
                avatarViews.get(index).setVisibility(View.VISIBLE);
            }
            // Indexes 0 to 5 reveal the six avatars, and the run with index 6 reveals nothing but
            // ends the sequence, so there are seven runs in all. The first comes 2000 ms after the
            // fetch and each later one after a RandomUtils.nextInt(600, 800) ms delay. Example:
            // the run that shows civ6 sets index to 6 and posts once more; that final run shows
            // tvMsg and tvSayhello.
            if (index < 6) {
                index++;
                if (handler != null) handler.postDelayed(this, RandomUtils.nextInt(600, 800));
            } else {
                tvMsg.setVisibility(View.VISIBLE);
                tvSayhello.setVisibility(View.VISIBLE);
            }
        }
    };

    private void loadAvatars() {
        ApiClient.fetchCount(new ApiCallback2() {
            @Override
            public void onSuccess(String result) {
                List<String> list = JsonUtils.parseList(result, String.class);
                // URLs map in order to civ1 through civ6; entries beyond six are ignored, and
                // views without a URL keep their layout image but are still revealed.
                if (list.size() >= 1)
                    ImageLoader.load(list.get(0), RadarActivity.this, civ1);
                if (list.size() >= 2)
                    ImageLoader.load(list.get(1), RadarActivity.this, civ2);
                if (list.size() >= 3)
                    ImageLoader.load(list.get(2), RadarActivity.this, civ3);
                if (list.size() >= 4)
                    ImageLoader.load(list.get(3), RadarActivity.this, civ4);
                if (list.size() >= 5)
                    ImageLoader.load(list.get(4), RadarActivity.this, civ5);
                if (list.size() >= 6)
                    ImageLoader.load(list.get(5), RadarActivity.this, civ6);
                // the handler is cleared once the activity is destroyed
                if (handler != null) handler.postDelayed(showAvatarRunnable, 2000);

            }

            @Override
            public void onError(int code, String msg) {
                // On failure the reveal sequence is never scheduled; only the error message is
                // shown.
                showToast(msg);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback before nulling the handler cancels an already posted reveal step,
        // and the null stops the runnable from reposting itself.
        if (handler != null) {
            handler.removeCallbacks(showAvatarRunnable);
            handler = null;
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (radarAnimatorSet != null) {
            radarAnimatorSet.cancel();
            radarAnimatorSet = null;
        }
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Returning true marks the key as handled after routing it to onBackPressed.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // With false, the task goes to the background only when this activity is its root;
        // otherwise the call does nothing and the screen stays open.
        moveTaskToBack(false);
    }

    private void enterMain() {
        // Other tracked activities are finished before MainActivity starts. This activity then
        // finishes itself.
        SpUtils.put("firstregister", true);
        ActivityStack.finishAbove(RadarActivity.class);
        ActivityStack.finishBelow(RadarActivity.class);
        MainActivity.start(this);
        RadarActivity.this.finish();
    }

}
