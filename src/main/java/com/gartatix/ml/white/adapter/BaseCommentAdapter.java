package com.gartatix.ml.white.adapter;

import android.support.annotation.Nullable;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.MyApplication;
import com.gartatix.ml.util.ToastUtil;

import java.util.List;

/**
 * Comment list that loads its own pages. As an EasyRefreshLayout event it answers the layout's
 * pull (refresh) and scroll to the end (loadMore).
 */
public abstract class BaseCommentAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K>
        implements EasyRefreshLayout.EasyEvent {

    protected int pageIndex = 1;

    public BaseCommentAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public abstract void loadMore();

    public abstract void refresh();

    public abstract void setLoadMoreEnabled(boolean enable);

    /**
     * Replaces all rows with data.
     */
    public void setData(List<T> data) {
        setNewData(data);
    }

    public void showMessage(String msg) {
        ToastUtil.show(MyApplication.getAppContext(), msg);
    }

    /**
     * A load has ended; the screen hears it through onLoadFinished.
     */
    public void hideLoading() {
        onLoadFinished();
    }

    public void onLoadFinished() {
    }

    public void refreshComments() {
        refresh();
    }

    public void loadData() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onRefreshing() {
        refresh();
    }
}
