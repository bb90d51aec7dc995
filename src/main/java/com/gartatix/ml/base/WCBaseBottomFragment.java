/*
 * DialogFragment base that builds its dialog as a title-less, full-width window docked to the
 * bottom, with a transparent background and dismissal on an outside touch. Subclasses supply the
 * view in createContentView and wire it up in setupDialog, which runs after the window is
 * configured. On dismissal, an optional DismissCallback is notified after the framework's own
 * handling.
 */
package com.gartatix.ml.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gartatix.ml.R;

public abstract class WCBaseBottomFragment extends DialogFragment {


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        // Must precede setContentView, since the window rejects feature requests once content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = createContentView();
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(),
                android.R.color.transparent)));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        setupDialog(contentView, dialog);
        return dialog;
    }

    public abstract void setupDialog(View contentView, Dialog dialog);

    @NonNull
    protected abstract View createContentView();

    public String getTrimmedText(TextView tv) {
        return tv.getText().toString().trim();
    }


    public void requestFocusDelayed(final EditText editText) {
        // The focus request runs 200 ms later on the UI thread, after the calling code has
        // returned rather than during it.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
            }
        }, 200);
    }

    /**
     * Holds one listener at a time: setting a new one replaces the old, and null disables it.
     */
    private DismissCallback dismissCallback;

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }
}
