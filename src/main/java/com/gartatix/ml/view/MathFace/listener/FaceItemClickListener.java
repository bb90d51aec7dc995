/*
 * Callback for a tap on a floating face, with its SecretLanguage and position.
 */
package com.gartatix.ml.view.MathFace.listener;

import com.gartatix.ml.bean.SecretLanguage;

/**
 * 点击漂浮头像
 */
public interface FaceItemClickListener {

    void onItemClick(SecretLanguage info, int position);
}
