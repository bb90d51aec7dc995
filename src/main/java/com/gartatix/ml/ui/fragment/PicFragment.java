/*
 * Shows a user's private pictures in a two-column paged grid. Loading, buying and deleting are
 * delegated to PicPresenter, which reports back through the PicContract.View2 methods below. The
 * adapter comes from the presenter, and the fragment adds only the empty and failed views and the
 * listeners. What a click does depends on whether the list is the user's own and on each picture's
 * type and purchase state. A PicUpdateEvent triggers a refresh while the view exists.
 */
package com.gartatix.ml.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.R;
import com.gartatix.ml.bean.PrivatePicBean;
import com.gartatix.ml.contract.PicContract;
import com.gartatix.ml.event.PicUpdateEvent;
import com.gartatix.ml.presenter.PicPresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.activity.MyPurseActivity;
import com.gartatix.ml.ui.activity.UploadPicActivity;
import com.gartatix.ml.ui.fragment.base.BaseMVPFragment;
import com.gartatix.ml.util.DensityUtil;
import com.gartatix.ml.util.bigpicture.ImageViewerActivity;
import com.gartatix.ml.util.decoration.GridSpacingItemDecoration;
import com.gartatix.ml.view.dialog.ActionSheetDialog;
import com.gartatix.ml.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PicFragment extends BaseMVPFragment implements PicContract.View2 {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(com.gartatix.ml.ui.R.id.srl)
    SwipeRefreshLayout srl;
    Unbinder unbinder;

    private BaseQuickAdapter<PrivatePicBean, BaseViewHolder> adapter;
    private View emptyView;
    private View loadFailedView;

    private PicPresenter presenter;

    /**
     * The id is stored under "userId". initViews hands the whole arguments bundle to the
     * presenter's parseArguments.
     */
    public static PicFragment newInstance(String user_id) {

        Bundle args = new Bundle();
        PicFragment fragment = new PicFragment();
        args.putCharSequence("userId", user_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns the lazily created presenter, so the base class and this fragment share one
        // instance.
        return getPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_pic, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Registered here and unregistered in onDestroyView, so the subscription follows the
        // view's lifecycle.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Created on first use with the current activity, so the activity must already be set by then.
     */
    protected PicPresenter getPresenter() {
        if (presenter == null) {
            presenter = new PicPresenter(activity);
        }
        return presenter;
    }

    @Override
    public void initData() {
        // showLoading starts the spinner and turns off load-more before the first page is
        // requested.
        showLoading();
        getPresenter().loadPics(true);
    }

    @Override
    public void initViews() {
        // Arguments are parsed before isMine or getAdapter is used below.
        getPresenter().parseArguments(getArguments());
        // The pull gesture stays off until setRefreshEnabled(true), but showLoading can still show
        // the spinner.
        srl.setEnabled(false);
        rv.setLayoutManager(new GridLayoutManager(activity, 2));
        rv.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(2.0F, context), false));
        adapter = getPresenter().getAdapter();
        rv.setAdapter(adapter);
        // Both views are inflated with rv's parent for layout params and are not attached. They
        // are used later as the adapter's empty view.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rv.getParent(), false);
        loadFailedView = getLayoutInflater().inflate(R.layout.tips_loading_failed, (ViewGroup) rv.getParent(), false);
        loadFailedView.findViewById(R.id.retry_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                PicFragment.this.getPresenter().refresh();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // A private id of -1 opens the upload screen, and in the user's own list any other
                // picture opens the viewer. Elsewhere a type 2 picture opens only if it was bought
                // (isBuy 1) and otherwise asks to buy it, while any other type opens directly.
                final PrivatePicBean picBean = (PrivatePicBean) adapter.getItem(position);
                // A private id of -1 marks the item for uploading a new picture
                if (picBean.getPrivateId() == -1) {
                    UploadPicActivity.start(activity);

                } else if (PicFragment.this.getPresenter().isMine()) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(picBean.getPicUrl());

                    ImageViewerActivity.start(activity, strings, 0);
                } else if (picBean.getPicType() == 2) {
                    if (picBean.getIsBuy() == 1) {
                        ArrayList<String> strings = new ArrayList<>();
                        strings.add(picBean.getPicUrl());

                        ImageViewerActivity.start(activity, strings, 0);
                    } else {
                        new AlertDialogBuilder(activity)
                                .builder().setMsg("相册照片" + getPresenter().getPicPrice() + "金币/张，是否偷看？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The position goes along so the presenter can update this
                                        // cell after buying it, for example through markPicBought.
                                        PicFragment.this.getPresenter().buyPic(position, String.valueOf(picBean.getPrivateId()));
                                    }
                                })
                                .show();
                    }
                } else {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(picBean.getPicUrl());

                    ImageViewerActivity.start(activity, strings, 0);
                }
            }
        });
        // Deletion by long-press is offered only in the user's own list.
        if (getPresenter().isMine()) {
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                    final PrivatePicBean picBean = (PrivatePicBean) adapter.getItem(position);
                    // The upload item (-1) cannot be deleted, and returning false leaves that
                    // long-press unconsumed.
                    if (-1 != picBean.getPrivateId()) {
                        new ActionSheetDialog(activity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                                .addSheetItem("删除照片", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {

                                        new AlertDialogBuilder(activity)
                                                .builder().setTitle("你确定要删除此照片？")
                                                .setNegativeButton("取消", null)
                                                .setPositiveButton("删除", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        showLoadingDialog("删除中");
                                                        // The position goes along so the presenter can
                                                        // remove the cell through removePic.
                                                        getPresenter().deletePic(picBean.getPrivateId(), position);
                                                    }
                                                })
                                                .show();

                                    }
                                })
                                .show();
                        return true;
                    }
                    return false;
                }
            });
        }
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getPresenter().loadMore();
            }
        }, rv);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off during a pull refresh so the two requests do not
                // overlap. hideLoading turns it back on.
                adapter.setEnableLoadMore(false);
                getPresenter().refresh();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(PicUpdateEvent event) {
        getPresenter().refresh();
    }

    public void setRefreshEnabled(boolean enabled) {
        srl.setEnabled(enabled);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showLoadFailed() {
        // Clears the list so that the failed view is shown in its place.
        showPics(null);
        adapter.setEmptyView(loadFailedView);
    }

    @Override
    public void showEmptyView() {
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void showLoading() {
        if (!srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        adapter.setEnableLoadMore(false);
    }

    @Override
    public void hideLoading() {
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }
        // Load-more becomes available again after any load finishes.
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        adapter.d(enabled);
    }

    @Override
    public void onLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreFailed() {
        // A failed page is handled as the end of the list.
        adapter.loadMoreEnd();
    }

    @Override
    public void showPics(List<PrivatePicBean> list) {
        // Replaces the whole list, while appendPics adds a following page at the end.
        adapter.setNewData(list);
    }

    @Override
    public void appendPics(List<PrivatePicBean> list) {
        adapter.addData(list);
    }

    @Override
    public void refreshPic(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void markPicBought(int position, int isBuy) {
        // Updates the bean in place and redraws only that cell.
        PrivatePicBean picBean = adapter.getItem(position);
        picBean.setIsBuy(isBuy);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showCoinInsufficient() {
        new AlertDialogBuilder(activity)
                .builder().setTitle("您的金币余额不足")
                .setNegativeButton("稍后充值", null)
                .setPositiveButton("立即充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyPurseActivity.start(activity);
                    }
                })
                .show();
    }

    @Override
    public void removePic(int pos) {
        adapter.remove(pos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both the bindings and the EventBus subscription end with the view.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

}
