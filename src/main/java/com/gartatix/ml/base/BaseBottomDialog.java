/*
 * Turns a supplied Dialog into a title-less, full-width window pinned to the top or bottom of the
 * screen. The window holds the view a subclass builds in createContentView, which setupDialog then
 * wires up. The dialog passed in is the one configured and returned, not necessarily this
 * instance.
 */
package com.gartatix.ml.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gartatix.ml.R;

public abstract class BaseBottomDialog extends Dialog {

    public BaseBottomDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
    }


    public Dialog showTopDialog(Dialog dialog) {
        return applyDialogWindow(dialog, Gravity.TOP, true);
    }

    public Dialog  showBottomDialog(Dialog dialog) {
        return applyDialogWindow(dialog, Gravity.BOTTOM, true);
    }

    /**
     * The title feature is requested before setContentView, because the window rejects feature
     * requests once content is added. The transparent background lets only the content view's own
     * drawing show, and setupDialog runs last so it sees the final window settings.
     */
    public Dialog applyDialogWindow(Dialog dialog, int gravity, boolean cancel) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = createContentView();
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(cancel);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(dialog.getContext(),
                android.R.color.transparent)));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        setupDialog(contentView, dialog);
        return dialog;
    }

    public abstract View createContentView() ;

    public abstract void setupDialog(View contentView, final Dialog dialog);
}
