/*
 * Callbacks a private-photo grid screen implements: load states and load-more control, pages
 * handed over through showPics and appendPics, updates by position for refreshing, marking bought
 * or removing a photo, a low-coin prompt, toasts and closing a loading dialog.
 */
package com.gartatix.ml.contract;

import com.gartatix.ml.bean.PrivatePicBean;

import java.util.List;

/**
 * A user's private photo grid as PicPresenter sees it.
 */
public interface PicContract {

    interface View2 {

        void showLoadFailed();

        void showEmptyView();

        void showLoading();

        void hideLoading();

        void setLoadMoreEnabled(boolean enabled);

        void onLoadMoreComplete();

        void onLoadMoreFailed();

        void showPics(List<PrivatePicBean> list);

        void appendPics(List<PrivatePicBean> list);

        void refreshPic(int position);

        void markPicBought(int position, int isBuy);

        void showCoinInsufficient();

        void removePic(int pos);

        void showToast(String message);

        void dismissLoadingDialog();
    }
}
