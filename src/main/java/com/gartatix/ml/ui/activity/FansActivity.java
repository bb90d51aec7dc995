/*
 * Shows a paged, pull-to-refresh list of users, where an int extra picks whether the title reads
 * as "following" or "fans". initView reads that extra into fansType, builds the list adapter,
 * wires refresh and load-more events on the refresh layout, and only then calls autoRefresh to
 * start the first request. That order matters because loadVisitors sends fansType and its callback
 * writes into adapter. pageIndex and pageSize are shared by the load-more check, the request and
 * its callback, which rolls pageIndex back when a later page brings no list. Tapping a row opens
 * that user's profile.
 */
package com.gartatix.ml.ui.activity;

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
import com.gartatix.ml.white.adapter.VisitorInfoAdapter;
import com.gartatix.ml.view.EmptyViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注和粉丝
 */
public class FansActivity extends WCBaseActivity {

    @BindView(R.id.rcy_visitor)
    RecyclerView rcyVisitor;
    @BindView(com.gartatix.ml.R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.easylayout_visitor)
    EasyRefreshLayout easylayoutVisitor;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(com.gartatix.ml.R.id.tv_fans_title)
    TextView tvFansTitle;

    /**
     * Intent extra key written by start and read by initTitle. A value of 1 or 2 picks the title;
     * any other value leaves the layout's own title text.
     */
    public static final String TYPE_EXTRA = "type";

    private VisitorInfoAdapter adapter;

    /**
     * 1-based page counter. It is reset to 1 on refresh and incremented just before each load-more
     * request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int fansType;
    /**
     * Passes the type as an int extra; initTitle reads it back with a default of 0 when the extra
     * is absent.
     */
    public static void start(Activity context ,int type) {
        Intent intent = new Intent(context, FansActivity.class);
        intent.putExtra(TYPE_EXTRA, type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.gartatix.ml.R.layout.fragment_fans;
    }

    @Override
    public void initView() {

        ImmersionBar.with(this).transparentStatusBar().titleBar(R.id.topbar).statusBarDarkFont(true).init();

        initTitle();

        initRecyclerView();

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        easylayoutVisitor.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {


                // Load-more can fire while no adapter exists; in that case the spinner is stopped
                // and no request is made.
                if (adapter == null) {
                    easylayoutVisitor.refreshComplete();
                    return;
                }
                List<VisitorInfo> visitorInfoList = adapter.getData();

                if (visitorInfoList == null) {
                    showToast("没有更多数据了");
                    easylayoutVisitor.refreshComplete();
                    return;
                } else {

                    // Only a full page implies more data. With pageSize 10 and pageIndex 1, 10
                    // rows go on to request page 2, while 7 rows mean the last page has already
                    // arrived.
                    if (visitorInfoList.size() < (pageIndex * pageSize)) {
                        showToast("没有更多数据了");
                        easylayoutVisitor.refreshComplete();
                        return;
                    } else {
                        pageIndex++;

                        loadVisitors();
                    }
                }
            }

            @Override
            public void onRefreshing() {
                // Going back to page 1 makes onListParsed replace the list instead of appending to
                // it.
                pageIndex = 1;
                loadVisitors();
            }
        });
        easylayoutVisitor.autoRefresh();
    }

    private void initRecyclerView() {

        //布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);


        rcyVisitor.setLayoutManager(layoutManager);

        //设置分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, com.gartatix.ml.R.drawable.shape_line));
        rcyVisitor.addItemDecoration(itemDecoration);

        //适配器
        List<VisitorInfo> list = new ArrayList<>();
        // Starts empty so the empty view shows until the first response fills the adapter.
        adapter = new VisitorInfoAdapter(list);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks the row up through the activity's adapter field and opens the profile
                // keyed by the row's user id as a string.
                VisitorInfo visitorInfo = FansActivity.this.adapter.getData().get(position);
                if (visitorInfo != null) {
                    MyInfoActivity.start(String.valueOf(visitorInfo.getUserId()),FansActivity.this);

                }
            }
        });
        adapter.setEmptyView(EmptyViewFactory.getInstance().createEmptyView(rcyVisitor.getContext()));
        rcyVisitor.setAdapter(adapter);


    }

    private void loadVisitors() {

        ApiService2.getFollows(fansType,pageIndex, pageSize, new ListCallback<VisitorInfo>(VisitorInfo.class) {
            // A new callback is built for each request, so this flag only reflects this request.
            private boolean listParsed;

            @Override
            public void onListParsed(List<VisitorInfo> visitorInfos) {
                listParsed = true;
                // Page 1 replaces the data, as on refresh; later pages append to it.
                if (pageIndex == 1) {
                    adapter.setNewData(visitorInfos);
                } else {
                    adapter.addData(visitorInfos);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // When a load-more request ends without a parsed list, this undoes the increment
                // made in onLoadMore. For example, a failed page 2 puts pageIndex back to 1, so
                // the next load-more asks for page 2 again.
                if (!listParsed && pageIndex > 1) {
                    pageIndex--;
                }
                // Both completions are signalled because this one request path serves both refresh
                // and load-more.
                easylayoutVisitor.refreshComplete();
                easylayoutVisitor.loadMoreComplete();
            }
        });
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Returning true consumes the back key after closing the screen.
        finish();
        return true;
    }
    private void initTitle() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra defaults to 0 when missing. Type 1 sets the "following" title, type 2 the
            // "fans" title, and other values keep the layout's text.
            fansType = getIntent().getIntExtra(TYPE_EXTRA,0);
            if (fansType==1){
                tvFansTitle.setText("我的关注");
            }else if (fansType == 2){
                tvFansTitle.setText("我的粉丝");
            }
        }
    }
}
