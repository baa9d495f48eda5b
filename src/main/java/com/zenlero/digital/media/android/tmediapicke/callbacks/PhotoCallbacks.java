package com.zenlero.digital.media.android.tmediapicke.callbacks;

import com.zenlero.digital.media.android.tmediapicke.models.ImageInfo;
import com.zenlero.digital.media.android.tmediapicke.models.PhotoAlbumInfo;

import java.util.List;

/**
 * Results of a TMediaData loading LoaderMediaType.PHOTO, on the main thread: the items, then their
 * albums.
 */
public interface PhotoCallbacks extends LoaderCallbacks {

    void onPhotoResult(List<ImageInfo> list);

    void onPhotoAlbumResult(List<PhotoAlbumInfo> list);
}
