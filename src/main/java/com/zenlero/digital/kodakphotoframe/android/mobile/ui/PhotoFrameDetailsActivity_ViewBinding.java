/*
 * Binds the activity's annotated view fields by id under a root view and sends clicks on four of
 * them to the activity's onClick through debouncing listeners. The one-argument constructor uses
 * the window's decor view as that root. unbind nulls the fields, removes the listeners and may run
 * only once; a second call throws IllegalStateException.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

public class PhotoFrameDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the same activity's fields; set to null by unbind to mark the binding
   * as cleared.
   */
  private PhotoFrameDetailsActivity target;

  /**
   * The four clickable views are kept so unbind can remove their click listeners.
   */
  private View ivReturnView;

  private View tvDeleteView;

  private View tvEditOrCancelView;

  private View btnUploadView;

  public PhotoFrameDetailsActivity_ViewBinding(PhotoFrameDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoFrameDetailsActivity_ViewBinding(final PhotoFrameDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id fails with the given description. castView then checks the
    // view's type.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'mIv_return' and method 'onClick'");
    target.mIv_return = Utils.castView(view, R.id.iv_return, "field 'mIv_return'", ImageView.class);
    ivReturnView = view;
    // Filters rapid repeated clicks before passing the view on to target.onClick, where the view
    // id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling use findRequiredViewAsType, which finds and casts in one step.
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTv_delete' and method 'onClick'");
    target.mTv_delete = Utils.castView(view, R.id.tv_delete, "field 'mTv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_or_cancel, "field 'mTv_edit_or_cancel' and method 'onClick'");
    target.mTv_edit_or_cancel = Utils.castView(view, R.id.tv_edit_or_cancel, "field 'mTv_edit_or_cancel'", TextView.class);
    tvEditOrCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'mBtn_upload' and method 'onClick'");
    target.mBtn_upload = Utils.castView(view, R.id.btn_upload, "field 'mBtn_upload'", Button.class);
    btnUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCl_no_content = Utils.findRequiredViewAsType(source, R.id.cl_no_content, "field 'mCl_no_content'", ConstraintLayout.class);
    target.mRecycle_cloud = Utils.findRequiredViewAsType(source, R.id.recycle_cloud, "field 'mRecycle_cloud'", RecyclerView.class);
    target.mSrl_Refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrl_Refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PhotoFrameDetailsActivity target = this.target;
    // This guard makes a second unbind fail instead of running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_return = null;
    target.mTv_title = null;
    target.mTv_delete = null;
    target.mTv_edit_or_cancel = null;
    target.mBtn_upload = null;
    target.mCl_no_content = null;
    target.mRecycle_cloud = null;
    target.mSrl_Refresh = null;

    // Removing the listeners drops their references to the target activity.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvEditOrCancelView.setOnClickListener(null);
    tvEditOrCancelView = null;
    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
  }
}
