package com.gartatix.ml.vest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A profile label chip: one line of text with some padding; callers set its colours.
 */
public class LabelTextView extends TextView {

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        setSingleLine(true);
    }
}
