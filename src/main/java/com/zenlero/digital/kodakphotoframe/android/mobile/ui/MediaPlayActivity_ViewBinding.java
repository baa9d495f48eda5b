/*
 * Binds MediaPlayActivity's views by id and sends taps on the close, delete and play views to its
 * onClick through DebouncingOnClickListener, which drops rapid repeat taps. The one-argument
 * constructor looks views up from the window's decor view, so it needs the content layout already
 * set, or the required-view lookups fail. unbind undoes all of it once.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.ywl5320.wlmedia.surface.WlSurfaceView;

public class MediaPlayActivity_ViewBinding implements Unbinder {
    private MediaPlayActivity target;

    /**
     * The three clickable views are kept here so unbind can remove their listeners after the
     * activity's fields are nulled.
     */
    private View ivXView;
    private View tvDeleteView;
    private View ivPlayView;

    public MediaPlayActivity_ViewBinding(MediaPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MediaPlayActivity_ViewBinding(final MediaPlayActivity target, View source) {
        this.target = target;

        View view;
        // The description strings only name the field or method in the error raised when a
        // required view is missing or has the wrong type.
        target.mWv_media = Utils.findRequiredViewAsType(source, R.id.wv_media, "field 'mWv_media'", WlSurfaceView.class);
        target.mIv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIv_image'", ImageView.class);
        // One lookup serves both the field cast and the listener, since this view backs a field
        // and a click method.
        view = Utils.findRequiredView(source, R.id.iv_x, "field 'mIv_x' and method 'onClick'");
        target.mIv_x = Utils.castView(view, R.id.iv_x, "field 'mIv_x'", ImageView.class);
        ivXView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTv_delete' and method 'onClick'");
        target.mTv_delete = Utils.castView(view, R.id.tv_delete, "field 'mTv_delete'", TextView.class);
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIv_play' and method 'onClick'");
        target.mIv_play = Utils.castView(view, R.id.iv_play, "field 'mIv_play'", ImageView.class);
        ivPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTv_done_time = Utils.findRequiredViewAsType(source, R.id.tv_done_time, "field 'mTv_done_time'", TextView.class);
        target.mSeek_time = Utils.findRequiredViewAsType(source, R.id.seek_time, "field 'mSeek_time'", SeekBar.class);
        target.mTv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTv_total_time'", TextView.class);
        target.mPb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPb_loading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        MediaPlayActivity target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its view references, so later code in the activity
        // must null-check them, as its player callbacks do.
        target.mWv_media = null;
        target.mIv_image = null;
        target.mIv_x = null;
        target.mTv_delete = null;
        target.mIv_play = null;
        target.mTv_done_time = null;
        target.mSeek_time = null;
        target.mTv_total_time = null;
        target.mPb_loading = null;

        // Removing the listeners stops taps after unbinding from reaching onClick on the released
        // activity.
        ivXView.setOnClickListener(null);
        ivXView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
        ivPlayView.setOnClickListener(null);
        ivPlayView = null;
    }
}
