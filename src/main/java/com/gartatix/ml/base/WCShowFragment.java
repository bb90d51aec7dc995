/*
 * Fragment base on WCBaseShowDialogFragment that inflates and binds the subclass layout in
 * onCreateView, then sets up the status bar and calls initView in onStart. Because onStart runs on
 * every return to the foreground, initView and the ImmersionBar setup repeat each time.
 * onDestroyView releases both the binding and the bar. It implements IBaseView with plain toasts
 * and a single loading dialog.
 */
package com.gartatix.ml.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.gartatix.ml.view.dialog.LoadingDialog;

public abstract class WCShowFragment extends WCBaseShowDialogFragment implements IBaseView {
    /**
     * Stays non-null while showLoading's dialog is held, and showLoading does nothing while it is
     * set.
     */
    Dialog loadingDialog;
    private ImmersionBar immersionBar;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        initView();
    }

    public abstract void initView();

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover a view destroyed before onCreateView or onStart assigned these
        // fields.
        if (null != unbinder) unbinder.unbind();
        if (null != immersionBar) immersionBar.destroy();
    }


    @Override
    public Context getBaseContext() {
        return getActivity();
    }

    @Override
    public void showDialogFragment(DialogFragment dialogFragment) {
        dialogFragment.setShowsDialog(true);
        dialogFragment.show(getFragmentManager(), dialogFragment.getClass().toString());
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        Activity activity = getActivity();
        // Unlike in WCBaseFragment, an existing dialog is kept rather than replaced, and no dialog
        // is created when the activity is gone or finishing.
        if (null == loadingDialog && null != activity && !activity.isFinishing()) {
            loadingDialog = LoadingDialog.create(activity, "加载中");
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
