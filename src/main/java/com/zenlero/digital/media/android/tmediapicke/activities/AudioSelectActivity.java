/*
 * Plugs audio into BaseSelectActivity. The constructor sets the result key, createMediaData builds
 * a loader limited to LoaderMediaType.AUDIO with this page as its audio callbacks, and
 * createAdapter supplies the audio row adapter. The two loader callbacks forward songs to
 * onMediaResult and albums to onAlbumResult, and showsAlbums then decides what is listed.
 */
package com.zenlero.digital.media.android.tmediapicke.activities;

import com.zenlero.digital.media.android.tmediapicke.adapter.AudioSelectAdapter;
import com.zenlero.digital.media.android.tmediapicke.adapter.MediaSelectAdapter;
import com.zenlero.digital.media.android.tmediapicke.callbacks.AudioCallbacks;
import com.zenlero.digital.media.android.tmediapicke.loader.LoaderMediaType;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaData;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaDataBuilder;
import com.zenlero.digital.media.android.tmediapicke.models.AudioAlbumInfo;
import com.zenlero.digital.media.android.tmediapicke.models.AudioInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's songs and returns the picked ones under "audio".
 */
public class AudioSelectActivity extends BaseSelectActivity<AudioInfo> implements AudioCallbacks {

    public AudioSelectActivity() {
        super("audio");
    }

    @Override
    protected TMediaData createMediaData() {
        TMediaData tMediaData = new TMediaDataBuilder(this).setDefLoaderMediaType(LoaderMediaType.AUDIO).build();
        tMediaData.setAudioCallbacks(this);
        return tMediaData;
    }

    @Override
    protected MediaSelectAdapter<AudioInfo> createAdapter(int limit) {
        // Starts empty; the base class fills it through showMedia once songs load.
        return new AudioSelectAdapter(this, new ArrayList<>(), limit);
    }

    @Override
    public void onAudioResult(List<AudioInfo> list) {
        onMediaResult(list);
    }

    @Override
    public void onAudioAlbumResult(List<AudioAlbumInfo> list) {
        onAlbumResult(list);
    }
}
