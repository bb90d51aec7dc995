package com.gartatix.ml.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Makes the view a list shows when it has no rows; createEmptyView and create are the same.
 */
public class EmptyViewFactory {

    private static final EmptyViewFactory INSTANCE = new EmptyViewFactory();

    private EmptyViewFactory() {
    }

    public static EmptyViewFactory getInstance() {
        return INSTANCE;
    }

    public View createEmptyView(Context context) {
        TextView view = new TextView(context);
        view.setText("暂无数据");
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public View create(Context context) {
        return createEmptyView(context);
    }
}
