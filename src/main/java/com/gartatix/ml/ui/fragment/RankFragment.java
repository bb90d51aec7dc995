/*
 * Fetches one ranked list of up to SIZE users in a single request and shows it in a vertical
 * RecyclerView. newInstance stores the rank type in the arguments, and onCreateView finds the
 * list. initViews attaches an adapter over the users list, and initData sends the request whose
 * success refills that same list. initViews must have run before a response arrives, because
 * onSuccess notifies the adapter that initViews created.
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
import com.gartatix.ml.bean.HaoBean;
import com.gartatix.ml.ui.fragment.base.BaseFragment;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One ranking (userSort of the "type" argument: 2 wealth, 1 charm; all days): the first 50 users.
 */
public class RankFragment extends BaseFragment {

    private static final int ALL_DAYS = 0;
    private static final int SIZE = 50;

    private RecyclerView rvRank;
    /**
     * Owned by this fragment and handed to the adapter by reference, so it is refilled in place
     * rather than replaced. Being final keeps the adapter and this field pointing at the same
     * list.
     */
    private final List<HaoBean> users = new ArrayList<>();
    private CommonAdapter<HaoBean> adapter;

    /**
     * Keeping the type in the arguments lets it survive when the system recreates the fragment;
     * initData reads it back with getInt("type").
     */
    public static RankFragment newInstance(int type) {
        RankFragment fragment = new RankFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        rvRank = (RecyclerView) view.findViewById(R.id.rv_rank);
        return view;
    }

    @Override
    public void initViews() {
        rvRank.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CommonAdapter<HaoBean>(activity, R.layout.item_rank, users) {
            @Override
            protected void convert(ViewHolder holder, HaoBean item, int position) {
                // The rank shown is the adapter position plus one, so the server's list order is
                // the ranking: the item at position 0 shows "1".
                holder.setText(R.id.tv_rank, String.valueOf(position + 1));
                holder.setImageUrl(R.id.civ_header, item.getIcon());
                holder.setText(R.id.tv_name, item.getNickName());
                holder.setText(R.id.tv_value, String.valueOf(item.getSum()));
            }
        };
        rvRank.setAdapter(adapter);
    }

    @Override
    public void initData() {
        ApiClient.getVidoeList(getArguments().getInt("type"), ALL_DAYS, 1, SIZE, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                // Clearing before adding makes a repeated load replace the list instead of
                // appending a second copy; the notify comes after, so the adapter sees the
                // finished list.
                users.clear();
                users.addAll(JsonUtils.parseList(response, HaoBean.class));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the previously shown list is kept and only the message is toasted.
                showToast(msg);
            }
        });
    }
}
