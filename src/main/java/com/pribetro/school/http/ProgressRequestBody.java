/*
 * Wraps a multipart body and counts the bytes OkHttp writes through it, reporting each step to a
 * listener on the main thread. writeTo puts a counting sink between the wrapped body and OkHttp's
 * sink. Every write posts a runnable with the running total, and contentType and contentLength
 * pass through unchanged.
 */
package com.pribetro.school.http;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 带上传进度的请求体：包住 multipart 请求体，写出时把已写字节数报给监听（在主线程）
 */
public class ProgressRequestBody extends RequestBody {
    private final MultipartBody body;
    private final OkhttpProgressListener listener;
    private final Handler handler;

    public ProgressRequestBody(Context context, MultipartBody body, OkhttpProgressListener listener) {
        this.body = body;
        this.listener = listener;
        // Posts go to the context's main looper, whichever thread OkHttp writes on.
        this.handler = new Handler(context.getMainLooper());
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // For example, with total 300 written as 100, 100 and 100, the listener gets
        // (100,300,false), (200,300,false) and (300,300,true).
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            // Each writeTo call starts its own count at 0.
            long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // The running count is copied because written keeps growing before the posted
                // runnable runs.
                final long current = written;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // done is true only when the count reaches contentLength exactly.
                        listener.onProgress(current, total, current == total);
                    }
                });
            }
        };
        BufferedSink bufferedSink = Okio.buffer(counting);
        body.writeTo(bufferedSink);
        // Without the flush, bytes still sitting in the buffer would neither reach the sink nor be
        // counted.
        bufferedSink.flush();
    }

    public interface OkhttpProgressListener {
        void onProgress(long currentBytesLength, long totalLength, boolean done);
    }
}
