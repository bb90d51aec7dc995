/*
 * Shows a screen-sized popup with a start button and a close button. Start opens the edit activity
 * and close dismisses the popup. The popup is not focusable and ignores touches outside it, so
 * only its own buttons respond. initPopup must run with an Activity context before show, or show
 * does nothing. Both show and dismissal set the window alpha to 1.
 */
package com.gartatix.ml.white.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.gartatix.ml.R;
import com.gartatix.ml.ui.activity.vt.ML2DongTaiEditActivity;

/**
 * 只允许点击某一个按钮
 */

public class StartPopup {

    PopupWindow popupWindow;

    View closeButton;
    View startButton;

    public void initPopup(Context context) {
        View view = View.inflate(context, R.layout.popshow_w, null);
        closeButton = view.findViewById(R.id.l_close);
        startButton = view.findViewById(R.id.l_start_yj);

        startButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        view.measure(0, 0);
        // Sized to the display in pixels so it covers the whole screen.
        popupWindow = new PopupWindow(view, dm.widthPixels, dm.heightPixels, false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Casts the context from initPopup, so that context must be an Activity.
                setWindowAlpha((Activity) context, 1f);
            }
        });

        // Gives the popup an empty background drawable.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(false); //不可点击外部消除
        popupWindow.setFocusable(false); //不能获取焦点
        popupWindow.setTouchable(true);
        popupWindow.setSplitTouchEnabled(true);

    }

    /**
     * Dispatches on view id, so other views given this listener do nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int id = view.getId();
            switch (id) {
                case R.id.l_start_yj:

                    // Casts the button's context, so the layout must be inflated from an Activity
                    // context.
                    ML2DongTaiEditActivity.start((Activity)view.getContext());
                    break;
                case R.id.l_close:
                    hide();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Re-showing an open popup dismisses it first; the dismissal listener then runs before it is
     * shown again at the center of the anchor's window.
     */
    public void show(View anchor) {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            // Sets the window alpha to 1, the same value the dismissal listener sets.
            setWindowAlpha((Activity) anchor.getContext(), 1f);
        }
    }

    private void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
