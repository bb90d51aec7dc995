/*
 * Shows a VIP package purchase dialog, loads the packages from the server, preselects one based on
 * how the dialog was opened, and starts a payment for the chosen package. The static show methods
 * put an optional host user id and entry type into the arguments and display the fragment through
 * DialogUtil. initView hides the list, turns push off in StatusPrefs, reads the arguments, builds
 * a reversed RecyclerView and calls loadVipList. That callback trims and installs the packages,
 * sets the checked index and reveals the panel. The payment buttons go through purchaseVip, which
 * asks ApiClient for an order and passes the raw result to CoinPayManager. onDestroy posts a
 * VipStateEvent and turns push back on, undoing the change made in initView.
 */
package com.gartatix.ml.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.base.DialogUtil;
import com.gartatix.ml.base.WCShowFragment;
import com.gartatix.ml.bean.VipInfo;
import com.gartatix.ml.event.VipStateEvent;
import com.gartatix.ml.manager.StatusPrefs;
import com.gartatix.ml.ui.adapter.VipAdapter;
import com.gartatix.ml.util.AppUtils;
import com.gartatix.ml.util.CoinPayManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * vip中心
 */
public class VipCenterFragment extends WCShowFragment {

    /**
     * The show factories write arguments under these keys and readArguments reads them back. Both
     * sides use the constants, so the string values stay in step.
     */
    public static final String hostUserIdKey = "hostUserId;", vipTypeKey = "vipType";
    private String hostUserId;
    //购买入口类型
    private String vipType;
    /**
     * loadVipList compares the entry type against these values to choose which package starts out
     * checked.
     */
    public static final String CHAT_TYPE = "chat", QQ_TYPE = "QQ", WX_TYPE = "WX";

    @BindView(R.id.ll_vipcenter_show)
    LinearLayout llVipcenterShow;
    @BindView(R.id.fl_wx)
    FrameLayout flWx;
    @BindView(R.id.fl_zfb)
    FrameLayout flZfb;
    @BindView(R.id.rcy_buy_gold)
    RecyclerView rcyBuyGold;
    @BindView(R.id.iv_vip_close)
    ImageView ivVipClose;

