/*
 * Shows a dialog where the user ticks labels from a three-column grid and submits them for a given
 * user id. build() inflates the layout, sets up the grid with an empty adapter and wires the VIP,
 * close and commit buttons. setUser() then records the target user and loads the labels for a sex
 * into the adapter. On commit the ticked ids are sent; once the server accepts them, the callback
 * gets them as integers and the dialog closes. build() must run before setUser() and the other
 * setters, since they use the adapter and Dialog it creates.
 */
package com.gartatix.ml.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.bean.Label;
import com.gartatix.ml.ui.activity.VipCenterActivity;
import com.gartatix.ml.ui.adapter.LabelAdapter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 用户个人标签
 */

public class UserLabelDialog {

    /**
     * Context for the views, the Dialog, the toast and the VIP screen; show() also checks whether
     * it is finishing.
     */
    private Activity activity;
    private Dialog dialog;
    private Display display;

    // 根布局
    private LinearLayout rootLayout;
    // VIP按钮
    private ImageView vipButton;
    // 关闭按钮
    private ImageView closeButton;
    // 标签列表与提交
    private LabelAdapter labelAdapter;
    private TextView commitButton;
    /**
     * Target of the commit; stays null if setUser() is never called.
     */
    private String userId;

    public UserLabelDialog(Activity activity) {
        this.activity = activity;

        WindowManager windowManager = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * The adapter starts empty and is filled later by setUser().
     */
    public UserLabelDialog build() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_userlabel, null);

        rootLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        vipButton = (ImageView) view.findViewById(R.id.iv_vip);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        RecyclerView labelList = (RecyclerView) view.findViewById(R.id.rv_label);
        labelList.setLayoutManager(new GridLayoutManager(activity, 3));
        labelAdapter = new LabelAdapter(new ArrayList<Label>());
        labelList.setAdapter(labelAdapter);
        commitButton = (TextView) view.findViewById(R.id.tv_commit);

        bindListeners();

        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Width is 85% of the display, e.g. 1080 px gives (int) 918.0 = 918 px; height wraps
        // content.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LayoutParams.WRAP_CONTENT));

        return this;
    }

    // 绑定监听
    private void bindListeners() {
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the VIP screen while the dialog stays open.
                VipCenterActivity.start(activity);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.cancel();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitLabels();
            }
        });
    }

    /**
     * The user the ticked labels are given to; the labels offered are those for that user's sex.
     */
    public UserLabelDialog setUser(String userId, int sex) {
        // userId is stored at once, while the labels arrive later and replace the adapter's data
        // wholesale. Needs build() first, since labelAdapter is created there.
        this.userId = userId;
        ApiService2.getLabelBySex(sex, new ApiCallback() {
            @Override
            public void onSuccess(String jsonString) {
                labelAdapter.setNewData(JsonUtils.parseList(jsonString, Label.class));
            }
        });
        return this;
    }

    // 提交勾选的标签（"3,7,"），成功后回调并关闭
    private void commitLabels() {
        // The adapter returns the ticked ids as one comma-separated string, e.g. "3,7,". With
        // nothing ticked the string is empty, so a prompt is shown and nothing is sent.
        final String ids = labelAdapter.getCheckedLabelIds();
        if (TextUtils.isEmpty(ids)) {
            ToastUtil.show(activity, "请选择标签");
            return;
        }
        ApiService2.addLabel(userId, ids, new ApiCallback() {
            @Override
            public void onSuccess(String jsonString) {
                if (callback != null) {
                    List<Integer> labels = new ArrayList<>();
                    // split drops the trailing empty piece, so "3,7," yields 3 and 7 in that
                    // order.
                    for (String id : ids.split(",")) {
                        labels.add(Integer.valueOf(id));
                    }
                    callback.onLabelsSelected(labels);
                }
                // Closes through cancel() whether or not a callback is set, so the cancel listener
                // runs too.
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

    /**
     * Must be set before the commit succeeds, because it is read only in the commit's success
     * handler.
     */
    public UserLabelDialog setCallback(LabelCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface LabelCallback {
        void onLabelsSelected(List<Integer> labels);
    }

    /**
     * When null, the ids are still submitted but no one is told which were chosen.
     */
    public LabelCallback callback;
}
