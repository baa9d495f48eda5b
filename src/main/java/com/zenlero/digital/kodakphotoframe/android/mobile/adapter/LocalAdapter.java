/*
 * Lists LocalInfo entries by country name and shows a letter header above the first entry of each
 * group. The lettes map is keyed by first-letter key and gives the position of that group's first
 * entry. getItemViewType compares that position with each row to pick type 1 (header shown) or
 * type 0. onCreateViewHolder uses the type to fix the header's visibility once per holder. setData
 * swaps the list and the map together, and taps on a name go to the registered listener.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.common.photoframe.bean.LocalInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import java.util.List;

public class LocalAdapter extends RecyclerView.Adapter<LocalAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Maps each first-letter key to the list position of its first entry. It must match the
     * current list, or headers appear on the wrong rows.
     */
    private ArrayMap<String, Integer> lettes;

    List<LocalInfo> mContantList;

    public interface OnItemClickListener {
        void onItemClick(View v, LocalInfo item, int position);
    }

    OnItemClickListener onItemClickListener;

    public LocalAdapter(List<LocalInfo> contantListItemList, Context context, ArrayMap<String, Integer> lettes) {
        this.mContantList = contantListItemList;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.lettes = lettes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // Both types inflate the same layout; the two holders differ only in whether the
                // header is shown.
                return new ViewHolder(mInflater.inflate(R.layout.recycle_item_local_layout, parent, false), false);
            case 1:
                return new ViewHolder(mInflater.inflate(R.layout.recycle_item_local_layout, parent, false), true);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tv_name.setText(mContantList.get(position).getCountry());
        holder.tvHead.setText(mContantList.get(position).getKeyFirstChar());
        // Only the name view is clickable. The listener receives the row view and the position
        // captured at bind time.
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, mContantList.get(position), position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHead, tv_name;

        public ViewHolder(View itemView, boolean isShowHead) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tvHead = itemView.findViewById(R.id.tv_head);
            if (isShowHead) {
                tvHead.setVisibility(View.VISIBLE);
            } else {
                tvHead.setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<LocalInfo> mContantList, ArrayMap<String, Integer> lettes) {
        // The list and the map are replaced together, so view types are recomputed against
        // matching data in one refresh.
        this.mContantList = mContantList;
        this.lettes = lettes;
        notifyDataSetChanged();
    }

    public ArrayMap<String, Integer> getLettes() {
        return lettes;
    }

    @Override
    public int getItemCount() {
        return mContantList.size();
    }

    @Override
    public int getItemViewType(int position) {
        LocalInfo contantListItem = mContantList.get(position);
        // the first item of each letter group shows the letter header
        if (lettes.get(contantListItem.getKeyFirstChar()) != null && lettes.get(contantListItem.getKeyFirstChar()) == position) {
            return 1;
        } else {
            return 0;
        }
    }
}
