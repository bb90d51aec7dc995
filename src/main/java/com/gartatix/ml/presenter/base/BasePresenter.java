package com.gartatix.ml.presenter.base;

/**
 * Holds the view of a presenter. MVPBaseActivity and BaseMVPFragment attach the screen after
 * createPresenter and detach it when the screen is destroyed; getView is null while detached.
 */
public class BasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
