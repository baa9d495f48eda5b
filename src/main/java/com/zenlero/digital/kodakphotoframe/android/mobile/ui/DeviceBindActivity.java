/*
 * Lets the signed-in user bind a device by typing a code, which goes to the presenter together
 * with the user's id. The presenter answers through bindDeviceSuccess or bindDeviceFailure, and
 * each of them closes the loading indicator first. On success, the device serial from the returned
 * pair is kept and a dialog asks for a name, which is stored under that serial before MainActivity
 * opens. On failure, a message dialog shows the error text. The fields sn and isSuccess carry the
 * callback's outcome to the name dialog's listener, so that dialog only acts correctly after a
 * callback has set them.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlero.digital.common.photoframe.bean.BindPair;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseMVPActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.DeviceBindPresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.DeviceBindContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.ToastUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.TitleInputDialog;

public class DeviceBindActivity extends BaseMVPActivity<DeviceBindPresenter> implements DeviceBindContract.View {

    @BindView(R.id.cl_tool)
    ConstraintLayout mCl_tool;
    @BindView(R.id.iv_return)
    ImageView mIv_return;
    @BindView(R.id.et_device_code)
    EditText mEt_device_code;
    @BindView(R.id.btn_bind_device)
    Button mBtn_bind_device;


    /**
     * Read once in init from the application object; its id goes with every bind request.
     */
    private UserInfo userInfo;
    private String randomCode;
    /**
     * Serial of the most recently bound device, used as the key when the chosen name is saved.
     */
    private String sn;
    private NormalDialog normalDialog;
    private TitleInputDialog titleInputDialog;

    /**
     * Written by both bind callbacks; confirming the name dialog opens MainActivity only while
     * this is true.
     */
    private boolean isSuccess = false;


    @Override
    protected void init(Bundle savedInstanceState) {
        userInfo = CustomApplication.getInstance().getUserInfo();
    }

    @Override
    protected void initView() {
        // Both dialogs are built once and reused for every result, so each callback sets their
        // text before calling show.
        normalDialog = new NormalDialog(this);
        titleInputDialog = new TitleInputDialog(this);
    }

    @Override
    protected void initListener() {
        titleInputDialog.setOnInputClickListener(new TitleInputDialog.OnInputClickListener() {
            @Override
            public void onConfirmClick(String inputTxt) {
                // A blank name saves nothing, but the dialog still closes and navigation still
                // follows.
                if (!TextUtils.isEmpty(inputTxt)) {
                    PreferenceUtil.getInstance().saveDeviceName(sn, inputTxt);
                }
                titleInputDialog.dismiss();
                if (isSuccess){
                    readyGo(MainActivity.class);
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_device_bind;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    /**
     * Both views share this handler; the binding class attaches click listeners that filter quick
     * repeat taps.
     */
    @OnClick({R.id.iv_return, R.id.btn_bind_device})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_bind_device:
                bindDeviceAction();
                break;
        }
    }

    private void bindDeviceAction() {
        // Trimming makes whitespace-only input count as empty, e.g. "   " becomes "" and shows the
        // toast without sending a request.
        randomCode = mEt_device_code.getText().toString().trim();
        if (TextUtils.isEmpty(randomCode)) {
            ToastUtils.showShortToast(R.string.text_device_code_empty);
            return;
        }
        // The loading indicator stays up until one of the two callbacks dismisses it.
        showLoading();
        mPresenter.bindDeviceCode(userInfo.getId(), randomCode);
    }

    @Override
    protected DeviceBindPresenter createPresenter() {
        return new DeviceBindPresenter();
    }

    @Override
    public void bindDeviceSuccess(BindPair bindPair, String msg) {
        dismissLoading();
        isSuccess=true;
        // Stored before the dialog is shown so that a confirm saves the name under this device's
        // serial.
        sn = bindPair.getDevice_sn();
        titleInputDialog.setTitle(getString(R.string.text_bind_device_success));
        titleInputDialog.setInputHint(getString(R.string.text_input_device_name_hint));
        titleInputDialog.show();
    }

    @Override
    public void bindDeviceFailure(String errorMsg) {
        dismissLoading();
        // Cleared so that a name dialog confirmed after a failure does not move on to
        // MainActivity.
        isSuccess = false;
        // The message joins the failure text and the server text with a colon, as "<failure
        // text>:<errorMsg>".
        normalDialog.setMessage(getString(R.string.text_bind_device_failure) + ":" + errorMsg);
        normalDialog.show();
    }
}
