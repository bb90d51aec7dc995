package com.gartatix.ml.ui.activity.base;

import android.app.Activity;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;

/**
 * The status bar of a BaseActivity, under the builder names its screens use besides the bar's
 * own: reset/create/get/getInstance start a chain (init too, once it has laid the bar out),
 * apply/build end it.
 */
public class TopBarBuilder extends ImmersionBar {

    private int containerId;

    public TopBarBuilder(Activity activity) {
        super(activity);
    }

    public TopBarBuilder reset() {
        return this;
    }

    public TopBarBuilder create() {
        return this;
    }

    public TopBarBuilder get() {
        return this;
    }

    @Override
    public TopBarBuilder init() {
        super.init();
        return this;
    }

    public TopBarBuilder getInstance() {
        return this;
    }

    /** The view with this id is pushed below the status bar. */
    public TopBarBuilder titleBar(int viewId) {
        super.titleBar(viewId);
        return this;
    }

    public TopBarBuilder with(int viewId) {
        return titleBar(viewId);
    }

    public TopBarBuilder setTopBar(int viewId) {
        return titleBar(viewId);
    }

    public TopBarBuilder setTopbar(View view) {
        titleBar(view);
        return this;
    }

    public TopBarBuilder setContainerId(int viewId) {
        containerId = viewId;
        return this;
    }

    /** With true, the container set before gets the status bar's height as top padding. */
    public TopBarBuilder setNeedStatusPadding(boolean need) {
        if (need && containerId != 0) {
            super.titleBar(containerId);
        }
        return this;
    }

    public TopBarBuilder darkFont(boolean dark) {
        super.statusBarDarkFont(dark);
        return this;
    }

    public TopBarBuilder statusBarDarkFont(boolean dark) {
        return darkFont(dark);
    }

    /** Full screen: the page runs under a transparent status bar. */
    public TopBarBuilder setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            transparentStatusBar();
        }
        return this;
    }

    public void apply() {
        super.init();
    }

    public void build() {
        super.init();
    }
}
