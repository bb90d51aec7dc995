/*
 * Uploads a video file and then its cover image through FileUploader, then registers both
 * resulting URLs with the server through ApiService2.createVideo. It reports the overall result
 * through one settable UploadCallback. The steps are strictly sequential: the cover upload starts
 * only in the video's success callback, and the submit only in the cover's success callback. A
 * failed upload at either step shows a retry toast and calls onFailure. The singleton keeps the
 * first Context it was given, the last video URL and the current callback.
 */
package com.gartatix.ml.manager;

import android.content.Context;
import android.widget.Toast;

import com.gartatix.ml.MyApplication;
import com.gartatix.ml.api.ApiCallback;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.util.FileUploader;

/**
 * 上传视频逻辑帮助类
 */

public class VideoUploader {

    private static VideoUploader instance;
    /**
     * Context from the first getInstance call; it is used for every upload.
     */
    private Context context;

    /**
     * Holds the video URL between the two uploads until the cover finishes and the submit reads
     * it.
     */
    private String videoUrl;

    /**
     * One callback for the whole chain; it should be set before uploadVideo, and replacing it
     * redirects any results still pending.
     */
    private UploadCallback callback;

    public UploadCallback getCallback() {
        return callback;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    private VideoUploader(Context context) {
        this.context = context;
    }

    /**
     * The context argument matters only on the first call; later calls return the existing object
     * with its original context.
     */
    public static VideoUploader getInstance(Context context) {
        if (instance == null) {
            instance = new VideoUploader(context);
        }
        return instance;
    }

    public void showToast(String message) {
        Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 上传视频和封面
     * 1，上传视频；2，上传视频的封面
     */
    public void uploadVideo(final String videoCoverPath, final String videoPath, final boolean open) {


        // The video path is uploaded first, under the "miliao/video/" folder.
        FileUploader.getInstance().upload(context, "miliao/video/", videoPath, new FileUploader.FileUploadCallback() {

            @Override
            public void onStart(String url) {

            }

            @Override
            public void onSuccess(String url) {
                com.orhanobut.logger.Logger.d("video :上传视频成功");

                videoUrl = url;
                FileUploader.getInstance().upload(context, "miliao/pic/", videoCoverPath, new FileUploader.FileUploadCallback() {

                    @Override
                    public void onStart(String url) {
                    }

                    @Override
                    public void onSuccess(String url) {
                        com.orhanobut.logger.Logger.d("video :上传封面成功");
                        // The cover URL is passed first and the video URL second, matching
                        // submitVideoInfo's parameter order.
                        submitVideoInfo(url, videoUrl, open);
                    }

                    @Override
                    public void onFailure() {
                        showToast("上传失败，请重试");
                        onUploadFailure();
                    }
                });
            }

            @Override
            public void onFailure() {
                showToast("上传失败，请重试");
                onUploadFailure();
            }
        });
    }

    /**
     * 上传视频信息
     */
    public void submitVideoInfo(final String videoCoverUrl, final String videoUrl, final boolean open) {
        ApiService2.createVideo(videoCoverUrl, videoUrl, open, "", new ApiCallback() {
            @Override
            public void onResponse(com.lzy.okgo.model.Response<String> response) {
                super.onResponse(response);
                // Only status 200 counts as success; any other code reaching onResponse shows no
                // toast and calls no callback.
                if (response.code() == 200) {
                    showToast("上传成功");
                    onUploadSuccess();
                }
            }

            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(com.lzy.okgo.model.Response<String> response) {
                super.onFailure(response);
                // A failed request reports failure to the callback without a retry toast here.
                onUploadFailure();
            }
        });
    }

    /**
     * With no callback set, both outcomes are silent apart from the toasts.
     */
    public void onUploadSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void onUploadFailure() {
        if (callback != null) {
            callback.onFailure();
        }
    }

    public interface UploadCallback {
        public void onSuccess();

        public void onFailure();
    }


}
