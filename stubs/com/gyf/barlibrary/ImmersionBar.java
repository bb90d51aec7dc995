// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar), which no Maven registry serves.
// Only the members the app calls. It lays the window out under a coloured status bar and pads the title
// bars by the status bar's real height.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    /** Views already grown by the status bar height, so a second init does not grow them twice. */
    private static final Map<View, Boolean> FITTED = new WeakHashMap<>();

    private Activity activity;
    private Fragment fragment;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;
    private boolean keyboardEnable;
    private final List<View> titleBars = new ArrayList<>();
    private final List<Integer> titleBarIds = new ArrayList<>();
    private final List<Integer> marginTopIds = new ArrayList<>();
    private View statusBarView;

    protected ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    protected ImmersionBar(Fragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment);
    }

    /** The platform's status bar height in pixels. */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    /** The view takes the status bar's height. */
    public ImmersionBar statusBarView(View view) {
        statusBarView = view;
        return this;
    }

    /** The view is pushed below the status bar. */
    public ImmersionBar titleBar(View view) {
        if (view != null) {
            titleBars.add(view);
        }
        return this;
    }

    public ImmersionBar titleBar(int viewId) {
        titleBarIds.add(viewId);
        return this;
    }

    /** The view's top margin grows by the status bar height. */
    public ImmersionBar titleBarMarginTop(int viewId) {
        marginTopIds.add(viewId);
        return this;
    }

    /** The window resizes above the soft keyboard. */
    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** This stand-in leaves the navigation bar alone either way. */
    public ImmersionBar navigationBarEnable(boolean enable) {
        return this;
    }

    public ImmersionBar init() {
        if (activity == null) {
            return this;
        }
        Window window = activity.getWindow();
        if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
            window = ((DialogFragment) fragment).getDialog().getWindow();
        }
        // Below API 21 this stub only sets the layout flags, so the status bar keeps the system's
        // own colour; ImmersionBar 2.x makes the bar translucent there and lays its own coloured
        // view under it.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        int height = getStatusBarHeight(activity);
        if (statusBarView != null && statusBarView.getLayoutParams() != null) {
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            lp.height = height;
            statusBarView.setLayoutParams(lp);
        }
        for (int id : titleBarIds) {
            View view = findView(id);
            if (view != null) {
                titleBars.add(view);
            }
        }
        titleBarIds.clear();
        for (View view : titleBars) {
            if (FITTED.put(view, Boolean.TRUE) == null) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null && lp.height >= 0) {
                    lp.height += height;
                    view.setLayoutParams(lp);
                }
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                        view.getPaddingRight(), view.getPaddingBottom());
            }
        }
        for (int id : marginTopIds) {
            View view = findView(id);
            if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                    && FITTED.put(view, Boolean.TRUE) == null) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                lp.topMargin += height;
                view.setLayoutParams(lp);
            }
        }
        marginTopIds.clear();
        return this;
    }

    /** Lets go of the screen and its views. */
    public void destroy() {
        activity = null;
        fragment = null;
        statusBarView = null;
        titleBars.clear();
        titleBarIds.clear();
        marginTopIds.clear();
    }

    private View findView(int id) {
        View view = null;
        if (fragment != null && fragment.getView() != null) {
            view = fragment.getView().findViewById(id);
        }
        return view != null ? view : activity.findViewById(id);
    }
}
