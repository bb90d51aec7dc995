/*
 * Builds the whole dialog in the constructor: a padded white column holding the price, a
 * description and two tappable channel rows. A tap on a row dismisses the dialog and passes that
 * row's channel constant to whatever listener is stored at that moment, so the listener can be set
 * at any point before the tap. The text setters only change the two labels.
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
 * Pay-channel chooser: shows the price and what it buys, then reports the channel tapped (1
 * Alipay, 2 WeChat) and closes. builder and build start the chain; setTitle and setPrice set the
 * price, setMessage, setCoin and setContent the text below it; show and showDialog open it.
 */
public class BuyCoinDialog {

    /**
     * These are the values handed to onConfirm; callers compare against them, not against the row
     * text.
     */
    public static final int PAY_ALIPAY = 1;
    public static final int PAY_WECHAT = 2;

    public interface OnConfirmListener {
        void onConfirm(int payType);
    }

    private final Context context;
    private final Dialog dialog;
    private final TextView priceView;
    private final TextView contentView;
    /**
     * Read when a row is tapped, not when the row is made; null means a tap only closes the
     * dialog.
     */
    private OnConfirmListener listener;

    public BuyCoinDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(16);
        root.setPadding(pad, pad, pad, pad);
        priceView = text(20, Color.BLACK);
        contentView = text(15, Color.DKGRAY);
        root.addView(priceView);
        root.addView(contentView);
        root.addView(channel("支付宝支付", Color.rgb(0x1E, 0x88, 0xE5), PAY_ALIPAY));
        root.addView(channel("微信支付", Color.rgb(0x2E, 0x7D, 0x32), PAY_WECHAT));
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // A transparent window background so only the white column shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // Every label gets 8dp above and below, channel rows included, which gives each row a
        // larger tap area.
        view.setPadding(0, dp(8), 0, dp(8));
        return view;
    }

    private TextView channel(String name, int color, final int payType) {
        // Channel rows reuse the label style at 16sp in the colour passed for that channel.
        TextView view = text(16, color);
        view.setText(name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback, so it is already gone when onConfirm
                // starts.
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm(payType);
                }
            }
        });
        return view;
    }

    public BuyCoinDialog builder() {
        return this;
    }

    public BuyCoinDialog build() {
        return builder();
    }

    public BuyCoinDialog setPrice(String price) {
        priceView.setText(price);
        return this;
    }

    public BuyCoinDialog setTitle(String title) {
        return setPrice(title);
    }

    public BuyCoinDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    public BuyCoinDialog setMessage(String message) {
        return setContent(message);
    }

    public BuyCoinDialog setCoin(String coin) {
        // Sets the same label as setContent and setMessage; whichever of the three is called last
        // decides the text.
        return setContent(coin);
    }

    public BuyCoinDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void showDialog() {
        show();
    }
}
