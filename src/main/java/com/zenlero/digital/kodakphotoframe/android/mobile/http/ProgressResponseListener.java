/*
 * Callback for download progress: bytes read so far, total length, and whether reading is done.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.http;

public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);

}
