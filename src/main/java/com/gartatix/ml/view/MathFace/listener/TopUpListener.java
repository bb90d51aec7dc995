/*
 * Implementers get onCancel, or onTopUp with the chosen GoldPriceBean package.
 */
package com.gartatix.ml.view.MathFace.listener;

import com.gartatix.ml.bean.GoldPriceBean;

/**
 * 充值面板：取消、选定金币套餐充值
 */
public interface TopUpListener {

    void onCancel();

    void onTopUp(GoldPriceBean bean);
}
