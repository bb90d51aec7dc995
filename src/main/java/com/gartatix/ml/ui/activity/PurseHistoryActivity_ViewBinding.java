/*
 * Binds PurseHistoryActivity's annotated fields to views found under a source view and routes
 * back-arrow clicks to onViewClicked; unbind reverses both. The one-argument constructor searches
 * the window's decor view, so it must run after the content view is set.
 */
package com.gartatix.ml.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.view.LoadingEmptyLayout;

public class PurseHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the binding as already released.
     */
    private PurseHistoryActivity target;
    private View clickView;

    @UiThread
    public PurseHistoryActivity_ViewBinding(PurseHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PurseHistoryActivity_ViewBinding(final PurseHistoryActivity target, View source) {
        this.target = target;

        View view;
        // Looked up once as a plain View so the same instance serves both the typed field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft' and method 'onViewClicked'");
        target.layoutTopbarIvLeft = Utils.castView(view, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft'", ImageView.class);
        clickView = view;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTopbarTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_tv_title, "field 'layoutTopbarTvTitle'", TextView.class);
        // This id comes from com.gartatix.ml.R while the others use com.gartatix.ml.ui.R; each
        // must resolve in the inflated layout or the required lookup throws.
        target.rvHistory = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LoadingEmptyLayout.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PurseHistoryActivity target = this.target;
        // A second unbind call fails here instead of nulling an already released target again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTopbarIvLeft = null;
        target.layoutTopbarTvTitle = null;
        target.rvHistory = null;
        target.emptyLayout = null;
        target.srl = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
