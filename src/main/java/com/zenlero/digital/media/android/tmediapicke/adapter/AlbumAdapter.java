/*
 * Shows albums as plain text rows and reports which album the user taps. Each row is the
 * platform's simple_list_item_1 layout, whose root is a TextView, filled from the tmedia_album
 * string with the bucket name and item count. A tap passes that row's album to the listener given
 * at construction. The album list is held by reference, so its owner must notify the adapter after
 * changing it.
 */
package com.zenlero.digital.media.android.tmediapicke.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.media.android.tmediapicke.models.BaseAlbumInfo;

import java.util.List;

/**
 * One row per album: its name and how many items it holds.
 */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<? extends BaseAlbumInfo> albumList;
    private final OnAlbumClickListener onAlbumClickListener;

    public interface OnAlbumClickListener {
        void onAlbumClick(BaseAlbumInfo album);
    }

    public AlbumAdapter(List<? extends BaseAlbumInfo> albumList, OnAlbumClickListener onAlbumClickListener) {
        this.albumList = albumList;
        this.onAlbumClickListener = onAlbumClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The row needs
        // no extra view lookups because the item view itself is the TextView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseAlbumInfo album = albumList.get(position);
        ((TextView) holder.itemView).setText(holder.itemView.getContext()
                .getString(R.string.tmedia_album, album.getBucketName(), album.getCount()));
        // The listener captures the album object, not the position. A tap reports the album bound
        // at that time, and the next bind of this row replaces the listener.
        holder.itemView.setOnClickListener(view -> onAlbumClickListener.onAlbumClick(album));
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }
}
