/*
 * Loads the notice list with one ApiClient.getAdv request each time the view is created and shows
 * it in a vertical list. The empty-state text is toggled from the adapter's data after each
 * response.
 */
package com.gartatix.ml.ui.fragment.vt;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.base.WCBaseFragment;
import com.gartatix.ml.bean.SystemMessage;
import com.gartatix.ml.ui.adapter.SystemMessageAdapter;
import com.gartatix.ml.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 马甲系统消息页：通告列表（notice）
 */
public class VestSystemMessageFragment extends WCBaseFragment {
    private SystemMessageAdapter adapter;
    private TextView tvEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView() {
    }

    /**
     * Setup happens here rather than in the empty initView, after super.onViewCreated has run with
     * the inflated view.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvEmpty = (TextView) view.findViewById(R.id.tv_message_empty);
        RecyclerView rcyMessage = (RecyclerView) view.findViewById(R.id.rcy_message);
        rcyMessage.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts on an empty list, so the RecyclerView has an adapter before the
        // response arrives and setNewData only swaps the data.
        adapter = new SystemMessageAdapter(new ArrayList<SystemMessage>());
        rcyMessage.setAdapter(adapter);
        ApiClient.getAdv(new ApiCallback2() {
            @Override
            public void onSuccess(String json) {
                List<SystemMessage> list = JsonUtils.parseList(json, SystemMessage.class);
                adapter.setNewData(list);
                // Visibility is read from the adapter after setNewData, so a response that parses
                // to no notices shows the empty text and any notice hides it.
                tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
