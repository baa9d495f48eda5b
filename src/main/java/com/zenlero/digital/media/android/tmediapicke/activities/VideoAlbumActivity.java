package com.zenlero.digital.media.android.tmediapicke.activities;

/**
 * Lists the video albums; the chosen album's videos are picked as in VideoSelectActivity.
 */
public class VideoAlbumActivity extends VideoSelectActivity {

    @Override
    protected boolean showsAlbums() {
        return true;
    }
}
