/*
 * Shows the signed-in user's gold balance and opens BuyGoldActivity when tv_recharge is tapped.
 * The balance is reloaded on each onResume from the same ApiClient.fetchByRef call that
 * MyDiamondFragment uses, but this fragment reads getDeposit.
 */
package com.gartatix.ml.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.UserWalletBean;
import com.gartatix.ml.ui.activity.BuyGoldActivity;
import com.gartatix.ml.ui.fragment.base.BaseFragment;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;

/**
 * 我的金币fg
 */

public class MyGoldFragment extends BaseFragment {
    /**
     * Released in onDestroyView; the bound fields are null afterwards.
     */
    Unbinder binder;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_gold, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the balance each time the fragment returns to the foreground, for example after
        // coming back from BuyGoldActivity.
        loadDeposit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    private void loadDeposit() {
        // Requires a cached user, since its id is read directly. Only success updates the view;
        // failure, start and finish do nothing, so on error the previous text stays.
        ApiClient.fetchByRef(UserManager.getUserInfo().getUserId(), new ApiCallback2(){
            @Override
            public void onSuccess(String json) {
                UserWalletBean bean = JsonUtils.fromJson(json,UserWalletBean.class);
                // Concatenating with an empty string makes a String, so setText shows the deposit
                // value rather than treating an int as a resource id.
                tvGold.setText(bean.getDeposit()+"");
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Bound by ButterKnife to tv_recharge only, so the handler takes no View argument.
     */
    @OnClick(R.id.tv_recharge)
    public void onViewClicked() {
        //充值
        BuyGoldActivity.start(activity);
    }

    /**
     * Overridden with no super call, so the base class's immersion-bar setup is skipped here.
     */
    @Override
    protected void initImmersionBar() {

    }
}
