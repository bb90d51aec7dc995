/*
 * Streams a file as an octet-stream request body in chunks of at most 8192 bytes. After each chunk
 * is flushed, it tells the observer the running byte count and the file's length, and that same
 * length is also the reported content length.
 */
package com.gartatix.ml.api.callback;

import com.gartatix.ml.net.callback.ProgressObserver;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 上传文件的请求体：边写边向观察者报告进度
 */
public class ProgressRequestBody extends RequestBody {

    private static final MediaType MEDIA_TYPE = MediaType.get("application/octet-stream");
    /**
     * With full reads, a 20000-byte file goes out as 8192, 8192 and 3616 bytes, so progress is
     * reported at 8192, 16384 and 20000.
     */
    private static final long SEGMENT = 8192;

    private final File file;
    private final ProgressObserver<ResponseBody> observer;

    public ProgressRequestBody(File file, ProgressObserver<ResponseBody> observer) {
        this.file = file;
        this.observer = observer;
    }

    @Override
    public MediaType contentType() {
        return MEDIA_TYPE;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The total is read once before writing; a total of 0 (an empty or absent file) suppresses
        // every progress call.
        long total = contentLength();
        long written = 0;
        try (Source source = Okio.source(file)) {
            long read;
            // Reading straight into the sink's buffer and flushing at once makes progress follow
            // bytes handed on, not bytes merely buffered.
            while ((read = source.read(sink.buffer(), SEGMENT)) != -1) {
                sink.flush();
                // The count is per body, so with MultipartFactory's list each file's progress
                // starts again from zero.
                written += read;
                if (observer != null && total > 0) {
                    observer.updateProgress(written, total);
                }
            }
        }
    }
}
