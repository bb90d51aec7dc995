/*
 * Binds SearchActivity's search field, topbar and tv_search button from a root view, and wires the
 * button to onViewClicked. unbind clears those fields and the button's listener; calling it a
 * second time throws IllegalStateException.
 */
package com.gartatix.ml.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Keeps the tv_search view so unbind can remove its listener after target.tvSearch is nulled.
   */
  private View viewTvSearch;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // topbar's id comes from com.gartatix.ml.ui.R, while the imported R is com.gartatix.ml.R.
    target.topbar = Utils.findRequiredView(source, com.gartatix.ml.ui.R.id.topbar, "field 'topbar'");
    // The description names the field and method so a missing tv_search produces a clear exception
    // message.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewTvSearch = view;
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
    SearchActivity target = this.target;
    // Nulling this.target right after the check makes a repeated unbind throw instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.topbar = null;
    target.tvSearch = null;

    // Removing the listener drops the anonymous callback that captures the activity.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
