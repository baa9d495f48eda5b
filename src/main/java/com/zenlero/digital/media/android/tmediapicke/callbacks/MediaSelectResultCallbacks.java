/*
 * Receives the items picked on a picker page, with one method per media kind, so the calling
 * screen gets typed lists of photos, videos or songs.
 */
package com.zenlero.digital.media.android.tmediapicke.callbacks;

import com.zenlero.digital.media.android.tmediapicke.models.AudioInfo;
import com.zenlero.digital.media.android.tmediapicke.models.ImageInfo;
import com.zenlero.digital.media.android.tmediapicke.models.VideoInfo;

import java.util.List;

/**
 * What the picker pages returned, as TMediaPickerImpl.onActivityResult hands it on.
 */
public interface MediaSelectResultCallbacks {

    void onPhotoResult(List<ImageInfo> list);

    void onVideoResult(List<VideoInfo> list);

    void onAudioResult(List<AudioInfo> list);
}
