/*
 * RecyclerView's create and bind calls go straight to the two abstract hooks, and the row count
 * comes from listData. Replacing the list through setListData redraws every row. A caller that
 * edits the public listData directly has to notify the adapter itself.
 */
package com.zenlero.digital.kodakphotoframe.android.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over listData; subclasses only create and bind their rows.
 */
public abstract class SimpleRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * The adapter keeps the reference it was given rather than a copy, so outside edits show up on
     * the next bind.
     */
    public List<T> listData;

    public SimpleRecycleViewAdapter(Context context, List<T> listData) {
        this.context = context;
        this.listData = listData;
        // Built once from the constructor's context, for subclasses to inflate their rows with.
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    /**
     * A released adapter (listData null) shows no rows.
     */
    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    public void setListData(List<T> listData) {
        this.listData = listData;
        // Rebinds every visible row, because the new list may differ at any position.
        notifyDataSetChanged();
    }

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(VH holder, int position);
}
