/*
 * Lists another user's private photos into pics, the list the lazily built adapter draws.
 * handleIntent must run first so userId is set. loadData requests the photo price setting and,
 * from that request's onFinish, loads the album, so the price request always completes before the
 * list fills. buyPic asks the server to buy one photo and, on success, marks that entry bought and
 * refreshes only its row.
 */
package com.gartatix.ml.presenter;

import android.content.Context;
import android.content.Intent;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.PrivatePicBean;
import com.gartatix.ml.contract.PrivatePicContract;
import com.gartatix.ml.manager.ImageLoader;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人的私照（privatePhoto/{him}，带我是否买过）；买一张用价格（appkey/2）的金币
 */
public class UserPrivatePicPresenter extends BasePresenter<PrivatePicContract.ContractView> {

    /** 服务器金币不足的错误码 */
    private static final int NO_COIN = 20001;
    /**
     * Key sent to getMediaKey; the "value" field of the reply becomes price.
     */
    private static final int PIC_PRICE_KEY = 2;

    private final Context context;
    private final List<PrivatePicBean> pics = new ArrayList<>();
    private CommonAdapter<PrivatePicBean> adapter;
    private String userId;
    private String nickname;
    /**
     * Empty until a price reply parses; a failed or unparsable reply keeps the previous value.
     */
    private String price = "";

    public UserPrivatePicPresenter(Context context) {
        this.context = context;
    }

    public void handleIntent(Intent intent) {
        userId = intent.getStringExtra("userId");
        nickname = intent.getStringExtra("nickname");
    }

    public CommonAdapter<PrivatePicBean> getAdapter() {
        if (adapter == null) {
            // The adapter is built over pics itself, so clearing and refilling that list changes
            // what it draws.
            adapter = new CommonAdapter<PrivatePicBean>(context, R.layout.item_pic, pics) {
                @Override
                protected void convert(ViewHolder holder, PrivatePicBean item, int position) {
                    // Any isBuy other than 1 counts as not bought and gets the blurred image.
                    if (item.getIsBuy() != 1) {
                        ImageLoader.getInstance().loadBlurImage(item.getPicUrl(), 25, holder.getView(R.id.iv_pic));
                    } else {
                        holder.setImageUrl(R.id.iv_pic, item.getPicUrl());
                    }
                    // The lock shows exactly when the blurred image is used.
                    holder.setVisible(R.id.iv_lock, item.getIsBuy() != 1);
                }
            };
        }
        return adapter;
    }

    public PrivatePicBean getItem(int position) {
        return pics.get(position);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List getList() {
        return pics;
    }

    public String getPrice() {
        return price;
    }

    public void refresh() {
        loadData(true);
    }

    public void loadData(boolean isRefresh) {
        // The refreshing indicator is shown only for a refresh; it is hidden when the album reply
        // finishes.
        if (isRefresh && getView() != null) {
            getView().showRefreshing();
        }
        ApiClient.getMediaKey(PIC_PRICE_KEY, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                try {
                    price = new JSONObject(response).getString("value");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Chained from onFinish rather than onSuccess, so the album loads even when the
                // price did not parse.
                loadPics();
            }
        });
    }

    /** 价格到了再列照片，点开时价格已知 */
    private void loadPics() {
        ApiClient.getMineAlbum(userId, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                List<PrivatePicBean> list = JsonUtils.parseList(response, PrivatePicBean.class);
                if (getView() == null) {
                    return;
                }
                // The album comes in one reply with no paging, which is why the end footer is
                // shown straight away.
                pics.clear();
                pics.addAll(list);
                if (pics.isEmpty()) {
                    getView().showLoading();
                } else {
                    getView().hideLoading();
                }
                getView().refreshList();
                getView().showFooterTheEnd();
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    getView().showErrorView();
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().hideRefreshing();
                }
            }
        });
    }

    public void buyPic(final int position) {
        // Sends the current user's id, a fixed 0 and the privateId of the photo at that position.
        ApiClient.albumPrice(UserManager.getUserInfo().getUserId(), 0, pics.get(position).getPrivateId(), new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                // The local entry is marked bought even if the view has gone, so a later redraw
                // shows it unlocked.
                pics.get(position).setIsBuy(1);
                if (getView() != null) {
                    getView().refreshItem(position);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() == null) {
                    return;
                }
                // Server code 20001 opens the insufficient-coin dialog; any other failure shows
                // the server's message.
                if (code == NO_COIN) {
                    getView().showInsufficientCoinDialog();
                } else {
                    getView().showToast(msg);
                }
            }
        });
    }
}
