/*
 * Shows up to 50 users in a vertical list, and the list kind comes from the type argument given to
 * newInstance. onCreateView finds the RecyclerView, initViews attaches an adapter over the users
 * list, and initData fetches page 1. initData relies on initViews having already created the
 * adapter. On success the list contents are replaced; on failure only the server message is shown
 * as a toast.
 */
package com.gartatix.ml.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.ConcernBean;
import com.gartatix.ml.ui.adapter.ConcernAdapter;
import com.gartatix.ml.ui.fragment.base.BaseFragment;
import com.gartatix.ml.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * My follows (type 1) or my fans (type 2): the first 50.
 */
public class ConcernFragment extends BaseFragment {

    /**
     * Page size sent with the request. initData asks only for page 1, so users beyond the first 50
     * do not appear.
     */
    private static final int SIZE = 50;

    private RecyclerView rvConcern;
    /**
     * The adapter holds this same list object, so the list is cleared and refilled in place rather
     * than replaced.
     */
    private final List<ConcernBean> users = new ArrayList<>();
    private ConcernAdapter adapter;

    public static ConcernFragment newInstance(int type) {
        ConcernFragment fragment = new ConcernFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        rvConcern = (RecyclerView) view.findViewById(R.id.rv_rank);
        return view;
    }

    @Override
    public void initViews() {
        rvConcern.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ConcernAdapter(activity, R.layout.item_concern, users);
        rvConcern.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The type is read from the arguments bundle, so the fragment must be built through
        // newInstance or getArguments returns null.
        ApiClient.getFriendList(getArguments().getInt("type"), 1, SIZE, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                users.clear();
                users.addAll(JsonUtils.parseList(response, ConcernBean.class));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }
}
