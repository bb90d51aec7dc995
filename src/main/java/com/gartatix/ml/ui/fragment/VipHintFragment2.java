/*
 * Shows a transparent-background prompt that offers VIP membership. Tapping the outer frame or
 * cancel closes it, while confirming opens VipCenterActivity and then closes the prompt.
 */
package com.gartatix.ml.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartatix.ml.R;
import com.gartatix.ml.base.DialogUtil;
import com.gartatix.ml.base.WCShowFragment;
import com.gartatix.ml.ui.activity.VipCenterActivity;

public class VipHintFragment2 extends WCShowFragment {
    @BindView(R.id.ll_open_locked)
    FrameLayout llOpenLocked;
    @BindView(R.id.tv_hint_content)
    TextView tvHintContent;
    @BindView(R.id.bt_cancel)
    Button btCancel;
    @BindView(R.id.bt_commint)
    Button btCommint;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background lets the layout's rounded frame show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
        return dialog;
    }

    /**
     * A null FragmentManager is ignored without any feedback.
     */
    public static void showHint(FragmentManager fm) {
        if (fm != null) {
            DialogUtil.show(new VipHintFragment2(), fm);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmemt_vip_hint;
    }

    @Override
    public void initView() {
        // Taps on the outer frame dismiss the dialog, the same as the cancel button.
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
            public void onClick(View v) {//跳转会员购买界面
                // The activity is started before dismiss, while getActivity() still returns the
                // host.
                VipCenterActivity.start(getActivity());
                dismiss();
            }
        });
    }
}
