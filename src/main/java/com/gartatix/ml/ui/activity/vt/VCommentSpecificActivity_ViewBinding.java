/*
 * Connects VCommentSpecificActivity's view fields to the views in a layout, and sends taps on the
 * back image and the send-comment text to the activity's onViewClicked. The constructor must run
 * after the activity's content view is set, because every lookup is required and fails if its id
 * is missing. unbind undoes the work: it nulls each field on the activity, then removes both click
 * listeners, and it may be called only once.
 */
package com.gartatix.ml.ui.activity.vt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.gartatix.ml.ui.R;

public class VCommentSpecificActivity_ViewBinding implements Unbinder {
    private VCommentSpecificActivity target;
    /**
     * The two views that got click listeners are kept here, so unbind can still remove those
     * listeners after it has nulled the activity's fields.
     */
    private View viewIvBack;
    private View viewTvSendComment;

    @UiThread
    public VCommentSpecificActivity_ViewBinding(VCommentSpecificActivity target) {
        // Searches the whole window through the decor view, so any id in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VCommentSpecificActivity_ViewBinding(final VCommentSpecificActivity target, View source) {
        this.target = target;

        View view;
        // Looked up as a plain View first because the same object both fills the ivBack field,
        // which castView type-checks, and receives the listener. The description string is what
        // the library puts in its error if the id is absent.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener filters rapid repeat taps before forwarding to onViewClicked,
        // which tells the two buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvCommentConent = Utils.findRequiredViewAsType(source, R.id.tv_comment_conent, "field 'tvCommentConent'", TextView.class);
        target.rcyComment = Utils.findRequiredViewAsType(source, R.id.rcy_comment, "field 'rcyComment'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", EasyRefreshLayout.class);
        target.tvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'tvCommentTitle'", TextView.class);
        target.tvCommentUser = Utils.findRequiredViewAsType(source, R.id.tv_comment_user, "field 'tvCommentUser'", TextView.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tvSendComment' and method 'onViewClicked'");
        target.tvSendComment = Utils.castView(view, R.id.tv_send_comment, "field 'tvSendComment'", TextView.class);
        viewTvSendComment = view;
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
        // Copied to a local before the field is nulled, so the lines below can still reach the
        // activity.
        VCommentSpecificActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTime = null;
        target.tvCommentConent = null;
        target.rcyComment = null;
        target.refresh = null;
        target.tvCommentTitle = null;
        target.tvCommentUser = null;
        target.etComment = null;
        target.tvSendComment = null;

        // The anonymous listeners capture the activity, so leaving them on the views would keep it
        // reachable through those views.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvSendComment.setOnClickListener(null);
        viewTvSendComment = null;
    }
}
