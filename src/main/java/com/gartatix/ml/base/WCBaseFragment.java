/*
 * Base for fragments. onCreateView inflates the subclass layout, binds views with ButterKnife and
 * calls initView, and onDestroyView releases the binding. It implements IBaseView with a reused
 * toast and a loading dialog tied to the host activity, and it adds status-bar and launch helpers.
 * The loading dialog is shown only while the activity is present and not finishing, as checked by
 * isActivityGone.
 */
package com.gartatix.ml.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.gartatix.ml.view.dialog.LoadingDialog;

public abstract class WCBaseFragment extends Fragment implements IBaseView {
    protected Dialog loadingDialog;
    private Toast toast;
    /**
     * Set in onCreateView and used in onDestroyView, so those two calls must pair up.
     */
    Unbinder unbinder;

    public void setStatusBarView(View statusBarView) {
        ImmersionBar.with(this)
                .statusBarView(statusBarView).init();
    }

    /**
     * Same as the activity version: height (unless match_parent or wrap_content) and top padding
     * both grow by the status bar height, and repeated calls accumulate.
     */
    public void setStatusBarPadding(Activity activity, ViewGroup viewGroup) {
        if (activity != null && viewGroup != null) {
            ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .init();
            int statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
            ViewGroup.LayoutParams lp = viewGroup.getLayoutParams();
            if (lp.height >= 0) {
                lp.height += statusBarHeight;
            }
            viewGroup.setLayoutParams(lp);
            viewGroup.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container, because the fragment manager
        // adds it.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView runs before the view is returned, so it can use bound fields, but getView() is
        // still null at this point.
        initView();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields must not be used after this.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public Context getBaseContext() {
        // Returns null when the fragment is not attached.
        return getActivity();
    }


    @Override
    public void showDialogFragment(DialogFragment dialogFragment) {
        dialogFragment.setShowsDialog(true);
        // The tag is the class's toString, e.g. "class com.example.Foo", so two instances of the
        // same class share a tag.
        dialogFragment.show(getFragmentManager(), dialogFragment.getClass().toString());
    }

    @Override
    public void showToast(String text) {
        // One Toast is reused, so quick successive calls change the text shown instead of queueing
        // several toasts.
        if (toast == null) {
            toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    @Override
    public void showLoading() {
        if (!isActivityGone()) {
            // Any previous dialog is dismissed, whether showing or not, before a new one replaces
            // it.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = LoadingDialog.create(getActivity(), "加载中");
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // cancel also dismisses the dialog and notifies a cancel listener, if one was set.
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    public String getTrimmedText(TextView tv) {
        return tv.getText().toString().trim();
    }

    public void requestFocusDelayed(final EditText editText) {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
            }
        }, 200);
    }

    protected void launchActivity(@NonNull Class<?> activityCls) {
        Intent intent = new Intent(getActivity(), activityCls);
        startActivity(intent);
    }

    public void launchActivityAndFinish(@NonNull Class<?> activityCls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activityCls);
        intent.putExtras(bundle);
        startActivity(intent);
        // The host activity is finished right after the new one starts, so the fragment must still
        // be attached here.
        getActivity().finish();
    }

    public boolean isActivityGone() {
        Activity activity = getActivity();
        // Also true after the fragment detaches, when getActivity returns null.
        return activity == null || activity.isFinishing();
    }
}
