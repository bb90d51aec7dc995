/*
 * Base presenter holding either a fragment or a context, and resolving a context from whichever it
 * was given.
 */
package com.gartatix.ml.white.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.gartatix.ml.presenter.base.BasePresenter;

public class ContextPresenter<T> extends BasePresenter<T> {

    private Context context;
    protected Fragment fragment;

    public ContextPresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    public ContextPresenter(Context context){
        this.context = context;
    }

    /**
     * The fragment takes precedence: with a fragment this returns the fragment's current context,
     * which is null while the fragment is not attached; otherwise it returns the stored context.
     */
    public Context getContext() {
        return fragment != null ? fragment.getContext() : context;
    }

}
