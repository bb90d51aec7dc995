/*
 * Reuses MessageFragment's recent-conversation list and changes only where a tapped conversation
 * opens: MMChatActivity for that account.
 */
package com.gartatix.ml.ui.fragment.vt;

import com.gartatix.ml.ui.activity.vt.MMChatActivity;
import com.gartatix.ml.ui.fragment.MessageFragment;

/**
 * 马甲消息页：最近会话，点击进入 MMChatActivity
 */
public class VestUserMessageFragment extends MessageFragment {

    @Override
    protected void openChat(String account) {
        MMChatActivity.start(getActivity(), account);
    }
}
