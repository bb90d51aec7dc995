/*
 * Builds a small dialog entirely in the constructor: a white column with title, message and a row
 * of two equal-width buttons, each hidden until its setter gives it text. Because everything
 * exists after construction, the chain starters only return this, and the setters may come in any
 * order before show. A bound button, when tapped, runs its listener and then dismisses the dialog.
 */
package com.gartatix.ml.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm dialog: an optional title, a message and up to two buttons. Each button runs its
 * listener (when given) and closes the dialog. builder, create, init and setup all start the
 * chain; setMsg and setMessage both set the message.
 */
public class AlertDialogBuilder {

    private final Context context;
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView msgView;
    private final TextView negativeView;
    private final TextView positiveView;

    public AlertDialogBuilder(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(16);
        titleView = text(18, Color.BLACK);
        titleView.setPadding(pad, pad, pad, 0);
        // Hidden until setTitle is called, so a dialog without a title has no empty gap at the
        // top.
        titleView.setVisibility(View.GONE);
        msgView = text(15, Color.DKGRAY);
        msgView.setPadding(pad, pad, pad, pad);
        msgView.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(context);
        negativeView = text(15, Color.GRAY);
        positiveView = text(15, Color.rgb(0x1E, 0x88, 0xE5));
        for (TextView button : new TextView[]{negativeView, positiveView}) {
            button.setPadding(pad, pad, pad, pad);
            button.setVisibility(View.GONE);
            // Width 0 with weight 1 shares the row: two visible buttons split it in halves, while
            // one visible button takes it all because GONE views get no share.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(titleView);
        root.addView(msgView);
        root.addView(buttons);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the white column visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private int dp(int value) {
        // Density scaling is truncated: 16dp at density 2.75 gives 44 px.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(context);
        // setTextSize without a unit reads the number as sp.
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public AlertDialogBuilder builder() {
        return this;
    }

    public AlertDialogBuilder create() {
        return builder();
    }

    public AlertDialogBuilder init() {
        return builder();
    }

    public AlertDialogBuilder setup() {
        return builder();
    }

    public AlertDialogBuilder setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialogBuilder setMsg(String msg) {
        msgView.setText(msg);
        msgView.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialogBuilder setMessage(String msg) {
        return setMsg(msg);
    }

    public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        bind(negativeView, text, listener);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        bind(positiveView, text, listener);
        return this;
    }

    private void bind(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // Binding again replaces the earlier listener, so the last setter call for a button wins.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the button only closes the dialog. Otherwise the listener
                // runs while the dialog is still showing, and the dialog closes after it returns.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
