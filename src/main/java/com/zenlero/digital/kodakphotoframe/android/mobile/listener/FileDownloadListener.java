/*
 * Callbacks through which a download asks for its target path and reports progress, success or
 * failure.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.listener;

public interface FileDownloadListener {
    String onGetDstFilePath(String fileName);
    void onSuccess();
    void onFail(int error);
    void onProgressChanged(int totalLength, int currentLength, int progress);
}
