/*
 * Wires DongTaiHuatiActivity's views into its fields and forwards clicks on five views to one
 * onViewClicked method; unbind reverses this. All lookups are required, so binding must happen
 * after the layout is set. The private view fields exist so that unbind can still reach the
 * clickable views after it has nulled the activity's own fields, or when the activity never had a
 * field for them.
 */
package com.gartatix.ml.ui.activity.vt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;

public class DongTaiHuatiActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: unbind checks it for null and then clears it.
   */
  private DongTaiHuatiActivity target;

  /**
   * A second reference to the send view, kept here because target.huati_comment_send is nulled
   * before this listener is removed.
   */
  private View viewCommentSend;

  private View viewChatInput;

  private View viewDzLinear;

  private View viewReturnTop;

  /**
   * The close, return-to-top and like-area views are click-only, so unbind can reach them only
   * through these fields.
   */
  private View viewClose;

  @UiThread
  public DongTaiHuatiActivity_ViewBinding(DongTaiHuatiActivity target) {
    // Searches from the decor view, so any id in the window's content can be matched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DongTaiHuatiActivity_ViewBinding(final DongTaiHuatiActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class makes Utils throw IllegalStateException, with the quoted
    // text naming the field.
    target.vest_huati_title = Utils.findRequiredViewAsType(source, R.id.vest_huati_title, "field 'vest_huati_title'", TextView.class);
    // vest_huati_content is looked up as a WebView, so the layout must supply a WebView at this id
    // or the cast fails.
    target.vest_huati_content = Utils.findRequiredViewAsType(source, R.id.vest_huati_content, "field 'vest_huati_content'", WebView.class);
    target.vest_huati_label = Utils.findRequiredViewAsType(source, R.id.vest_huati_label, "field 'vest_huati_label'", TextView.class);
    target.vest_huati_recyclearView = Utils.findRequiredViewAsType(source, R.id.vest_huati_recyclearView, "field 'vest_huati_recyclearView'", RecyclerView.class);
    // Looked up once and used twice: cast into the field, then given the click listener.
    view = Utils.findRequiredView(source, R.id.huati_comment_send, "field 'huati_comment_send' and method 'onViewClicked'");
    target.huati_comment_send = Utils.castView(view, R.id.huati_comment_send, "field 'huati_comment_send'", TextView.class);
    viewCommentSend = view;
    // Every listener calls the same target.onViewClicked, which must tell the views apart by id;
    // the debouncing base drops rapid repeat clicks.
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
    DongTaiHuatiActivity target = this.target;
    // Calling unbind twice raises IllegalStateException.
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

    // The listeners hold the final target, so removing them cuts the link from these views back to
    // the activity.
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
