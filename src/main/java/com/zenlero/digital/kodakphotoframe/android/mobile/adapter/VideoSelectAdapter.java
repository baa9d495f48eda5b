/*
 * Shows a grid of device videos as thumbnails loaded by Glide from each video's media-store
 * content URI, and reports taps to an optional listener. Binding attaches a VideoClickListener to
 * each cell. Its onClick passes a VideoClickClosure to the double-click aspect, and the closure's
 * run calls handleClick, which forwards the holder's view, the video and its bound position.
 * releaseResources drops the list and context, so no row can be bound after it.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;
import com.zenlero.digital.kodakphotoframe.android.base.adapter.SimpleRecycleViewAdapter;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.media.android.tmediapicke.models.VideoInfo;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 视频选择的adapter
 */
public class VideoSelectAdapter extends SimpleRecycleViewAdapter<VideoInfo, VideoSelectAdapter.VideoSelectViewHolder> {
    /**
     * May be null; taps are then ignored, because handleClick checks it first.
     */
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

    /**
     * Appends the video id as the last path segment of the external video content URI, for example
     * id 42 becomes that URI followed by /42.
     */
    private Uri getVideoUri(String videoId) {
        return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId);
    }

    /**
     * Call only when the grid will no longer bind rows, since binding reads both listData and
     * context.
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
            // Shows the placeholder while loading, then the frame Glide decodes from the video
            // URI, center-cropped to the cell.
            Glide.with(context)
                    .load(getVideoUri(info.getId()))
                    .placeholder(R.drawable.image_placeholder)
                    .centerCrop()
                    .into(mIv_video);

            // A new listener on each bind captures this row's video and position.
            itemView.setOnClickListener(new VideoClickListener(this, info, position));

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, VideoInfo videoInfo, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds the holder, video and position from the bind that created it.
     */
    static class VideoClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickJoinPoint;
        final VideoSelectAdapter.VideoSelectViewHolder holder;
        final VideoInfo info;
        final int position;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("VideoSelectAdapter.java", VideoClickListener.class);
            // Builds the static join point that describes this class's onClick(View) method; each
            // click's join point is made from it.
            onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.zenlero.digital.kodakphotoframe.android.mobile.adapter.VideoSelectAdapter$VideoClickListener", "android.view.View", "view", "", "void"), 57);
        }

        VideoClickListener(VideoSelectAdapter.VideoSelectViewHolder holder, VideoInfo info, int position) {
            this.holder = holder;
            this.info = info;
            this.position = position;
        }

        /**
         * Reads the listener at tap time, so a listener set after binding still receives taps.
         */
        static final  void handleClick(VideoClickListener listener, View view, JoinPoint joinPoint) {
            if (listener.holder.adapter.onItemClickListener != null) {
                listener.holder.adapter.onItemClickListener.onItemClick(listener.holder.itemView, listener.info, listener.position);
            }
        }

        // Routes the click through the double-click aspect.
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
                AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
                Object[] state = {this, view, joinPoint};
                // The aspect receives the closure and decides whether run is called, so
                // handleClick may not run for every click.
                aspect.onClickListener(new VideoClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                // Any Throwable from the aspect goes on unchanged, checked exceptions included,
                // without being wrapped.
                throw rethrow(thrown);
            }
        }

        /**
         * The unchecked cast to T lets a checked Throwable be thrown with no throws clause, and
         * the return type lets callers write throw rethrow(...).
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static class VideoClickClosure extends AroundClosure{
        public VideoClickClosure(Object[] args) {
            super(args);
        }
        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            // The state holds the listener, the view and the join point, in the order onClick
            // built them.
            VideoClickListener.handleClick((VideoClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
