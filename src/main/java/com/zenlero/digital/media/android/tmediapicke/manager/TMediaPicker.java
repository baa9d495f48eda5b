package com.zenlero.digital.media.android.tmediapicke.manager;

import android.content.Intent;
import android.os.Bundle;

import com.zenlero.digital.media.android.tmediapicke.callbacks.MediaSelectResultCallbacks;

/**
 * Opens a picker page from an activity and hands the page's result to callbacks.
 */
public interface TMediaPicker {

    enum PageType {
        AUDIO_ALL, AUDIO_ALBUM, PHOTO_ALL, PHOTO_ALBUM, VIDEO_ALL, VIDEO_ALBUM
    }

    void onCreate(Bundle savedInstanceState);

    /**
     * Starts the page for result; at most needSelect items can be picked there.
     */
    void toMediaPage(PageType pageType, int needSelect);

    /**
     * To be called from the activity's onActivityResult.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data, MediaSelectResultCallbacks tMediaCallbacks);
}
