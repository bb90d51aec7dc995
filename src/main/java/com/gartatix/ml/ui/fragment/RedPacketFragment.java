/*
 * Dialog that collects a red packet's count and amount for one chat peer and hands them to a
 * caller-supplied listener. show() sets the account, peer and listener straight on a new instance
 * and displays it through DialogUtil, so initView can read them. initView labels the recipient and
 * wires the send button, which checks the inputs, calls the listener and then closes the dialog.
 */
package com.gartatix.ml.ui.fragment;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartatix.ml.R;
import com.gartatix.ml.base.DialogUtil;
import com.gartatix.ml.base.WCShowFragment;
import com.gartatix.ml.bean.UserInfoBean;

/**
 * 发红包对话框：填写个数和单价，确认后回调 onRedPacketSent(个数, 单价)
 */
public class RedPacketFragment extends WCShowFragment {
    private String account;
    private UserInfoBean peer;
    private OnRedPacketSentListener listener;

    public interface OnRedPacketSentListener {
        void onRedPacketSent(String count, String price);
    }

    public static void show(FragmentManager fragmentManager, String account, UserInfoBean peer, OnRedPacketSentListener listener) {
        RedPacketFragment fragment = new RedPacketFragment();
        fragment.account = account;
        fragment.peer = peer;
        fragment.listener = listener;
        DialogUtil.show(fragment, fragmentManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_red_packet;
    }

    @Override
    public void initView() {
        // The recipient label uses the peer's nickname and falls back to the raw account when the
        // peer or its nickname is null.
        View view = getView();
        ((TextView) view.findViewById(R.id.tv_red_packet_to)).setText(peer == null || peer.getNickName() == null ? account : peer.getNickName());
        final EditText etCount = (EditText) view.findViewById(R.id.et_red_packet_count);
        final EditText etPrice = (EditText) view.findViewById(R.id.et_red_packet_price);
        view.findViewById(R.id.bt_send_red_packet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = etCount.getText().toString().trim();
                String price = etPrice.getText().toString().trim();
                // Both fields are required after trimming, so whitespace-only input counts as
                // empty and keeps the dialog open. Only emptiness is checked: the trimmed text
                // goes to the listener as typed.
                if (TextUtils.isEmpty(count) || TextUtils.isEmpty(price)) {
                    showToast("请填写红包个数和金额");
                    return;
                }
                // A null listener is skipped, but the dialog still dismisses after a valid send.
                if (listener != null) {
                    listener.onRedPacketSent(count, price);
                }
                dismiss();
            }
        });
    }
}
