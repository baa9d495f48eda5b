package com.zenlero.digital.media.android.tmediapicke.activities;

/**
 * Lists the music albums; the chosen album's songs are picked as in AudioSelectActivity.
 */
public class AudioAlbumActivity extends AudioSelectActivity {

    @Override
    protected boolean showsAlbums() {
        return true;
    }
}
