/*
 * Extends the shared list contract on both sides: requests add adapter creation and item lookup by
 * position, and callbacks add an item-change notice with position and type.
 */
package com.gartatix.ml.white.contract;

import com.gartatix.ml.contract.ListContract;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.white.bean.DynamicSpecific;

public interface DynamicDetailContract {

    interface DynamicDetailView extends ListContract.ListPresenter {
        CommonAdapter<DynamicSpecific> createAdapter();

        DynamicSpecific getItem(int position);

    }

    interface DynamicDetailPresenter extends ListContract.ListView {

        void onItemChanged(int position, int type);
    }
}
