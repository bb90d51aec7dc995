/*
 * Moves a chosen view so it stays above the soft keyboard, then puts it back when the keyboard
 * hides. A global layout listener on the activity's root content view compares the window's
 * visible height with the last value seen. A drop of more than a quarter counts as the keyboard
 * opening: the view is taken from its parent and placed in a bottom-aligned container whose bottom
 * margin equals the drop. A later rise of more than a quarter restores the view to its original
 * parent, index and layout params. Both moves are re-added after a 50 ms delay.
 */
package com.gartatix.ml.white.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class KeyboardAdjuster {

    private ViewGroup contentView;
    /**
     * Starts at 0, so the first layout pass only records the real height; from 0 to 1800 the
     * difference is -1800, no branch runs, and it becomes 1800.
     */
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentParams;
    Handler handler;

    //viewgroup
    RelativeLayout container;
    //original
    ViewGroup originalParent;
    ViewGroup.LayoutParams originalParams;
    int originalIndex;
    //target
    private View target;

    /**
     * One shared params object for the target inside the container; its bottomMargin is rewritten
     * on each keyboard opening.
     */
    RelativeLayout.LayoutParams containerParams;
    /**
     * Used for the container itself inside the content view, filling it so the bottom alignment
     * reaches the screen bottom.
     */
    FrameLayout.LayoutParams targetParams;

    boolean keyboardShown;//键盘是否显示在屏幕上


    /**
     * The instance is kept alive only by the layout listener it registers, so there is no handle
     * to detach it.
     */
    public static void attach(Activity activity, View target) {
        new KeyboardAdjuster(activity, target);
    }

    private KeyboardAdjuster(Activity activity, View target) {
        handler = new Handler();
        this.target = target;

        container = new RelativeLayout(activity);
        containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        targetParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        //原始的父容器
        originalParent = (ViewGroup) target.getParent();
        //原始参数
        originalParams = target.getLayoutParams();
        // The target must already be inside a ViewGroup, since its parent, params and index are
        // read here to restore it later.
        originalIndex = originalParent.indexOfChild(target);
        //content view
        contentView = (ViewGroup) ((FrameLayout) activity.findViewById(android.R.id.content))
                .getChildAt(0);
        //监听父控件的变化
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new
                                                                            ViewTreeObserver
                                                                                    .OnGlobalLayoutListener() {
                                                                        @Override
                                                                        public void onGlobalLayout() {
                                                                            adjustLayout();
                                                                        }
                                                                    });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustLayout() {
        // Runs on every layout pass of the content view, not only on keyboard changes, so the
        // height comparison filters out unrelated passes.
        int currentVisibleHeight = getVisibleHeight(); //可见高度
        if (currentVisibleHeight != lastVisibleHeight) {
            //如果2次高度不同,有变化
            int difference = lastVisibleHeight - currentVisibleHeight;
            //当键盘改变时,以高度的1/4为界限 大于就认为,键盘显示了
            if (difference > (lastVisibleHeight / 4)) {
                //键盘弹出

                //removeView
                ViewGroup parent = (ViewGroup) target.getParent();
                // A non-null parent means the container was already added on an earlier opening
                // and must not be added twice.
                ViewGroup container2 = (ViewGroup) container.getParent();
                if (parent != null) {
                    parent.removeView(target);
                }
                if (container2 == null) {

                    contentView.addView(container, targetParams);
                }
                // With a last height of 1800 and a current height of 1000 the difference is 800,
                // above 1800/4 = 450, so the target sits 800 px above the bottom.
                containerParams.bottomMargin = difference;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Delayed so the removal and container insertion settle in a layout pass
                        // before the target is added back.
                        container.addView(target, containerParams);
                        target.requestFocus();
                        container.requestLayout();
                        target.requestFocus();
                    }
                }, 50);
                keyboardShown = true;
            } else if (keyboardShown && -difference > (currentVisibleHeight / 4)) {
                // Only a keyboard this class saw opening can close; from 1000 back to 1800 the
                // rise of 800 exceeds 1800/4 = 450.
                keyboardShown = false;

                ViewGroup parent = (ViewGroup) target.getParent();
                if (parent != null) {
                    parent.removeView(target);
                }

                // The target goes back at its old index with its old params, leaving the empty
                // container in the content view.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //键盘消失,恢复原始.
                        originalParent.addView(target, originalIndex, originalParams);
                    }
                }, 50);
            }
            // Updated after each change so the next comparison is against this height.
            lastVisibleHeight = currentVisibleHeight;
        }
    }

    /**
     * The window's visible display frame shrinks by the part the keyboard covers, so its height
     * tracks keyboard changes.
     */
    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
