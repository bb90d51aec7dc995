/*
 * Builds custom Toasts pinned to the top of the screen: one for an audio or video call message and
 * one for a recent conversation. Each offers a click target that opens ChatActivity for the
 * related account. Both builders share the static toast field: each call cancels the previous
 * Toast and creates a new one, so only one of them is live at a time. The Toast is returned
 * unshown, and the caller must call show().
 */
package com.gartatix.ml.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gartatix.ml.MyApplication;
import com.gartatix.ml.R;
import com.gartatix.ml.ui.activity.ChatActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class MessageToast extends Toast {
    /**
     * Last Toast built by either method; replaced on every call.
     */
    private static Toast toast;

    /**
     * Construct an empty Toast object.  You must call {@link #setView} before you
     * can call {@link #show}.
     *
     * @param context The context to use.
     */
    public MessageToast(Context context) {
        // The static builders do not use this constructor; they create plain Toast instances.
        super(context);

    }


    /**
     * 音视频通话的Toast
     *
     * @param account 点击后打开聊天的账号
     * @param context 消息内容
     * @param time    显示的时间
     */
    public static Toast showAvMessage(final String account, CharSequence context, String time) {
        // Uses the application context, so these methods can be called without an Activity.
        Context con = MyApplication.getAppContext();

        if (toast == null) {
            toast = new Toast(con);
        } else {
            // Cancels the previous Toast so that the new one replaces it right away instead of
            // queuing after it.
            toast.cancel();
            toast = new Toast(con);
        }

        WindowManager w = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels, applied below to the top view of the layout.
        int width = w.getDefaultDisplay().getWidth();

        View view = View.inflate(con, R.layout.toast_av_message, null);

        View icon = view.findViewById(R.id.tv_message_top);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, 1);
        icon.setLayoutParams(layoutParams);


        TextView tv_context = (TextView) view.findViewById(R.id.tv_message_content);
        tv_context.setText(context);
        ((TextView) view.findViewById(R.id.tv_avMessage_time)).setText(time);

        Button button = ((Button) view.findViewById(R.id.bt_message_av));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chat for the account passed in, using the context of the clicked view.
                ChatActivity.start(v.getContext(), account);
            }
        });

        toast.setView(view);
        toast.setGravity(Gravity.TOP | Gravity.TOP, 0, 0);
        // Long duration. Nothing is displayed until the caller calls show() on the returned Toast.
        toast.setDuration(Toast.LENGTH_LONG);
        return (toast);
    }


    /**
     * 其他消息的Toast
     *
     * @param recentContact 最近会话的对象
     */
    public static Toast showRecentContact(final RecentContact recentContact) {

        Context con = MyApplication.getAppContext();


        if (toast == null) {
            toast = new Toast(con);
        } else {
            toast.cancel();
            toast = new Toast(con);
        }

        WindowManager w = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
        int width = w.getDefaultDisplay().getWidth();

        View view = View.inflate(con, R.layout.toast_text_message, null);

        View icon = view.findViewById(R.id.tv_message_top);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, 1);
        icon.setLayoutParams(layoutParams);

        // The same contact id is used both for the user-info lookup and for the chat opened on
        // click.
        final String contactId = recentContact.getContactId();
        String content = recentContact.getContent();

        TextView tv_context = (TextView) view.findViewById(R.id.tv_message_content);

        String fromNick = recentContact.getFromNick();
        // The lookup can return null, in which case a null avatar model is handed to Glide.
        UserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(contactId);

        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_message_icon);


        String fromAvats = userInfo == null ? null : userInfo.getAvatar();
        Glide.with(con).load(fromAvats).into(iv_icon);

        // A null message or nickname is shown as an empty string.
        tv_context.setText(content == null ? "" : content);
        ((TextView) view.findViewById(R.id.tv_message_name)).setText(fromNick == null ? "" : fromNick);


        View ll_toast_av = view.findViewById(R.id.ll_toast_av);
        // Enables the whole message area as the click target and gives it focus.
        ll_toast_av.setEnabled(true);
        ll_toast_av.requestFocus();
        ll_toast_av.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows a short "onClick" Toast before opening the chat with this contact.
                Toast.makeText(v.getContext(), "onClick", Toast.LENGTH_SHORT).show();
                ChatActivity.start(v.getContext(), contactId);

            }
        });

        toast.setView(view);
        toast.setGravity(Gravity.TOP | Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        return (toast);
    }


}
