/*
 * Two no-argument callbacks: one after all views are added, one after all are removed.
 */
package com.gartatix.ml.view.MathFace.listener;

/**
 * 头像轮换：全部进场、全部离场
 */
public interface FaceLayoutListener {

    void onAddAllView();

    void onRemoveAllView();
}
