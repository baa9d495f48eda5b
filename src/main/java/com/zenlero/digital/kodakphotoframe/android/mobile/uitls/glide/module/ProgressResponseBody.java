/*
 * Wraps an OkHttp ResponseBody so that reading its content reports download progress for one URL.
 * source() wraps the body's source in a ProgressSource once and caches it. Each read counts bytes,
 * turns the total into a percentage of contentLength and, when that percentage changes, calls the
 * listener that ProgressInterceptor.LISTENER_MAP holds for the url. The listener is looked up
 * again on every read, so registering or removing one mid-download takes effect on the next chunk.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.uitls.glide.module;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private static final String TAG = "ProgressResponseBody";

    private BufferedSource bufferedSource;
    private ResponseBody responseBody;
    private ProgressListener listener;
    private String url;

    public ProgressResponseBody(String url, ResponseBody responseBody) {
        this.responseBody = responseBody;
        this.url = url;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Caching keeps one byte counter across repeated source() calls; a second wrapper would
        // restart the count at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource {

        long totalBytesRead = 0L;
        int currentProgress;

        ProgressSource(Source source) {
            super(source);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            long fullLength = responseBody.contentLength();

            // At end of stream (-1) the total is set to the full length, so a known length
            // finishes at 100.
            if (bytesRead == -1) {
                totalBytesRead = fullLength;
            } else {
                totalBytesRead += bytesRead;
            }
            // Example: 512 of 2048 bytes read gives 25. An unknown length (-1) reports nothing new.
            int progress = fullLength > 0 ? (int) (100f * totalBytesRead / fullLength) : currentProgress;
            listener = ProgressInterceptor.LISTENER_MAP.get(url);
            if (listener != null && progress != currentProgress) {
                listener.onProgress(progress);
            }
            if (listener != null && totalBytesRead == fullLength) {
                listener = null;
            }
            // Remembering the last percentage stops the same value from being reported twice.
            currentProgress = progress;
            return bytesRead;
        }
    }
}
