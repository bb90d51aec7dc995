/*
 * Connects MyYoujiActivity's annotated fields to views in its layout and wires three of those
 * views to the activity's onViewClicked. The constructor looks up each required view by id in the
 * given root, casts it to the field's type and assigns it to the target. It also keeps the
 * clickable views so unbind can detach their listeners. unbind clears every bound field and
 * listener and can run only once per binding.
 */
package com.gartatix.ml.ui.activity.vt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.view.LoadingEmptyLayout;

public class MyYoujiActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private MyYoujiActivity target;

    /**
     * Hold the clickable views so unbind can remove the listeners set on them.
     */
    private View view2131755477;
    private View view2131755367;
    private View view2131755377;

    @UiThread
    public MyYoujiActivity_ViewBinding(MyYoujiActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyYoujiActivity_ViewBinding(final MyYoujiActivity target, View source) {
        this.target = target;

        View view;
        target.ivCity = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'ivCity'", ImageView.class);
        target.tvCalltime = Utils.findRequiredViewAsType(source, R.id.tv_calltime, "field 'tvCalltime'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
        // Bound both as a field and as a click source. The debounced listener ignores rapid repeat
        // taps and forwards the click to onViewClicked with the clicked view.
        view = Utils.findRequiredView(source, R.id.ll_usercomment, "field 'llUsercomment' and method 'onViewClicked'");
        target.llUsercomment = Utils.castView(view, R.id.ll_usercomment, "field 'llUsercomment'", LinearLayout.class);
        view2131755377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view2131755477 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        view2131755367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are looked up and cast only; no listeners are attached to them.
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LoadingEmptyLayout.class);
        target.ivAdd1 = Utils.findRequiredViewAsType(source, R.id.iv_add1, "field 'ivAdd1'", ImageView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvCity1 = Utils.findRequiredViewAsType(source, R.id.tv_city_1, "field 'tvCity1'", TextView.class);
        target.viewCity1 = Utils.findRequiredView(source, R.id.view_city_1, "field 'viewCity1'");
        target.viewCity2 = Utils.findRequiredView(source, R.id.view_city_2, "field 'viewCity2'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyYoujiActivity target = this.target;
        // The target is cleared before the fields, so a repeated call fails here and does not
        // reach null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivCity = null;
        target.tvCalltime = null;
        target.tvDesc = null;
        target.llDesc = null;
        target.llUsercomment = null;
        target.ivClose = null;
        target.ivMore = null;
        target.emptyLayout = null;
        target.ivAdd1 = null;
        target.viewpager = null;
        target.tvCity = null;
        target.tvCity1 = null;
        target.viewCity1 = null;
        target.viewCity2 = null;
        // Listeners are removed from the kept views so they no longer reach the activity after
        // unbinding.
        view2131755377.setOnClickListener(null);
        view2131755377 = null;
        view2131755477.setOnClickListener(null);
        view2131755477 = null;
        view2131755367.setOnClickListener(null);
        view2131755367 = null;
    }
}
