package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlero.digital.kodakphotoframe.android.base.adapter.SimpleRecycleViewAdapter;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.media.android.tmediapicke.models.VideoInfo;

import java.util.List;

/**
 * 视频选择的adapter
 */
public class VideoSelectAdapter extends SimpleRecycleViewAdapter<VideoInfo, VideoSelectAdapter.VideoSelectViewHolder> {
    OnItemClickListener onItemClickListener;

    public VideoSelectAdapter(Context context, List<VideoInfo> listData) {
        super(context, listData);
    }

    @Override
    protected VideoSelectViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new VideoSelectViewHolder(inflater.inflate(R.layout.grid_view_item_video, parent, false));
    }


    @Override
    protected void onBindItemViewHolder(VideoSelectViewHolder holder, int position) {
        holder.initView(context, listData.get(position), position);
    }

    private Uri getVideoUri(String videoId) {
        return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId);
    }

    /**
     * After this call the adapter must not bind again, because onBindItemViewHolder reads listData
     * and context.
     */
    public void releaseResources() {
        this.listData = null;
        this.context = null;
    }

    class VideoSelectViewHolder extends RecyclerView.ViewHolder {
        // 外部适配器，供点击监听器访问
        final VideoSelectAdapter adapter = VideoSelectAdapter.this;
        ImageView mIv_video;

        public VideoSelectViewHolder(View itemView) {
            super(itemView);

            mIv_video = itemView.findViewById(R.id.iv_video);
        }

        public void initView(Context context, VideoInfo info, int position) {
            // The placeholder shows until the frame loads, and centerCrop fills the whole cell.
            Glide.with(context)
                    .load(getVideoUri(info.getId()))
                    .placeholder(R.drawable.image_placeholder)
                    .centerCrop()
                    .into(mIv_video);

            // info and position are captured at bind time. Each bind replaces the listener.
            itemView.setOnClickListener(new VideoSelectAdapter$VideoSelectViewHolder$1(this, info, position));

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, VideoInfo videoInfo, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
