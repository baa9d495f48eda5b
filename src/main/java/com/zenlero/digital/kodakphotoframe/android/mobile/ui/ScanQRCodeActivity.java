/*
 * Scans QR codes with the camera, treats the decoded text as a device serial, asks
 * DeviceBindPresenter to bind it to the logged-in user and shows the outcome in a dialog. init
 * stores the saved state and the user. initView builds the CaptureManager from that saved state,
 * starts continuous decoding and creates both dialogs, and initListener then wires them. Each scan
 * pauses the camera view and sends one bind request. The presenter answers through
 * bindDeviceSuccess, which offers naming the device and then goes to MainActivity, or through
 * bindDeviceFailure, whose confirm button resumes scanning. onResume, onPause, onSaveInstanceState
 * and onDestroy all dereference capture, so initView must have run before any of them.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlero.digital.common.photoframe.bean.BindPair;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseMVPActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.DeviceBindPresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.DeviceBindContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.QrView;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.TitleInputDialog;
import com.google.zxing.ResultPoint;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

public class ScanQRCodeActivity extends BaseMVPActivity<DeviceBindPresenter> implements DecoratedBarcodeView.TorchListener, DeviceBindContract.View {

    @BindView(R.id.cl_tool)
    ConstraintLayout mCl_tool;
    @BindView(R.id.bv_barcode)
    DecoratedBarcodeView mBv_barcode;
    @BindView(R.id.zxing_viewfinder_view)
    QrView qrView;
    /**
     * Created in initView; handles camera lifecycle forwarding, permission results and saved state
     * for the barcode view.
     */
    private CaptureManager capture;
    @BindView(R.id.iv_flash)
    ImageView mIv_flash;
    /**
     * Set only by the presenter callbacks; decides whether confirming a dialog leaves for
     * MainActivity or resumes scanning.
     */
    private boolean isSuccess = false;
    @BindView(R.id.tv_input_code)
    TextView mTv_input_code;

    private NormalDialog normalDialog;
    private TitleInputDialog titleInputDialog;
    private UserInfo userInfo;
    /**
     * First the raw scanned text, then replaced by the serial the bind reply returns; used as the
     * key when a device name is saved.
     */
    private String sn;

    @Override
    protected void onResume() {
        super.onResume();
        // Both the capture manager and the barcode view are resumed; onPause pauses the same pair.
        capture.onResume();
        mBv_barcode.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
        mBv_barcode.pause();
    }

    /**
     * Kept from init only so initView can hand it to the capture manager.
     */
    private Bundle savedInstanceState;

    /**
     * No event bus subscription, so onEventComing is never expected to do anything here.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        // barcodeResult calls userInfo.getId() without a check, so this must yield a user before
        // any scan arrives.
        userInfo = CustomApplication.getInstance().getUserInfo();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the capture manager store its own state next to the activity's.
        capture.onSaveInstanceState(outState);
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        // Together with toggleOverridePendingTransition returning false, this leaves the default
        // screen transition.
        return null;
    }


    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void initView() {
        // The saved state is read here, which is why init has to store it first.
        capture = new CaptureManager(this, mBv_barcode);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // decodeContinuous below runs afterwards and installs barcodeCallback as the receiver of
        // decoded results.
        capture.decode();
        // The icon's selected state mirrors the torch, and the torch starts off.
        mIv_flash.setSelected(false);
        mBv_barcode.decodeContinuous(barcodeCallback);
        normalDialog = new NormalDialog(this);
        titleInputDialog = new TitleInputDialog(this);
        qrView.setColorScanQr(getResources().getColor(R.color.colorScanQr));
        // All three laser-line colours are the same resource, giving a single-colour laser.
        qrView.setLaserLineColors(new int[]{ContextCompat.getColor(this, R.color.colorScanQrLaserLineS), ContextCompat.getColor(this, R.color.colorScanQrLaserLineS), ContextCompat.getColor(this, R.color.colorScanQrLaserLineS)});
    }

    @Override
    protected void initData() {
        checkPermission();
    }

    @Override
    protected void initListener() {
        mBv_barcode.setTorchListener(this);
        // On failure the scanner is still paused from barcodeResult, so confirming must resume it
        // to allow another scan.
        normalDialog.setOnConfirmClickListener(new NormalDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                if (isSuccess) {
                    readyGo(MainActivity.class);
                } else {
                    mBv_barcode.resume();
                }
            }
        });
        titleInputDialog.setOnInputClickListener(new TitleInputDialog.OnInputClickListener() {
            @Override
            public void onConfirmClick(String input) {
                // An empty name is not saved, but the dialog still closes and a successful bind
                // still moves on to MainActivity.
                if (!TextUtils.isEmpty(input)) {
                    PreferenceUtil.getInstance().saveDeviceName(sn, input);
                }
                titleInputDialog.dismiss();
                if (isSuccess) {
                    readyGo(MainActivity.class);
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards camera permission results to the capture manager, which owns the permission
        // request.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view handles keys first (it maps the volume keys to the torch); unhandled
        // keys fall back to default handling.
        return mBv_barcode.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }


    @Override
    protected DeviceBindPresenter createPresenter() {
        return new DeviceBindPresenter();
    }

    @Override
    public void onTorchOn() {
        LogUtils.i("闪光灯打开");
    }

    @Override
    public void onTorchOff() {
        LogUtils.i("闪光灯关闭");
    }

    @OnClick({R.id.iv_flash, R.id.iv_return, R.id.tv_input_code})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_flash:
                // The selected state is flipped first and then decides the torch command, e.g. off
                // → selected → setTorchOn.
                mIv_flash.setSelected(!mIv_flash.isSelected());
                if (mIv_flash.isSelected()) {
                    LogUtils.i("打开手电筒");
                    mBv_barcode.setTorchOn();
                } else {
                    LogUtils.i("关闭手电筒");
                    mBv_barcode.setTorchOff();
                }
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_input_code:
                // Manual code entry replaces this screen instead of stacking on top of it.
                readyGo(DeviceBindActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns null for request codes that the integrator did not start; the result is only
        // logged and changes no state.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                LogUtils.i(getClass().getName(), "Cancelled");
                LogUtils.i("扫描结果为空");
            } else {
                LogUtils.i(getClass().getName(), "Scanned: " + result.getContents());
            }
        }
    }

    private BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // Pausing first stops continuous decoding from firing again while this bind request is
            // pending, so one scan gives one request.
            mBv_barcode.pause();
            // On a null result the view stays paused and no dialog appears to resume it.
            if (result != null) {
                LogUtils.i(getClass().getName(), "获取到的扫描结果是：" + result.getText());
                sn = result.getText();
                showLoading();
                // The loading indicator is dismissed in both presenter callbacks.
                mPresenter.bindDeviceSn(userInfo.getId(), sn);
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> list) {

        }
    };

    @Override
    public void bindDeviceSuccess(BindPair bindPair, String msg) {
        dismissLoading();
        // The name entered later is saved under the serial the bind reply returned, not under the
        // raw scanned text.
        sn = bindPair.getDevice_sn();
        isSuccess = true;
        titleInputDialog.setTitle(getString(R.string.text_bind_device_success));
        titleInputDialog.setInputHint(getString(R.string.text_input_device_name_hint));
        titleInputDialog.show();
    }

    @Override
    public void bindDeviceFailure(String msg) {
        dismissLoading();
        isSuccess = false;
        // The failure reason from the presenter is appended after a colon to the localized failure
        // text.
        normalDialog.setMessage(getString(R.string.text_bind_device_failure) + ":" + msg);
        normalDialog.show();
    }
}
