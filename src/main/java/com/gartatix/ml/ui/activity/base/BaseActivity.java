package com.gartatix.ml.ui.activity.base;

import android.os.Bundle;

import com.gartatix.ml.base.WCBaseActivity;

/**
 * Screens extend this and override the hooks they need. WCBaseActivity inflates, binds and calls
 * initView (where screens read their intent); then, once each and in this order: the status bar
 * hooks, resetTitle, initViews, the listener hooks, initData and loadData.
 * TopBarBuilder, topBarBuilder, immersionBar and statusBar are one status bar object.
 */
public abstract class BaseActivity extends WCBaseActivity {

    protected TopBarBuilder TopBarBuilder = new TopBarBuilder(this);
    protected TopBarBuilder topBarBuilder = TopBarBuilder;
    protected TopBarBuilder immersionBar = TopBarBuilder;
    protected TopBarBuilder statusBar = TopBarBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!shouldSkipInit()) {
            initTopBar();
            initTopbar();
            setupTopBar();
            initImmersionBar();
            initStatusBar();
            setupStatusBar();
            resetTitle();
            initViews();
            initListener();
            initListeners();
            initEvents();
            initEditorActionListener();
            initData();
            loadData();
        }
    }

    @Override
    public void initView() {
    }

    protected void initTopBar() {
    }

    protected void initTopbar() {
    }

    protected void setupTopBar() {
    }

    protected void initImmersionBar() {
    }

    protected void initStatusBar() {
    }

    protected void setupStatusBar() {
    }

    public void resetTitle() {
    }

    public void initViews() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void initEvents() {
    }

    public void initEditorActionListener() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void dismissLoading() {
        dismissLoadingDialog();
    }
}
