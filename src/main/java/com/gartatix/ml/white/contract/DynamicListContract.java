/*
 * Extends the shared list contract: requests add an adapter and return a single loaded
 * DynamicSpecific rather than one per position, and callbacks add an item-change notice.
 */
package com.gartatix.ml.white.contract;

import com.gartatix.ml.contract.ListContract;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.white.bean.DynamicSpecific;

public interface DynamicListContract {

    interface DynamicListView extends ListContract.ListPresenter {
        CommonAdapter<DynamicSpecific> createAdapter();

        DynamicSpecific getDynamicSpecific();

    }

    interface DynamicListPresenter extends ListContract.ListView {

        void onItemChanged(int position, int type);
    }

}
