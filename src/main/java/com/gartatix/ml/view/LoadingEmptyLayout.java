/*
 * Overlays a centred spinner and message on the page for the loading, empty and error states.
 * Every show variant funnels into show, which sets the spinner's visibility, the text and the tap
 * listener, then makes the layout visible. hide clears the listener and sets the layout to GONE,
 * so it takes no space. The shorter overloads only fill in defaults: an empty or null message
 * becomes the built-in text, and a null listener means taps do nothing.
 */
package com.gartatix.ml.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers the page while it loads, is empty or failed; showContent and hide take it away. In the
 * empty and error states a tap anywhere on it runs the listener given (retry).
 */
public class LoadingEmptyLayout extends FrameLayout {

    private static final String LOADING = "加载中...";
    private static final String EMPTY = "暂无数据";
    private static final String ERROR = "加载失败，点击重试";

    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadingEmptyLayout(Context context) {
        this(context, null);
    }

    public LoadingEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        box.addView(progressBar);
        box.addView(textView);
        // The spinner-over-text column fills the whole layout and is centred, so the message sits
        // in the middle of the covered page.
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showLoading() {
        show(true, LOADING, null);
    }

    public void showProgress() {
        showLoading();
    }

    public void showEmpty() {
        showEmpty("", null);
    }

    public void showEmpty(String message, View.OnClickListener listener) {
        show(false, TextUtils.isEmpty(message) ? EMPTY : message, listener);
    }

    public void showEmpty(String message, int colorRes, View.OnClickListener listener) {
        // The background colour set here stays through later states until showContent(int) sets
        // another; hide leaves it unchanged.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        showEmpty(message, listener);
    }

    public void showError() {
        showError("", null);
    }

    public void showError(String message, View.OnClickListener retry) {
        show(false, TextUtils.isEmpty(message) ? ERROR : message, retry);
    }

    public void showContent() {
        hide();
    }

    public void showContent(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        hide();
    }

    public void hide() {
        setOnClickListener(null);
        setVisibility(GONE);
    }

    private void show(boolean loading, String message, View.OnClickListener listener) {
        // The spinner shows only in the loading state; the empty and error states show text alone.
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        textView.setText(message);
        // setOnClickListener also makes the layout clickable, even with a null listener, so while
        // it is visible it takes the taps aimed at views beneath it.
        setOnClickListener(listener);
        setVisibility(VISIBLE);
    }
}
