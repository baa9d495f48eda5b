/*
 * Callback for upload progress: bytes written so far, total length, a completion flag and a speed
 * figure.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.http;

public interface ProgressRequestListener {
    void onRequestProgress(long totalBytesWritten, long contentLength, boolean done, long speedBytes);
}
