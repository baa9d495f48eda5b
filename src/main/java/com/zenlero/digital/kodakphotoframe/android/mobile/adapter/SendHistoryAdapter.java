/*
 * Shows the send history as a vertical list of records, each with its creation time and a nested
 * four-column grid of that record's files, which are pictures, videos or voice items. The two view
 * modes share one selection map, keyed by thumbnail path, that the outer adapter owns and every
 * nested grid reads and writes. A file tap goes from FileClickListener into the double-click
 * aspect, which is handed a FileClickClosure, and the closure's run calls handleClick. In Default
 * mode handleClick passes the tap to the registered listener. In Edit mode it adds the file to the
 * selection map or removes it, and shows or hides that cell's mark directly.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;
import com.zenlero.digital.kodakphotoframe.android.base.adapter.SimpleRecycleViewAdapter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GlideUtils;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.SendHistoryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 发送记录的adapter
 */
public class SendHistoryAdapter extends SimpleRecycleViewAdapter<SendHistoryInfo, SendHistoryAdapter.SendHistoryAdapterViewHolder> {
    /**
     * May stay null; handleClick checks for null before calling it.
     */
    OnClickItemListener itemListener;
    /**
     * Read by every nested cell on bind and by handleClick on each tap, so one value governs all
     * grids at once.
     */
    ActionType actionType = ActionType.Default;
    /**
     * Keyed by thumbnail path, so two files with the same path share one entry, and selecting one
     * marks both.
     */
    Map<String, HistoryFileInfo> selectedMap; //选中的条目

    public enum ActionType {
        Default, //默认
        Edit, //编辑
    }

    public SendHistoryAdapter(Context context, List<SendHistoryInfo> listData) {
        super(context, listData);
        selectedMap = new HashMap<>();
    }

    @Override
    protected SendHistoryAdapterViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SendHistoryAdapterViewHolder(inflater.inflate(R.layout.recycle_item_send_history, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(SendHistoryAdapterViewHolder holder, int position) {
        holder.initView(context, listData.get(position), position);
    }

    /**
     * Changes no views by itself; marks only appear or disappear as rows are bound again, for
     * example after setAllSelected or another notify call.
     */
    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    /**
     * 全选/全不选
     */
    public void setAllSelected(boolean selected) {
        // Selecting walks every file of every record; a record whose file list is null would throw
        // here.
        if (selected) {
            for (SendHistoryInfo historyInfo : listData) {
                List<HistoryFileInfo> fileInfoList = historyInfo.getUploadFileInfoList();
                for (HistoryFileInfo fileInfo : fileInfoList) {
                    selectedMap.put(fileInfo.getThumbnailsPath(), fileInfo);
                }
            }
        } else {
            selectedMap.clear();
        }

        //更新全部
        notifyDataSetChanged();
    }

    /**
     * 获取选中的条目
     */
    public Map<String, HistoryFileInfo> getSelectedMap() {
        return selectedMap;
    }

    /**
     * A new list of the map's values, so adding to it or removing from it leaves the selection
     * unchanged.
     */
    public List<HistoryFileInfo> getSelectedFileItemList() {
        return new ArrayList<>(selectedMap.values());
    }

    public void setOnClickItemListener(OnClickItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnClickItemListener {
        /**
         * listData is the file list of the one record that was tapped, and position is the index
         * within that list, not within the outer list.
         */
        void onItemClick(View view, List<HistoryFileInfo> listData, int position, boolean isHistory);
    }
//----------------------------------以下是Item----------------------------------

    public class SendHistoryAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_title;
        RecyclerView mRecycle_media_item;

        public SendHistoryAdapterViewHolder(View itemView) {
            super(itemView);
            mTv_title = itemView.findViewById(R.id.tv_title);
            mRecycle_media_item = itemView.findViewById(R.id.recycle_media_item);
        }

        public void initView(Context context, SendHistoryInfo sendHistoryInfo, int position) {
            // Formats the creation time in milliseconds, for example as 2020.01.31 09:05.
            mTv_title.setText(TimeUtils.millis2String(sendHistoryInfo.getCreateTime(), "yyyy.MM.dd HH:mm"));

            // Each bind makes a fresh nested adapter and a fresh grid manager, so no grid state
            // carries over from the record this recycled row showed before.
            SendHistoryItemAdapter itemAdapter = new SendHistoryItemAdapter(context, new ArrayList<>());
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
            mRecycle_media_item.setLayoutManager(layoutManager);
            mRecycle_media_item.setAdapter(itemAdapter);

            refresh(sendHistoryInfo, itemAdapter);
        }

        /**
         * Gives the nested adapter the record's own file list, so the grid shows exactly that
         * record's files.
         */
        private void refresh(SendHistoryInfo sendHistoryInfo, SendHistoryItemAdapter itemAdapter) {
            itemAdapter.setListData(sendHistoryInfo.getUploadFileInfoList());
        }
    }

    public class SendHistoryItemAdapter extends SimpleRecycleViewAdapter<HistoryFileInfo, SendHistoryItemAdapter.SendHistoryItemViewHolder> {

        // 外部适配器，供点击监听器访问
        final SendHistoryAdapter historyAdapter = SendHistoryAdapter.this;

        public SendHistoryItemAdapter(Context context, List<HistoryFileInfo> listData) {
            super(context, listData);
        }

        @Override
        protected SendHistoryItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new SendHistoryItemViewHolder(inflater.inflate(R.layout.recycle_frame_item, parent, false));
        }

        @Override
        protected void onBindItemViewHolder(SendHistoryItemViewHolder holder, int position) {
            holder.initView(context, listData.get(position), position);
        }

        public class SendHistoryItemViewHolder extends RecyclerView.ViewHolder {
            // 外部适配器，供点击监听器访问
            final SendHistoryItemAdapter itemAdapter = SendHistoryItemAdapter.this;
            ImageView mIv_icon, mIv_video;
            TextView mTv_music, mTv_select;

            public SendHistoryItemViewHolder(View itemView) {
                super(itemView);
                mIv_icon = itemView.findViewById(R.id.iv_icon);
                mIv_video = itemView.findViewById(R.id.iv_video);
                mTv_music = itemView.findViewById(R.id.tv_music);
                mTv_select = itemView.findViewById(R.id.tv_select);
            }

            public void initView(Context context, HistoryFileInfo historyFileInfo, int position) {
                // Types 1, 2 and 3 are the only cases; any other type leaves the icon and overlays
                // as the recycled view last had them.
                switch (historyFileInfo.getType()) {
                    case 1: //图片
                        GlideUtils.loadImage(context, historyFileInfo.getThumbnailsPath(), R.mipmap.bg_photo_def, R.mipmap.bg_photo_def, mIv_icon);
                        mIv_video.setVisibility(View.GONE);
                        mTv_music.setVisibility(View.GONE);
                        break;
                    case 2: //视频
                        GlideUtils.loadImage(context, historyFileInfo.getThumbnailsPath(), R.mipmap.bg_video_def, R.mipmap.bg_video_def, mIv_icon);
                        mTv_music.setVisibility(View.GONE);
                        mIv_video.setVisibility(View.VISIBLE);
                        break;
                    case 3: //语音
                        // Voice items load no path, so only the music default image is shown, with
                        // the item's title on top.
                        GlideUtils.loadImage(context, null, R.mipmap.bg_music_def, R.mipmap.bg_music_def, mIv_icon);
                        mTv_music.setVisibility(View.VISIBLE);
                        mTv_music.setText(historyFileInfo.getTitle());
                        mIv_video.setVisibility(View.GONE);
                        break;
                }

                // The mark shows only in Edit mode for a file whose thumbnail path is in the
                // selection map; INVISIBLE keeps its space in the layout.
                if ((actionType == ActionType.Edit) && selectedMap.get(historyFileInfo.getThumbnailsPath()) != null) {
                    mTv_select.setVisibility(View.VISIBLE);
                } else {
                    mTv_select.setVisibility(View.INVISIBLE);
                }

                // The position is fixed when the row is bound and stays the same until the row is
                // bound again.
                itemView.setOnClickListener(new FileClickListener(this, position, historyFileInfo));
            }
        }
    }

    /**
     * Holds what a tap needs: the cell's holder, its index in the record's file list, and the file
     * itself.
     */
    static class FileClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickJoinPoint;
        final SendHistoryAdapter.SendHistoryItemAdapter.SendHistoryItemViewHolder holder;
        final int position;
        final HistoryFileInfo historyFileInfo;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("SendHistoryAdapter.java", FileClickListener.class);
            // Builds the static join point that describes this class's onClick(View) method; each
            // click's join point is made from it.
            onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.zenlero.digital.kodakphotoframe.android.mobile.adapter.SendHistoryAdapter$FileClickListener", "android.view.View", "view", "", "void"), 133);
        }

