package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.view.View;

import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for one file cell. The body runs through AspectDoubleClick, which decides whether
 * to call it.
 */
class SendHistoryAdapter$SendHistoryItemAdapter$SendHistoryItemViewHolder$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final SendHistoryAdapter.SendHistoryItemAdapter.SendHistoryItemViewHolder this$2;
    final int val$position;
    final HistoryFileInfo val$historyFileInfo;

    static {
        ajc$preClinit();
    }

    /**
     * Built once when the class loads and reused for every click.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("SendHistoryAdapter.java", SendHistoryAdapter$SendHistoryItemAdapter$SendHistoryItemViewHolder$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zenlero.digital.kodakphotoframe.android.mobile.adapter.SendHistoryAdapter$SendHistoryItemAdapter$SendHistoryItemViewHolder$1", "android.view.View", "view", "", "void"), 133);
    }

    SendHistoryAdapter$SendHistoryItemAdapter$SendHistoryItemViewHolder$1(SendHistoryAdapter.SendHistoryItemAdapter.SendHistoryItemViewHolder sendHistoryItemViewHolder, int i, HistoryFileInfo historyFileInfo) {
        this.this$2 = sendHistoryItemViewHolder;
        this.val$position = i;
        this.val$historyFileInfo = historyFileInfo;
    }

    /**
     * In Default mode this forwards the cell's item view, the whole file list and the bound
     * position. In Edit mode it toggles the file in selectedMap by thumbnail path and shows or
     * hides the mark at once, without a rebind.
     */
    static final  void onClick_aroundBody0(SendHistoryAdapter$SendHistoryItemAdapter$SendHistoryItemViewHolder$1 listener, View view, JoinPoint joinPoint) {
        LogUtils.i("点击了+mIvAlbum");
        if (listener.this$2.itemAdapter.historyAdapter.actionType == SendHistoryAdapter.ActionType.Default) {
            if (listener.this$2.itemAdapter.historyAdapter.itemListener != null) {
                listener.this$2.itemAdapter.historyAdapter.itemListener.onItemClick(listener.this$2.itemView, listener.this$2.itemAdapter.listData, listener.val$position, true);
            }
        } else if (listener.this$2.itemAdapter.historyAdapter.selectedMap.get(listener.val$historyFileInfo.getThumbnailsPath()) != null) {
            listener.this$2.itemAdapter.historyAdapter.selectedMap.remove(listener.val$historyFileInfo.getThumbnailsPath());
            listener.this$2.mTv_select.setVisibility(View.GONE);
        } else {
            listener.this$2.itemAdapter.historyAdapter.selectedMap.put(listener.val$historyFileInfo.getThumbnailsPath(), listener.val$historyFileInfo);
            listener.this$2.mTv_select.setVisibility(View.VISIBLE);
        }
    }

    // Routes the click through the double-click aspect.
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            // The join point carries this listener and the clicked view so the aspect can inspect
            // the call.
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            AspectDoubleClick aspectOf = AspectDoubleClick.aspectOf();
            Object[] state = {this, view, makeJP};
            aspectOf.onClickListener(new SendHistoryAdapter$SendHistoryItemAdapter$SendHistoryItemViewHolder$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Erasure makes the cast unchecked, so any Throwable, checked or not, leaves onClick without
     * being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
