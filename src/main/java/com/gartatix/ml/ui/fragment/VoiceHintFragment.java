/*
 * Dialog fragment that offers to unlock a paid voice message. initView reads the message uuid and
 * the other user's id from the arguments and requests the price. Once the price arrives the
 * confirm button checks the wallet balance, then either opens the top-up prompt or calls the
 * purchase endpoint. After a successful purchase, the matching local audio messages are marked as
 * bought in the message store and the caller's confirm listener runs. showHint builds the fragment
 * with its arguments and listener and shows it.
 */
package com.gartatix.ml.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.api.StatusCallback;
import com.gartatix.ml.api.ObjectCallback;
import com.gartatix.ml.base.WCShowFragment;
import com.gartatix.ml.base.DialogUtil;
import com.gartatix.ml.bean.ConvertInfo;
import com.gartatix.ml.bean.UserWalletBean;
import com.gartatix.ml.util.UserManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 提示购买的 dialog
 *
 */
public class VoiceHintFragment extends WCShowFragment {

  /**
   * Argument keys written by showHint and read back in initView.
   */
  public static final String ARG_UUID = "Uuid";
  public static final String ARG_IN_USER_ID = "inUserId";

  @BindView(R.id.bt_cancel)
  Button btCancel;
  @BindView(R.id.bt_commint)
  Button btCommint;
  @BindView(R.id.tv_hint_content)
  TextView tvHintContent;
  @BindView(R.id.ll_open_locked)
  FrameLayout llOpenLocked;


  private View.OnClickListener confirmClickListener;
  /**
   * pricePerMinute holds the raw string from the price lookup; it stays null until that response
   * arrives, and the buy path does nothing while it is empty.
   */
  private String pricePerMinute, uuid, inUserId;

  public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
    this.confirmClickListener = confirmClickListener;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragmemt_top_up_hint;
  }

  @Override
  public void initView() {
    Bundle args = getArguments();
    if (args != null) {
      uuid = args.getString(ARG_UUID);
      inUserId = args.getString(ARG_IN_USER_ID);
    }

    // Until the price arrives btCommint has no listener, so tapping it does nothing.
    loadPrice();
    // Tapping the outer area closes the dialog just like the cancel button.
    llOpenLocked.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
    btCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
    btCommint.setText("偷听");
  }


  private void loadPrice() {
    // The price arrives asynchronously as a ConvertInfo whose value string is both kept for the
    // balance check and shown.
    ApiService2.getAppKey(6, new ObjectCallback<ConvertInfo>(ConvertInfo.class) {
      @Override
      public void onParsed(ConvertInfo convertInfo) {
        pricePerMinute = convertInfo.getValue();
        showHintText(pricePerMinute);
      }
    });
  }

  private void showHintText(String pricePerMinute) {

    // A null or empty price leaves the default text and no confirm listener.
    if (!TextUtils.isEmpty(pricePerMinute)) {
      StringBuilder sb = new StringBuilder(50);
      sb.append("悄悄话").append(pricePerMinute).append("金币/条，是否偷听？");
      tvHintContent.setText(sb.toString());
      btCommint.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          /**
           * 购买前，查看余额是否足够
           */
          checkDepositAndBuy();
        }
      });


    }
  }

  /**
   * 调购买接口
   */
  private void purchase() {
    // The purchase is keyed by the current user and inUserId; only a success status updates local
    // messages, and a false status shows no message.
    ApiService2.getPrivatePhotoTyped(UserManager.getUser().getUserId(), inUserId, new StatusCallback() {
      @Override
      public void onStatus(boolean success, int id) {
        if (success) {
          showToast("购买成功");
          updateVoiceMessages();
        }
      }

      @Override
      public void onFailure(Response<String> response) {
        super.onFailure(response);
        showToast("购买失败");
      }
    });
  }

  /**
   * 更新语音消息
   */
  private void updateVoiceMessages() {

    List<String> uuidList = new ArrayList<>();
    uuidList.add(uuid);
    // Looks up local messages with the dialog's uuid; an empty result skips the loop and the
    // dialog still closes.
    List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuidList);
    for (int i = 0; i < messages.size(); i++) {

      IMMessage message = messages.get(i);
      Map<String, Object> localExtension = message.getLocalExtension();
      // The local extension is preferred, with the remote one used only when no local one is set.
      if (localExtension == null) {
        localExtension = message.getRemoteExtension();
      }

      String voicetype = "";
      if (localExtension != null) {
        voicetype = (String) localExtension.get("voicetype");
      }

      Logger.d("voicetype :" + voicetype);
      // Only audio messages whose voicetype is "2" are changed to "1", written to both extensions
      // and saved; the listener then runs once per such message, with btCommint as the clicked
      // view.
      if (message.getMsgType().equals(MsgTypeEnum.audio)) {
        if ("2".equals(voicetype)) { //购买
          localExtension.put("voicetype", "1");
          message.setLocalExtension(localExtension);
          message.setRemoteExtension(localExtension);
          NIMClient.getService(MsgService.class).updateIMMessage(message);
          if (confirmClickListener != null) {
            confirmClickListener.onClick(btCommint);
          }
        }
      }
    }
    // The dialog closes whether or not any message was changed.
    dismiss();
  }

  /**
   * 购买前的判断
   */
  private void checkDepositAndBuy() {
    if (!TextUtils.isEmpty(pricePerMinute)) {
      ApiService2.getUserWallet(UserManager.getUser().getUserId(), new ObjectCallback<UserWalletBean>(UserWalletBean.class) {
        @Override
        public void onParsed(UserWalletBean walletBean) {
          // A price that does not parse as an integer leaves per at 0, so then only a zero deposit
          // routes to top-up; with a price of "10", a deposit of 5 opens top-up while 10 or more
          // goes to purchase.
          int per = 0;
          try {
            per = Integer.valueOf(pricePerMinute);
          } catch (Exception e) {
            e.printStackTrace();
          }
          if (walletBean.getDeposit() == 0 || walletBean.getDeposit() < per) {
            //金币数量为 0 或者不足以购买消息
            dismiss();
            // dismiss runs before the top-up prompt is shown through this fragment's manager.
            TopUpHintFragment.show3(getFragmentManager());
          } else {
            purchase();
          }
        }
      });
    }
  }



  /*.....................下面是显示这个 dialog 的方法.....................*/

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    //透明背景
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Transparent window background so only the layout's own shapes are visible.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
    return dialog;
  }

  /**
   * 显示 dialog.
   */
  public static void showHint(FragmentManager fm, String uuid, String inUserId, View.OnClickListener Listener) {
    // A null manager means nothing is shown; the ids go in a Bundle so initView can read them
    // back.
    if (fm != null) {
      VoiceHintFragment dialogFragment = new VoiceHintFragment();
      dialogFragment.setConfirmClickListener(Listener);
      Bundle args = new Bundle();
      args.putString(ARG_UUID, uuid);
      args.putString(ARG_IN_USER_ID, inUserId);
      dialogFragment.setArguments(args);
      DialogUtil.show(dialogFragment, fm);
    }
  }

}
