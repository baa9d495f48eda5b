/*
 * Wraps an OkHttp request body so its upload can be tracked. writeTo puts a forwarding sink around
 * the real sink and lets the wrapped body write into it, and every chunk that passes through adds
 * to a running count before the listener is told. Type and length come straight from the wrapped
 * body, so the request itself is unchanged.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends another body unchanged and reports each write: bytes so far, total, whether all are out,
 * and the average speed in bytes per second.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressRequestListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressRequestListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long contentLength = contentLength();
        final long startTime = System.currentTimeMillis();
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            long bytesWritten = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                bytesWritten += byteCount;
                // Elapsed time is at least 1 ms, so the speed never divides by zero; e.g. 50,000
                // bytes after 200 ms gives 250,000 bytes per second. With an unknown length of -1
                // the done flag stays false.
                long elapsed = Math.max(System.currentTimeMillis() - startTime, 1);
                progressListener.onRequestProgress(bytesWritten, contentLength, bytesWritten == contentLength,
                        bytesWritten * 1000 / elapsed);
            }
        });
        requestBody.writeTo(bufferedSink);
        // The buffered wrapper passes bytes to the forwarding sink, and so to the listener, only
        // as it writes them out, so this flush delivers the last chunk and its final report.
        bufferedSink.flush();
    }
}
