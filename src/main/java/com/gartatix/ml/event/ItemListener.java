/*
 * Receives the clicked view together with its position in the list.
 */
package com.gartatix.ml.event;

import android.view.View;

/**
 * 列表条目点击回调
 */
public interface ItemListener {

    void onItemClick(View view, int position);
}
