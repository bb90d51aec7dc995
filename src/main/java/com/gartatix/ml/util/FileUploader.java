package com.gartatix.ml.util;

import android.content.Context;

import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.net.callback.ProgressObserver;

import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

import okhttp3.ResponseBody;

/**
 * 文件上传：把本地文件传到服务器（POST file），回调文件的地址。folder 是存放目录的名字
 * （"miliao/pic/"、"miliao/video/"、"miliao/audio/"），服务器按上传顺序给每个文件一个地址。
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
     * 回调：单个文件 onStart → onProgress → onSuccess(url) | onFailure()；
     * 多个文件每传完一个 onUploaded(url)，全部传完 onFinish(逗号分隔的地址)，任一失败 onFailure() 并停止。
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

    public void upload(Context context, String folder, String localPath, final FileUploadCallback callback) {
        callback.onStart(localPath);
        ApiClient.uploadFile(new File(localPath), new ProgressObserver<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onProgress(int percent) {
                callback.onProgress(percent + "%");
            }

            @Override
            public void onSuccess(ResponseBody body) {
                String url = readUrl(body);
                if (url == null) {
                    callback.onFailure();
                } else {
                    callback.onSuccess(url);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure();
            }
        });
    }

    public void upload(final Context context, final String folder, final ArrayList<String> paths,
                       final FileUploadCallback callback) {
        uploadNext(context, folder, paths, 0, new StringBuilder(), callback);
    }

    private void uploadNext(final Context context, final String folder, final ArrayList<String> paths, final int index,
                            final StringBuilder urls, final FileUploadCallback callback) {
        if (index >= paths.size()) {
            callback.onFinish(urls.toString());
            return;
        }
        upload(context, folder, paths.get(index), new FileUploadCallback() {
            @Override
            public void onSuccess(String url) {
                urls.append(urls.length() == 0 ? "" : ",").append(url);
                callback.onUploaded(url);
                uploadNext(context, folder, paths, index + 1, urls, callback);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    /** 应答 {"url": "..."} 中的地址，读不出时为 null */
    private static String readUrl(ResponseBody body) {
        try {
            String url = new JSONObject(body.string()).optString("url");
            return url.isEmpty() ? null : url;
        } catch (Exception e) {
            return null;
        }
    }
}
