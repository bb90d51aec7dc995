/*
 * Extends the shared list contract for FindHotBean items: requests build their adapter and look
 * one up by position, and callbacks receive a position and int value when an item changes.
 */
package com.gartatix.ml.white.contract;

import com.gartatix.ml.bean.FindHotBean;
import com.gartatix.ml.contract.ListContract;
import com.gartatix.ml.util.adapter.CommonAdapter;

public interface FindHotContract {
    interface FindHotView extends ListContract.ListPresenter {
        FindHotBean getItem(int position);

        CommonAdapter<FindHotBean> createAdapter();
    }

    interface FindHotPresenter extends ListContract.ListView {

        void onItemChanged(int position, int value);

    }

}
