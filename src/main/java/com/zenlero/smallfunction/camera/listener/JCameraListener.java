package com.zenlero.smallfunction.camera.listener;

import android.graphics.Bitmap;

/**
 * What the camera view took: a photo, or a video saved at url with its first frame.
 */
public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
