/*
 * Sends a red packet to the user named by the intent's userId. The sender types a count and a
 * per-packet price, and their product is charged as one gift spend. Only after the server answers
 * is the red-packet IM message sent. That message is also turned into a chat row and posted on the
 * EventBus before the screen closes. The recipient's nickname is loaded in the background at
 * startup and goes into the message.
 */
package com.gartatix.ml.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.api.ObjectCallback;
import com.gartatix.ml.base.WCBaseActivity;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.im.ChatInfoConverter;
import com.gartatix.ml.im.GiftMessageSender;
import com.gartatix.ml.util.SpUtils;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 发红包：金币从自己转给对方（giftSpend/spend），成功后发出红包消息并回到会话
 */
public class RedPacketActivity extends WCBaseActivity {
    private String userId;
    /**
     * Starts empty and is filled by the user-info request, so a send made before that answer
     * carries an empty nickname.
     */
    private String nickName = "";
    private EditText etCount;
    private EditText etPrice;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, RedPacketActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_red_packet;
    }

    @Override
    public void initView() {
        userId = getStringExtraValue("userId");
        final TextView tvTo = (TextView) findViewById(R.id.tv_red_packet_to);
        etCount = (EditText) findViewById(R.id.et_red_packet_count);
        etPrice = (EditText) findViewById(R.id.et_red_packet_price);
        ApiService2.getUserInfo(userId, new ObjectCallback<UserInfoBean>(UserInfoBean.class) {
            @Override
            public void onParsed(UserInfoBean result) {
                nickName = result.getNickName() == null ? "" : result.getNickName();
                tvTo.setText(nickName);
            }
        });
        findViewById(R.id.bt_send_red_packet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRedPacket();
            }
        });
    }

    private void sendRedPacket() {
        final String count = etCount.getText().toString().trim();
        String price = etPrice.getText().toString().trim();
        int total;
        try {
            // The amount is count times price: for example, 3 packets at 10 gives 30. An empty or
            // non-numeric field makes parsing throw, and total becomes 0.
            total = Integer.parseInt(count) * Integer.parseInt(price);
        } catch (NumberFormatException e) {
            total = 0;
        }
        // Zero or negative totals are rejected here, so the spend call below never receives them.
        if (TextUtils.isEmpty(count) || total <= 0) {
            showToast("请填写红包个数和金额");
            return;
        }
        final String spend = String.valueOf(total);
        // Spends the total from the logged-in user (user_id in SpUtils) toward userId. Nothing is
        // sent over IM unless this call answers.
        ApiService2.sendGiftSpend(this, userId, (String) SpUtils.get("user_id", ""), spend, new ApiService2.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // count travels as the typed text next to the spend string, so the message keeps
                // both the number of packets and the whole amount.
                IMMessage message = GiftMessageSender.getInstance().sendRedPacket(userId, nickName, spend, count, null);
                // 会话页（ChatActivity.onChatInfoEvent）追加这一行
                EventBus.getDefault().post(ChatInfoConverter.getInstance().convert(message, (String) SpUtils.get("user_id", ""), null));
                finish();
            }
        });
    }
}
