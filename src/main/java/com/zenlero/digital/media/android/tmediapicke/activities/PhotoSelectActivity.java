/*
 * Supplies the photo version of the base picker screen. It passes the base class the string
 * "photo" and builds a TMediaData that loads LoaderMediaType.PHOTO, with this screen as its
 * PhotoCallbacks. It then forwards the loaded photos and albums to the base class's onMediaResult
 * and onAlbumResult.
 */
package com.zenlero.digital.media.android.tmediapicke.activities;

import com.zenlero.digital.media.android.tmediapicke.callbacks.PhotoCallbacks;
import com.zenlero.digital.media.android.tmediapicke.loader.LoaderMediaType;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaData;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaDataBuilder;
import com.zenlero.digital.media.android.tmediapicke.models.ImageInfo;
import com.zenlero.digital.media.android.tmediapicke.models.PhotoAlbumInfo;

import java.util.List;

/**
 * Lists the device's photos and returns the picked ones under "photo".
 */
public class PhotoSelectActivity extends BaseSelectActivity<ImageInfo> implements PhotoCallbacks {

    public PhotoSelectActivity() {
        super("photo");
    }

    @Override
    protected TMediaData createMediaData() {
        // PHOTO is also the builder's default. It must agree with the PhotoCallbacks registered
        // next, because TMediaData casts its single callbacks field to the type its media kind
        // needs.
        TMediaData tMediaData = new TMediaDataBuilder(this).setDefLoaderMediaType(LoaderMediaType.PHOTO).build();
        tMediaData.setPhotoCallbacks(this);
        return tMediaData;
    }

    @Override
    public void onPhotoResult(List<ImageInfo> list) {
        onMediaResult(list);
    }

    @Override
    public void onPhotoAlbumResult(List<PhotoAlbumInfo> list) {
        onAlbumResult(list);
    }
}
