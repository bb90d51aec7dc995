/*
 * Dialog telling a non-VIP user to open VIP: cancel only closes it, while the other button opens
 * VipCenterActivity from the host activity and then closes the hint.
 */
package com.gartatix.ml.ui.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.gartatix.ml.R;
import com.gartatix.ml.base.DialogUtil;
import com.gartatix.ml.base.WCShowFragment;
import com.gartatix.ml.ui.activity.VipCenterActivity;

/**
 * 非VIP提示：开通VIP后才能使用，去 VipCenterActivity 开通
 */
public class ToVipHintFragment extends WCShowFragment {

    public static void show(FragmentManager fragmentManager) {
        DialogUtil.show(new ToVipHintFragment(), fragmentManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_to_vip_hint;
    }

    @Override
    public void initView() {
        getView().findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getView().findViewById(R.id.bt_open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity is fetched and used to start the VIP screen before dismiss()
                // is called.
                VipCenterActivity.start(getActivity());
                dismiss();
            }
        });
    }
}
