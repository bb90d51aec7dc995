/*
 * Wraps Luban image compression. The two single-file methods feed a file or a path straight into
 * Luban with the shared ignoreBy setting and a filter that skips gifs and empty paths, and report
 * through an OnCompressListener. compressList instead compresses many paths in one blocking Luban
 * call on an IO thread and hands the output paths to its own CompressListener on the main thread.
 * SimpleCompressListener supplies default start and error handling, so callers only implement the
 * success callback. The eagerly created singleton holds no changing state.
 */
package com.gartatix.ml.manager;

import android.text.TextUtils;

import com.gartatix.ml.MyApplication;
import com.gartatix.ml.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片（文件）压缩帮助类
 */

public class ImageCompressor {
    /**
     * Passed to Luban's ignoreBy(...) by both single-file methods, so file and path compression share one
     * setting.
     */
    private final int quality = 100;

    /**
     * Used only by compressList; paths come back in the order of the files Luban returns.
     */
    public interface CompressListener {
        /**
         * 压缩成功的回调
         *
         * @param paths 返回已压缩的图片的路径
         */
        void onSuccess(List<String> paths);

        void onError(Throwable e);
    }

    /**
     * Left abstract because Luban's success callback is not implemented here; a failure is printed
     * and shown as a toast unless a subclass overrides onError.
     */
    public abstract static class SimpleCompressListener implements OnCompressListener {

        @Override
        public void onStart() {}

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            ToastUtil.showToast(MyApplication.getAppContext(), "文件处理失败");
        }
    }

    /**
     * Created when the class loads, so getInstance never returns null and needs no lazy check.
     */
    private static ImageCompressor instance = new ImageCompressor();

    public static ImageCompressor getInstance() {
        return instance;
    }

    /**
     * 压缩单个图片文件
     */
    public void compressFile(File file, SimpleCompressListener listener) {
        // A null file returns silently, so the listener gets no callback at all.
        if(file==null){return;}
        // launch runs the compression asynchronously and reports through the given listener.
        Luban.with(MyApplication.getAppContext())
                .load(file)
                .ignoreBy(quality)
                .filter(createFilter())
                .setCompressListener(listener)
                .launch();
    }

    /**
     * 按路径压缩单个图片
     */
    public void compressPath(String path, SimpleCompressListener listener) {
        // A null or empty path returns silently without any callback.
        if(TextUtils.isEmpty(path)){return;}
        Luban.with(MyApplication.getAppContext())
                .load(path)
                .ignoreBy(quality)
                .filter(createFilter())
                .setCompressListener(listener)
                .launch();
    }

    /**
     * 压缩列表中的图片，回调压缩后的路径
     */
    public void compressList(List<String> paths, final CompressListener listener) {
        // A null list returns without any callback; an empty list is still passed through Luban.
        if (paths == null) {
            return;
        }
        // Subscribes on the scheduler from Schedulers.io() and delivers results on the main
        // thread.
        Observable.just(paths)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(List<String> paths) throws Exception {
                        List<File> result = null;
                        try {
                            // No ignoreBy or filter is set here, unlike the single-file methods,
                            // so gifs and small files use Luban's own defaults.
                            result = Luban.with(MyApplication.getAppContext())
                                    .load(paths)
                                    .get();
                        } catch (Exception e) {
                            // The error ends the stream, so onSuccess is not called; the error
                            // handler below calls onError on the main thread.
                            e.printStackTrace();
                            // Rethrowing lets the stream end with an error instead of a value.
                            throw e;
                        }
                        return result;
                    }
                })
                .filter(new Predicate<List<File>>() {
                    @Override
                    public boolean test(List<File> files) throws Exception {
                        return files != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                        //获得压缩后的文件集合
                        //转成路径集合
                        List<String> pathList = new ArrayList<>();
                        // One path per compressed file, keeping Luban's order.
                        for (int i = 0; i < files.size(); i++) {
                            pathList.add(files.get(i).getPath());
                        }
                        listener.onSuccess(pathList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        listener.onError(throwable);
                    }
                });
    }

    // 跳过空路径和 gif 图片
    private CompressionPredicate createFilter() {
        return new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // Returning true means compress; the suffix check ignores case, so "a.GIF" is
                // skipped as well.
                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
            }
        };
    }
}
