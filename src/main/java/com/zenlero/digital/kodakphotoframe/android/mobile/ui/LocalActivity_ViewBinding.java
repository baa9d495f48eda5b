/*
 * Connects LocalActivity's annotated view fields to the views with matching IDs, looking them up
 * under the window's decor view unless another root view is supplied. unbind clears every bound
 * field and refuses a second call, so a binding instance can be released only once.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.SidebarView;

public class LocalActivity_ViewBinding implements Unbinder {
  private LocalActivity target;

  public LocalActivity_ViewBinding(LocalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocalActivity_ViewBinding(LocalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the ID is missing
    // from the layout or the view has a different type.
    target.mIv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'mIv_return'", ImageView.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mEt_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEt_search'", EditText.class);
    target.mTv_default = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'mTv_default'", TextView.class);
    target.mCl_auto = Utils.findRequiredViewAsType(source, R.id.cl_auto, "field 'mCl_auto'", ConstraintLayout.class);
    target.mSidebar_view = Utils.findRequiredViewAsType(source, R.id.sidebar_view, "field 'mSidebar_view'", SidebarView.class);
    target.mRecycle_local = Utils.findRequiredViewAsType(source, R.id.recycle_local, "field 'mRecycle_local'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocalActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_return = null;
    target.mTv_title = null;
    target.mEt_search = null;
    target.mTv_default = null;
    target.mCl_auto = null;
    target.mSidebar_view = null;
    target.mRecycle_local = null;
  }
}
