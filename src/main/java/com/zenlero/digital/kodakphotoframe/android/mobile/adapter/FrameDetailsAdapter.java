/*
 * Shows a grid of cloud files where each row's icon and overlay depend on the item type: 1 is a
 * photo, 2 is music and 3 is a video. Taps depend on actionType. In Default mode a tap is passed
 * to the registered listener. In Edit mode a tap adds or removes the item's resource address in
 * selectedKeyList. Callers use that shared list to read the selection, clear it or delete the
 * selected items from listData, and each of these refreshes the rows.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.common.photoframe.bean.CloudFileItemInfo;
import com.zenlero.digital.kodakphotoframe.android.base.adapter.SimpleRecycleViewAdapter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GlideUtils;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.Constants;

import java.util.ArrayList;
import java.util.List;

public class FrameDetailsAdapter extends SimpleRecycleViewAdapter<CloudFileItemInfo, FrameDetailsAdapter.FrameDetailsViewHolder> {
    FrameDetailsAdapter.OnItemClickListener onItemClickListener;
    /**
     * Starts in Default mode, so taps go to the listener until Edit mode is set.
     */
    ActionType actionType = ActionType.Default;
    /**
     * The selection holds resource addresses, not positions, so it survives rebinding. Its order
     * is the order in which the items were tapped.
     */
    List<String> selectedKeyList = new ArrayList<String>();

    public FrameDetailsAdapter(Context context, List<CloudFileItemInfo> data) {
        super(context, data);
    }

    @Override
    protected FrameDetailsViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new FrameDetailsViewHolder(inflater.inflate(R.layout.recycle_frame_item, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(FrameDetailsViewHolder viewHolder, int position) {
        viewHolder.initView(context, listData.get(position), position);
    }

    class FrameDetailsViewHolder extends RecyclerView.ViewHolder {
        ImageView mIv_icon;
        ImageView mIv_video;
        TextView mTv_music;
        TextView mTv_select;

        public FrameDetailsViewHolder(View itemView) {
            super(itemView);
            mIv_icon = itemView.findViewById(R.id.iv_icon);
            mIv_video = itemView.findViewById(R.id.iv_video);
            mTv_music = itemView.findViewById(R.id.tv_music);
            mTv_select = itemView.findViewById(R.id.tv_select);
        }

        public void initView(Context context,CloudFileItemInfo cloudFileItemInfo, int position) {
            switch (cloudFileItemInfo.getType()) {
                case 1:
                    // the image address follows the "##" marker in the storage id
                    String photoUrl = cloudFileItemInfo.getStorageId().substring(cloudFileItemInfo.getStorageId().indexOf("##") + "##".length());
                    GlideUtils.loadImage(context, photoUrl, R.mipmap.bg_photo_def, R.mipmap.bg_photo_def, mIv_icon);
                    mIv_video.setVisibility(View.GONE);
                    mTv_music.setVisibility(View.GONE);
                    break;
                case 2:
                    LogUtils.i("加载数据:音乐" + position + "-" + cloudFileItemInfo.getStorageId());
                    // Music has no image source here; only the placeholder resources are passed.
                    GlideUtils.loadImage(context, null, R.mipmap.bg_music_def, R.mipmap.bg_music_def, mIv_icon);
                    mTv_music.setVisibility(View.VISIBLE);
                    // the music title precedes the "musicSeparator" marker
                    mTv_music.setText(cloudFileItemInfo.getPreviewPic().substring(0, cloudFileItemInfo.getPreviewPic().indexOf(Constants.MUSIC_SEPARATOR)));
                    mIv_video.setVisibility(View.GONE);
                    break;
                case 3:
                    // Videos pass the whole storage id to the loader. Photos instead strip
                    // everything up to the marker.
                    GlideUtils.loadImage(context, cloudFileItemInfo.getStorageId(), R.mipmap.bg_video_def, R.mipmap.bg_video_def, mIv_icon);
                    mTv_music.setVisibility(View.GONE);
                    mIv_video.setVisibility(View.VISIBLE);
                    break;
            }
            // The check mark shows only in Edit mode for a selected item. INVISIBLE rather than
            // GONE keeps its space, so the row layout does not shift when an item is toggled.
            if (actionType == ActionType.Edit && selectedKeyList.contains(cloudFileItemInfo.getResourceAddress())) {
                mTv_select.setVisibility(View.VISIBLE);
            } else {
                mTv_select.setVisibility(View.INVISIBLE);
            }
            // A new listener is set on every bind and captures this item and position, so the
            // latest bind decides what a tap does.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionType == ActionType.Default) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(itemView, cloudFileItemInfo, position);
                        }
                    } else {
                        // In Edit mode the first tap adds the address and the next tap removes it.
                        if (!selectedKeyList.contains(cloudFileItemInfo.getResourceAddress())) {
                            selectedKeyList.add(cloudFileItemInfo.getResourceAddress());
                        } else {
                            selectedKeyList.remove(cloudFileItemInfo.getResourceAddress());
                        }
                    }
                    // Rebinding the row redraws the check mark after a toggle. In Default mode it
                    // rebinds the same data.
                    notifyItemChanged(position);
                }
            });
        }
    }

    public void setActionType(ActionType actionType) {
        // Only stores the mode. Rows already on screen keep their old check-mark state until they
        // are rebound.
        this.actionType = actionType;
    }

    public String[] getSelectedKeyList() {
        // Copies the selection into an array in tap order. With nothing selected, the array has
        // length zero.
        String[] selectedKey = new String[this.selectedKeyList.size()];
        for (int i = 0; i < this.selectedKeyList.size(); i++) {
            selectedKey[i] = this.selectedKeyList.get(i);
        }
        return selectedKey;
    }

    public List<CloudFileItemInfo> getSelectedList() {
        List<CloudFileItemInfo> list = new ArrayList<>();
        // Looping over keys first keeps the result in tap order. Every item whose address matches
        // a key is added, so items that share an address all appear.
        for (int i = 0; i < selectedKeyList.size(); i++) {
            for (CloudFileItemInfo item : listData) {
                if (item.getResourceAddress().equals(selectedKeyList.get(i))) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    public void cancelSelected() {
        // Leaving Edit mode clears the selection and redraws all rows, so no check marks remain.
        selectedKeyList.clear();
        actionType = ActionType.Default;
        notifyDataSetChanged();
    }

    public void deleteSelectedData() {
        for (String resourceAddress : selectedKeyList) {
            // Walking backwards lets remove(i) run without skipping the element that slides into
            // index i. Every item with a selected address is removed.
            for (int i = listData.size() - 1; i >= 0; i--) {
                if (listData.get(i).getResourceAddress().equals(resourceAddress)) {
                    listData.remove(i);
                }
            }

        }
        // A full refresh is used because the removals can shift the positions of many rows.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(FrameDetailsAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public enum ActionType {
        Default,
        Edit
    }

    public interface OnItemClickListener {
        void onItemClick(View v, CloudFileItemInfo cloudFileItemInfo, int position);
    }
}
