package com.zenlero.digital.media.android.tmediapicke.activities;

/**
 * Lists the photo albums; the chosen album's photos are picked as in PhotoSelectActivity.
 */
public class PhotoAlbumActivity extends PhotoSelectActivity {

    @Override
    protected boolean showsAlbums() {
        return true;
    }
}