        FileClickListener(SendHistoryAdapter.SendHistoryItemAdapter.SendHistoryItemViewHolder holder, int position, HistoryFileInfo historyFileInfo) {
            this.holder = holder;
            this.position = position;
            this.historyFileInfo = historyFileInfo;
        }

        /**
         * The mode is read at tap time, so a tap in Default mode opens the file and the same tap
         * in Edit mode toggles its selection. The map lookup uses the thumbnail path, the same key
         * the bind step and setAllSelected use. The mark is changed on this holder only, and
         * nothing is notified.
         */
        static final  void handleClick(FileClickListener listener, View view, JoinPoint joinPoint) {
            LogUtils.i("点击了+mIvAlbum");
            if (listener.holder.itemAdapter.historyAdapter.actionType == SendHistoryAdapter.ActionType.Default) {
                if (listener.holder.itemAdapter.historyAdapter.itemListener != null) {
                    listener.holder.itemAdapter.historyAdapter.itemListener.onItemClick(listener.holder.itemView, listener.holder.itemAdapter.listData, listener.position, true);
                }
            } else if (listener.holder.itemAdapter.historyAdapter.selectedMap.get(listener.historyFileInfo.getThumbnailsPath()) != null) {
                listener.holder.itemAdapter.historyAdapter.selectedMap.remove(listener.historyFileInfo.getThumbnailsPath());
                listener.holder.mTv_select.setVisibility(View.GONE);
            } else {
                listener.holder.itemAdapter.historyAdapter.selectedMap.put(listener.historyFileInfo.getThumbnailsPath(), listener.historyFileInfo);
                listener.holder.mTv_select.setVisibility(View.VISIBLE);
            }
        }

        // Routes the click through the double-click aspect.
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            try {
                // Packs this listener and the clicked view into a join point for the aspect.
                JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
                AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
                Object[] state = {this, view, joinPoint};
                // The aspect receives the closure and decides whether run is called, so
                // handleClick may not run for every click.
                aspect.onClickListener(new FileClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                // Any Throwable from the aspect goes on unchanged, checked exceptions included,
                // without being wrapped.
                throw rethrow(thrown);
            }
        }

        /**
         * The unchecked cast to T lets the compiler accept throwing a checked Throwable with no
         * throws clause. The declared return type lets callers write throw rethrow(...).
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static class FileClickClosure extends AroundClosure{
        public FileClickClosure(Object[] args) {
            super(args);
        }
        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            // The state holds, in order, the listener, the view and the join point, matching the
            // array built in onClick.
            FileClickListener.handleClick((FileClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