    private VipAdapter vipAdapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background lets the layout's own shapes show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
        return dialog;
    }

    /**
     * With no arguments, hostUserId and vipType stay null, so loadVipList falls back to checked
     * index 2.
     */
    public static WCShowFragment showVipCenter(FragmentManager fm) {
        VipCenterFragment fragment = new VipCenterFragment();
        DialogUtil.show(fragment, fm);
        return fragment;
    }

    /**
     * vipType is not set, so the checked index defaults to 2, the same as opening the dialog
     * without arguments.
     */
    public static WCShowFragment showVipCenterForUser(FragmentManager fm, String hostUserId) {
        VipCenterFragment fragment = new VipCenterFragment();
        Bundle args = new Bundle();
        args.putString(hostUserIdKey, hostUserId);
        fragment.setArguments(args);
        DialogUtil.show(fragment, fm);
        return fragment;
    }

    /**
     * Both values end up in the arguments, so vipType decides which package is preselected.
     */
    public static WCShowFragment showVipCenterForUserAndType(FragmentManager fm, String hostUserId, String vipType) {
        VipCenterFragment fragment = new VipCenterFragment();
        Bundle args = new Bundle();
        args.putString(hostUserIdKey, hostUserId);
        args.putString(vipTypeKey, vipType);
        fragment.setArguments(args);
        DialogUtil.show(fragment, fm);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmemt_vipcenter;
    }

    @Override
    public void initView() {
        // The panel stays hidden until a non-empty package list arrives. An empty or failed load
        // leaves it hidden.
        setVipListVisible(false);
        // Push stays off while the dialog is alive. onDestroy turns it back on.
        StatusPrefs.getInstance().setPushEnabled(false);
        // This must run before loadVipList, because the success callback reads vipType to pick the
        // default package.
        readArguments();
        FragmentActivity activity = getActivity();
        // reverseLayout is true, so adapter index 0 is drawn at the bottom and later items stack
        // above it.
        LinearLayoutManager layourManager = new LinearLayoutManager(activity,
                LinearLayout.VERTICAL, true);

        rcyBuyGold.setLayoutManager(layourManager);
        // The adapter starts empty, and setVipList later fills it from the response.
        vipAdapter = new VipAdapter(new ArrayList<>());
        rcyBuyGold.setAdapter(vipAdapter);

        loadVipList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This event is posted on every destruction, whether or not a purchase happened.
        EventBus.getDefault().post(new VipStateEvent(true));
        StatusPrefs.getInstance().setPushEnabled(true);
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // If arguments exist but hold no host id, the field becomes "". If there are no
            // arguments at all, it stays null.
            hostUserId = args.getString(hostUserIdKey, "");
            // There is no default here, so a missing type stays null, and loadVipList maps null to
            // index 2.
            vipType = args.getString(vipTypeKey);
        }
    }

    private void loadVipList() {
        ApiService2.getVip(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                List<VipInfo> vipInfos = null;
                try {
                    // A parse failure is only logged, and it leaves vipInfos null, so it is
                    // handled the same way as an empty response.
                    vipInfos = gson.fromJson(result, new TypeToken<List<VipInfo>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int size = vipInfos == null ? 0 : vipInfos.size();
                // On an empty result the method returns without touching the adapter, so the panel
                // hidden in initView stays hidden.
                if (vipInfos == null || size == 0) {
                    return;
                }

                //超过3个套餐时去掉第一个
                if (size > 3) {
                    List<VipInfo> list = new ArrayList<>();
                    for (int i = 1; i < vipInfos.size(); i++) {
                        list.add(vipInfos.get(i));
                    }
                    vipAdapter.setVipList(list);
                } else {
                    vipAdapter.setVipList(vipInfos);
                }

                //按购买入口类型设置默认选中
                int position = 2;
                if (null == vipType) {
                    position = 2;
                } else if (vipType.equals(QQ_TYPE)) {
                    position = 1;
                } else if (vipType.equals(CHAT_TYPE)) {
                    position = 0;
                } else if (vipType.equals(WX_TYPE)) {
                    position = 2;
                } else {
                    position = 0;
                }
                vipAdapter.setCheckedPosition(position);
                setVipListVisible(true);
            }
        });
    }

    @OnClick({R.id.fl_zfb, R.id.fl_wx, R.id.iv_vio_explain, R.id.iv_vip_close})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_vip_close:
                // Dismissing while allowing state loss lets the close button work even after the
                // activity has saved its state.
                dismissAllowingStateLoss();
                break;
            case R.id.iv_vio_explain:

                ExplainFragment.showExplain(getFragmentManager());
                break;
            case R.id.fl_zfb://支付宝支付
                // This passes the hostUserId field, which purchaseVip's parameter of the same name
                // then shadows.
                purchaseVip(1, hostUserId);
                break;
            case R.id.fl_wx://微信支付
                purchaseVip(2, hostUserId);
                break;
        }
    }

    /**
     * payType:支付类型，
     * 1=支付宝（Alipay），
     * 2=微信支付（WxPay）
     */
    public void purchaseVip(final int payType, String hostUserId) {
        // Content type 2 is also what VoiceFragment sends when buying a VIP package.
        int x = 2;
        VipInfo checkedVip = vipAdapter.getCheckedVip();
        // The 0 fallback never reaches the request, because a null selection returns just below.
        int vipid = checkedVip == null ? 0 : checkedVip.getVipId();
        if (null == checkedVip) {
            showToast("请选择充VIP套餐");
            return;
        }
        // The loading indicator is cleared in the callback's onFinish.
        showLoading();
        // The request carries the pay type, content type, package id and app tag. Its result
        // string is the order data given to CoinPayManager.
        ApiClient.fetchByTypeAndTag(payType, x, vipid, AppUtils.getAppTag(getActivity()), new ApiCallback2() {
            @Override
            public void onError(int errorCode, String msg) {
                // A null view means the fragment's layout is gone, and then the error toast is
                // skipped.
                if (getView() != null) {
                    showToast(msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                // The raw response is forwarded together with the same payType the user tapped.
                CoinPayManager.getInstance().pay(getActivity(), payType, result);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });

    }

    private void setVipListVisible(boolean visible) {
        // The check skips the change when the bound layout is null, for example when a network
        // callback arrives after the view has been torn down.
        if (llVipcenterShow != null) {
            llVipcenterShow.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
