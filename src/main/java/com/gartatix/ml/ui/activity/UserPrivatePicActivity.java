/*
 * Shows one user's private pictures in a three-column grid with pull-to-refresh and a loading
 * footer, leaving the data work to UserPrivatePicPresenter. The presenter gets the launch Intent,
 * supplies the adapter and item data, and the PrivatePicContract.ContractView methods here switch
 * the empty layout, refresh spinner, footer and adapter notifications. A tap on a bought picture
 * opens it in ImageViewerActivity, while a tap on any other asks the user to confirm spending
 * coins and then calls buyPic.
 */
package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatix.ml.bean.PrivatePicBean;
import com.gartatix.ml.contract.PrivatePicContract;
import com.gartatix.ml.presenter.UserPrivatePicPresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.base.MVPBaseActivity;
import com.gartatix.ml.util.adapter.ClickableAdapter;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.more.LoadingFooter;
import com.gartatix.ml.util.adapter.more.LoadingFooterHelper;
import com.gartatix.ml.util.bigpicture.ImageViewerActivity;
import com.gartatix.ml.util.DensityUtil;
import com.gartatix.ml.util.decoration.GridSpacingItemDecoration;
import com.gartatix.ml.view.LoadingEmptyLayout;
import com.gartatix.ml.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;

public class UserPrivatePicActivity extends MVPBaseActivity implements PrivatePicContract.ContractView {

    @BindView(R.id.topbar)
    View topbar;
    @BindView(R.id.layout_topbar_iv_left)
    ImageView layoutTopbarIvLeft;
    @BindView(R.id.layout_topbar_tv_left)
    TextView layoutTopbarTvLeft;
    @BindView(R.id.layout_topbar_tv_title)
    TextView layoutTopbarTvTitle;
    @BindView(R.id.layout_topbar_tv_right)
    TextView layoutTopbarTvRight;
    @BindView(com.gartatix.ml.R.id.rv_myvideo)
    RecyclerView rvMyvideo;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.emptyLayout)
    LoadingEmptyLayout emptyLayout;

    /**
     * Created lazily by getPresenter(), so whichever of createPresenter(), initView() or
     * initData() runs first makes it and the rest share that instance.
     */
    private UserPrivatePicPresenter presenter;
    private CommonAdapter<PrivatePicBean> adapter;

    @Override
    protected BasePresenter createPresenter() {
        // Returns the same lazily built instance that getPresenter() hands out, so the base class
        // and this class work with one presenter.
        return getPresenter();
    }

    /**
     * Puts the user's id and nickname into the Intent under the keys "userId" and "nickname";
     * initView() passes that Intent to the presenter's handleIntent().
     */
    public static void start(Activity activity, String userId, String nickname) {
        Intent intent = new Intent(activity, UserPrivatePicActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nickname", nickname);
        activity.startActivity(intent);
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
        // Runs the base topbar setup first, then registers the topbar view as the title bar with
        // dark status bar text.
        TopBarBuilder.get().titleBar(R.id.topbar).statusBarDarkFont(true).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the concrete presenter type so the code here can call its methods without a cast.
     */
    protected UserPrivatePicPresenter getPresenter() {
        if (presenter == null) {
            presenter = new UserPrivatePicPresenter(this);
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return com.gartatix.ml.R.layout.activity_user_privatepic;
    }

    @Override
    public void initData() {
        // The empty layout shows its loading state while the first load runs.
        emptyLayout.showLoading();
        getPresenter().loadData(false);
    }

    @Override
    public void initView() {
        getPresenter().handleIntent(getIntent());
        layoutTopbarTvTitle.setText("私照");
        // Three columns here and a span count of 3 in the decoration; the two numbers must match
        // for the 14dp spacing, converted to pixels by DensityUtil, to line up.
        rvMyvideo.setLayoutManager(new GridLayoutManager(this, 3));
        rvMyvideo.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dp2px(14.0F, this), false));
        // The adapter comes from the presenter, which also serves the items by position; this
        // activity only tells the adapter about changes through refreshList, refreshItem and
        // insertItems.
        adapter = getPresenter().getAdapter();
        rvMyvideo.setAdapter(adapter);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().refresh();
            }
        });

        adapter.setOnItemClickListener(new ClickableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Bought pictures open in the viewer, others ask for confirmation to pay first
                if (getPresenter().getItem(position).getIsBuy() == 1) {
                    // The viewer gets a one-item list holding the tapped picture's URL, so it
                    // opens at index 0 with no other picture to move to.
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(((PrivatePicBean) getPresenter().getList().get(position)).getPicUrl());
                    ImageViewerActivity.start(UserPrivatePicActivity.this, urls, 0);
                } else {
                    // The price in the message comes from the presenter; the negative button gets
                    // no listener, and the purchase starts only from the positive button.
                    new AlertDialogBuilder(UserPrivatePicActivity.this)
                            .builder().setTitle("你确定要看私照吗？").setMessage("(你将消耗" + getPresenter().getPrice() + "金币)")
                            .setNegativeButton("取消",null)
                            .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the one captured from the tap that opened this dialog.
                            getPresenter().buyPic(position);
                        }
                    }).show();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }


    @Override
    public void showErrorView() {
        emptyLayout.showError("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry switches back to the loading state before refreshing, so the error view is
                // replaced while the reload runs.
                emptyLayout.showLoading();
                getPresenter().refresh();
            }
        });
    }

    @Override
    public void showLoading() {
        emptyLayout.showEmpty();
    }

    @Override
    public void hideLoading() {
        emptyLayout.hide();
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * count is the first new position and size the number added; with 12 items shown and 12 more
     * appended the call is (12, 12), and positions 12 through 23 are announced as inserted.
     */
    @Override
    public void insertItems(int count, int size) {
        adapter.notifyItemRangeInserted(count, size);
    }

    @Override
    public void showInsufficientCoinDialog() {
        new AlertDialogBuilder(this).builder()
                .setTitle("金币不足请充值")
                .setNegativeButton("取消",null)
                .setPositiveButton("充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPurseActivity.start(UserPrivatePicActivity.this);
            }
        }).show();
    }

    @Override
    public void setFooterNormal() {
        LoadingFooterHelper.setFooterState(rvMyvideo, LoadingFooter.State.Normal);
    }

    @Override
    public void showFooterLoading() {
        LoadingFooterHelper.setFooterState(this, rvMyvideo, 12, LoadingFooter.State.Loading, null);
    }

    @Override
    public void showFooterTheEnd() {
        LoadingFooterHelper.setFooterState(this, rvMyvideo, 12, LoadingFooter.State.TheEnd, null);
    }

    @Override
    public void showRefreshing() {
        // The isRefreshing check skips setting a state the spinner is already in; hideRefreshing
        // does the same for the off state.
        if (!srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
    }

    @Override
    public void hideRefreshing() {
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }
    }

    /**
     * Both the back icon and the back text of the topbar close the screen.
     */
    @OnClick({R.id.layout_topbar_iv_left, R.id.layout_topbar_tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_topbar_iv_left:
                finish();
                break;
            case R.id.layout_topbar_tv_left:
                finish();
                break;
        }
    }
}
