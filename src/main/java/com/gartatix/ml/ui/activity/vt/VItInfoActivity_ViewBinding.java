/*
 * Wires VItInfoActivity's layout to its fields and click handling in the Butter Knife style. The
 * constructor looks up each required view in the source tree and assigns it to the activity's
 * field. Five of those views also get a debouncing listener that forwards to target.onViewClicked,
 * and a private reference to each is kept so the listener can be removed later. unbind may be
 * called once; it clears the activity's fields and then detaches and drops the stored views.
 */
package com.gartatix.ml.ui.activity.vt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.view.CircleImageView;

public class VItInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private VItInfoActivity target;

  /**
   * Clickable views are held here, apart from the activity's fields, because unbind nulls those
   * fields first and still needs these references to remove the listeners.
   */
  private View layoutTopbarIvLeftView;

  private View layoutTopbarTvLeftView;

  private View inputinfoHeaderView;

  private View inputinfoLlSexView;

  private View inputinfoTvOkView;

  @UiThread
  public VItInfoActivity_ViewBinding(VItInfoActivity target) {
    // Uses the window's decor view as the root, so every id below is searched for across the whole
    // activity window and must already be in the view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VItInfoActivity_ViewBinding(final VItInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field and method when the id
    // is absent, so a layout missing any of these ids fails at bind time instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft' and method 'onViewClicked'");
    target.layoutTopbarIvLeft = Utils.castView(view, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft'", ImageView.class);
    layoutTopbarIvLeftView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a fast double tap
    // reaches onViewClicked once; all five clickable views share that one handler, which must tell
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_topbar_tv_left, "field 'layoutTopbarTvLeft' and method 'onViewClicked'");
    target.layoutTopbarTvLeft = Utils.castView(view, R.id.layout_topbar_tv_left, "field 'layoutTopbarTvLeft'", TextView.class);
    layoutTopbarTvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title, text inputs, topbar and sex label are bound without listeners; findRequiredViewAsType
    // also throws when the found view is not of the stated class.
    target.layoutTopbarTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_tv_title, "field 'layoutTopbarTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.inputinfo_header, "field 'inputinfoHeader' and method 'onViewClicked'");
    target.inputinfoHeader = Utils.castView(view, R.id.inputinfo_header, "field 'inputinfoHeader'", CircleImageView.class);
    inputinfoHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inputinfo_ll_sex, "field 'inputinfoLlSex' and method 'onViewClicked'");
    target.inputinfoLlSex = Utils.castView(view, R.id.inputinfo_ll_sex, "field 'inputinfoLlSex'", LinearLayout.class);
    inputinfoLlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputinfoEtNickname = Utils.findRequiredViewAsType(source, R.id.inputinfo_et_nickname, "field 'inputinfoEtNickname'", EditText.class);
    target.inputinfoEtPwd = Utils.findRequiredViewAsType(source, R.id.inputinfo_et_pwd, "field 'inputinfoEtPwd'", EditText.class);
    target.inputinfoEtConfirmpwd = Utils.findRequiredViewAsType(source, R.id.inputinfo_et_confirmpwd, "field 'inputinfoEtConfirmpwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.inputinfo_tv_ok, "field 'inputinfoTvOk' and method 'onViewClicked'");
    target.inputinfoTvOk = Utils.castView(view, R.id.inputinfo_tv_ok, "field 'inputinfoTvOk'", TextView.class);
    inputinfoTvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topbar = Utils.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.inputinfoTvSex = Utils.findRequiredViewAsType(source, R.id.inputinfo_tv_sex, "field 'inputinfoTvSex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VItInfoActivity target = this.target;
    // A second unbind fails here instead of dereferencing the already nulled views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTopbarIvLeft = null;
    target.layoutTopbarTvLeft = null;
    target.layoutTopbarTvTitle = null;
    target.inputinfoHeader = null;
    target.inputinfoLlSex = null;
    target.inputinfoEtNickname = null;
    target.inputinfoEtPwd = null;
    target.inputinfoEtConfirmpwd = null;
    target.inputinfoTvOk = null;
    target.topbar = null;
    target.inputinfoTvSex = null;

    // The anonymous listeners capture target, so clearing them from the views stops those views
    // from keeping the activity reachable.
    layoutTopbarIvLeftView.setOnClickListener(null);
    layoutTopbarIvLeftView = null;
    layoutTopbarTvLeftView.setOnClickListener(null);
    layoutTopbarTvLeftView = null;
    inputinfoHeaderView.setOnClickListener(null);
    inputinfoHeaderView = null;
    inputinfoLlSexView.setOnClickListener(null);
    inputinfoLlSexView = null;
    inputinfoTvOkView.setOnClickListener(null);
    inputinfoTvOkView = null;
  }
}
