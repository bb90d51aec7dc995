/*
 * Shows a screen that holds only a LoadingEmptyLayout and puts it into its empty state.
 * onCreateView inflates the layout and keeps the view, initViews calls showEmpty on it, and
 * initData loads nothing.
 */
package com.gartatix.ml.ui.fragment.vt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.view.LoadingEmptyLayout;

public class NullFragment extends VestBaseFragment{
    LoadingEmptyLayout emptyLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragmeng_null, container, false);
        emptyLayout = (LoadingEmptyLayout) view.findViewById(R.id.emptyLayout);
        return view;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        // This needs onCreateView to have run first, because emptyLayout is only set there.
        emptyLayout.showEmpty();
    }
}
