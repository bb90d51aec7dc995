/*
 * Pages a user list. refresh resets page to 1, loadMore increments it, and both go through load.
 * load captures the page number so each callback knows whether it answers the first page. The
 * first page replaces the list or shows the empty or error state, later pages append, and a short
 * page ends load-more. The adapter it builds sends the call button to CallManager as a video call.
 */
package com.gartatix.ml.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.FindHotBean;
import com.gartatix.ml.contract.FindNewContract;
import com.gartatix.ml.manager.CallManager;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.adapter.FindHotAdapter;
import com.gartatix.ml.util.JsonUtils;

import java.util.List;

/**
 * The newest users (userInfo/qualityHostList of type 2), 20 a page. The "type" argument is how
 * they are shown: 1 as rows with a video-call button, else as picture cards.
 */
public class NewPresenter extends BasePresenter<FindNewContract.NewView> {

    /**
     * The server-side list kind, sent as the first query argument; it is separate from the display
     * type field.
     */
    private static final int NEW_USERS = 2;
    /**
     * The number of items requested per page, and also the threshold for detecting the last page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Display mode; it stays 1 when arguments are null or lack "type".
     */
    private int type = 1;
    private int page = 1;

    public NewPresenter(Activity activity) {
    }

    public void initArguments(Bundle arguments) {
        if (arguments != null) {
            type = arguments.getInt("type", 1);
        }
    }

    public int getType() {
        return type;
    }

    public FindHotAdapter createAdapter(final FragmentManager fm) {
        // Display type 1 uses the row layout and any other value uses the card layout.
        return new FindHotAdapter(type, type == 1 ? R.layout.item_find_user : R.layout.item_find_card, null) {
            @Override
            public void onCallClick(String userId) {
                CallManager callManager = CallManager.getInstance();
                // Audio is switched off before dialing, so this button always places a video call.
                callManager.setAudioCall(false);
                callManager.callUser(userId, fm);
            }
        };
    }

    public void refresh() {
        page = 1;
        load();
    }

    public void loadMore() {
        page++;
        load();
    }

    private void load() {
        // Captured so the callbacks test the page this request asked for, not the field, which a
        // later refresh or loadMore may have changed.
        final int requested = page;
        ApiClient.getOtherZBDetail(NEW_USERS, requested, PAGE_SIZE, null, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                List<FindHotBean> list = JsonUtils.parseList(response, FindHotBean.class);
                if (getView() == null) {
                    return;
                }
                if (requested == 1) {
                    getView().showData(list);
                    // On an empty first page, showData still runs with the empty list, and then
                    // the empty state is shown.
                    if (list.isEmpty()) {
                        getView().showEmpty();
                    }
                } else {
                    getView().appendData(list);
                }
                // Fewer than PAGE_SIZE items means there are no more pages. For example, 13 items
                // ends load-more, while exactly 20 leaves it open, so the next request returns 0
                // items and ends it then.
                if (list.size() < PAGE_SIZE) {
                    getView().loadMoreEnd();
                } else {
                    getView().loadMoreComplete();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() == null) {
                    return;
                }
                if (requested == 1) {
                    getView().showError();
                } else {
                    // Rolls back the increment from loadMore so the next loadMore asks for the
                    // same page again. For example, page 3 fails, page goes back to 2, and the
                    // next loadMore requests 3.
                    page--;
                    getView().loadMoreComplete();
                }
            }

            @Override
            public void onFinish() {
                // Stops the refresh indicator when the request finishes.
                if (getView() != null) {
                    getView().stopRefresh();
                }
            }
        });
    }
}
