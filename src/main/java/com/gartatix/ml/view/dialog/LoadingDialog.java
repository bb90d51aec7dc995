/*
 * Builds a titleless Dialog whose content is one horizontal row, an indeterminate spinner followed
 * by the message, with 16dp of padding around the row and between the two views; it is returned
 * without being shown.
 */
package com.gartatix.ml.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and a message; callers set cancelable and show it themselves.
 */
public class LoadingDialog {

    public static Dialog create(Context context, String message) {
        Dialog dialog = new Dialog(context);
        // Has to come before setContentView, because window features cannot be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp converted to pixels: density 2.0 gives 32, and the cast truncates, so 1.5 gives 24
        // and 0.75 gives 12.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        dialog.setContentView(layout);
        return dialog;
    }
}
