/*
 * Builds multipart/form-data upload bodies where every file becomes a part under the same form
 * name. One variant wraps a body the caller supplies for a single file. The other wraps each file
 * of a list in its own progress-reporting body, and all of those bodies share one observer.
 */
package com.gartatix.ml.api.callback;

import com.gartatix.ml.net.callback.ProgressObserver;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 上传用的 multipart/form-data 请求体，每个文件一个 "file" 部分
 */
public final class MultipartFactory {

    /**
     * Single and list uploads both use this one form name, so a list of several files sends
     * repeated fields with the same name.
     */
    private static final String PART_NAME = "file";

    private MultipartFactory() {
    }

    public static MultipartBody create(File file, RequestBody body) {
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(PART_NAME, file.getName(), body)
                .build();
    }

    /**
     * Each file gets its own ProgressRequestBody, all reporting to the same observer; an empty
     * list makes OkHttp's build throw IllegalStateException, since a multipart body needs at least
     * one part.
     */
    public static MultipartBody create(List<File> files, ProgressObserver<ResponseBody> observer) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            builder.addFormDataPart(PART_NAME, file.getName(), new ProgressRequestBody(file, observer));
        }
        return builder.build();
    }
}
