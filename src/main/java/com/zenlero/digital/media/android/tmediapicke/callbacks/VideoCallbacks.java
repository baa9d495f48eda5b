package com.zenlero.digital.media.android.tmediapicke.callbacks;

import com.zenlero.digital.media.android.tmediapicke.models.VideoAlbumInfo;
import com.zenlero.digital.media.android.tmediapicke.models.VideoInfo;

import java.util.List;

/**
 * Results of a TMediaData loading LoaderMediaType.VIDEO, on the main thread: the items, then their
 * albums.
 */
public interface VideoCallbacks extends LoaderCallbacks {

    void onVideoResult(List<VideoInfo> list);

    void onVideoAlbumResult(List<VideoAlbumInfo> list);
}
