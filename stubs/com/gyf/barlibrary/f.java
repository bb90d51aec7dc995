// Stand-in for ImmersionBar 2.x under its minified name (com.gyf.barlibrary.f), which no Maven
// registry serves: the same bar as ImmersionBar, with the calls the app makes through this name.
// Not final: the app's TopBarBuilder extends it.
package com.gyf.barlibrary;

import android.app.Activity;

public class f extends ImmersionBar {

    protected f(Activity activity) {
        super(activity);
    }

    public static f a(Activity activity) {
        return new f(activity);
    }

    public static int g(Activity activity) {
        return getStatusBarHeight(activity);
    }

    @Override
    public f a() {
        super.a();
        return this;
    }

    @Override
    public f b(boolean dark) {
        super.b(dark);
        return this;
    }

    @Override
    public f o(int viewId) {
        super.o(viewId);
        return this;
    }

    @Override
    public f f(boolean enable) {
        super.f(enable);
        return this;
    }

    /** titleBarMarginTop(int): the view's top margin grows by the status bar height */
    public f p(int viewId) {
        marginTop(viewId);
        return this;
    }
}
