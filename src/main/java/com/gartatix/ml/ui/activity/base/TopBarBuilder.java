package com.gartatix.ml.ui.activity.base;

import android.app.Activity;
import android.view.View;

import com.gyf.barlibrary.f;

/**
 * The status bar of a BaseActivity, under the builder names its screens use besides the bar's
 * own: reset/create/get/init/getInstance start a chain, apply/build end it.
 */
public class TopBarBuilder extends f {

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
        return this;
    }

    public TopBarBuilder getInstance() {
        return this;
    }

    /** The view with this id is pushed below the status bar. */
    public TopBarBuilder titleBar(int viewId) {
        o(viewId);
        return this;
    }

    public TopBarBuilder with(int viewId) {
        return titleBar(viewId);
    }

    public TopBarBuilder setTopBar(int viewId) {
        return titleBar(viewId);
    }

    public TopBarBuilder setTopbar(View view) {
        d(view);
        return this;
    }

    public TopBarBuilder setContainerId(int viewId) {
        containerId = viewId;
        return this;
    }

    /** With true, the container set before gets the status bar's height as top padding. */
    public TopBarBuilder setNeedStatusPadding(boolean need) {
        if (need && containerId != 0) {
            o(containerId);
        }
        return this;
    }

    public TopBarBuilder darkFont(boolean dark) {
        b(dark);
        return this;
    }

    public TopBarBuilder statusBarDarkFont(boolean dark) {
        return darkFont(dark);
    }

    /** Full screen: the page runs under a transparent status bar. */
    public TopBarBuilder setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            a();
        }
        return this;
    }

    public void apply() {
        f();
    }

    public void build() {
        f();
    }
}
