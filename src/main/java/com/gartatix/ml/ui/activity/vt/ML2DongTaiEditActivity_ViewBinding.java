/*
 * Fills ML2DongTaiEditActivity's @BindView fields with views found under the window's decor view.
 * It also sends clicks on the add-picture and submit views to onClicked through debouncing
 * listeners. Each lookup is required, so a layout missing one of these ids fails during binding.
 * unbind nulls the fields and detaches both listeners, and calling it a second time throws
 * IllegalStateException.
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
import com.gartatix.ml.vest.view.ListViewLayout;

public class ML2DongTaiEditActivity_ViewBinding implements Unbinder {
    private ML2DongTaiEditActivity target;

    /**
     * These views are kept so unbind can still remove their click listeners after it has nulled
     * the target's fields.
     */
    private View addPicView;
    private View submitView;

    @UiThread
    public ML2DongTaiEditActivity_ViewBinding(ML2DongTaiEditActivity target) {
        // Searches the whole decor view, so the activity's layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ML2DongTaiEditActivity_ViewBinding(final ML2DongTaiEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type. The
        // quoted text names the field in that error.
        target.ml2_default_return_linear = Utils.findRequiredViewAsType(source, R.id.ml2_default_return_linear, "field 'ml2_default_return_linear'", LinearLayout.class);
        target.ml2_default_title_tv = Utils.findRequiredViewAsType(source, R.id.ml2_default_title_tv, "field 'ml2_default_title_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ml2_add_pic, "field 'ml2_add_pic' and method 'onClicked'");
        target.ml2_add_pic = Utils.castView(view, R.id.ml2_add_pic, "field 'ml2_add_pic'", LinearLayout.class);
        addPicView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double
        // tap on submit reaches onClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.ml2_dongtai_edit = Utils.findRequiredViewAsType(source, R.id.ml2_dongtai_edit, "field 'ml2_dongtai_edit'", EditText.class);
        target.ml2_dongtai_on_edit_len = Utils.findRequiredViewAsType(source, R.id.ml2_dongtai_on_edit_len, "field 'ml2_dongtai_on_edit_len'", TextView.class);
        target.ml2_location_city = Utils.findRequiredViewAsType(source, R.id.ml2_location_city, "field 'ml2_location_city'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ml2_dongtai_submit, "field 'ml2_dongtai_submit' and method 'onClicked'");
        // The field is declared as a plain View, so no cast is needed here.
        target.ml2_dongtai_submit = view;
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.listViewLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'listViewLayout'", ListViewLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ML2DongTaiEditActivity target = this.target;
        // Clearing target first turns a repeated unbind into an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ml2_default_return_linear = null;
        target.ml2_default_title_tv = null;
        target.ml2_add_pic = null;
        target.ml2_dongtai_edit = null;
        target.ml2_dongtai_on_edit_len = null;
        target.ml2_location_city = null;
        target.ml2_dongtai_submit = null;
        target.listViewLayout = null;

        // Listeners are removed through the saved views because the target's matching fields were
        // already nulled above.
        addPicView.setOnClickListener(null);
        addPicView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
