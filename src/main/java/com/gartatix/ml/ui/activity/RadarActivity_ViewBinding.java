/*
 * Binds RadarActivity's annotated fields to the views found under a source view and forwards
 * clicks on the say-hello text to onViewClicked. The constructor fills every field in one pass.
 * unbind clears them and the click listener, and may run only once.
 */
package com.gartatix.ml.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.view.CircleImageView;

/**
 * Binds RadarActivity's views. Ids come from both com.gartatix.ml.ui.R and com.gartatix.ml.R, and each
 * must resolve to a view in the inflated layout.
 */
public class RadarActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind.
     */
    private RadarActivity target;
    /**
     * The say-hello view, kept so unbind can remove its listener.
     */
    private View clickView;

    @UiThread
    public RadarActivity_ViewBinding(RadarActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RadarActivity_ViewBinding(final RadarActivity target, View source) {
        this.target = target;

        // Holds the one view that needs both a typed field and a click listener.
        View view;
        target.layoutTopbarIvLeft = Utils.findRequiredViewAsType(source, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft'", ImageView.class);
        target.layoutTopbarTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_tv_title, "field 'layoutTopbarTvTitle'", TextView.class);
        target.layoutTopbarIvRight = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.layout_topbar_iv_right, "field 'layoutTopbarIvRight'", ImageView.class);
        target.ivRadar = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.iv_radar, "field 'ivRadar'", ImageView.class);
        target.ivCircle = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.iv_circle, "field 'ivCircle'", ImageView.class);
        target.civ1 = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.civ_1, "field 'civ1'", CircleImageView.class);
        target.civ2 = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.civ_2, "field 'civ2'", CircleImageView.class);
        target.civ3 = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.civ_3, "field 'civ3'", CircleImageView.class);
        target.civ4 = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.civ_4, "field 'civ4'", CircleImageView.class);
        target.civ5 = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.civ_5, "field 'civ5'", CircleImageView.class);
        target.civ6 = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.civ_6, "field 'civ6'", CircleImageView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_msg, "field 'tvMsg'", TextView.class);
        // Found once as a plain View so castView and setOnClickListener act on the same instance;
        // if the view is missing, the lookup throws with this field and method description.
        view = Utils.findRequiredView(source, com.gartatix.ml.R.id.tv_sayhello, "field 'tvSayhello' and method 'onViewClicked'");
        target.tvSayhello = Utils.castView(view, com.gartatix.ml.R.id.tv_sayhello, "field 'tvSayhello'", TextView.class);
        clickView = view;
        // The debouncing listener filters rapid repeat taps before they reach onViewClicked, which
        // leaves the screen.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked takes no argument, so the clicked view p0 is not passed on.
                target.onViewClicked();
            }
        });
        target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RadarActivity target = this.target;
        // Guards against a second unbind call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTopbarIvLeft = null;
        target.layoutTopbarTvTitle = null;
        target.layoutTopbarIvRight = null;
        target.ivRadar = null;
        target.ivCircle = null;
        target.civ1 = null;
        target.civ2 = null;
        target.civ3 = null;
        target.civ4 = null;
        target.civ5 = null;
        target.civ6 = null;
        target.tvMsg = null;
        target.tvSayhello = null;
        target.civHeader = null;

        // Detaching the listener releases the anonymous class's hold on the activity.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
