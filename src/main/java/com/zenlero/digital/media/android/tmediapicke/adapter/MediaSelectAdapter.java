/*
 * Backs a multi-select list of media rows. Picks live in selectedList, apart from the shown
 * listData, so setListData can swap the shown list without losing picks. onBindViewHolder draws
 * each row's check mark from selectedList. A tap goes through toggle, which enforces selectLimit,
 * redraws the row and tells the listeners. Subclasses change how a row looks by overriding
 * bindItem.
 */
package com.zenlero.digital.media.android.tmediapicke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.media.android.tmediapicke.listener.OnItemSelectClickListener;
import com.zenlero.digital.media.android.tmediapicke.listener.OnMaxSelectedListener;
import com.zenlero.digital.media.android.tmediapicke.models.MediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of media with a check mark; a tap picks or drops the row, up to selectLimit picks. A row
 * shows the file's picture and name.
 */
public class MediaSelectAdapter<T extends MediaInfo> extends RecyclerView.Adapter<MediaSelectAdapter.MediaViewHolder> {
    protected final Context context;
    /**
     * Replaced by setListData. It may be null, which getItemCount treats as an empty list.
     */
    private List<T> listData;
    private final int selectLimit;
    /**
     * Matched with contains and remove. After a list swap a pick stays checked only if the new
     * list holds the same objects, or objects equal to them under equals.
     */
    private final List<T> selectedList = new ArrayList<>();
    private OnItemSelectClickListener<T> onItemSelectClickListener;
    private OnMaxSelectedListener onMaxSelectedListener;

    public MediaSelectAdapter(Context context, List<T> listData, int selectLimit) {
        this.context = context;
        this.listData = listData;
        this.selectLimit = selectLimit;
    }

    /**
     * Picks made in an earlier list stay picked.
     */
    public void setListData(List<T> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    public void setOnItemSelectClickListener(OnItemSelectClickListener<T> onItemSelectClickListener) {
        this.onItemSelectClickListener = onItemSelectClickListener;
    }

    public void setOnMaxSelectedListener(OnMaxSelectedListener onMaxSelectedListener) {
        this.onMaxSelectedListener = onMaxSelectedListener;
    }

    public void clearSelected() {
        selectedList.clear();
        notifyDataSetChanged();
    }

    /**
     * In the order they were picked.
     */
    public List<T> getSelectedList() {
        // Returns the live list itself, so later taps change what a caller already holds.
        return selectedList;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaViewHolder(LayoutInflater.from(context).inflate(R.layout.item_media_select, parent, false));
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        T item = listData.get(position);
        bindItem(holder, item);
        // Set on every bind because rows are recycled. Without it, a reused row would keep the
        // previous item's check mark.
        holder.mTv_media.setChecked(selectedList.contains(item));
        // getAdapterPosition is read when the tap happens, not at bind time, so it stays right if
        // rows have moved since.
        holder.itemView.setOnClickListener(view -> toggle(view, item, holder.getAdapterPosition()));
    }

    protected void bindItem(MediaViewHolder holder, T item) {
        // Glide loads the file path from getData, cropped to fill the image view. The text is the
        // file name only: a path ending in /DCIM/a.jpg shows a.jpg.
        Glide.with(context).load(item.getData()).centerCrop().into(holder.mIv_media);
        holder.mTv_media.setText(new File(item.getData()).getName());
    }

    private void toggle(View view, T item, int position) {
        boolean isChecked = !selectedList.contains(item);
        // Example: with selectLimit 3 and three items picked, a fourth pick is refused and only
        // onMaxSelectedListener hears of it. Dropping still works at the limit, because isChecked
        // is false then. A limit of 0 or less refuses every pick.
        if (isChecked && selectedList.size() >= selectLimit) {
            if (onMaxSelectedListener != null) {
                onMaxSelectedListener.onMaxSelected(selectLimit);
            }
            return;
        }
        if (isChecked) {
            selectedList.add(item);
        } else {
            selectedList.remove(item);
        }
        // Redraws only the tapped row, so its check mark follows selectedList.
        notifyItemChanged(position);
        if (onItemSelectClickListener != null) {
            // The count is read after the add or remove, so it is the new number of picks.
            onItemSelectClickListener.onItemSelectClick(view, item, isChecked, position, selectedList.size());
        }
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIv_media;
        final CheckedTextView mTv_media;

        MediaViewHolder(View itemView) {
            super(itemView);
            mIv_media = itemView.findViewById(R.id.iv_media);
            mTv_media = itemView.findViewById(R.id.tv_media);
        }
    }
}
