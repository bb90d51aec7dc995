/*
 * Implementers get onCancel, or onOpenVip with the chosen VipPriceBean plan.
 */
package com.gartatix.ml.view.MathFace.listener;

import com.gartatix.ml.bean.VipPriceBean;

/**
 * VIP 面板：取消、开通选定的套餐
 */
public interface VipListener {

    void onCancel();

    void onOpenVip(VipPriceBean vip);
}
