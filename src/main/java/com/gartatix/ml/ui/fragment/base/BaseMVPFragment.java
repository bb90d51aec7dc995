package com.gartatix.ml.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.gartatix.ml.presenter.base.BasePresenter;

/**
 * The presenter is created once activity and context are set and gets this fragment as its view;
 * it lets go of it in onDestroy. Subclasses inflate and bind in their own onCreateView; once the
 * view exists initViews runs initView then setupViews, and initData runs loadData, loadFirstPage
 * then refreshData.
 */
public abstract class BaseMVPFragment extends BaseFragment {

    protected Activity mActivity;

    protected Context mContext;

    private BasePresenter basePresenter;

    protected abstract BasePresenter createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = activity;
        mContext = context;
        basePresenter = createPresenter();
        if (basePresenter != null) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void initViews() {
        initView();
        setupViews();
    }

    @Override
    public void initData() {
        loadData();
        loadFirstPage();
        refreshData();
    }

    public void initView() {
    }

    public void setupViews() {
    }

    public void loadData() {
    }

    public void loadFirstPage() {
    }

    public void refreshData() {
    }

    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (basePresenter != null) {
            basePresenter.detachView();
        }
    }
}
