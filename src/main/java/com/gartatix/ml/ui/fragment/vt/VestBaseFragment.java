/*
 * Fragment base that runs the parent immersion-bar setup, then applies it with dark status-bar
 * font.
 */
package com.gartatix.ml.ui.fragment.vt;

import com.gartatix.ml.ui.fragment.base.BaseFragment;

public abstract class VestBaseFragment extends BaseFragment{
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarDarkFont(true).init();
    }
}
