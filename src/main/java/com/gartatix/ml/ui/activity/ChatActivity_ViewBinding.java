package com.gartatix.ml.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.util.audio.ChatAudioRecorderButton;
import com.lqr.emoji.EmotionLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View viewivchatadd;
  private View viewivchatvoice;
  private View viewivchatemo;
  private View viewbtsendmessage;
  private View viewivotherusermain;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.srlChat = Utils.findRequiredViewAsType(source, R.id.srl_chat, "field 'srlChat'", SwipeRefreshLayout.class);
    target.rcyChat = Utils.findRequiredViewAsType(source, R.id.rcy_chat, "field 'rcyChat'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_chat_add, "field 'ivChatAdd' and method 'onViewClicked'");
    target.ivChatAdd = Utils.castView(view, R.id.iv_chat_add, "field 'ivChatAdd'", ImageView.class);
    viewivchatadd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChatTitle = Utils.findRequiredViewAsType(source, R.id.tv_chat_title, "field 'tvChatTitle'", TextView.class);
    target.etChatInput = Utils.findRequiredViewAsType(source, R.id.et_chat_input, "field 'etChatInput'", EditText.class);
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.iv_chat_voice, "field 'ivChatVoice' and method 'onViewClicked'");
    target.ivChatVoice = Utils.castView(view, com.gartatix.ml.R.id.iv_chat_voice, "field 'ivChatVoice'", ImageView.class);
    viewivchatvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_emo, "field 'ivChatEmo' and method 'onViewClicked'");
    target.ivChatEmo = Utils.castView(view, R.id.iv_chat_emo, "field 'ivChatEmo'", ImageView.class);
    viewivchatemo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_send_message, "field 'btSendMessage' and method 'onViewClicked'");
    target.btSendMessage = Utils.castView(view, R.id.bt_send_message, "field 'btSendMessage'", Button.class);
    viewbtsendmessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcyChatSelecte = Utils.findRequiredViewAsType(source, R.id.rcy_chat_selecte, "field 'rcyChatSelecte'", RecyclerView.class);
    target.elEmotion = Utils.findRequiredViewAsType(source, R.id.elEmotion, "field 'elEmotion'", EmotionLayout.class);
    target.btChatVoice = Utils.findRequiredViewAsType(source, R.id.bt_chat_voice, "field 'btChatVoice'", ChatAudioRecorderButton.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.flChat = Utils.findRequiredViewAsType(source, R.id.fl_chat, "field 'flChat'", FrameLayout.class);
    target.llInputContent = Utils.findRequiredViewAsType(source, R.id.ll_input_content, "field 'llInputContent'", LinearLayout.class);
    target.flPillowTalk = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.fl_pillow_talk, "field 'flPillowTalk'", FrameLayout.class);
    target.btChatRecord = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.bt_chat_record, "field 'btChatRecord'", ChatAudioRecorderButton.class);
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.iv_other_user_main, "method 'onViewClicked'");
    viewivotherusermain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.srlChat = null;
    target.rcyChat = null;
    target.ivChatAdd = null;
    target.tvChatTitle = null;
    target.etChatInput = null;
    target.ivChatVoice = null;
    target.ivChatEmo = null;
    target.btSendMessage = null;
    target.rcyChatSelecte = null;
    target.elEmotion = null;
    target.btChatVoice = null;
    target.chronometer = null;
    target.flChat = null;
    target.llInputContent = null;
    target.flPillowTalk = null;
    target.btChatRecord = null;

    viewivchatadd.setOnClickListener(null);
    viewivchatadd = null;
    viewivchatvoice.setOnClickListener(null);
    viewivchatvoice = null;
    viewivchatemo.setOnClickListener(null);
    viewivchatemo = null;
    viewbtsendmessage.setOnClickListener(null);
    viewbtsendmessage = null;
    viewivotherusermain.setOnClickListener(null);
    viewivotherusermain = null;
  }
}
