/*
 * Offers two ways to add a frame: entering a device code, which opens DeviceBindActivity, or
 * scanning a QR code. The scan path first goes through checkPermission, with onPermission naming
 * the camera permission and two string hooks giving the denial and explanation texts.
 * permissionGranted then starts a ZXing scan that uses ScanQRCodeActivity as its capture screen.
 * The other lifecycle hooks are left empty.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.google.zxing.integration.android.IntentIntegrator;

public class AddFrameActivity extends BaseAppCompatActivity {

    @BindView(R.id.cl_tool)
    ConstraintLayout mCl_tool;

    @BindView(R.id.cl_qr_code)
    ConstraintLayout mCl_qr_code;

    @BindView(R.id.cl_device_code)
    ConstraintLayout mCl_device_code;

    @BindView(R.id.iv_return)
    ImageView mIv_return;

    /**
     * A single handler serves all three clickable views and branches on the id of the view that
     * was clicked.
     */
    @OnClick({R.id.iv_return, R.id.cl_qr_code, R.id.cl_device_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.cl_device_code:
                readyGo(DeviceBindActivity.class);
                break;
            case R.id.cl_qr_code:
                // Scanning needs the camera, so this click goes through the permission check
                // instead of starting the scan directly.
                checkPermission();
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_frame;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected String onPermissionForce() {
        return getString(R.string.text_scan_qr_denied);
    }

    @Override
    protected String onPermissionExplanation() {
        return getString(R.string.text_permission_scan_qr);
    }

    @Override
    protected void permissionGranted() {
        // initiateScan launches the capture activity for a result on this activity, using the
        // custom ScanQRCodeActivity in place of the library's default scanner screen.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setCaptureActivity(ScanQRCodeActivity.class);
        integrator.initiateScan();
    }

    @Override
    protected String[] onPermission() {
        // Only the camera is requested, because scanning needs no other permission.
        return new String[]{Manifest.permission.CAMERA};
    }
}
