package com.zenlero.digital.media.android.tmediapicke.callbacks;

/**
 * What every TMediaData callback hears, on the main thread: the load has started, or it failed.
 */
public interface LoaderCallbacks {

    void onStarted();

    void onError(Throwable e);
}
