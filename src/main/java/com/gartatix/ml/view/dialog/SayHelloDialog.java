/*
 * Shows a dialog of up to ten suggested users, each with an avatar and nickname, and lets the user
 * greet all of them at once. The caller constructs it, calls build() to inflate the layout, wire
 * the buttons and start the first user fetch, then may chain the setters and call show(). Each
 * successful fetch replaces helloList and fills the slots in list order. The change button fetches
 * again, and the hello button sends one private text message per entry in helloList before
 * closing. The setters and show() use the Dialog that build() creates, so build() must come first.
 */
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
import android.widget.TextView;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.UserHelloBean;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.view.CircleImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 弹出打招呼对话框
 */

public class SayHelloDialog {

    /**
     * Used to inflate the layout and load avatars; show() also uses it to check, when it is an
     * Activity, whether that Activity is finishing.
     */
    private Context context;
    /**
     * Created in build() and null until then, so build() must run before the setters or show().
     */
    private Dialog dialog;
    /**
     * Default display, read once in the constructor and used only for its width when sizing the
     * root layout.
     */
    private Display display;


    /*
     * 控键
     */
    // 根布局
    private LinearLayout rootLayout;

    // 头像1
    private CircleImageView header1;
    // 头像2
    private CircleImageView header2;
    // 头像3
    private CircleImageView header3;
    // 头像4
    private CircleImageView header4;
    // 头像5
    private CircleImageView header5;
    // 头像6
    private CircleImageView header6;
    // 头像7
    private CircleImageView header7;
    // 头像8
    private CircleImageView header8;
    // 头像9
    private CircleImageView header9;
    // 头像10
    private CircleImageView header10;

    // 昵称1
    private TextView name1;
    // 昵称2
    private TextView name2;
    // 昵称3
    private TextView name3;
    // 昵称4
    private TextView name4;
    // 昵称5
    private TextView name5;
    // 昵称6
    private TextView name6;
    // 昵称7
    private TextView name7;
    // 昵称8
    private TextView name8;
    // 昵称9
    private TextView name9;
    // 昵称10
    private TextView name10;

    // 关闭按钮
    private ImageView closeButton;
    // 换一换按钮
    private TextView changeButton;
    // 打招呼按钮
    private TextView helloText;

    // 用户列表
    private List<UserHelloBean> helloList = new ArrayList<>();

