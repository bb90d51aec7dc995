/*
 * Extends the shared list contract for FindHotBean items: requests build the adapter and look
 * items up by position, while callbacks receive messages, item changes, load results, failures,
 * and the results of VIP, voice call and video call checks for a user id.
 */
package com.gartatix.ml.white.contract;

import com.gartatix.ml.bean.FindHotBean;
import com.gartatix.ml.contract.ListContract;
import com.gartatix.ml.util.adapter.CommonAdapter;

public interface TopicContract {

    interface TopicView extends ListContract.ListPresenter {
        FindHotBean getItem(int position);

        CommonAdapter<FindHotBean> createAdapter();
    }

    interface TopicPresenter extends ListContract.ListView {

        /**
         * These four callbacks have empty default bodies, so implementers override only the ones
         * they need; the three check callbacks below have no default and must be implemented.
         */
        default void onMessage(String msg) {}

        default void onItemChanged(int position, int value) {}

        default void onDataLoaded(boolean hasMore, boolean toTop, String toast) {}

        default void onLoadFailed(String msg) {}

        void onVipChecked(boolean isVip, boolean userVip, String userId);

        void onVoiceCallChecked(String userId);

        void onVideoCallChecked(String userId);

    }
}
