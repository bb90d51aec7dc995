/*
 * Uploads local files through ApiClient.uploadFile and reports each file's server address to a
 * FileUploadCallback. Both public upload methods go through uploadFile, which signals onStart,
 * passes progress on as a percent string, reads the "url" field of the response JSON and hands it
 * to a UrlListener. The single-file form turns that address into onSuccess. The list form chains
 * uploadNext, so each file starts only after the one before it has returned its address, and it
 * gathers the addresses for onFinish.
 */
package com.gartatix.ml.util;

import android.content.Context;

import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.net.callback.ProgressObserver;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * 文件上传：本地文件传到服务器（POST file，ApiClient.uploadFile），回调文件的地址。
 * folder 为原存储的目录名（"miliao/pic/"、"miliao/video/"、"miliao/audio/"），服务器按文件保存，不分目录。
 */
public class FileUploader {

    private static FileUploader instance;

    public static FileUploader getInstance() {
        if (instance == null) {
            instance = new FileUploader();
        }
        return instance;
    }

    /**
     * 单个文件：onStart，onProgress，然后 onSuccess(地址) 或 onFailure
     */
    public void upload(Context context, String folder, final String filePath, final FileUploadCallback callback) {
        uploadFile(filePath, callback, new UrlListener() {
            @Override
            public void onUrl(String url) {
                callback.onSuccess(url);
            }
        });
    }

    /**
     * 多个文件依次上传：每个 onUploaded(地址)，全部完成后 onFinish(逗号分隔的地址)；任一失败 onFailure 并停止
     */
    public void upload(Context context, String folder, ArrayList<String> filePaths, FileUploadCallback callback) {
        // Works on a copy of the paths, so the caller's list may change while the chain runs
        // without shifting the indexes. An empty list goes straight to onFinish with an empty
        // string.
        uploadNext(new ArrayList<>(filePaths), 0, new ArrayList<String>(), callback);
    }

    private void uploadNext(final List<String> paths, final int index, final List<String> urls, final FileUploadCallback callback) {
        if (index >= paths.size()) {
            callback.onFinish(android.text.TextUtils.join(",", urls));
            return;
        }
        uploadFile(paths.get(index), callback, new UrlListener() {
            @Override
            public void onUrl(String url) {
                urls.add(url);
                callback.onUploaded(url);
                // Recursion happens only on the success path, so a failure leaves the rest
                // unstarted. For example, with three paths where the second fails, the callback
                // gets one onUploaded and then onFailure.
                uploadNext(paths, index + 1, urls, callback);
            }
        });
    }

    private void uploadFile(String filePath, final FileUploadCallback callback, final UrlListener listener) {
        callback.onStart(filePath);
        ApiClient.uploadFile(new File(filePath), new ProgressObserver<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onProgress(int percent) {
                callback.onProgress(percent + "%");
            }

            @Override
            public void onSuccess(ResponseBody body) {
                String url;
                try {
                    // Reads the whole body as text. A body that is not JSON or has no "url" field
                    // throws here and ends in onFailure instead of an address.
                    url = JsonUtils.getGson().fromJson(body.string(), JsonObject.class).get("url").getAsString();
                } catch (Exception e) {
                    callback.onFailure();
                    return;
                }
                listener.onUrl(url);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure();
            }
        });
    }

    private interface UrlListener {
        void onUrl(String url);
    }

    /**
     * 上传回调，按需覆写
     */
    public abstract static class FileUploadCallback {

        public void onStart(String path) {
        }

        public void onProgress(String progress) {
        }

        public void onSuccess(String url) {
        }

        public void onUploaded(String url) {
        }

        public void onFinish(String urls) {
        }

        public void onFailure() {
        }
    }
}
