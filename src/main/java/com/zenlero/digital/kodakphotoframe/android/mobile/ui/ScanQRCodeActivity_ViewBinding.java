/*
 * Binds the scan screen's layout into ScanQRCodeActivity fields and sends taps on the flash icon,
 * the manual-code link and the return icon to its onClick. The return icon gets a listener but no
 * field, so unbind only detaches it.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.QrView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScanQRCodeActivity_ViewBinding implements Unbinder {
  private ScanQRCodeActivity target;

  private View ivFlashView;

  private View tvInputCodeView;

  private View ivReturnView;

  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target) {
    // The decor view is the lookup root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ScanQRCodeActivity_ViewBinding(final ScanQRCodeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws IllegalStateException that names the field.
    target.mCl_tool = Utils.findRequiredViewAsType(source, R.id.cl_tool, "field 'mCl_tool'", ConstraintLayout.class);
    target.mBv_barcode = Utils.findRequiredViewAsType(source, R.id.bv_barcode, "field 'mBv_barcode'", DecoratedBarcodeView.class);
    target.qrView = Utils.findRequiredViewAsType(source, R.id.zxing_viewfinder_view, "field 'qrView'", QrView.class);
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'mIv_flash' and method 'onClick'");
    target.mIv_flash = Utils.castView(view, R.id.iv_flash, "field 'mIv_flash'", ImageView.class);
    ivFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_code, "field 'mTv_input_code' and method 'onClick'");
    target.mTv_input_code = Utils.castView(view, R.id.tv_input_code, "field 'mTv_input_code'", TextView.class);
    tvInputCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click: the activity has no field for this view, so it is kept just here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanQRCodeActivity target = this.target;
    // Calling unbind a second time throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCl_tool = null;
    target.mBv_barcode = null;
    target.qrView = null;
    target.mIv_flash = null;
    target.mTv_input_code = null;

    // Removing the listeners drops their captured reference to the activity.
    ivFlashView.setOnClickListener(null);
    ivFlashView = null;
    tvInputCodeView.setOnClickListener(null);
    tvInputCodeView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
  }
}
