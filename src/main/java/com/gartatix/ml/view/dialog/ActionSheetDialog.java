/*
 * Builds a bottom sheet dialog in code. builder creates the dialog, a grey outer column, an inner
 * column for the choices and the 取消 row; the other methods then fill and show it. Choices go into
 * the inner column in call order and are numbered by their place there. The cancel row follows
 * that column, so it is always last and never counted. builder must run before any other method,
 * because they use the dialog and the column it creates.
 */
package com.gartatix.ml.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of choices at the bottom of the screen with 取消 under them. A tap on a choice closes
 * the sheet and calls its listener with the choice's number (from 1). builder and init, addSheetItem
 * and addItem are the same calls.
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        Black("#333333"), Red("#FD4A2E");

        /**
         * Hex colour text, parsed by item when a row is made.
         */
        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    /** Listeners implement either onClick or onItemClick; the sheet calls onClick. */
    public interface OnSheetItemClickListener {
        /**
         * The default methods let a listener override either name; a listener that overrides
         * neither does nothing when tapped.
         */
        default void onClick(int which) {
            onItemClick(which);
        }

        default void onItemClick(int which) {
        }
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // This grey shows through the 1 px gap under each white row and the 8dp gap above 取消,
        // which draws the separators.
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        root.addView(content);
        TextView cancel = item("取消", SheetItemColor.Black);
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = dp(8);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity, full width and wrapped height pin the sheet to the lower edge of the
            // screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog init() {
        return builder();
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // A null colour falls back to Black.
        TextView view = item(text, color == null ? SheetItemColor.Black : color);
        // Choices count from 1: with two already added, the next one gets 3. The cancel row is not
        // inside content, so it is never counted.
        final int which = content.getChildCount() + 1;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first and then the listener gets the number; with a null
                // listener the tap only closes the sheet.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        content.addView(view);
        return this;
    }

    public ActionSheetDialog addItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        return addSheetItem(text, color, listener);
    }

    public void show() {
        dialog.show();
    }

    private TextView item(String text, SheetItemColor color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setTextColor(Color.parseColor(color.color));
        view.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        // The gap is one pixel, not one dp, so the separator stays a hairline at every density.
        params.bottomMargin = 1;
        view.setLayoutParams(params);
        return view;
    }

    private int dp(int dp) {
        // applyDimension's result is truncated to an int, so 48dp at density 3 gives 144 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
