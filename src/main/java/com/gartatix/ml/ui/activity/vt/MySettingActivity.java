/*
 * Settings screen showing the cache size and app version, with switches for sound and vibration, a
 * cache-clearing action and a logout confirmation that posts a RefreshFlag event. getLayoutId,
 * initView and initData override BaseActivity hooks; initData loads the two switch states from
 * SpUtils, where 0 means on and 1 means off. Each switch tap flips its in-memory state, swaps the
 * image, saves the new value and calls SoundVibrateUtils, keeping these four in step. Cache
 * clearing runs in ClearCacheTask off the main thread and refreshes the size label when done.
 */
package com.gartatix.ml.ui.activity.vt;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.base.BaseActivity;
import com.gartatix.ml.util.AppUtils;
import com.gartatix.ml.util.CacheUtils;
import com.gartatix.ml.util.SoundVibrateUtils;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.view.dialog.AlertDialogBuilder;
import com.gartatix.ml.white.refresh.RefreshFlag;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class MySettingActivity extends BaseActivity {

    @BindView(R.id.ml2_default_return_linear)
    LinearLayout ml2_default_return_linear;
    @BindView(R.id.ml2_default_title_tv)
    TextView ml2_default_title_tv;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_vibrate)
    ImageView ivVibrate;
    @BindView(R.id.ll_vibrate)
    LinearLayout llVibrate;
    @BindView(R.id.iv_vocie)
    ImageView ivVocie;
    @BindView(R.id.ll_vocie)
    LinearLayout llVocie;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    /**
     * 0 stands for enabled (open switch image) and 1 for disabled, matching the values stored
     * under setting_voice and setting_vibrate.
     */
    private int voiceState = 0;
    private int vibrateState = 0;

    /**
     * Starts this screen from the given activity with an explicit intent and no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MySettingActivity.class));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        TopBarBuilder.transparentStatusBar().titleBar(R.id.topbar).statusBarDarkFont(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.my_activity_setting;
    }

    @Override
    public void initData() {
        tvCache.setText("当前使用：" + CacheUtils.getInstance().getTotalCacheSize(this));
        tvVersion.setText("V" + AppUtils.getVersionName(this));
        // The cast requires the returned object to be an Integer; the default 0 matches the
        // enabled state.
        voiceState = (int) SpUtils.get("setting_voice", 0);
        // The open image comes from this module's R, the closed one from com.gartatix.ml.R.
        ivVocie.setImageResource(voiceState == 0 ? R.mipmap.vest_slidebtn_open : com.gartatix.ml.R.mipmap.slidebtn_close);
        vibrateState = (int) SpUtils.get("setting_vibrate", 0);
        ivVibrate.setImageResource(vibrateState == 0 ? R.mipmap.vest_slidebtn_open : com.gartatix.ml.R.mipmap.slidebtn_close);
    }

    @Override
    public void initView() {
        ml2_default_return_linear.setVisibility(View.VISIBLE);
        // The back arrow closes the screen without setting a result.
        ml2_default_return_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ml2_default_title_tv.setText("设置");

    }

    @OnClick({2131755446, 2131755439, 2131755442, 2131755444})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; the two top-bar ids finish the screen just as the
        // back arrow does.
        switch (view.getId()) {
            case R.id.layout_topbar_iv_left:
                finish();
                break;
            case R.id.layout_topbar_tv_left:
                finish();
                break;
            case R.id.ll_cache:
                // A new task is made for each tap; it holds only a weak reference, so a pending
                // clear does not keep a closed screen in memory.
                new ClearCacheTask(MySettingActivity.this).execute();
                break;
            case R.id.ll_vibrate:
                // Example: with the state at 0, a tap sets it to 1, shows slidebtn_close, saves 1
                // and disables vibration; the next tap reverses all four steps.
                if (vibrateState == 0) {
                    vibrateState = 1;
                    ivVibrate.setImageResource(com.gartatix.ml.R.mipmap.slidebtn_close);
                    SpUtils.put("setting_vibrate", vibrateState);
                    SoundVibrateUtils.disableVibrate(this);
                } else {
                    vibrateState = 0;
                    ivVibrate.setImageResource(R.mipmap.vest_slidebtn_open);
                    SpUtils.put("setting_vibrate", vibrateState);
                    SoundVibrateUtils.enableVibrate(this);
                }
                break;
            case R.id.ll_vocie:
                if (voiceState == 0) {
                    voiceState = 1;
                    ivVocie.setImageResource(com.gartatix.ml.R.mipmap.slidebtn_close);
                    SpUtils.put("setting_voice", voiceState);
                    SoundVibrateUtils.disableSound(this);
                } else {
                    voiceState = 0;
                    ivVocie.setImageResource(R.mipmap.vest_slidebtn_open);
                    SpUtils.put("setting_voice", voiceState);
                    SoundVibrateUtils.enableSound(this);
                }
                break;
            case R.id.tv_logout:
                // Confirming only posts RefreshFlag(true) on the default EventBus, so any further
                // logout work falls to that event's subscribers.
                new AlertDialogBuilder(this).builder()
                        .setMsg("是否退出登录")
                        .setPositiveButton("退出登录", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new RefreshFlag(true));
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
        }
    }

    /**
     * Static nested class, so it holds no implicit reference to the activity.
     */
    private static class ClearCacheTask extends AsyncTask<Void, Integer, Void> {
        private WeakReference<MySettingActivity> activityRef;

        ClearCacheTask(MySettingActivity activity) {
            activityRef = new WeakReference<MySettingActivity>(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Glide requires clearDiskCache to run off the main thread, which doInBackground
            // provides; the activity is read through the weak reference to serve as the context.
            Glide.get(activityRef.get()).clearDiskCache();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread; it skips the toast and label update if the activity was
            // collected or is finishing, and otherwise recomputes the size so the label shows the
            // cache after clearing.
            MySettingActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                ToastUtil.show(activity, "清理成功");
                activity.tvCache.setText("当前使用：" + CacheUtils.getInstance().getTotalCacheSize(activity));
            }

        }
    }
}
