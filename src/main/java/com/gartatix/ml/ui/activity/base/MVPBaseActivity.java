package com.gartatix.ml.ui.activity.base;

import android.os.Bundle;

import com.gartatix.ml.presenter.base.BasePresenter;

/**
 * The presenter is created and given this screen as its view before any hook runs, and lets go
 * of it when the screen is destroyed.
 */
public abstract class MVPBaseActivity extends BaseActivity {

    private BasePresenter basePresenter;

    protected abstract BasePresenter createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        basePresenter = createPresenter();
        if (basePresenter != null) {
            basePresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (basePresenter != null) {
            basePresenter.detachView();
        }
    }
}
