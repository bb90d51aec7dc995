/*
 * Dialog that prompts the user either to recharge coins or to open VIP, chosen by a boolean in its
 * arguments. show3 asks for the recharge variant and showWithContent for the VIP variant with
 * optional custom text; both go through showHint, which packs the flag and the text into the
 * Bundle. initView reads them back and fills in the text and buttons for that variant. Cancel and
 * the outer frame both dismiss, while the confirm button opens the matching activity and then
 * dismisses.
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

import com.gartatix.ml.R;
import com.gartatix.ml.base.DialogUtil;
import com.gartatix.ml.base.WCShowFragment;
import com.gartatix.ml.ui.activity.MyPurseActivity;
import com.gartatix.ml.ui.activity.VipCenterActivity;

public class TopUpHintFragment extends WCShowFragment {
    public static final String ARG_IS_VIP_HINT = "isVipHint";
    public static final String ARG_CONTENT = "content";
    @BindView(R.id.tv_hint_content)
    TextView tvHintContent;
    @BindView(R.id.bt_cancel)
    Button btCancel;
    @BindView(R.id.bt_commint)
    Button btCommint;
    @BindView(R.id.ll_open_locked)
    FrameLayout llOpenLocked;
    /**
     * Defaults to the recharge variant when arguments are absent.
     */
    private boolean isVipHint = false;
    private String hintContent;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background means only the layout's own shapes show around the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
        return dialog;
    }

    /**
     * 显示充值提示
     *
     * @param fragmentManager
     */
    public static void show3(final FragmentManager fragmentManager) {
        showHint(fragmentManager, false, null);
    }

    /**
     * 显示VIP提示
     *
     * @param fragmentManager
     */
    public static void showWithContent(final FragmentManager fragmentManager, String contentHint) {
        showHint(fragmentManager, true, contentHint);
    }

    public static void showHint(final FragmentManager fragmentManager, boolean isVipHint, String hintContent) {
        // Without a FragmentManager the call does nothing.
        if (fragmentManager != null) {
            TopUpHintFragment fragment = new TopUpHintFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean(ARG_IS_VIP_HINT, isVipHint);
            bundle.putString(ARG_CONTENT, hintContent);
            fragment.setArguments(bundle);
            DialogUtil.show(fragment, fragmentManager);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmemt_top_up_hint;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            isVipHint = arguments.getBoolean(ARG_IS_VIP_HINT);
            hintContent = arguments.getString(ARG_CONTENT);
        }
        if (isVipHint) {
            showVipHint();
        } else {
            showRechargeHint();
        }
        // A tap on the outer frame dismisses, the same as cancel.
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
    }

    private void showVipHint() {
        btCancel.setText("稍后开通");
        // Null or empty content falls back to the default non-VIP message.
        if(TextUtils.isEmpty(hintContent)) {
            tvHintContent.setText("您当前为非VIP用户，暂时无法使用");
        }
        else{
            tvHintContent.setText(hintContent);
        }
        btCommint.setText("开通VIP");
        btCommint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipCenterActivity.start(getActivity());
                dismiss();
            }
        });
    }

    /**
     * The recharge text is fixed, and hintContent is ignored in this variant.
     */
    private void showRechargeHint() {
        btCancel.setText("稍后充值");
        tvHintContent.setText("您的金币余额不足");
        btCommint.setText("充值金币");
        btCommint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPurseActivity.start(getActivity());
                dismiss();
            }
        });
    }
}
