package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.view.View;

import com.zenlero.digital.media.android.tmediapicke.models.VideoInfo;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for one video cell, run through AspectDoubleClick.
 */
class VideoSelectAdapter$VideoSelectViewHolder$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final VideoSelectAdapter.VideoSelectViewHolder this$1;
    final VideoInfo val$info;
    final int val$position;

    static {
        ajc$preClinit();
    }

    /**
     * Built once at class load and reused for every click.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("VideoSelectAdapter.java", VideoSelectAdapter$VideoSelectViewHolder$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zenlero.digital.kodakphotoframe.android.mobile.adapter.VideoSelectAdapter$VideoSelectViewHolder$1", "android.view.View", "view", "", "void"), 57);
    }

    VideoSelectAdapter$VideoSelectViewHolder$1(VideoSelectAdapter.VideoSelectViewHolder videoSelectViewHolder, VideoInfo videoInfo, int i) {
        this.this$1 = videoSelectViewHolder;
        this.val$info = videoInfo;
        this.val$position = i;
    }

    /**
     * Does nothing when no listener is set. The row's item view is passed on, not the view
     * argument.
     */
    static final  void onClick_aroundBody0(VideoSelectAdapter$VideoSelectViewHolder$1 listener, View view, JoinPoint joinPoint) {
        if (listener.this$1.adapter.onItemClickListener != null) {
            listener.this$1.adapter.onItemClickListener.onItemClick(listener.this$1.itemView, listener.val$info, listener.val$position);
        }
    }

    // Routes the click through the double-click aspect.
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            AspectDoubleClick aspectOf = AspectDoubleClick.aspectOf();
            Object[] state = {this, view, makeJP};
            aspectOf.onClickListener(new VideoSelectAdapter$VideoSelectViewHolder$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Rethrows any Throwable unwrapped. The unchecked cast lets checked exceptions through as
     * well.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
