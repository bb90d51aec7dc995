/*
 * Counts down on a resend button, showing the remaining seconds in a gray, disabled TextView and
 * restoring a white, enabled resend label when time runs out. The activity and view are held
 * weakly, and each callback quietly does nothing once either has been collected. setColors can
 * replace the two default colors.
 */
package com.gartatix.ml.white.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.widget.TextView;

import com.gartatix.ml.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 倒计时文本
 */

public class ResendTimer extends CountDownTimer {

    private WeakReference<Activity> activityRef;
    private WeakReference<TextView> textViewRef;
    private int enabledColor, disabledColor;

    public ResendTimer(Activity activity, long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);

        activityRef = new WeakReference<>(activity);
        textViewRef = new WeakReference<TextView>(view);
        // The activity must be non-null here, since its application context resolves the default
        // colors.
        disabledColor = ContextCompat.getColor(activityRef.get().getApplicationContext(),R.color.gray_9b);
        enabledColor = ContextCompat.getColor(activityRef.get().getApplicationContext(),R.color.white);
    }

    @Override
    public void onTick(long l) {
        // Skips the update when the activity or view is gone, so a timer outliving its screen does
        // not touch it.
        if (activityRef.get() ==  null || textViewRef.get() == null)
            return;
        textViewRef.get().setEnabled(false);
        textViewRef.get().setTextColor(disabledColor);
        // Shows whole seconds rounded down: 59500 ms remaining displays "59 S".
        textViewRef.get().setText(String.format(Locale.getDefault(),
                "%d S",l/1000));
        // Replaces the text with a SpannableString copy of the same characters.
        SpannableString ss = new SpannableString
                (textViewRef.get().getText().toString());
        textViewRef.get().setText(ss);

    }

    /**
     * Applies from the next tick or finish; colors already set on the view are not changed here.
     */
    public void setColors(int disabledColor, int enabledColor) {
        this.disabledColor = disabledColor;
        this.enabledColor = enabledColor;
    }

    @Override
    public void onFinish() {
        // Re-enables the view so the user can request another code.
        if (activityRef.get() == null || textViewRef.get() == null)
            return;
        textViewRef.get().setText("重发");
        textViewRef.get().setTextColor(enabledColor);
        textViewRef.get().setEnabled(true);
    }
}
