/*
 * Connects FansActivity's annotated view fields to the views in its layout and clears them again.
 * The one-argument constructor searches the activity's decor view. Each lookup fails with an
 * exception naming the field when the id is missing or the view has the wrong type. unbind is
 * meant to run once; a second call throws because target is already null.
 */
package com.gartatix.ml.ui.activity;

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

public class FansActivity_ViewBinding implements Unbinder {
  private FansActivity target;

  @UiThread
  public FansActivity_ViewBinding(FansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansActivity_ViewBinding(FansActivity target, View source) {
    this.target = target;

    // The quoted description appears in the lookup's error, so a missing or mistyped view names
    // the field that needed it.
    target.rcyVisitor = Utils.findRequiredViewAsType(source, R.id.rcy_visitor, "field 'rcyVisitor'", RecyclerView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_back, "field 'tvBack'", TextView.class);
    target.easylayoutVisitor = Utils.findRequiredViewAsType(source, R.id.easylayout_visitor, "field 'easylayoutVisitor'", EasyRefreshLayout.class);
    target.tvFansTitle = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_fans_title, "field 'tvFansTitle'", TextView.class);
    target.llFans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the IllegalStateException above.
    this.target = null;

    // Once nulled, these fields no longer hold the activity's views, and any later use of them
    // fails immediately.
    target.rcyVisitor = null;
    target.tvBack = null;
    target.easylayoutVisitor = null;
    target.tvFansTitle = null;
    target.llFans = null;
  }
}
