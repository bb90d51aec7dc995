/*
 * Manages the current user's private-photo library. pics is the one list the adapter renders, and
 * loadPics refills it in place. Both save paths upload files first, send the resulting URLs to the
 * server, and then reload the whole list instead of inserting locally. Any upload or save failure
 * ends in saveFailed. Delete removes the matching row from pics by privateId only after the server
 * confirms it.
 */
package com.gartatix.ml.presenter;

import android.content.Context;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.PrivatePicBean;
import com.gartatix.ml.contract.PrivatePicContract2;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.adapter.PrivatePicAdapter;
import com.gartatix.ml.util.FileUploader;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的私照库：列表（privatePhoto/{me}）、上传后保存（privatePhoto、privatePhoto/batch，私照 picType 2）、删除
 */
public class PrivatePicPresenter extends BasePresenter<PrivatePicContract2.PrivatePicView> {

    /**
     * Photo type sent with the batch save.
     */
    private static final int PRIVATE_PIC = 2;

    /**
     * Passed to the adapter and to FileUploader.
     */
    private final Context context;
    private final List<PrivatePicBean> pics = new ArrayList<>();
    private PrivatePicAdapter adapter;

    public PrivatePicPresenter(Context context) {
        this.context = context;
    }

    private String me() {
        // Read from UserManager on each call, so every request uses the session's current user.
        return UserManager.getUserInfo().getUserId();
    }

    public PrivatePicAdapter getAdapter() {
        if (adapter == null) {
            // The adapter receives the same pics list, so the in-place changes below show up
            // through onDataChanged and onItemRemoved.
            adapter = new PrivatePicAdapter(context, R.layout.item_rv_privatepic, pics);
        }
        return adapter;
    }

    public void loadPics() {
        ApiClient.getMineAlbum(me(), new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                List<PrivatePicBean> list = JsonUtils.parseList(response, PrivatePicBean.class);
                if (getView() == null) {
                    return;
                }
                // Cleared and refilled rather than reassigned, so the adapter keeps a valid
                // reference to the list.
                pics.clear();
                pics.addAll(list);
                // The empty view is hidden first and brought back through onDataEmpty only when
                // the list came back with nothing.
                getView().hideEmpty();
                if (pics.isEmpty()) {
                    getView().onDataEmpty();
                }
                getView().onDataChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    getView().showEmpty();
                }
            }
        });
    }

    /**
     * 删除一张私照，行按 privateId 找（适配器给的位置含头部的添加格）
     */
    public void deletePic(final int privateId, int adapterPosition) {
        ApiClient.deletePrivateAlbum(me(), privateId, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // Searches pics by id. For example, the first photo may sit at adapter position 1
                // but at index 0 here. If no row matches, nothing is removed and the view hears
                // nothing.
                for (int i = 0; i < pics.size(); i++) {
                    if (pics.get(i).getPrivateId() == privateId) {
                        pics.remove(i);
                        // Reports the index in pics, not the adapter position passed in.
                        getView().onItemRemoved(i);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }
            }
        });
    }

    /**
     * 保存相册选出的多张照片（已压缩）
     */
    public void savePics(List<String> paths) {
        // The paths are copied into a new list before upload. The uploader's onFinish hands back
        // all URLs as one string, which is passed on unchanged.
        FileUploader.getInstance().upload(context, "miliao/pic/", new ArrayList<>(paths), new FileUploader.FileUploadCallback() {
            @Override
            public void onFinish(String urls) {
                // Sends the uploaded URLs with the private photo type.
                ApiClient.deleteAlbum(me(), urls, PRIVATE_PIC, saveCallback());
            }

            @Override
            public void onFailure() {
                saveFailed();
            }
        });
    }

    /**
     * 保存拍下的一张照片（已压缩）
     */
    public void savePic(String path) {
        FileUploader.getInstance().upload(context, "miliao/pic/", path, new FileUploader.FileUploadCallback() {
            @Override
            public void onSuccess(String url) {
                // A single photo is saved with its one URL.
                ApiClient.updataPrivateAlbum(me(), url, saveCallback());
            }

            @Override
            public void onFailure() {
                saveFailed();
            }
        });
    }

    /**
     * Shared by both save paths. On success the full list is reloaded from the server rather than
     * the new photos being added locally.
     */
    private ApiCallback2 saveCallback() {
        return new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                if (getView() != null) {
                    getView().hideLoading();
                    loadPics();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                saveFailed();
            }
        };
    }

    /**
     * Used for both upload failures and save-request failures, so the user sees the same message
     * either way.
     */
    private void saveFailed() {
        if (getView() != null) {
            getView().hideLoading();
            getView().showToast("保存失败");
        }
    }
}
