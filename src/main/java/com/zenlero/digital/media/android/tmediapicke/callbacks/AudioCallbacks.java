package com.zenlero.digital.media.android.tmediapicke.callbacks;

import com.zenlero.digital.media.android.tmediapicke.models.AudioAlbumInfo;
import com.zenlero.digital.media.android.tmediapicke.models.AudioInfo;

import java.util.List;

/**
 * Results of a TMediaData loading LoaderMediaType.AUDIO, on the main thread: the items, then their
 * albums.
 */
public interface AudioCallbacks extends LoaderCallbacks {

    void onAudioResult(List<AudioInfo> list);

    void onAudioAlbumResult(List<AudioAlbumInfo> list);
}
