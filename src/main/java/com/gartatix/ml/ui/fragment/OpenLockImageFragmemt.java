/*
 * A dialog that offers to pay to unlock a locked image in a chat message. showDialog puts the
 * other user's id and the message uuid into the arguments and keeps the callback in a field.
 * initView reads the arguments, shows the price fetched with tag 2, and wires the buttons.
 * Confirming calls getPrivatePhoto, and its response marks the matching image message as unlocked
 * in the NIM store, fires the callback and closes the dialog.
 */
package com.gartatix.ml.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.base.DismissCallback;
import com.gartatix.ml.base.WCShowFragment;
import com.gartatix.ml.bean.GoodsPrice;
import com.gartatix.ml.util.SpUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OpenLockImageFragmemt extends WCShowFragment {
    public static final String ARG_USER_ID = "INUSERID";
    public static final String ARG_UUID="Uuid";

    @BindView(R.id.tv_open_locked_money)
    TextView tvOpenLockedMoney;

    @BindView(R.id.ll_open_locked)
    FrameLayout llOpenLocked;

    @BindView(R.id.bt_cancel)
    Button btCancel;

    @BindView(R.id.bt_commint)
    Button btCommint;

    private String userId;
    private String uuid;
    /**
     * Called only when a message is actually marked as unlocked. It is held in a field, not in the
     * arguments bundle.
     */
    private DismissCallback unlockCallback;

    public void setUnlockCallback(DismissCallback unlockCallback) {
        this.unlockCallback = unlockCallback;
    }

    public static void showDialog(FragmentManager manager, String userId, String uuid, DismissCallback callback) {
        OpenLockImageFragmemt imageFragmemt = new OpenLockImageFragmemt();

        imageFragmemt.setUnlockCallback(callback);
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_UUID, uuid);
        imageFragmemt.setArguments(args);
        // The dialog is shown with an empty tag.
        imageFragmemt.show(manager, "");
    }


    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing key defaults to an empty string. Without any arguments, both fields stay
            // null.
            userId = args.getString(ARG_USER_ID, "");
            uuid = args.getString(ARG_UUID, "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmemt_openlockimage;
    }

    @Override
    public void initView() {
        readArguments();
        // The response is parsed as GoodsPrice. A parse failure is caught and printed, which
        // leaves the price text unchanged.
        ApiService2.getAppKeyWithTag(this, 2, new ApiService2.ResponseListener() {
            @Override
            public void onResponse(String result) {
                GoodsPrice price = null;
                Gson gson = new Gson();

                try {
                    price = gson.fromJson(result, GoodsPrice.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (price != null) {
                    tvOpenLockedMoney.setText(price.getValue());
                }
            }
        });

        // A tap on the outer frame closes the dialog just as cancel does.
        llOpenLocked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btCommint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unlock();

            }
        });
    }

    private void unlock() {
        // Sends the stored own user id and the other user's id. The result string is not examined,
        // so whenever this listener is called the unlock goes ahead.
        ApiService2.getPrivatePhoto(OpenLockImageFragmemt.this, (String)SpUtils.get("user_id", ""), userId, new ApiService2.ResponseListener() {
                @Override
                public void onResponse(String result) {
                        List<String> uuids =new ArrayList<>();
                        uuids.add(uuid);

                    // A blocking query of locally stored messages that have this one uuid.
                    List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                    for(int i=0 ;i<messages.size() ;i++){
                        IMMessage message =   messages.get(i);
                        Map<String, Object> localExtension = message.getLocalExtension();
                        // The local extension is preferred, and the remote one is used only when
                        // there is no local extension.
                        if(localExtension==null){
                            localExtension =  message.getRemoteExtension();
                        }
                        // Stays -1 when neither extension exists.
                        int imagetype = -1;
                        if(localExtension!=null){
                            imagetype = (int)   localExtension.get("imagetype");

                        }
                        // Mark the locked image as unlocked and store it locally and remotely
                        if(message.getMsgType().equals(MsgTypeEnum.image)){
                            if(imagetype!=1){
                                localExtension.put("imagetype",1);
                                message.setLocalExtension(localExtension);
                                message.setRemoteExtension(localExtension);
                                // The same map is written to both the local and the remote
                                // extension before it is saved. The callback fires once for each
                                // message updated.
                                NIMClient.getService(MsgService.class).updateIMMessage(message);
                                if(unlockCallback!=null){
                                    unlockCallback.onDismiss();
                                }
                            }
                        }
                    }

                    // Runs after the loop whether or not any message matched.
                    dismiss();

                }
            });
    }
}
