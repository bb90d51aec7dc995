/*
 * Shows a summary after a call ends: the other user's name and avatar, the call duration and the
 * diamonds spent. The screen closes on the button, on the back key, or as soon as it stops. launch
 * packs the values into intent extras under the KEY_ constants, and initView reads them back
 * through loadIntentExtras. When a non-zero chat id is passed, loadChatSpend asks the server for
 * the final spend, and showGoldCount replaces the money line with the returned gold.
 */
package com.gartatix.ml.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.base.WCBaseActivity;
import com.gartatix.ml.bean.ChatSpend;
import com.gartatix.ml.view.CircleImageView;

public class HangupActivity extends WCBaseActivity {
    public static final String KEY_USERNAME = "username";
    public static final String KEY_IMG_URL = "imgUrl";
    public static final String KEY_CHAT_ID = "chatId";
    public static final String KEY_TIME = "time";
    public static final String KEY_PRICE = "price";

    private String username;
    private String imgUrl;

    @BindView(com.gartatix.ml.ui.R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @BindView(R.id.tv_comment_name)
    TextView tvCommentName;
    @BindView(R.id.tv_call_duration)
    TextView tvCallDuration;
    @BindView(R.id.tv_call_money)
    TextView tvCallMoney;
    @BindView(R.id.bt_commit_comment)
    Button btCommitComment;

    /**
     * 加载传递数据
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            username = intent.getStringExtra(KEY_USERNAME);
            imgUrl = intent.getStringExtra(KEY_IMG_URL);
            // Zero is both the default for a missing extra and the value loadChatSpend treats as
            // no chat, so in that case no request is made.
            long chatId = intent.getLongExtra(KEY_CHAT_ID, 0);
            // The request starts before the intent price is written below, so the server's gold
            // stays on screen only if its callback runs after that write.
            loadChatSpend(chatId);
            //username
            tvCommentName.setText(null == username ? "" : username);
            Glide.with(HangupActivity.this)
                    .load(imgUrl).into(ivUserIcon);

            String time = intent.getStringExtra(KEY_TIME);
            StringBuilder builder = new StringBuilder(50);
            builder.append("通话时长 ");
            builder.append(null == time ? "" : time);
            tvCallDuration.setText(builder.toString());

            double price = intent.getDoubleExtra(KEY_PRICE, 0);
            // The builder is reused for the money line, and clearing it keeps the duration text
            // out of the price. A price of 12.5 gives "12.5钻石", and a missing extra gives "0.0钻石".
            builder.setLength(0);
            builder.append(price);
            builder.append("钻石");
            tvCallMoney.setText(builder.toString());
        }
    }

    /**
     * 获取通话花费
     *
     * @param chatId 聊天id
     */
    private void loadChatSpend(long chatId) {
        if (chatId == 0) return;
        ApiService2.windUpChat(chatId, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                ChatSpend chatSpend = null;
                // A malformed response is only logged and leaves chatSpend null, so the price
                // taken from the intent stays shown.
                try {
                    chatSpend = gson.fromJson(response, ChatSpend.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (chatSpend != null) {
                    showGoldCount(chatSpend);
                }
            }
        });
    }

    private void showGoldCount(ChatSpend chatSpend) {
        if (chatSpend==null)return;
        StringBuilder builder = new StringBuilder(50);
        builder.append(chatSpend.getGold());
        builder.append("钻石");
        tvCallMoney.setText(builder.toString());
    }

    /**
     * Each argument is stored under its KEY_ constant, which loadIntentExtras reads back. The chat
     * id is a long and the price a double, so the extras must be read with the matching getters.
     */
    public static void launch(Context context, String username,
                              String imgUrl, long chatId, String time, double price) {
        Intent intent = new Intent(context, HangupActivity.class);
        intent.putExtra(KEY_USERNAME, username);
        intent.putExtra(KEY_IMG_URL, imgUrl);
        intent.putExtra(KEY_CHAT_ID, chatId);
        intent.putExtra(KEY_TIME, time);
        intent.putExtra(KEY_PRICE, price);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hangup;
    }

    @Override
    public void initView() {
        loadIntentExtras();
        btCommitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean handleBackKey(int i, KeyEvent keyEvent) {
        finish();
        // Returning true marks the back key as handled once the screen is finishing.
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing in onStop means the summary is not kept once another screen covers it or the
        // app goes to the background.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Places the view with id fl_top below the status bar; the bar set up here is released in
        // onDestroy.
        ImmersionBar.with(this).titleBarMarginTop(R.id.fl_top).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
