/*
 * Binds the views of MMChatActivity's chat screen from the window's decor view. These cover the
 * title, the message list, the input row, the emotion panel, the voice button and the swipe
 * refresh. The emoji, add and send views each get a debouncing listener that forwards the clicked
 * view to onViewClicked, so all three clicks share one handler. Each lookup is required, so a
 * layout missing any id fails during binding. unbind nulls every field, then removes the three
 * listeners through views saved in this class, and throws if called twice.
 */
package com.gartatix.ml.ui.activity.vt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.util.audio.ChatAudioRecorderButton;
import com.lqr.emoji.EmotionLayout;

public class MMChatActivity_ViewBinding implements Unbinder {
    private MMChatActivity target;

    /**
     * These views are kept separately so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View chatEmoView;
    private View chatAddView;
    private View sendMessageView;

    @UiThread
    public MMChatActivity_ViewBinding(MMChatActivity target) {
        // Uses the decor view, so the activity's content must be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MMChatActivity_ViewBinding(final MMChatActivity target, View source) {
        this.target = target;

        View view;
        target.tvChatBack = Utils.findRequiredViewAsType(source, R.id.tv_chat_back, "field 'tvChatBack'", TextView.class);
        target.tvChatTitle = Utils.findRequiredViewAsType(source, R.id.tv_chat_title, "field 'tvChatTitle'", TextView.class);
        target.rcyChat = Utils.findRequiredViewAsType(source, R.id.rcy_chat, "field 'rcyChat'", RecyclerView.class);
        // findRequiredView is used before castView because the view is needed twice: once as an
        // ImageView field and once to attach the listener.
        view = Utils.findRequiredView(source, R.id.iv_chat_emo, "field 'ivChatEmo' and method 'onViewClicked'");
        target.ivChatEmo = Utils.castView(view, R.id.iv_chat_emo, "field 'ivChatEmo'", ImageView.class);
        chatEmoView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap sends one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_chat_add, "field 'ivChatAdd' and method 'onViewClicked'");
        target.ivChatAdd = Utils.castView(view, R.id.iv_chat_add, "field 'ivChatAdd'", ImageView.class);
        chatAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etChatInput = Utils.findRequiredViewAsType(source, R.id.et_chat_input, "field 'etChatInput'", EditText.class);
        target.rcyChatSelecte = Utils.findRequiredViewAsType(source, R.id.rcy_chat_selecte, "field 'rcyChatSelecte'", RecyclerView.class);
        // The voice button is bound with its own project type, so the layout must declare that
        // class for this id.
        target.btChatVoice = Utils.findRequiredViewAsType(source, R.id.bt_chat_voice, "field 'btChatVoice'", ChatAudioRecorderButton.class);
        target.elEmotion = Utils.findRequiredViewAsType(source, R.id.elEmotion, "field 'elEmotion'", EmotionLayout.class);
        target.llInputContent = Utils.findRequiredViewAsType(source, R.id.ll_input_content, "field 'llInputContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_send_message, "field 'btSendMessage' and method 'onViewClicked'");
        target.btSendMessage = Utils.castView(view, R.id.bt_send_message, "field 'btSendMessage'", Button.class);
        sendMessageView = view;
        // The send button shares onViewClicked with emoji and add, so the handler must tell the
        // three views apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Required like the others, so a missing srl_chat id fails during binding.
        target.srlChat = Utils.findRequiredViewAsType(source, R.id.srl_chat, "field 'srlChat'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MMChatActivity target = this.target;
        // Clearing target first makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvChatBack = null;
        target.tvChatTitle = null;
        target.rcyChat = null;
        target.ivChatEmo = null;
        target.ivChatAdd = null;
        target.etChatInput = null;
        target.rcyChatSelecte = null;
        target.btChatVoice = null;
        target.elEmotion = null;
        target.llInputContent = null;
        target.btSendMessage = null;
        target.srlChat = null;

        // Listeners are removed through the saved views because the matching target fields were
        // already nulled above.
        chatEmoView.setOnClickListener(null);
        chatEmoView = null;
        chatAddView.setOnClickListener(null);
        chatAddView = null;
        sendMessageView.setOnClickListener(null);
        sendMessageView = null;
    }
}