    /**
     * Only looks up the display here; no views or Dialog exist until build().
     */
    public SayHelloDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * The view is inflated with a null parent, so its layout params are set by hand after
     * setContentView. FrameLayout.LayoutParams matches the dialog's content frame that now holds
     * it. Returns this for chaining.
     */
    public SayHelloDialog build() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_sayhello, null);

        rootLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        initViews(view);
        // The fetch starts before the Dialog exists; its callback only touches the views that
        // initViews has already found.
        loadHelloUsers();

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Width is 74.6% of the display and height wraps content, e.g. a 1080 px display gives
        // (int) 805.68 = 805 px.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.746), LayoutParams.WRAP_CONTENT));

        return this;
    }

    // 初始化视图控键
    private void initViews(View view) {
        // 头像1
        header1 = (CircleImageView) view.findViewById(R.id.civ_header1);
        // 头像2
        header2 = (CircleImageView) view.findViewById(R.id.civ_header2);
        // 头像3
        header3 = (CircleImageView) view.findViewById(R.id.civ_header3);
        // 头像4
        header4 = (CircleImageView) view.findViewById(R.id.civ_header4);
        // 头像5
        header5 = (CircleImageView) view.findViewById(R.id.civ_header5);
        // 头像6
        header6 = (CircleImageView) view.findViewById(R.id.civ_header6);
        // 头像7
        header7 = (CircleImageView) view.findViewById(R.id.civ_header7);
        // 头像8
        header8 = (CircleImageView) view.findViewById(R.id.civ_header8);
        // 头像9
        header9 = (CircleImageView) view.findViewById(R.id.civ_header9);
        // 头像10
        header10 = (CircleImageView) view.findViewById(R.id.civ_header10);

        // 昵称1
        name1 = (TextView) view.findViewById(R.id.tv_name1);
        // 昵称2
        name2 = (TextView) view.findViewById(R.id.tv_name2);
        // 昵称3
        name3 = (TextView) view.findViewById(R.id.tv_name3);
        // 昵称4
        name4 = (TextView) view.findViewById(R.id.tv_name4);
        // 昵称5
        name5 = (TextView) view.findViewById(R.id.tv_name5);
        // 昵称6
        name6 = (TextView) view.findViewById(R.id.tv_name6);
        // 昵称7
        name7 = (TextView) view.findViewById(R.id.tv_name7);
        // 昵称8
        name8 = (TextView) view.findViewById(R.id.tv_name8);
        // 昵称9
        name9 = (TextView) view.findViewById(R.id.tv_name9);
        // 昵称10
        name10 = (TextView) view.findViewById(R.id.tv_name10);

        // 关闭按钮
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        // 换一换按钮
        changeButton = (TextView) view.findViewById(R.id.tv_change);
        // 打招呼按钮
        helloText = (TextView) view.findViewById(R.id.tv_hello);

        // 给按钮控键设初始化监听
        // 关闭按钮
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() goes through cancel(), so any listener given to setOnCancelListener
                // also runs.
                dismiss();
            }
        });
        // 换一换按钮
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches a fresh batch; on success it replaces helloList and rebinds the slots.
                loadHelloUsers();
            }
        });
        // 打招呼按钮
        helloText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loops over helloList rather than the ten visible slots, so every user from the
                // last successful fetch gets a message, including any past the tenth. With an
                // empty list nothing is sent and the dialog just closes.
                for (int i = 0; i < helloList.size(); i++) {
                    SessionTypeEnum ste = SessionTypeEnum.P2P;
                    // The recipient account is the user id turned into a string, and the text is
                    // that user's own greeting from getSay().
                    IMMessage message = MessageBuilder
                            .createTextMessage(String.valueOf(helloList.get(i).getUserId()), ste, helloList.get(i).getSay());
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                }

                dismiss();
            }
        });
    }

    /**
     * 加载打招呼用户
     */
    private void loadHelloUsers() {
        // onStart, onFailure and onComplete do nothing, so a failed fetch leaves the current list
        // and slots as they were.
        ApiClient.fetchAll(new ApiCallback2() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                // helloList is cleared and then refilled, so it holds exactly this batch and no
                // users from an earlier one.
                List<UserHelloBean> temps = JsonUtils.parseList(json, UserHelloBean.class);
                // 维护集合
                helloList.clear();
                helloList.addAll(temps);

                // 绑定数据
                bindUsers(temps);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fills slot n from list index n-1, and only when the list is long enough. For a list of 3,
     * slots 1 to 3 are set and slots 4 to 10 keep whatever they showed before. Entries past the
     * tenth get no slot.
     */
    private void bindUsers(List<UserHelloBean> list) {
        if (list.size() >= 1) {
            name1.setText(list.get(0).getNickName());
            ImageLoader.load(list.get(0).getIcon(), context, header1);
        }

        if (list.size() >= 2) {
            name2.setText(list.get(1).getNickName());
            ImageLoader.load(list.get(1).getIcon(), context, header2);
        }

        if (list.size() >= 3) {
            name3.setText(list.get(2).getNickName());
            ImageLoader.load(list.get(2).getIcon(), context, header3);
        }

        if (list.size() >= 4) {
            name4.setText(list.get(3).getNickName());
            ImageLoader.load(list.get(3).getIcon(), context, header4);
        }

        if (list.size() >= 5) {
            name5.setText(list.get(4).getNickName());
            ImageLoader.load(list.get(4).getIcon(), context, header5);
        }

        if (list.size() >= 6) {
            name6.setText(list.get(5).getNickName());
            ImageLoader.load(list.get(5).getIcon(), context, header6);
        }

        if (list.size() >= 7) {
            name7.setText(list.get(6).getNickName());
            ImageLoader.load(list.get(6).getIcon(), context, header7);
        }

        if (list.size() >= 8) {
            name8.setText(list.get(7).getNickName());
            ImageLoader.load(list.get(7).getIcon(), context, header8);
        }

        if (list.size() >= 9) {
            name9.setText(list.get(8).getNickName());
            ImageLoader.load(list.get(8).getIcon(), context, header9);
        }

        if (list.size() >= 10) {
            name10.setText(list.get(9).getNickName());
            ImageLoader.load(list.get(9).getIcon(), context, header10);
        }
    }

    /**
     * Delegates to the Dialog from build() and returns this for chaining; it controls whether the
     * back key can cancel.
     */
    public SayHelloDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Decides whether a touch outside the window cancels it; needs build() first.
     */
    public SayHelloDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * The listener runs on back-key and outside-touch cancels, and also for the close and hello
     * buttons, since both go through cancel(). Passing null clears it.
     */
    public SayHelloDialog setOnCancelListener(
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        dialog.setOnCancelListener(cancelListener);
        return this;
    }

    /**
     * Showing is skipped when the context is an Activity that is finishing, because a window
     * cannot be added for an Activity that is going away. Any other context shows directly.
     */
    public void show() {
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        } else {
            dialog.show();
        }
    }

    /**
     * Uses cancel(), so the cancel listener fires; it does nothing if build() has not run.
     */
    public void dismiss() {
        if (dialog != null)
            dialog.cancel();
    }

}
