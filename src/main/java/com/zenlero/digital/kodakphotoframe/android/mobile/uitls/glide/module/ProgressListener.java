/*
 * Callback that receives a download's progress as a whole-number percentage.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.uitls.glide.module;

public interface ProgressListener {

    void onProgress(int progress);
}
