package com.gartatix.ml.view.viewpager;

/**
 * ViewPagerLayoutManager 的翻页事件
 */
public interface OnViewPagerListener {

    /** 第一页摆好了 */
    void onInitComplete();

    /** 一页被翻走：next 为向下翻 */
    void onPageRelease(boolean next, int position);

    /** 停在一页上：isBottom 为最后一页 */
    void onPageSelected(int position, boolean isBottom);
}
