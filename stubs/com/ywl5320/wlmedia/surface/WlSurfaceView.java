// Stand-in for the wlmedia player's WlSurfaceView (com.ywl5320, not served by any registry): the
// view a WlMedia plays on. Nothing is drawn; once the view is in a window with a WlMedia set, it
// reports initSuccess, as the real surface does once created.
package com.ywl5320.wlmedia.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.listener.WlOnVideoViewListener;

public class WlSurfaceView extends SurfaceView {

    private WlMedia wlMedia;
    private WlOnVideoViewListener onVideoViewListener;

    public WlSurfaceView(Context context) {
        super(context);
    }

    public WlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWlMedia(WlMedia wlMedia) {
        this.wlMedia = wlMedia;
    }

    public void setOnVideoViewListener(WlOnVideoViewListener listener) {
        onVideoViewListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (wlMedia != null && onVideoViewListener != null) {
                    onVideoViewListener.initSuccess();
                }
            }
        });
    }
}
