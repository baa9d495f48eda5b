/*
 * Connects DeviceBindActivity's annotated fields and its onClick handler to views in a layout,
 * using Butter Knife's helper calls. Each required lookup fails if the id is absent or the view
 * has another type. unbind undoes all of this and can run only once.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

public class DeviceBindActivity_ViewBinding implements Unbinder {
  private DeviceBindActivity target;

  private View ivReturnView;
  private View btnBindDeviceView;

  public DeviceBindActivity_ViewBinding(DeviceBindActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceBindActivity_ViewBinding(final DeviceBindActivity target, View source) {
    this.target = target;

    View view;
    target.mCl_tool = Utils.findRequiredViewAsType(source, R.id.cl_tool, "field 'mCl_tool'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'mIv_return' and method 'onClick'");
    target.mIv_return = Utils.castView(view, R.id.iv_return, "field 'mIv_return'", ImageView.class);
    // The raw view is kept so unbind can detach its listener later.
    ivReturnView = view;
    // The debouncing listener ignores taps that arrive in quick succession and forwards the rest
    // to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEt_device_code = Utils.findRequiredViewAsType(source, R.id.et_device_code, "field 'mEt_device_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_device, "field 'mBtn_bind_device' and method 'onClick'");
    target.mBtn_bind_device = Utils.castView(view, R.id.btn_bind_device, "field 'mBtn_bind_device'", Button.class);
    btnBindDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceBindActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCl_tool = null;
    target.mIv_return = null;
    target.mEt_device_code = null;
    target.mBtn_bind_device = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which point
    // at the activity.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btnBindDeviceView.setOnClickListener(null);
    btnBindDeviceView = null;
  }
}
