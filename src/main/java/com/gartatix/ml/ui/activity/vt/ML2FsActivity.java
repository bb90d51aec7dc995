/*
 * Shows a paged list from ApiService2.getFollows. The list kind, 1 or 2, comes from the intent
 * extra and also sets the title. Pull-to-refresh resets pageIndex to 1 and reloads. Load-more
 * moves to the next page only when the adapter already holds every earlier page in full.
 * loadVisitors then fetches the current page and either replaces or appends the adapter data. Its
 * callback steps pageIndex back after a later page fails, and it always ends both the refresh and
 * the load-more animations. Tapping a row opens MUserInfoActivity for that row's user.
 */
package com.gartatix.ml.ui.activity.vt;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.api.ListCallback;
import com.gartatix.ml.base.WCBaseActivity;
import com.gartatix.ml.bean.VisitorInfo;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.view.EmptyViewFactory;
import com.gartatix.ml.white.adapter.VisitorInfoAdapter;

import java.util.ArrayList;
import java.util.List;

public class ML2FsActivity extends WCBaseActivity {
    /**
     * 哪种粉丝关注
     */
    public static final String TYPE_KEY = "type";

    @BindView(R.id.rcy_visitor)
    RecyclerView rcyVisitor;
    @BindView(R.id.easylayout_visitor)
    EasyRefreshLayout easylayoutVisitor;
    @BindView(R.id.ml2_default_title_tv)
    TextView ml2_default_title_tv;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ml2_default_return_linear)
    LinearLayout ml2_default_return_linear;


    private VisitorInfoAdapter visitorAdapter;
    /**
     * A 1-based page counter shared by the refresh path, the load-more path and the fetch
     * callback.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private int fansType;  // 1:关注  2:粉丝

    public static void start(Activity ctx, int fansType) {
        Intent intent = new Intent(ctx, ML2FsActivity.class);
        intent.putExtra(TYPE_KEY, fansType);
        ctx.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.ml2_fragment_fans;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).transparentStatusBar().titleBar(R.id.topbar).statusBarDarkFont(true).init();

        ml2_default_return_linear.setVisibility(View.VISIBLE);
        ml2_default_return_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initTitle();

        initRecyclerView();


        easylayoutVisitor.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                if (visitorAdapter == null) {
                    easylayoutVisitor.refreshComplete();
                } else {
                    List<VisitorInfo> originData = visitorAdapter.getData();
                    if (originData == null) {
                        showToast("没有更多数据了");
                        easylayoutVisitor.refreshComplete();
                    } else if (originData.size() < pageIndex * pageSize) {
                        showToast("没有更多数据了");
                        easylayoutVisitor.refreshComplete();
                    } else {
                        ++pageIndex;
                        loadVisitors();
                    }
                }
            }

            @Override
            public void onRefreshing() {
                // Refresh always restarts at page 1, so onListParsed replaces the data instead of
                // appending.
                pageIndex = 1;
                loadVisitors();
            }


        });

        // Starts the first load through onRefreshing; without this the list stays empty until the
        // user pulls.
        easylayoutVisitor.autoRefresh();

    }


    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rcyVisitor.setLayoutManager(linearLayoutManager);

        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, com.gartatix.ml.R.drawable.shape_line));
        rcyVisitor.addItemDecoration(decoration);
        // Starts with an empty list so getData is not null and the empty view shows until data
        // arrives.
        visitorAdapter = new VisitorInfoAdapter(new ArrayList<VisitorInfo>());
        visitorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VisitorInfo vInfo = visitorAdapter.getData().get(position);
                if (vInfo != null) {
                    // The numeric user id is passed as a string, with null as the second argument.
                    MUserInfoActivity.start(String.valueOf(vInfo.getUserId()), null, ML2FsActivity.this);
                }
            }
        });
        visitorAdapter.setEmptyView(EmptyViewFactory.getInstance().create(rcyVisitor.getContext()));
        rcyVisitor.setAdapter(visitorAdapter);

    }


    private void loadVisitors() {
        // The page this request asked for, captured because pageIndex can change before the
        // callback runs.
        final int requestedPage = pageIndex;
        ApiService2.getFollows(fansType, pageIndex, pageSize, new ListCallback<VisitorInfo>(VisitorInfo.class) {
            private boolean parsed;

            @Override
            public void onListParsed(List<VisitorInfo> list) {
                parsed = true;
                // Reads pageIndex when the callback runs: on page 1 it replaces the data, and on
                // any later page it appends.
                if (pageIndex == 1) {
                    visitorAdapter.setNewData(list);
                } else {
                    visitorAdapter.addData(list);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Undoes a failed load-more. If page 3 was asked for, nothing was parsed and
                // nothing else has moved pageIndex, it returns to 2 so the next load-more tries
                // page 3 again.
                if (!parsed && requestedPage > 1 && pageIndex == requestedPage) {
                    pageIndex = requestedPage - 1;
                }
                // Both animations are ended because the same callback serves refresh and
                // load-more.
                easylayoutVisitor.refreshComplete();
                easylayoutVisitor.loadMoreComplete();
            }

        });

    }

    private void initTitle() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is absent. Then the title keeps its layout text and 0
            // is what getFollows receives.
            fansType = intent.getIntExtra(TYPE_KEY, 0);

            if (fansType == 1) {
                ml2_default_title_tv.setText("我的关注");
            } else if (fansType == 2) {
                ml2_default_title_tv.setText("我的粉丝");
            }


        }
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // The back key always closes the screen and reports the event as handled.
        finish();
        return true;
    }

}
