/*
 * Base for activities. Unless shouldSkipInit returns true, onCreate registers with EventBus, sets
 * the subclass layout, binds views and calls initView; onDestroy unregisters and releases the
 * status-bar helper. It implements IBaseView with a toast and no-op loading hooks, and it manages
 * a separate loading dialog. Status-bar tinting goes through ImmersionBar, and recent-contact
 * events are forwarded to ImMessageHelper on the main thread. Back presses are routed to
 * handleBackKey, which subclasses can override.
 */
package com.gartatix.ml.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.gartatix.ml.MyApplication;
import com.gartatix.ml.manager.ImMessageHelper;
import com.gartatix.ml.view.dialog.LoadingDialog;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class WCBaseActivity extends AppCompatActivity implements IBaseView {
    /**
     * Holds at most one loading dialog; showLoadingDialog replaces it and dismissLoadingDialog
     * clears it.
     */
    private Dialog loadingDialog;

    /**
     * Default back handling finishes the activity and consumes the key.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        finish();
        return true;
    }

    public void statusBarView(View statusBarView) {
        ImmersionBar.with(this)
                .statusBarView(statusBarView)
                .init();
    }

    public void setStatusBarViewById(int id) {
        ImmersionBar.with(this)
                .statusBarView(findViewById(id))
                .init();
    }

    public void statusBarDarkFont(View statusBarView) {
        ImmersionBar.with(this)
                .statusBarView(statusBarView)
                .statusBarDarkFont(true)
                .init();
    }

    public void setStatusBarDarkFontById(int id) {
        ImmersionBar.with(this)
                .statusBarView(findViewById(id))
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Grows the view's height by the status bar height and pads its top by the same amount, so
     * content keeps its size below the bar. Example: 56px tall with a 24px bar gives 80px with
     * 24px top padding. A match_parent or wrap_content height is left as it is. The view needs
     * LayoutParams already, and calling this twice adds the height twice.
     */
    public void setStatusBarPadding(ViewGroup viewGroup) {
        if (viewGroup != null) {
            ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .init();
            int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
            ViewGroup.LayoutParams lp = viewGroup.getLayoutParams();
            if (lp.height >= 0) {
                lp.height += statusBarHeight;
            }
            viewGroup.setLayoutParams(lp);
            viewGroup.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Returning true skips the whole setup in onCreate, including EventBus registration.
     */
    public boolean shouldSkipInit() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!shouldSkipInit()) {
            // Registration works because this class declares the @Subscribe method
            // onRecentContactEvent; EventBus rejects subscribers that have none.
            EventBus.getDefault().register(this);
            setContentView(getLayoutId());
            ButterKnife.bind(this);
            initView();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();
    }

    /**
     * Only changes the visibility of a fragment already added to this activity's manager; a null
     * fragment is ignored.
     */
    protected void showFragment(Fragment to) {
        if (to != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.show(to).commit();
        }
    }

    /**
     * A null class makes this a no-op, and the activity stays open.
     */
    protected void launchActivityAndFinish(Class<?> activityCls, Bundle bundle) {
        Intent intent = null;
        if (activityCls != null) {
            intent = new Intent(this, activityCls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is routed, so a held-down key with a repeat count above zero
        // goes to the default handling.
        return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                ? handleBackKey(keyCode, event)
                : super.onKeyDown(keyCode, event);
    }

    /**
     * 获取int型extra信息
     */
    public int getIntExtraValue(String key) {
        // Yields -1 when there is no intent or the key is absent.
        Intent intent = getIntent();
        int val = -1;
        if (intent != null) {
            val = intent.getIntExtra(key, -1);
        }
        return val;
    }

    /**
     * The empty string is returned only when there is no intent; a missing key yields what
     * getStringExtra returns, which is null.
     */
    public String getStringExtraValue(String key) {
        Intent intent = getIntent();
        String val = "";
        if (intent != null) {
            val = intent.getStringExtra(key);
        }
        return val;
    }

    @Override
    public void showDialogFragment(DialogFragment dialogFragment) {
        dialogFragment.setShowsDialog(true);
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().toString());
    }

    @Override
    public void showToast(String text) {
        // Uses the application context, so the toast does not depend on this activity staying
        // alive.
        Toast toast = Toast.makeText(MyApplication.getAppContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * These IBaseView hooks do nothing here, so ResultHandler's loading calls on an activity have
     * no visible effect unless a subclass overrides them; showLoadingDialog gives a visible
     * spinner.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Does nothing while finishing, and a dialog still showing is dismissed first so only one is
     * on screen. Back cancels it; touching outside does not.
     */
    public void showLoadingDialog(String message) {
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = LoadingDialog.create(this, message);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // The reference is dropped only when the dialog was showing at the time.
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses Glide image loading for this activity while it is not visible.
        Glide.with(this).pauseRequests();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentContactEvent(RecentContact message) {
        String toAccount = getCurrentSessionId();
        // A message is forwarded unless it comes from the account of the session open here or is
        // an avchat message. With the default null session id, every non-avchat message is
        // forwarded.
        if ((toAccount == null || !toAccount.equals(message.getFromAccount()))
                && !message.getMsgType().equals(MsgTypeEnum.avchat)) {
            ImMessageHelper.onRecentContact(message);
        }
    }

    /**
     * Subclasses showing a conversation return its account so that conversation's messages are not
     * forwarded.
     */
    public String getCurrentSessionId() {
        return null;
    }

    public void hideKeyboard(EditText editText) {
        if (editText != null) {
            InputMethodManager ipmImm = null;
            ipmImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            ipmImm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            ipmImm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // A second hide runs against whichever view has focus, unless the window's soft input
            // mode is exactly SOFT_INPUT_STATE_HIDDEN.
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }
}
