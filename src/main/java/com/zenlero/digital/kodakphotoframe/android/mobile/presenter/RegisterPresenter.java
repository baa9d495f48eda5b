/*
 * Drives the account screens: sending and checking an email code, registering, updating the
 * nickname and avatar, and resetting a password by email or phone number. Each method makes one
 * request through HttpUserManager; transport errors go to the networkError handler, while server
 * replies become a success or failure call on the view with a localized message, or nothing when
 * the view or reply is null. The userInfo field is replaced by registerUser, updateUserAvatar and
 * updateUserUserInfo and read back in the registration callback. updateUserAvatar chains an avatar
 * upload into updateUserUserInfo, and a successful registration or profile update replaces the
 * user held by CustomApplication.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import android.text.TextUtils;

import com.zenlero.digital.common.photoframe.bean.UploadFile;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.HttpCode;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpUserManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.RegisterContract;

import java.io.File;

public class RegisterPresenter extends BasePresenter<RegisterContract.View>
        implements RegisterContract.Presenter {

    /**
     * Icon URL from the latest successful avatar upload, null before one; it is only written in
     * this class and is also copied onto the user being updated.
     */
    private String avatarUrl;
    /**
     * The user most recently handed to registerUser, updateUserAvatar or updateUserUserInfo. The
     * registration callback reads this field, not its own argument, so a second call before the
     * reply decides which object receives the server id.
     */
    private UserInfo userInfo;

    @Override
    public void emailCaptcha(String email) {
        HttpUserManager.getInstance()
                .emailCaptcha(email, new HttpManager.CallBack<Result<String>>() {
                    @Override
                    public void onError(Throwable e) {

                        LogUtils.i("\u53d1\u9001\u90ae\u7bb1\u9a8c\u8bc1\u7801\u5931\u8d25" + e.getMessage());
                        // Transport failures do not reach the view's emailCaptchaFailure; they go
                        // to the shared networkError handler instead.
                        networkError(e);
                    }

                    @Override
                    public void onSuccess(Result<String> stringResult) {
                        LogUtils.i("\u53d1\u9001\u90ae\u7bb1\u9a8c\u8bc1\u7801\u8fd4\u56de" + GsonUtil.gsonString(stringResult));
                        // The reply is logged before this check, and a null reply or missing view
                        // ends the callback with no report.
                        if (mMvpView == null || stringResult == null) {
                            return;
                        }
                        if (stringResult.isSuccess()) {
                            mMvpView.emailCaptchaSuccess(CustomApplication.getInstance().getString(R.string.text_send_success));
                        } else if (stringResult.getCode().equals(HttpCode.CAPTCHA_SENT)) {
                            mMvpView.emailCaptchaSuccess(CustomApplication.getInstance().getString(R.string.text_code_exists));
                        } else {
                            // Any other refusal gives one generic send-failed message; the
                            // server's own message is not shown.
                            mMvpView.emailCaptchaFailure(CustomApplication.getInstance().getString(R.string.text_send_failed));
                        }
                    }
                });
    }

    @Override
    public void emailCaptchaCheck(String email, String code) {
        HttpUserManager.getInstance()
                .emailCaptchaCheck(email, code, new HttpManager.CallBack<Result<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("\u6821\u9a8c\u90ae\u7bb1\u9a8c\u8bc1\u7801\u5931\u8d25" + e.getMessage());
                        networkError(e);
                    }

                    @Override
                    public void onSuccess(Result<String> stringResult) {
                        LogUtils.i("\u6821\u9a8c\u90ae\u7bb1\u9a8c\u8bc1\u7801\u8fd4\u56de" + GsonUtil.gsonString(stringResult));
                        if (mMvpView == null || stringResult == null) {
                            return;
                        }
                        if (stringResult.isSuccess()) {
                            // On success the view gets the server's msg text as is, while every
                            // refusal gets the same local invalid-code message.
                            mMvpView.emailCaptchaCheckSuccess(stringResult.getMsg());
                        } else {
                            mMvpView.emailCaptchaCheckFailure(CustomApplication.getInstance().getString(R.string.text_code_invalid));
                        }
                    }
                });
    }

    @Override
    public void registerUser(UserInfo userInfo) {
        // Stored before the request so the success callback can reach the same object through the
        // field.
        this.userInfo = userInfo;
        HttpUserManager.getInstance().registerUser(this.userInfo,
                new HttpManager.CallBack<Result<UserInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("\u6ce8\u518c\u5931\u8d25" + e.getMessage());
                        networkError(e);
                    }

                    @Override
                    public void onSuccess(Result<UserInfo> userInfoResult) {
                        LogUtils.i("\u6ce8\u518c\u8fd4\u56de" + GsonUtil.gsonString(userInfoResult));
                        if (mMvpView == null || userInfoResult == null) {
                            return;
                        }
                        if (userInfoResult.isSuccess()) {
                            // The app-wide user becomes the object the server returned. The view,
                            // however, is given the caller's object, with the server id copied in
                            // first.
                            CustomApplication.getInstance().setUserInfo(userInfoResult.getObj());
                            // getObj() is used without a null check, so a successful reply is
                            // expected to carry the new user.
                            RegisterPresenter.this.userInfo.setId(userInfoResult.getObj().getId());
                            mMvpView.registerSuccess(RegisterPresenter.this.userInfo, CustomApplication.getInstance().getString(R.string.text_register_succeed));
                        } else if (userInfoResult.getCode().equals(HttpCode.USER_EXISTS)) {
                            mMvpView.registerFailure(CustomApplication.getInstance().getString(R.string.text_user_exists));
                        } else {
                            mMvpView.registerFailure(CustomApplication.getInstance().getString(R.string.text_register_failed));
                        }
                    }
                });
    }

    /**
     * A null or empty avatarPath only changes the nickname. Otherwise the avatar is uploaded
     * first, and its icon URL plus the nickname are then saved through updateUserUserInfo. If the
     * upload fails or is refused, no profile update is sent and the view hears of the failure.
     */
    @Override
    public void updateUserAvatar(UserInfo userInfo, String avatarPath, String nickName) {
        this.userInfo = userInfo;

        // TextUtils.isEmpty is true for both null and "", so either one skips the upload.
        if (TextUtils.isEmpty(avatarPath)) {
            //未修改头像
            userInfo.setNickName(nickName);
            updateUserUserInfo(this.userInfo);
        } else {
            File file = new File(avatarPath);
            // The upload is named after the last path segment, for example "IMG_1.jpg" for
            // "/sdcard/DCIM/IMG_1.jpg", and typed as UploadFile.FileType.Pictures.
            UploadFile uploadFile = new UploadFile(file.getName(), file, UploadFile.FileType.Pictures);

            // The upload is keyed by userInfo.getId(), so the user must already carry a server id,
            // such as the one registerUser copies in.
            HttpUserManager.getInstance().uploadAvatar(userInfo.getId(),
                    uploadFile, new HttpManager.CallBack<Result<UserInfo>>() {
                        @Override
                        public void onError(Throwable e) {
                            LogUtils.i("\u4e0a\u4f20\u5934\u50cf\u5931\u8d25" + e.getMessage());
                            networkError(e);
                        }

                        @Override
                        public void onSuccess(Result<UserInfo> result) {
                            LogUtils.i("\u4e0a\u4f20\u5934\u50cf\u8fd4\u56de" + GsonUtil.gsonString(result));
                            // A null or refused reply ends the chain here: no profile update is
                            // sent, whether or not a view is attached to be told.
                            if (result == null || !result.isSuccess()) {
                                if (mMvpView != null) {
                                    mMvpView.updateInfoFailure(CustomApplication.getInstance().getString(R.string.text_update_info_failure));
                                }
                                return;
                            }
                            avatarUrl = result.getObj().getIcon();
                            // The icon and nickname are written onto the captured parameter, and
                            // updateUserUserInfo then stores it in the field again, replacing any
                            // object another call put there meanwhile.
                            userInfo.setIcon(avatarUrl);
                            userInfo.setNickName(nickName);
                            updateUserUserInfo(userInfo);
                        }
                    });
        }
    }

    @Override
    public void updateUserUserInfo(UserInfo userInfo) {
        // The success callback stores and reports the parameter, exactly the object that was sent,
        // even when a later call has replaced the field.
        this.userInfo = userInfo;
        HttpUserManager.getInstance().updateUserInfo(this.userInfo,
                new HttpManager.CallBack<Result<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("\u66f4\u65b0\u7528\u6237\u4fe1\u606f\u5931\u8d25" + e.getMessage());
                        networkError(e);
                    }

                    @Override
                    public void onSuccess(Result<String> stringResult) {
                        LogUtils.i("\u66f4\u65b0\u7528\u6237\u4fe1\u606f\u8fd4\u56de" + GsonUtil.gsonString(stringResult));
                        if (mMvpView == null || stringResult == null) {
                            return;
                        }
                        if (stringResult.isSuccess()) {
                            // CustomApplication's user is replaced only after the server accepts
                            // the update; on a refusal or a transport error this callback leaves
                            // it as it was.
                            CustomApplication.getInstance().setUserInfo(userInfo);
                            mMvpView.updateInfoSuccess(userInfo, CustomApplication.getInstance().getString(R.string.text_update_info_success));
                        } else {
                            // This is the same text as a refused avatar upload, so the view cannot
                            // tell which step failed.
                            mMvpView.updateInfoFailure(CustomApplication.getInstance().getString(R.string.text_update_info_failure));
                        }
                    }
                });
    }

    @Override
    public void resetPassByEmail(String email, String password) {
        // No verification code goes with this request; only the email and the new password are
        // sent.
        HttpUserManager.getInstance().resetPassByEmail(email, password,
                new HttpManager.CallBack<Result<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("\u6839\u636e\u90ae\u7bb1\u4fee\u6539\u5bc6\u7801\u5931\u8d25" + e.getMessage());
                        networkError(e);
                    }

                    @Override
                    public void onSuccess(Result<String> stringResult) {
                        LogUtils.i("\u6839\u636e\u90ae\u7bb1\u4fee\u6539\u5bc6\u7801\u8fd4\u56de" + GsonUtil.gsonString(stringResult));
                        if (mMvpView == null || stringResult == null) {
                            return;
                        }
                        if (stringResult.isSuccess()) {
                            mMvpView.resetPassSuccess(CustomApplication.getInstance().getString(R.string.text_reset_password_succeed));
                        } else {
                            mMvpView.resetPassFailure(CustomApplication.getInstance().getString(R.string.text_reset_password_failed));
                        }
                    }
                });
    }

    @Override
    public void resetPassByCellNumber(String cellNumber, String password) {
        LogUtils.i("cellNumber:" + cellNumber);
        // Both reset paths report through the same resetPass view methods and strings, so the view
        // cannot tell which one was used.
        HttpUserManager.getInstance().resetPassByCellNumber(cellNumber, password,
                new HttpManager.CallBack<Result<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("\u6839\u636e\u624b\u673a\u53f7\u4fee\u6539\u5bc6\u7801\u5931\u8d25" + e.getMessage());
                        networkError(e);
                    }

                    @Override
                    public void onSuccess(Result<String> stringResult) {
                        LogUtils.i("\u6839\u636e\u624b\u673a\u53f7\u4fee\u6539\u5bc6\u7801\u8fd4\u56de" + GsonUtil.gsonString(stringResult));
                        if (mMvpView == null || stringResult == null) {
                            return;
                        }
                        if (stringResult.isSuccess()) {
                            mMvpView.resetPassSuccess(CustomApplication.getInstance().getString(R.string.text_reset_password_succeed));
                        } else {
                            mMvpView.resetPassFailure(CustomApplication.getInstance().getString(R.string.text_reset_password_failed));
                        }
                    }
                });
    }

}
