/*
 * A 44dp row, built in code, shows a small spinner and a label centred together. setState is the
 * one place that changes what the row shows: it stores the state and switches the spinner and the
 * label together. The constructor calls setState, so a new footer starts as Normal with no text.
 * LoadingFooterHelper reads and changes this state through the adapter's footer slot.
 */
package com.gartatix.ml.util.adapter.more;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The footer row of a paged list: empty (Normal), loading the next page, at the end, or failed.
 */
public class LoadingFooter extends RelativeLayout {

    public enum State {
        Normal, Loading, TheEnd, NetWorkError
    }

    private State state = State.Normal;
    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 44dp to pixels for this screen's density. For example, at density 3 this gives
        // 132px, and the spinner gets half of that in each direction, 66px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        box.addView(progressBar, new LinearLayout.LayoutParams(height / 2, height / 2));
        box.addView(textView);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(box, params);
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        // Only Loading shows the spinner. Every other state uses GONE, so the spinner takes no
        // space and the label stays centred on its own.
        progressBar.setVisibility(state == State.Loading ? View.VISIBLE : View.GONE);
        switch (state) {
            case Loading:
                textView.setText("正在加载...");
                break;
            case TheEnd:
                textView.setText("没有更多了");
                break;
            case NetWorkError:
                textView.setText("网络不给力，点击重试");
                break;
            // Normal falls through to here and clears the label, which leaves an empty row.
            default:
                textView.setText("");
                break;
        }
    }
}
