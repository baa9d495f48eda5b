/*
 * Connects AddFrameActivity's annotated fields and its onClick handler to views in the layout. The
 * constructor looks up each view by id, throws if a view is missing or has the wrong type, and
 * attaches debouncing listeners that forward clicks to onClick. The clickable views are kept in
 * fields so unbind can detach their listeners. unbind clears the fields and listeners and may run
 * only once.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

public class AddFrameActivity_ViewBinding implements Unbinder {
  private AddFrameActivity target;

  private View view7f090135;

  private View view7f09008b;

  private View view7f090091;

  @UiThread
  public AddFrameActivity_ViewBinding(AddFrameActivity target) {
    // With no explicit root, the lookup searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFrameActivity_ViewBinding(final AddFrameActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message when the view is missing or has
    // another type.
    target.mCl_tool = Utils.findRequiredViewAsType(source, R.id.cl_tool, "field 'mCl_tool'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_qr_code, "field 'mCl_qr_code' and method 'onClick'");
    target.mCl_qr_code = Utils.castView(view, R.id.cl_qr_code, "field 'mCl_qr_code'", ConstraintLayout.class);
    view7f090091 = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before the first one is
    // handled, so a double tap does not open two screens or start two scans.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_device_code, "field 'mCl_device_code' and method 'onClick'");
    target.mCl_device_code = Utils.castView(view, R.id.cl_device_code, "field 'mCl_device_code'", ConstraintLayout.class);
    view7f09008b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'mIv_return' and method 'onClick'");
    target.mIv_return = Utils.castView(view, R.id.iv_return, "field 'mIv_return'", ImageView.class);
    view7f090135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFrameActivity target = this.target;
    // A second unbind finds target already null and throws, so the owner must call it exactly
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCl_tool = null;
    target.mCl_qr_code = null;
    target.mCl_device_code = null;
    target.mIv_return = null;

    // Detaching the listeners drops the references to the activity that the anonymous classes hold
    // through the captured target.
    view7f090091.setOnClickListener(null);
    view7f090091 = null;
    view7f09008b.setOnClickListener(null);
    view7f09008b = null;
    view7f090135.setOnClickListener(null);
    view7f090135 = null;
  }
}
