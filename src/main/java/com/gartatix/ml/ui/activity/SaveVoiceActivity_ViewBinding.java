/*
 * Binds SaveVoiceActivity's views from a root view, sends clicks on six of them to the activity's
 * single onViewClicked(View) handler, and undoes all of it in unbind. The constructor looks up
 * each id in order with Butter Knife's Utils helpers, which throw if a required view is missing or
 * has the wrong type. It assigns each view to the activity's field. Each clickable view is also
 * kept in a private field so that unbind can remove its listener. A binding is used once: a second
 * unbind throws IllegalStateException.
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
import com.gartatix.ml.util.audio.ChatAudioRecorderButton;

public class SaveVoiceActivity_ViewBinding implements Unbinder {
    private SaveVoiceActivity target;

    /**
     * The view* fields hold the same View objects that got click listeners, so unbind can reach
     * them after the activity's own fields are nulled.
     */
    private View viewLayoutTopbarIvLeft;

    private View viewLayoutTopbarTvLeft;

    private View viewLayoutTopbarTvRight;

    private View viewIvVoiceplay;

    private View viewTvVoicetime;

    private View viewTvDelete;

    @UiThread
    public SaveVoiceActivity_ViewBinding(SaveVoiceActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SaveVoiceActivity_ViewBinding(final SaveVoiceActivity target, View source) {
        // Besides giving unbind access to the activity, a non-null target marks the binding as
        // still active.
        this.target = target;

        View view;
        // topbar is bound as a plain View with no listener, so it has no matching view* field.
        target.topbar = Utils.findRequiredView(source, R.id.topbar, "field 'topbar'");
        // The description string ends up in the exception message if the id is missing, which is
        // why it names both the field and the click method.
        view = Utils.findRequiredView(source, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft' and method 'onViewClicked'");
        target.layoutTopbarIvLeft = Utils.castView(view, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft'", ImageView.class);
        viewLayoutTopbarIvLeft = view;
        // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so
        // a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_topbar_tv_left, "field 'layoutTopbarTvLeft' and method 'onViewClicked'");
        target.layoutTopbarTvLeft = Utils.castView(view, R.id.layout_topbar_tv_left, "field 'layoutTopbarTvLeft'", TextView.class);
        viewLayoutTopbarTvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title only needs lookup and cast, so the single findRequiredViewAsType call replaces
        // the findRequiredView plus castView pair used for the clickable views.
        target.layoutTopbarTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_tv_title, "field 'layoutTopbarTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_topbar_tv_right, "field 'layoutTopbarTvRight' and method 'onViewClicked'");
        target.layoutTopbarTvRight = Utils.castView(view, R.id.layout_topbar_tv_right, "field 'layoutTopbarTvRight'", TextView.class);
        viewLayoutTopbarTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These ids are qualified with com.gartatix.ml.R while the import is com.gartatix.ml.ui.R. Keep
        // each qualifier matching the R class that defines the id.
        view = Utils.findRequiredView(source, com.gartatix.ml.R.id.iv_voiceplay, "field 'ivVoiceplay' and method 'onViewClicked'");
        target.ivVoiceplay = Utils.castView(view, com.gartatix.ml.R.id.iv_voiceplay, "field 'ivVoiceplay'", ImageView.class);
        viewIvVoiceplay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.gartatix.ml.R.id.tv_voicetime, "field 'tvVoicetime' and method 'onViewClicked'");
        target.tvVoicetime = Utils.castView(view, com.gartatix.ml.R.id.tv_voicetime, "field 'tvVoicetime'", TextView.class);
        viewTvVoicetime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.gartatix.ml.R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, com.gartatix.ml.R.id.tv_delete, "field 'tvDelete'", TextView.class);
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The recorder button gets no click binding here, so unbind only nulls the activity field
        // and there is no listener to clear.
        target.audioRecorderButton = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.btn_longpress, "field 'audioRecorderButton'", ChatAudioRecorderButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SaveVoiceActivity target = this.target;
        // Copying to a local and nulling this.target before clearing fields makes any later unbind
        // call fail at this check rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.layoutTopbarIvLeft = null;
        target.layoutTopbarTvLeft = null;
        target.layoutTopbarTvTitle = null;
        target.layoutTopbarTvRight = null;
        target.ivVoiceplay = null;
        target.tvVoicetime = null;
        target.tvDelete = null;
        target.audioRecorderButton = null;

        // Each anonymous listener captures the final target. Removing the listeners stops the
        // views from keeping the activity reachable after unbind.
        viewLayoutTopbarIvLeft.setOnClickListener(null);
        viewLayoutTopbarIvLeft = null;
        viewLayoutTopbarTvLeft.setOnClickListener(null);
        viewLayoutTopbarTvLeft = null;
        viewLayoutTopbarTvRight.setOnClickListener(null);
        viewLayoutTopbarTvRight = null;
        viewIvVoiceplay.setOnClickListener(null);
        viewIvVoiceplay = null;
        viewTvVoicetime.setOnClickListener(null);
        viewTvVoicetime = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
    }
}
