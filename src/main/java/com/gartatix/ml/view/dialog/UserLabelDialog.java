package com.gartatix.ml.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartatix.ml.R;
import com.gartatix.ml.ui.activity.VipCenterActivity;

import java.util.List;

/**
 * <p/>
 * 用户个人标签
 */

public class UserLabelDialog {

    private Activity activity;
    private Dialog dialog;
    private Display display;

    // 根布局
    private LinearLayout rootLayout;
    // VIP按钮
    private ImageView vipButton;
    // 关闭按钮
    private ImageView closeButton;

    /**
     * The display is read once here so build() can size the dialog.
     */
    public UserLabelDialog(Activity activity) {
        this.activity = activity;

        WindowManager windowManager = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Call this before the setters and show(), because they use dialog, which is created here.
     */
    public UserLabelDialog build() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_userlabel, null);

        rootLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        vipButton = (ImageView) view.findViewById(R.id.iv_vip);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);

        bindListeners();

        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // 85% of the screen width, cut to an int. For example, 1080 px gives 918 px.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LayoutParams.WRAP_CONTENT));

        return this;
    }

    // 绑定监听
    private void bindListeners() {
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the VIP center and leaves this dialog open.
                VipCenterActivity.start(activity);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() also triggers any OnCancelListener that was set.
                if (dialog != null)
                    dialog.cancel();
            }
        });
    }

    public UserLabelDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public UserLabelDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public UserLabelDialog setOnCancelListener(
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        dialog.setOnCancelListener(cancelListener);
        return this;
    }

    public void show() {
        // A non-null activity always passes this check, so the else branch runs only when activity
        // is null.
        if (activity instanceof Activity) {
            if (!activity.isFinishing()) {
                dialog.show();
            }
        } else {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null)
            dialog.cancel();
    }

    public UserLabelDialog setCallback(LabelCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface LabelCallback {
        void onLabelsSelected(List<Integer> labels);
    }

    public LabelCallback callback;
}
