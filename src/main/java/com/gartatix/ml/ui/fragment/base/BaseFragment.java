/*
 * Abstract fragment base that runs shared lifecycle work for subclasses. After the view is created
 * it sets up the immersive bars, then calls the subclass's initViews and initData in that order.
 * Resume and pause report page start and end to the analytics agent under the host activity's
 * class name. setUserVisibleHint records visibility in userVisible and routes it to onVisible,
 * which calls the empty lazyLoad hook, or to onInvisible. Helpers show toasts and keep at most one
 * loading dialog.
 */
package com.gartatix.ml.ui.fragment.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.util.StatusBarUtil;
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.view.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

    /**
     * activity and context both hold the host set in onCreate; the helpers below assume onCreate
     * has already run.
     */
    protected Activity activity;

    protected Context context;

    protected Dialog loadingDialog;

    /**
     * Set from setUserVisibleHint; true only when the latest hint said visible.
     */
    protected boolean userVisible;

    protected ImmersionBar immersionBar;

    public abstract void initViews();

    public abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        activity = getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initImmersionBar();
        // initViews runs before initData, so data loading can rely on views already being set up.
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the host activity's class, so every fragment in one activity reports
        // under the same name.
        MobclickAgent.onPageStart(context.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(context.getClass().getSimpleName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sets the bars up again when a hidden fragment is shown; skipped if initImmersionBar has
        // not run yet.
        if (!hidden && immersionBar != null) {
            immersionBar.init();
        }
    }

    /**
     * 当Fragment被显示或者隐藏时调用
     *
     * @param isVisibleToUser 是否显示出来了
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it, so userVisible always matches the framework's
        // value.
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    /**
     * 显示时加载数据
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * Empty by default; because onVisible calls it on each visible hint, an override loads again
     * each time the fragment is shown, not once.
     */
    protected void lazyLoad() {

    }

    protected void onInvisible() {

    }

    protected void initImmersionBar() {
        // Keyboard handling is on and navigation bar styling is off.
        immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true).navigationBarEnable(false).init();
    }

    public void setStatusBarColor() {
        StatusBarUtil.setColor(activity, ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void showToast(String s) {
        ToastUtil.show(context, s);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    public void showLoadingDialog(String message) {
        // Nothing is shown while the activity is finishing.
        if (!activity.isFinishing()) {
            // An open dialog is closed before a new one replaces it, so only one is tracked.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = LoadingDialog.create(context, message);
            // Back can cancel it, but touches outside cannot.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // The field is cleared only when a showing dialog is cancelled; a dialog that is already
        // closed stays referenced.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

}
