/*
 * Shows the user's coin balance and a three-column grid of coin packages, and starts a purchase
 * for the selected package. initData loads the package list into goldPrices, which the adapter
 * shares, while onResume and a successful PayEvent reload the balance through loadWallet. The
 * recharge click opens BuyCoinDialog for the selected package, and confirming it calls buyGold,
 * which hands the server's order response to CoinPayManager. The fragment receives PayEvent on the
 * main thread for as long as it is registered, from onCreate to onDestroy. View references are
 * bound in onCreateView and released in onDestroyView.
 */
package com.gartatix.ml.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.GoldPriceBean;
import com.gartatix.ml.bean.UserWalletBean;
import com.gartatix.ml.event.PayEvent;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.adapter.GoldPriceSelectAdapter;
import com.gartatix.ml.ui.fragment.base.BaseFragment;
import com.gartatix.ml.util.AppUtils;
import com.gartatix.ml.util.CoinPayManager;
import com.gartatix.ml.util.DensityUtil;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.ViewUtils;
import com.gartatix.ml.util.adapter.ClickableAdapter;
import com.gartatix.ml.util.decoration.GridSpacingItemDecoration;
import com.gartatix.ml.view.LoadingEmptyLayout;
import com.gartatix.ml.view.dialog.BuyCoinDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGoldFragment1 extends BaseFragment {

    @BindView(com.gartatix.ml.R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(com.gartatix.ml.R.id.rv_gold)
    RecyclerView rvGold;
    @BindView(R.id.emptyLayout)
    LoadingEmptyLayout emptyLayout;
    @BindView(com.gartatix.ml.R.id.tv_mygold)
    TextView tvMygold;

    private GoldPriceSelectAdapter goldAdapter;
    /**
     * The adapter holds this same list instance, so it is always changed in place with clear and
     * addAll and never reassigned.
     */
    private List<GoldPriceBean> goldPrices = new ArrayList<>();
    private int page = 1;
    Unbinder unbinder;

    @Override
    protected void initImmersionBar() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is paired with unregister in onDestroy, so the subscription covers the fragment's
        // whole life, which is longer than the life of its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.gartatix.ml.R.layout.fragment_my_gold2, container, false);
        // Fills the @BindView fields and wires the tv_recharge click to onViewClicked. The
        // returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        loadGoldPrices();
    }

    @Override
    public void initViews() {
        // The adapter is built over goldPrices, so later loads only need a notify call to show new
        // data.
        goldAdapter = new GoldPriceSelectAdapter(context, com.gartatix.ml.R.layout.item_rv_gold, goldPrices);
        // Lets an enclosing scrolling parent do the scrolling instead of the grid.
        rvGold.setNestedScrollingEnabled(false);
        rvGold.setLayoutManager(new GridLayoutManager(context, 3));
        // The span count of 3 must match the GridLayoutManager above. The 10dp gap is converted to
        // pixels for the current screen density.
        rvGold.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dp2px(10.0F, context), false));
        rvGold.setAdapter(goldAdapter);

        goldAdapter.setOnItemClickListener(new ClickableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // The selected position lives in the adapter and is what onViewClicked and
                // onConfirm read. A full notify redraws both the previously selected cell and the
                // newly selected one.
                goldAdapter.setSelectedPosition(position);
                goldAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void loadWallet() {
        ApiClient.fetchByRef(UserManager.getUser().getUserId(), new ApiCallback2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                UserWalletBean walletBean = JsonUtils.fromJson(result, UserWalletBean.class);
                // A negative deposit is shown as "0". For example, -5 gives "0" and 120 gives
                // "120".
                tvMygold.setText(walletBean.getDeposit() >= 0 ? "" + walletBean.getDeposit() : "0");
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                // Dismisses the dialog that onPayEvent shows before calling loadWallet. When the
                // call comes from onResume, no dialog was opened first.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is fetched again on every resume, for example when the user returns from
        // another screen.
        loadWallet();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(final PayEvent event) {
        // On success the balance is reloaded behind a loading dialog. On failure only the event's
        // message is shown.
        if (event.isSuccess()) {
            showToast("支付成功");
            showLoadingDialog("加载中");
            loadWallet();
        } else {
            showToast(event.getMessage());
        }
        ViewUtils.refresh(tvMygold);
    }

    public void loadGoldPrices() {
        // The loading state is replaced by content only on a non-empty success, or by an error
        // view with retry on failure. An empty result string leaves the loading state showing.
        emptyLayout.showLoading();
        ApiClient.fetchLatest(new ApiCallback2() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    List<GoldPriceBean> response = JsonUtils.fromJsonList(result, GoldPriceBean.class);
                    // Clearing first replaces the old packages instead of appending to them.
                    goldPrices.clear();
                    goldPrices.addAll(response);
                    goldAdapter.notifyDataSetChanged();
                    emptyLayout.showContent();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
                // A tap on the error view runs loadGoldPrices again, which shows the loading state
                // once more.
                emptyLayout.showError("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadGoldPrices();
                    }
                });
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({com.gartatix.ml.R.id.tv_recharge})
    public void onViewClicked() {
        // With no packages loaded, the click does nothing, which keeps the get calls below from
        // running on an empty list.
        if (goldPrices.isEmpty()) {
            return;
        }
        BuyCoinDialog dialog = new BuyCoinDialog(activity)
                .builder().setPrice("￥" + goldPrices.get(goldAdapter.getSelectedPosition()).getPrice())
                .setCoin(goldPrices.get(goldAdapter.getSelectedPosition()).getShowCoin());
        dialog.setOnConfirmListener(new BuyCoinDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int type) {
                showLoadingDialog("加载中");
                // The type comes from the dialog. The coin id of the currently selected package is
                // the key sent to the server.
                buyGold(type, goldPrices.get(goldAdapter.getSelectedPosition()).getCoinId());
            }
        });
        dialog.show();
    }

    public void buyGold(final int payType, int key) {
        // Sends the pay type, a constant 1, the coin id and client info. The raw response string
        // goes to CoinPayManager unparsed. onFinish closes the dialog opened in onConfirm.
        ApiClient.fetchByTypeAndTag(payType, 1, key, AppUtils.getClientInfo(activity), new ApiCallback2() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                CoinPayManager.getInstance().pay(activity, payType, result);
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }
        });
    }
}
