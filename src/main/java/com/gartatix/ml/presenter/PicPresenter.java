/*
 * Backs the private-photo grid. loadPics first asks for the photo price and starts the photo list
 * only after that call ends, so the price is known before the list arrives whenever its parse
 * works. The adapter renders the pics field, while loaded lists reach the view through showPics.
 * For the owner, a placeholder with privateId -1 leads the list as the upload cell. Buying and
 * deleting report back by position, and neither touches picPrice or pics.
 */
package com.gartatix.ml.presenter;

import android.content.Context;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.PrivatePicBean;
import com.gartatix.ml.contract.PicContract;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.image.ImageLoader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页的私照页：一个用户的私照（privatePhoto/{userId}），自己的多一个上传格（privateId -1）；
 * 付费私照（picType 2）未买时锁着，按价格（appkey/2）用金币买（privatePhoto/{me}-{privateId}）
 */
public class PicPresenter extends BasePresenter<PicContract.View2> {

    /** 服务器金币不足的错误码 */
    private static final int NO_COIN = 20001;
    /**
     * Key passed to getMediaKey; the "value" field of that key's response is the photo price.
     */
    private static final int PIC_PRICE_KEY = 2;

    /**
     * Used by ImageLoader.load for the unlocked images.
     */
    private final Context context;
    /**
     * The list handed to the adapter. This presenter never writes to it; loaded lists go to the
     * view instead.
     */
    private final List<PrivatePicBean> pics = new ArrayList<>();
    private BaseQuickAdapter<PrivatePicBean, BaseViewHolder> adapter;
    private String userId;
    /**
     * Empty until a price response parses. It keeps its last value if a later price call fails or
     * its body lacks "value".
     */
    private String picPrice = "";

    public PicPresenter(Context context) {
        this.context = context;
    }

    public void parseArguments(Bundle arguments) {
        // String.valueOf turns a missing "userId" into the text "null" rather than null, so isMine
        // then compares against that text.
        userId = String.valueOf(arguments.getCharSequence("userId"));
    }

    public boolean isMine() {
        // Compares against the cached current user on every call, so each redraw and each list
        // load uses the session as it is at that moment.
        return userId.equals(UserManager.getUserInfo().getUserId());
    }

    public String getPicPrice() {
        return picPrice;
    }

    public BaseQuickAdapter<PrivatePicBean, BaseViewHolder> getAdapter() {
        // Created once on first request, so every caller gets the same adapter bound to pics.
        if (adapter == null) {
            adapter = new BaseQuickAdapter<PrivatePicBean, BaseViewHolder>(R.layout.item_pic, pics) {
                @Override
                protected void convert(BaseViewHolder helper, PrivatePicBean item) {
                    // The upload placeholder shows the add image and never a lock.
                    if (item.getPrivateId() == -1) {
                        helper.setImageResource(R.id.iv_pic, R.mipmap.add_pic);
                        helper.setGone(R.id.iv_lock, false);
                        return;
                    }
                    // A photo is locked only when viewing someone else's paid photo (picType 2)
                    // not yet bought (isBuy not 1). The owner always sees every photo in full.
                    boolean locked = !isMine() && item.getPicType() == 2 && item.getIsBuy() != 1;
                    if (locked) {
                        // A locked photo is drawn blurred through the manager package's
                        // ImageLoader, not the imported util one.
                        com.gartatix.ml.manager.ImageLoader.getInstance().loadBlurImage(item.getPicUrl(), 25, helper.getView(R.id.iv_pic));
                    } else {
                        ImageLoader.load(item.getPicUrl(), context, helper.getView(R.id.iv_pic));
                    }
                    // The lock icon is visible exactly when the photo is drawn blurred.
                    helper.setGone(R.id.iv_lock, locked);
                }
            };
        }
        return adapter;
    }

    public void refresh() {
        loadPics(true);
    }

    /**
     * 私照不分页：一次取全
     */
    public void loadMore() {
        // Answers each load-more at once, without sending a request.
        if (getView() != null) {
            getView().onLoadMoreFailed();
        }
    }

    /** 价格到了再列照片，点开时价格已知 */
    public void loadPics(boolean isRefresh) {
        ApiClient.getMediaKey(PIC_PRICE_KEY, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A parse error is only printed, and picPrice keeps its previous value.
                    picPrice = new JSONObject(response).getString("value");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // The list starts from onFinish instead of onSuccess, so it does not depend on the
                // price parse succeeding.
                loadList();
            }
        });
    }

    private void loadList() {
        ApiClient.getMineAlbum(userId, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                List<PrivatePicBean> list = JsonUtils.parseList(response, PrivatePicBean.class);
                if (getView() == null) {
                    return;
                }
                List<PrivatePicBean> shown = new ArrayList<>();
                // The owner's list always starts with the placeholder, so the owner with 0 photos
                // gets one cell and never the empty view.
                if (isMine()) {
                    shown.add(new PrivatePicBean(-1));
                }
                shown.addAll(list);
                getView().showPics(shown);
                // Load-more is turned off after every successful load, since the whole list
                // arrives at once.
                getView().setLoadMoreEnabled(false);
                // Reached only for another user's profile that has no photos.
                if (shown.isEmpty()) {
                    getView().showEmptyView();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    getView().showLoadFailed();
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }

    public void buyPic(final int position, String privateId) {
        // privateId arrives as a string and is parsed here, so a non-numeric id throws before any
        // request is made.
        ApiClient.albumPrice(UserManager.getUserInfo().getUserId(), 0, Integer.parseInt(privateId), new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                if (getView() != null) {
                    // Marks the bought state as 1, the isBuy value that the lock rule treats as
                    // bought.
                    getView().markPicBought(position, 1);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() == null) {
                    return;
                }
                // The coin-shortage code gets its own prompt, and every other failure shows the
                // server message.
                if (code == NO_COIN) {
                    getView().showCoinInsufficient();
                } else {
                    getView().showToast(msg);
                }
            }
        });
    }

    public void deletePic(int privateId, final int position) {
        // Deletes under the profile's userId, and the view removes the caller's position
        // unchanged.
        ApiClient.deletePrivateAlbum(userId, privateId, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                if (getView() != null) {
                    getView().removePic(position);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    getView().showToast(msg);
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().dismissLoadingDialog();
                }
            }
        });
    }
}
