/*
 * Shows the signed-in user's diamond balance. On every onResume it fetches the wallet through
 * ApiClient.fetchByRef with the cached user id and writes the result into tvDiamond.
 */
package com.gartatix.ml.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.UserWalletBean;
import com.gartatix.ml.ui.fragment.base.BaseFragment;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;

/**
 * 我的钻石fg
 */

public class MyDiamondFragment extends BaseFragment {

    /**
     * Released in onDestroyView, after which tvDiamond is null.
     */
    Unbinder binder;
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_diamond, container, false);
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
        // Reloads the balance each time the fragment returns to the foreground.
        loadDiamond();
    }

    private void loadDiamond() {
        // Requires UserManager to hold a user, since its id is read directly. On success the reply
        // is parsed into UserWalletBean and getDiamond is shown. Failure, start and finish do
        // nothing, so on error the previous text stays.
        ApiClient.fetchByRef(UserManager.getUserInfo().getUserId(), new ApiCallback2(){
            @Override
            public void onSuccess(String json) {
                UserWalletBean bean = JsonUtils.fromJson(json,UserWalletBean.class);
                // Concatenating with an empty string produces a String, so setText shows the value
                // itself; for example, 25 is shown as 25. An int passed directly would be read as
                // a string resource id.
                tvDiamond.setText(bean.getDiamond()+"");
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    /**
     * Overridden with no super call, so the base class's immersion-bar setup is skipped for this
     * fragment.
     */
    @Override
    protected void initImmersionBar() {

    }
}
