/*
 * initView sets up the back button, the title with the passed count and an empty list. loadData,
 * which BaseActivity runs later in onCreate, then replaces the list contents with what one server
 * request returns.
 */
package com.gartatix.ml.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartatix.ml.api.ApiCallback;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.bean.VisitorInfo;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.base.BaseActivity;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.white.adapter.VisitorInfoAdapter;

import java.util.ArrayList;

/**
 * Who visited the own profile. The count comes in the "num" extra; the list is the server's
 * visitor list of the signed-in user.
 */
public class VisitorActivity extends BaseActivity {

    private VisitorInfoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_visitor;
    }

    @Override
    public void initView() {
        findViewById(R.id.layout_topbar_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.layout_topbar_tv_title)).setText("访客(" + getIntent().getIntExtra("num", 0) + ")");
        RecyclerView list = findViewById(R.id.visitor_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty, so the list has an adapter before the request answers.
        adapter = new VisitorInfoAdapter(new ArrayList<VisitorInfo>());
        list.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Fetches once, with arguments 0 and 20; no further pages are requested on this screen.
        ApiService2.getVisitor(0, 20, new ApiCallback() {
            @Override
            public void onSuccess(String jsonString) {
                // setNewData replaces whatever the adapter held with the parsed list.
                adapter.setNewData(JsonUtils.parseList(jsonString, VisitorInfo.class));
            }
        });
    }
}
