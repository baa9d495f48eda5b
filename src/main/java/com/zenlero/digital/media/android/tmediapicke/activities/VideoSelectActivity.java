/*
 * Supplies the video version of the base picker screen. It passes the base class the string
 * "video" and builds a TMediaData that loads LoaderMediaType.VIDEO, with this screen as its
 * VideoCallbacks. It then forwards the loaded videos and albums to the base class's onMediaResult
 * and onAlbumResult.
 */
package com.zenlero.digital.media.android.tmediapicke.activities;

import com.zenlero.digital.media.android.tmediapicke.callbacks.VideoCallbacks;
import com.zenlero.digital.media.android.tmediapicke.loader.LoaderMediaType;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaData;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaDataBuilder;
import com.zenlero.digital.media.android.tmediapicke.models.VideoAlbumInfo;
import com.zenlero.digital.media.android.tmediapicke.models.VideoInfo;

import java.util.List;

/**
 * Lists the device's videos and returns the picked ones under "video".
 */
public class VideoSelectActivity extends BaseSelectActivity<VideoInfo> implements VideoCallbacks {

    public VideoSelectActivity() {
        super("video");
    }

    @Override
    protected TMediaData createMediaData() {
        // The VIDEO type and the VideoCallbacks set next must agree. For a VIDEO load TMediaData
        // casts its callbacks to VideoCallbacks on the IO thread, and a mismatch would throw there
        // and reach onError.
        TMediaData tMediaData = new TMediaDataBuilder(this).setDefLoaderMediaType(LoaderMediaType.VIDEO).build();
        tMediaData.setVideoCallbacks(this);
        return tMediaData;
    }

    @Override
    public void onVideoResult(List<VideoInfo> list) {
        onMediaResult(list);
    }

    @Override
    public void onVideoAlbumResult(List<VideoAlbumInfo> list) {
        onAlbumResult(list);
    }
}
