package com.gartatix.ml.ui.fragment;

import android.support.v4.app.FragmentManager;

import com.gartatix.ml.R;
import com.gartatix.ml.base.DialogUtil;
import com.gartatix.ml.base.WCShowFragment;

/**
 * What a VIP gets, as a dialog over the VIP dialog.
 */
public class ExplainFragment extends WCShowFragment {

    public static void showExplain(FragmentManager fm) {
        DialogUtil.show(new ExplainFragment(), fm);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmemt_vip_explain;
    }

    @Override
    public void initView() {
    }
}
