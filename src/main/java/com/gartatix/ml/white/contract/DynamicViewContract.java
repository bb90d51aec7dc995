/*
 * Extends the shared list contract on both sides: requests build an adapter for DynamicSpecific
 * items and return one by position, and callbacks report a changed position with an int type.
 */
package com.gartatix.ml.white.contract;

import com.gartatix.ml.contract.ListContract;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.white.bean.DynamicSpecific;

public interface DynamicViewContract {
    interface DynamicPresenterView extends ListContract.ListPresenter {
        CommonAdapter<DynamicSpecific> createAdapter();

        DynamicSpecific getItem(int position);

    }

    interface DynamicPresenterContract extends ListContract.ListView {

        void  onItemChanged(int position, int type);
    }
}
