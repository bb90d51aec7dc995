/*
 * Publishes a friend post after uploading its pictures, and keeps per-pair boolean flags in shared
 * preferences. The caller sets the content, location and picture paths, then calls uploadPics.
 * Each uploaded path is appended to a comma-separated buffer, and when the uploader reports
 * finish, postFriend sends the content, location and joined paths. The attached view receives code
 * 6 on success, -6 on failure, and an error message if the upload fails. Both constructors read
 * the logged-in user id once.
 */
package com.gartatix.ml.white.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.util.FileUploader;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.log.LogUtil;
import com.gartatix.ml.white.contract.FriendContract;

import java.util.ArrayList;

public class FriendPresenterImpl extends ContextPresenter<FriendContract.FriendPresenter> implements
        FriendContract.FriendView {
    boolean hasMore = true;
    boolean isUploading;

    int pageNumber = 1;
    int pageSize = 10;
    private String userId;
    /**
     * Keeps the logged-in user id even after setUserId changes userId.
     */
    private String userIdCache;
    /**
     * Used as sent location when setLocation is never called.
     */
    private String location = "未知";

    private ArrayList<String> picPaths;
    String content;
    /**
     * Comma-joined uploaded paths; reset to null at the start of each uploadPics and created by
     * the first uploaded path.
     */
    StringBuffer uploadedUrls;

    public FriendPresenterImpl(Context context) {
        super(context);
        initUser();
    }

    public FriendPresenterImpl(Fragment fragment) {
        super(fragment);
        initUser();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Without a logged-in user, both ids stay null.
     */
    private void initUser() {
        UserInfoBean loginInfo = UserManager.getUserInfo();
        if (null != loginInfo) {
            userId = loginInfo.getUserId();
            userIdCache = userId;
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void loadFriends(String content) {
    }


    public void refresh() {
    }

    public void reload() {
        refresh();
    }

    public void onTopicCallback(String result) {
        loadFriends(result);
    }

    public void loadMore() {
        pageNumber = 1;
        isUploading = true;
        reload();
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void postFriend() {
        // Precondition: uploadedUrls is non-null, which holds once uploadPics has recorded at
        // least one uploaded path.
        ApiClient.fetchWithFilter(content, location, uploadedUrls
                        .toString(), 1, "DonkeyFriend",
                new ApiCallback2() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        if (null != getView()) {
                            // Code 6 marks a successful post and the failure path sends -6; no
                            // data object is passed either way.
                            getView().onResult(6, null);

                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (null != getView()) {
                            getView().onResult(-6, null);
                        }
                    }
                });
    }

    public void setPicPaths(ArrayList<String> picPaths) {
        this.picPaths = picPaths;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void uploadPics() {
        // Cleared first so that paths from an earlier upload are not sent again.
        uploadedUrls = null;

        FileUploader.getInstance().upload(getContext(), "miliao/pic/", picPaths, new FileUploader.FileUploadCallback() {
            @Override
            public void onFailure() {
                if (null != getView()) {
                    // On upload failure only a message is reported; postFriend is not called, so
                    // nothing is posted.
                    getView().showError("提交失败，请重试");
                }

            }

            @Override
            public void onFinish(String path) {
                LogUtil.debug("onFinish");
                // postFriend reads the buffer as filled by the onUploaded calls received so far,
                // so it relies on those arriving before this one.
                postFriend();
            }

            @Override
            public void onUploaded(String path) {
                // The first path is stored without a separator and later ones after a comma:
                // uploading a, b and c yields "a,b,c".
                if (null == uploadedUrls) {
                    uploadedUrls = new StringBuffer();
                    uploadedUrls.append(path);
                } else {
                    uploadedUrls.append(",").append(path);
                }
            }
        });
    }

    public ArrayList<String> getPicPaths() {
        return picPaths;
    }

    public String getUserId() {
        return userId;
    }

    public void saveFlag(Context context, String userId,String friendId, boolean flag) {
        // The key is "mm" followed by both ids with no separator, e.g. "1" and "23" give "mm123";
        // commit writes synchronously and its result is ignored.
        context.getSharedPreferences("yy_mm_ss", Context.MODE_PRIVATE).edit().putBoolean("mm" + userId +friendId, flag).commit();
    }

    public boolean loadFlag(Context context, String userId, String friendId) {
        // Reads the same key that saveFlag writes, returning false when nothing was stored.
        return context.getSharedPreferences("yy_mm_ss", Context.MODE_PRIVATE).getBoolean("mm" + userId + friendId, false);
    }

}
