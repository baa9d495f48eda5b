/*
 * Shows and edits the signed-in user's profile: avatar, nickname, account, app version, region
 * label and, when the package name matches a fixed substring, a push switch. The stored UserInfo
 * is read once in init, and initData and the listeners depend on it. initListener wires the
 * dialogs that initView builds, so initView has to run first. Edits go through UserInfoPresenter,
 * and the updateInfo and resetPass callbacks refresh the views or show a toast. An avatar change
 * goes through the chooser, a permission check driven by avatarActionType, a picker started with
 * REQUEST_AVATAR_CODE, and then onActivityResult.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.zenlero.digital.common.photoframe.bean.BottomSelectionItemInfo;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.BaseAppManager;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseMVPActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GlideUtils;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.enums.AvatarActionType;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.UserInfoPresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.UserInfoContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.Constants;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.SeparatorUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.ToastUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.VerifyUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.BottomSelectionDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalInputDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserInfoActivity extends BaseMVPActivity<UserInfoPresenter> implements UserInfoContract.View {
    @BindView(R.id.iv_user_back)
    ImageView mIv_user_back;
    @BindView(R.id.iv_return)
    ImageView mIv_return;
    @BindView(R.id.iv_avatar)
    ImageView mIv_avatar;
    @BindView(R.id.tv_nickname)
    TextView mTv_nickname;
    @BindView(R.id.iv_modify_nick)
    ImageView mIv_modify_nick;
    @BindView(R.id.tv_account)
    TextView mTv_account;

    @BindView(R.id.cl_version)
    ConstraintLayout mCl_version;
    @BindView(R.id.cl_alter_pass)
    ConstraintLayout mCl_alter_pass;

    @BindView(R.id.tv_version)
    TextView mTv_version;

    @BindView(R.id.tv_sign_out)
    TextView mTv_sign_out;
    @BindView(R.id.cl_privacy_agreement)
    ConstraintLayout clPrivacyAgreement;
    @BindView(R.id.cl_user_agreement)
    ConstraintLayout clUserAgreement;
    @BindView(R.id.tv_local)
    TextView mTv_local;


    /**
     * Chooser whose row positions map to avatar sources: position 0 is the album and position 1 is
     * the camera, as built by getIosChoosData.
     */
    private BottomSelectionDialog iosChoosDialog;
    private NormalInputDialog normalInputDialog;
    /**
     * Uses the same dialog class as the nickname input, but initView masks its text so it can take
     * a new password.
     */
    private NormalInputDialog normalInputPassDialog;

    /**
     * Confirms logout before the in-memory user is cleared.
     */
    private NormalDialog normalDialog;
    /**
     * Path that setAvatar shows. It holds either the path built from the stored icon or a local
     * path returned by the picker, and it keeps its old value when the icon is empty.
     */
    private String pathAvatar;
    private UserInfo userInfo;
    /**
     * Set by the chooser before checkPermission runs. onPermission, onPermissionExplanation,
     * onPermissionForce and permissionGranted all switch on it, so it must be set before any of
     * them is called.
     */
    private AvatarActionType avatarActionType;
    /**
     * Looked up only when isKodakphotoframe is true and stays null otherwise, which is why every
     * use of it is behind the same check.
     */
    Switch sw_push;
    /**
     * Asks for confirmation before push is turned off; its cancel path turns push back on.
     */
    private NormalDialog pushNormalDialog;

    /**
     * Order matters: index 0 must be the album row and index 1 the camera row, because the chooser
     * listener maps positions to AvatarActionType by index.
     */
    private List<BottomSelectionItemInfo> getIosChoosData() {
        List<BottomSelectionItemInfo> list = new ArrayList<>();
        list.add(new BottomSelectionItemInfo(getString(R.string.text_album), ContextCompat.getColor(this, R.color.colorBottomSelectText)));
        list.add(new BottomSelectionItemInfo(getString(R.string.text_photograph), ContextCompat.getColor(this, R.color.colorBottomSelectText)));
        return list;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // Cached user read from preferences. initData, setAvatar and the dialog listeners
        // dereference it without a null check, so they rely on this returning a non-null value.
        userInfo = PreferenceUtil.getInstance().getUserInfo();
    }

    @Override
    protected void initView() {
        iosChoosDialog = new BottomSelectionDialog(this);
        iosChoosDialog.setListData(getIosChoosData());
        iosChoosDialog.setTitle(getString(R.string.text_please_select_photo));
        normalInputDialog = new NormalInputDialog(this);
        normalInputDialog.setInputHint(getString(R.string.text_input_nick_hint));

        normalInputPassDialog = new NormalInputDialog(this);
        normalInputPassDialog.getEtInput().setTransformationMethod(PasswordTransformationMethod.getInstance());
        normalInputPassDialog.setInputHint(getString(R.string.text_input_new_pass));
        normalDialog = new NormalDialog(this);
        normalDialog.setBtnCount(NormalDialog.BtnCount.Tow);
        normalDialog.setMessage(getString(R.string.text_logout_alert_msg));
        pushNormalDialog = new NormalDialog(this);
        pushNormalDialog.setBtnCount(NormalDialog.BtnCount.Tow);
        // Fixed confirmation text shown before push notifications are switched off.
        pushNormalDialog.setMessage("关闭后则无法及时接受到设备端绑定状态的推送消息,请确认是否继续.");

        if (isKodakphotoframe()) {
            sw_push = findViewById(R.id.sw_push);
            // The switch starts from the stored push flag. No change listener is attached yet, so
            // this call does not open the confirm dialog, provided initListener runs after
            // initView.
            sw_push.setChecked(PreferenceUtil.getInstance().getIsPush());
        }
    }

    /**
     * True when the package name contains the fixed substring. This result decides whether the
     * push switch is looked up and wired on this screen.
     */
    private boolean isKodakphotoframe() {
        String pkgName = getPackageName();
        if (pkgName.contains("kodakphotoframe")) {
            return true;
        }
        return false;
    }

    private void setLocal() {
        Locale local = PreferenceUtil.getInstance().getLocal();
        // A null locale means no region was chosen, so the auto label is shown. Otherwise the
        // country's display name is shown in the default locale; for example, Locale.JAPAN shows
        // Japan on an English device.
        if (local == null) {
            mTv_local.setText(R.string.text_auto);
        } else {
            mTv_local.setText(local.getDisplayCountry());
            LogUtils.i("当前位置信息" + local.getCountry());
        }
    }

    @Override
    protected void initData() {
        setAvatar(userInfo);
        // An empty or null nickname falls back to the generic user label.
        if (TextUtils.isEmpty(userInfo.getNickName())) {
            mTv_nickname.setText(R.string.text_user);
        } else {
            mTv_nickname.setText(userInfo.getNickName());
        }

        // The phone number takes priority, and the email is shown only when the number is empty.
        // The password reset uses the same rule to pick its contact.
        if (!TextUtils.isEmpty(userInfo.getCellNumber())) {
            mTv_account.setText(userInfo.getCellNumber());
        } else {
            mTv_account.setText(userInfo.getEmail());
        }

        mTv_version.setText(AppUtils.getAppVersionName());
    }

    @Override
    protected void initListener() {
        iosChoosDialog.setOnClickChangeListener(new BottomSelectionDialog.OnClickChangeListener() {
            @Override
            public void onClick(BottomSelectionItemInfo btnItem, int position) {
                // Any position other than 0 or 1 leaves avatarActionType as it was before
                // checkPermission runs.
                switch (position) {
                    case 0:
                        avatarActionType = AvatarActionType.Album;
                        break;
                    case 1:
                        avatarActionType = AvatarActionType.Camera;
                        break;
                }
                // Permission handling starts only after avatarActionType is set, because the
                // permission callbacks below switch on it.
                checkPermission();
            }
        });
        normalInputDialog.setOnInputClickListener(new NormalInputDialog.OnInputClickListener() {
            @Override
            public void onConfirmClick(String input) {
                // Empty input keeps the dialog open and repeats the hint as a toast.
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showShortToast(R.string.text_input_nick_hint);
                    return;
                }
                normalInputDialog.dismiss();
                // Passes the current icon along with the new nickname so the icon is sent
                // unchanged. updateInfoSuccess refreshes the views with the UserInfo it receives.
                mPresenter.updateUserUserInfo(userInfo, userInfo.getIcon(), input);
            }

            @Override
            public void onCancelClick() {

            }
        });

        normalInputPassDialog.setOnInputClickListener(new NormalInputDialog.OnInputClickListener() {
            @Override
            public void onConfirmClick(String input) {
                // Checks run in order: empty input first, then the format rule in
                // VerifyUtils.isPassword. Either failure keeps the dialog open.
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showShortToast(R.string.text_input_new_pass);
                    return;
                }
                if (!VerifyUtils.isPassword(input)) {
                    ToastUtils.showShortToast(R.string.text_password_format_invalid);
                    return;
                }
                String contact;
                if (!TextUtils.isEmpty(userInfo.getCellNumber())) {
                    contact = userInfo.getCellNumber();
                } else {
                    contact = userInfo.getEmail();
                }
                if (VerifyUtils.isEmail(contact)) {
                    // showLoading is paired with dismissLoading in both resetPassSuccess and
                    // resetPassFailure.
                    showLoading();
                    mPresenter.resetPassByEmail(contact, input);
                } else {
                    showLoading();
                    mPresenter.resetPassByCellNumber(contact, input);
                }
                // Reached only after a valid password has been submitted, so invalid input never
                // closes the dialog.
                normalInputPassDialog.dismiss();

            }

            @Override
            public void onCancelClick() {

            }
        });

        normalDialog.setOnConfirmClickListener(new NormalDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // Clears the in-memory user, resets BaseAppManager, and then opens the login
                // screen.
                CustomApplication.getInstance().setUserInfo(null);
                CustomApplication.getInstance().setUserInfo(null);
                BaseAppManager.getInstance().clear();
                readyGo(LoginActivity.class);
            }
        });

        pushNormalDialog.setOnConfirmClickListener(new NormalDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // Confirm keeps push off. The switch is already unchecked, so setChecked(false)
                // fires no further change event.
                if (isKodakphotoframe()) {
                    sw_push.setChecked(false);
                }
                PreferenceUtil.getInstance().setIsPush(false);
            }
        });
        pushNormalDialog.setCancelClickListener(new NormalDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                // Cancel re-checks the switch. That change fires the listener again with isChecked
                // true, which also stores true, so the flag ends up true.
                if (isKodakphotoframe()) {
                    sw_push.setChecked(true);
                }
                PreferenceUtil.getInstance().setIsPush(true);

            }
        });
        if (isKodakphotoframe()) {
            sw_push.setOnCheckedChangeListener((buttonView, isChecked) -> {
                LogUtils.i("jdoe isChecked" + isChecked);
                // Turning push off needs confirmation through pushNormalDialog, while turning it
                // on is stored at once.
                if (!isChecked) {
                    pushNormalDialog.show();
                } else {
                    PreferenceUtil.getInstance().setIsPush(true);

                }
            });
        }

    }

    /**
     * One handler for every bound click; each handled id opens a dialog, closes the screen, or
     * starts another screen.
     */
    @OnClick({R.id.iv_return, R.id.cl_local, R.id.iv_avatar, R.id.tv_nickname, R.id.cl_version, R.id.iv_modify_nick, R.id.tv_sign_out, R.id.cl_alter_pass, R.id.cl_privacy_agreement, R.id.cl_user_agreement})
    protected void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.iv_modify_nick:
                normalInputDialog.show();
                break;
            case R.id.iv_avatar:
                iosChoosDialog.show();
                break;
            case R.id.tv_sign_out:
                normalDialog.show();
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.cl_alter_pass:
                normalInputPassDialog.show();
                break;
            case R.id.cl_local:
                readyGo(LocalActivity.class);
                break;
            case R.id.cl_privacy_agreement:
                // The privacy row passes type 1 and the user agreement row passes type 2 to the
                // same AgreementActivity.
                bundle = new Bundle();
                bundle.putInt("type", 1);
                readyGo(AgreementActivity.class, bundle);
                break;
            case R.id.cl_user_agreement:
                bundle = new Bundle();
                bundle.putInt("type", 2);
                readyGo(AgreementActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // request code used when picking a new avatar
            case Constants.REQUEST_AVATAR_CODE:
                // Only a successful pick that carries data is used; a cancel leaves the avatar as
                // it was. The intent is also handed back to this screen's caller through
                // setResult. The returned path goes to the presenter with the current nickname, so
                // only the avatar changes.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    setResult(Activity.RESULT_OK, data);
                    pathAvatar = data.getStringExtra(Constants.actionDataTypePath);
                    LogUtils.i("头像文件地址" + data.getStringExtra(Constants.actionDataTypePath));
                    mPresenter.updateUserAvatar(userInfo, pathAvatar, userInfo.getNickName());
                }
                break;
        }
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void updateInfoSuccess(UserInfo userInfo, Result<String> result) {
        // Replaces the cached user with the presenter's copy, so later nickname, avatar or
        // password actions use the updated fields.
        this.userInfo = userInfo;
        setAvatar(this.userInfo);
        mTv_nickname.setText(this.userInfo.getNickName());
        ToastUtils.showShortToast(R.string.text_update_info_success);
    }

    private void setAvatar(UserInfo userInfo) {
        // With an empty icon, pathAvatar keeps its previous value, for example a local path set in
        // onActivityResult, and that value is loaded instead.
        if (!TextUtils.isEmpty(userInfo.getIcon())) {
            pathAvatar = SeparatorUtils.splitAvatarURL(userInfo.getIcon());
        }
        GlideUtils.loadCircleImage(this, pathAvatar, R.mipmap.bg_user_def, R.mipmap.bg_user_def, mIv_avatar);
        LogUtils.i("当前头像" + pathAvatar);
    }

    @Override
    public void updateInfoFailure(Throwable e) {
        ToastUtils.showShortToast(R.string.text_update_info_failure);
    }

    @Override
    public void resetPassSuccess(String msg) {
        dismissLoading();
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void resetPassFailure(String msg) {
        dismissLoading();
        ToastUtils.showShortToast(msg);
    }

    @Override
    protected boolean isStatusTransparent() {
        // Side effect: sets the return button's top margin through toStatusTopMargin before
        // reporting a transparent status bar.
        toStatusTopMargin((ViewGroup.MarginLayoutParams) mIv_return.getLayoutParams());
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the region label picks up a choice made in LocalActivity.
        setLocal();
    }

    @Override
    protected void permissionGranted() {
        // Both sources start with REQUEST_AVATAR_CODE, which onActivityResult handles.
        switch (avatarActionType) {
            case Camera:
                CameraActivity.launcher(this, Constants.REQUEST_AVATAR_CODE, Constants.ActionType.SelectAvatar);
                break;
            case Album:
                PhotoAlbumActivity.launcher(this, Constants.REQUEST_AVATAR_CODE, Constants.ActionType.SelectAvatar);
                break;
        }
    }

    @Override
    protected String[] onPermission() {
        // Album asks for storage write permission, and camera asks for camera and audio recording.
        // Any other value yields an empty array.
        switch (avatarActionType) {
            case Album:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case Camera:
                return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        }
        return new String[0];
    }

    @Override
    protected String onPermissionExplanation() {
        // Explanation text for the current source; any other value yields an empty string.
        switch (avatarActionType) {
            case Album:
                return getString(R.string.text_permission_photo_video_info);
            case Camera:
                return getString(R.string.permission_camera_info);
        }
        return "";
    }

    @Override
    protected String onPermissionForce() {
        // Message for a refused permission, chosen by the same source; any other value yields an
        // empty string.
        switch (avatarActionType) {
            case Album:
                return getString(R.string.text_medialibrary_denied);
            case Camera:
                return getString(R.string.text_camera_denied);
        }
        return "";
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Not registered for events, so onEventComing below is left empty.
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        // No custom transition, so the mode below returns null.
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        // Layout that holds every id bound by the view binding.
        return R.layout.activity_user_info;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }
}
