package com.gartatix.ml.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round picture of the list rows; drawn as CircleImageView.
 */
public class CircleImageView1 extends CircleImageView {

    public CircleImageView1(Context context) {
        super(context);
    }

    public CircleImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
