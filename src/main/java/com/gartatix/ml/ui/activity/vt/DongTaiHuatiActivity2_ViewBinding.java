/*
 * Binds the views of DongTaiHuatiActivity2's layout to the activity's fields and sends clicks on
 * five views to its single onViewClicked handler, then undoes both in unbind. The constructor must
 * run after the activity's layout is in place, because every lookup is required. Unbind must run
 * once, before the activity is dropped. It depends on the private view fields kept here, because
 * it nulls the activity's fields before it clears the listeners.
 */
package com.gartatix.ml.ui.activity.vt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;

public class DongTaiHuatiActivity2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a second unbind call is detected.
   */
  private DongTaiHuatiActivity2 target;

  /**
   * Kept alongside target.huati_comment_send because unbind nulls that target field before it
   * clears this view's listener.
   */
  private View viewCommentSend;

  private View viewChatInput;

  /**
   * viewDzLinear, viewReturnTop and viewClose have no matching field on the activity, so these
   * references are the only way unbind can reach their listeners.
   */
  private View viewDzLinear;

  private View viewReturnTop;

  private View viewClose;

  @UiThread
  public DongTaiHuatiActivity2_ViewBinding(DongTaiHuatiActivity2 target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DongTaiHuatiActivity2_ViewBinding(final DongTaiHuatiActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing under source or the view is not of the given class. A layout change therefore fails
    // here rather than at first use.
    target.vest_huati_title = Utils.findRequiredViewAsType(source, R.id.vest_huati_title, "field 'vest_huati_title'", TextView.class);
    target.vest_huati_content = Utils.findRequiredViewAsType(source, R.id.vest_huati_content, "field 'vest_huati_content'", TextView.class);
    target.vest_huati_label = Utils.findRequiredViewAsType(source, R.id.vest_huati_label, "field 'vest_huati_label'", TextView.class);
    target.vest_huati_recyclearView = Utils.findRequiredViewAsType(source, R.id.vest_huati_recyclearView, "field 'vest_huati_recyclearView'", RecyclerView.class);
    // For a view that is both a field and a click target, it is found once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.huati_comment_send, "field 'huati_comment_send' and method 'onViewClicked'");
    target.huati_comment_send = Utils.castView(view, R.id.huati_comment_send, "field 'huati_comment_send'", TextView.class);
    viewCommentSend = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind clears it; DebouncingOnClickListener filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vest_huati_scrollView = Utils.findRequiredViewAsType(source, R.id.vest_huati_scrollView, "field 'vest_huati_scrollView'", NestedScrollView.class);
    target.vest_huati_dz = Utils.findRequiredViewAsType(source, R.id.vest_huati_dz, "field 'vest_huati_dz'", TextView.class);
    target.vest_huati_comment_num = Utils.findRequiredViewAsType(source, R.id.vest_huati_comment_num, "field 'vest_huati_comment_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_chat_input, "field 'et_chat_input' and method 'onViewClicked'");
    target.et_chat_input = Utils.castView(view, R.id.et_chat_input, "field 'et_chat_input'", EditText.class);
    viewChatInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_close is bound for clicks only; the activity receives no field for it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vest_huati_return_top, "method 'onViewClicked'");
    viewReturnTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vest_huati_dz_linear, "method 'onViewClicked'");
    viewDzLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DongTaiHuatiActivity2 target = this.target;
    // A repeated unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vest_huati_title = null;
    target.vest_huati_content = null;
    target.vest_huati_label = null;
    target.vest_huati_recyclearView = null;
    target.huati_comment_send = null;
    target.vest_huati_scrollView = null;
    target.vest_huati_dz = null;
    target.vest_huati_comment_num = null;
    target.et_chat_input = null;

    // Removing each listener drops the anonymous class and its captured reference to the activity.
    viewCommentSend.setOnClickListener(null);
    viewCommentSend = null;
    viewChatInput.setOnClickListener(null);
    viewChatInput = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewReturnTop.setOnClickListener(null);
    viewReturnTop = null;
    viewDzLinear.setOnClickListener(null);
    viewDzLinear = null;
  }
}
