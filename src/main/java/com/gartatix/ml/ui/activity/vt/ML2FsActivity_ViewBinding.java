/*
 * Fills ML2FsActivity's five bound view fields from the window's decor view and nulls them again
 * in unbind. No click listeners are set here; the activity adds its own. Each lookup is required,
 * so a layout missing one of these ids fails during binding. A second unbind throws
 * IllegalStateException.
 */
package com.gartatix.ml.ui.activity.vt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.gartatix.ml.ui.R;

public class ML2FsActivity_ViewBinding implements Unbinder {
    private ML2FsActivity target;

    @UiThread
    public ML2FsActivity_ViewBinding(ML2FsActivity target) {
        // Searches the decor view, so the activity's content must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ML2FsActivity_ViewBinding(ML2FsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type.
        target.rcyVisitor = Utils.findRequiredViewAsType(source, R.id.rcy_visitor, "field 'rcyVisitor'", RecyclerView.class);
        target.easylayoutVisitor = Utils.findRequiredViewAsType(source, R.id.easylayout_visitor, "field 'easylayoutVisitor'", EasyRefreshLayout.class);
        target.ml2_default_title_tv = Utils.findRequiredViewAsType(source, R.id.ml2_default_title_tv, "field 'ml2_default_title_tv'", TextView.class);
        target.llFans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
        target.ml2_default_return_linear = Utils.findRequiredViewAsType(source, R.id.ml2_default_return_linear, "field 'ml2_default_return_linear'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ML2FsActivity target = this.target;
        // Clearing target first makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyVisitor = null;
        target.easylayoutVisitor = null;
        target.ml2_default_title_tv = null;
        target.llFans = null;
        target.ml2_default_return_linear = null;
    }
}
