/*
 * Binds VFindPwdActivity's view fields to a layout, and routes taps on the get-code and submit
 * views to the activity's onViewClicked. The constructor needs the content view already set, as
 * every lookup is required. unbind clears the fields and listeners, and throws if it is run a
 * second time.
 */
package com.gartatix.ml.ui.activity.vt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;

public class VFindPwdActivity_ViewBinding implements Unbinder {
    private VFindPwdActivity target;
    private View viewTvGetcode;
    private View viewTvOk;

    @UiThread
    public VFindPwdActivity_ViewBinding(VFindPwdActivity target) {
        // Looks up views from the decor view, so the whole window is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VFindPwdActivity_ViewBinding(final VFindPwdActivity target, View source) {
        this.target = target;

        View view;
        // topbar is kept as a plain View, so no type cast or check is needed.
        target.topbar = Utils.findRequiredView(source, R.id.topbar, "field 'topbar'");
        target.findpwdEtUsername = Utils.findRequiredViewAsType(source, R.id.findpwd_et_username, "field 'findpwdEtUsername'", EditText.class);
        target.findpwdEtCode = Utils.findRequiredViewAsType(source, R.id.findpwd_et_code, "field 'findpwdEtCode'", EditText.class);
        // Found as an untyped View, then cast with a type check, because one object both fills the
        // field and takes the click listener.
        view = Utils.findRequiredView(source, R.id.findpwd_tv_getcode, "field 'findpwdTvGetcode' and method 'onViewClicked'");
        target.findpwdTvGetcode = Utils.castView(view, R.id.findpwd_tv_getcode, "field 'findpwdTvGetcode'", TextView.class);
        viewTvGetcode = view;
        // Both listeners forward to the same onViewClicked, which tells the buttons apart by id;
        // the debouncing wrapper filters rapid repeat taps first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.findpwdEtPwd = Utils.findRequiredViewAsType(source, R.id.findpwd_et_pwd, "field 'findpwdEtPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.findpwd_tv_ok, "field 'findpwdTvOk' and method 'onViewClicked'");
        target.findpwdTvOk = Utils.castView(view, R.id.findpwd_tv_ok, "field 'findpwdTvOk'", TextView.class);
        viewTvOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ml2_default_title_tv = Utils.findRequiredViewAsType(source, R.id.ml2_default_title_tv, "field 'ml2_default_title_tv'", TextView.class);
        target.ml2_default_return_linear = Utils.findRequiredViewAsType(source, R.id.ml2_default_return_linear, "field 'ml2_default_return_linear'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the activity reachable for the clearing lines after the field is
        // nulled.
        VFindPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.findpwdEtUsername = null;
        target.findpwdEtCode = null;
        target.findpwdTvGetcode = null;
        target.findpwdEtPwd = null;
        target.findpwdTvOk = null;
        target.ml2_default_title_tv = null;
        target.ml2_default_return_linear = null;

        // The listeners capture the activity, so they are removed to stop the views holding onto
        // it.
        viewTvGetcode.setOnClickListener(null);
        viewTvGetcode = null;
        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
    }
}
