/*
 * Adapts MediaSelectAdapter to songs. Picking, the limit and the listeners all come from the base
 * class. Each row hides the picture and shows the title and artist joined by " - ".
 */
package com.zenlero.digital.media.android.tmediapicke.adapter;

import android.content.Context;
import android.view.View;

import com.zenlero.digital.media.android.tmediapicke.models.AudioInfo;

import java.util.List;

/**
 * Song rows (title and artist, no picture) with the multi-select of MediaSelectAdapter.
 */
public class AudioSelectAdapter extends MediaSelectAdapter<AudioInfo> {

    public AudioSelectAdapter(Context context, List<AudioInfo> listData, int selectLimit) {
        super(context, listData, selectLimit);
    }

    public List<AudioInfo> getSelectedAudioInfoList() {
        return getSelectedList();
    }

    @Override
    protected void bindItem(MediaViewHolder holder, AudioInfo audioInfo) {
        // The base bindItem would load a picture with Glide here. This override hides the image
        // view instead, and no picture is ever loaded for a song.
        holder.mIv_media.setVisibility(View.GONE);
        holder.mTv_media.setText(audioInfo.getTitle() + " - " + audioInfo.getArtist());
    }
}
