package com.zenlero.smallfunction.camera.listener;

/**
 * Errors of the camera view: the camera could not open, take a picture or record
 * ({@link #onError()}), or a video was asked for without the permission to record audio.
 */
public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
