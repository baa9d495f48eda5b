/*
 * Drives profile edits and password resets, and reports the results to the attached view. An
 * avatar change is two requests in sequence. First the chosen picture is compressed and uploaded
 * inside a block handed to RxScheduler.doOnIOThread. Then the icon address the server returns is
 * sent with the new nickname through updateUserUserInfo, which stores the user on
 * CustomApplication once the server accepts. The two reset methods differ only in whether an email
 * or a phone number identifies the account, and their transport errors go to the base class's
 * networkError.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import com.zenlero.digital.common.photoframe.bean.UploadFile;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpUserManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.manager.RxScheduler;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.UserInfoContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.CompressorUtils;

import java.io.File;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    /**
     * Icon address from the last accepted avatar upload; it is set only inside the upload
     * callback.
     */
    String avatarUrl;
    /**
     * User most recently passed to either update method; updateUserUserInfo edits and sends this
     * object.
     */
    UserInfo userInfo;

    @Override
    public void updateUserAvatar(UserInfo user, String path, String name) {
        this.userInfo = user;
        RxScheduler.doOnIOThread(() -> {
            File file = new File(path);
            // The file name comes from the last path segment, and the upload is tagged as a
            // picture.
            UploadFile uploadFile = new UploadFile(file.getName(), file, UploadFile.FileType.Pictures);
            // The result of compressionThumbnail replaces the file to send, so the picture at path
            // is the compression input, not what gets uploaded.
            uploadFile.setFile(CompressorUtils.compressionThumbnail(uploadFile.getFile()));
            HttpUserManager.getInstance().uploadAvatar(user.getId(), uploadFile, new HttpManager.CallBack<Result<UserInfo>>() {
                @Override
                public void onError(Throwable e) {
                    // The view is told of a failed upload, and no profile update follows.
                    LogUtils.i("上传头像失败" + e.getMessage());
                    if (null != mMvpView) {
                        mMvpView.updateInfoFailure(e);
                    }
                }

                @Override
                public void onSuccess(Result<UserInfo> result) {
                    LogUtils.i("得到头像地址" + GsonUtil.gsonString(result));
                    // A refused upload is a failure too: no profile update follows.
                    if (!result.isSuccess()) {
                        onError(new Throwable(result.getMsg()));
                        return;
                    }
                    // The server's reply carries a UserInfo whose icon field holds the stored
                    // avatar address.
                    avatarUrl = result.getObj().getIcon();
                    LogUtils.i("得到头像地址" + avatarUrl);
                    // This works on the user passed to this call, even when a later call to either
                    // update method has replaced the field.
                    user.setIcon(avatarUrl);
                    user.setNickName(name);
                    // The second request starts only here, after the first has succeeded;
                    // updateUserUserInfo sets icon and nickname again on the same object before
                    // sending.
                    updateUserUserInfo(user, avatarUrl, name);
                }
            });
        });
    }

    @Override
    public void updateUserUserInfo(UserInfo user, String icon, String nickname) {
        // The object is edited in place, so the caller's UserInfo holds the new icon and nickname
        // even if the request later fails.
        this.userInfo = user;
        this.userInfo.setIcon(icon);
        this.userInfo.setNickName(nickname);
        HttpUserManager.getInstance().updateUserInfo(this.userInfo, new HttpManager.CallBack<Result<String>>() {
            @Override
            public void onError(Throwable e) {
                if (null == mMvpView) {
                    return;
                }
                mMvpView.updateInfoFailure(e);
                LogUtils.i("更新用户信息失败" + e.getMessage());
            }

            @Override
            public void onSuccess(Result<String> result) {
                LogUtils.i("更新用户信息成功" + GsonUtil.gsonString(result));
                // On acceptance the same object becomes the app-wide user before the view is told;
                // a refused request passes the server's message on as a Throwable.
                if (null != mMvpView && result != null) {
                    if (result.isSuccess()) {
                        CustomApplication.getInstance().setUserInfo(user);
                        mMvpView.updateInfoSuccess(user, result);
                    } else {
                        mMvpView.updateInfoFailure(new Throwable(result.getMsg()));
                    }
                }
            }
        });
    }

    /**
     * Both outcomes of an answered request show fixed string resources; the server's reply is
     * logged but not shown.
     */
    @Override
    public void resetPassByEmail(String email, String newPass) {
        HttpUserManager.getInstance().resetPassByEmail(email, newPass, new HttpManager.CallBack<Result<String>>() {
            @Override
            public void onError(Throwable e) {
                LogUtils.i("根据邮箱修改密码失败" + e.getMessage());
                // Transport failures go to networkError in BasePresenter rather than to
                // resetPassFailure.
                networkError(e);
            }

            @Override
            public void onSuccess(Result<String> result) {
                LogUtils.i("根据邮箱修改密码返回" + GsonUtil.gsonString(result));
                if (null != mMvpView && result != null) {
                    if (result.isSuccess()) {
                        mMvpView.resetPassSuccess(CustomApplication.getInstance().getString(R.string.text_reset_password_succeed));
                    } else {
                        mMvpView.resetPassFailure(CustomApplication.getInstance().getString(R.string.text_reset_password_failed));
                    }
                }
            }
        });
    }

    /**
     * Mirrors resetPassByEmail with the phone number as the account key, and logs the number
     * before sending.
     */
    @Override
    public void resetPassByCellNumber(String number, String newPass) {
        LogUtils.i("cellNumber:" + number);
        HttpUserManager.getInstance().resetPassByCellNumber(number, newPass, new HttpManager.CallBack<Result<String>>() {
            @Override
            public void onError(Throwable e) {
                LogUtils.i("根据手机号修改密码失败" + e.getMessage());
                networkError(e);
            }

            @Override
            public void onSuccess(Result<String> result) {
                LogUtils.i("根据手机号修改密码返回" + GsonUtil.gsonString(result));
                if (null != mMvpView && result != null) {
                    if (result.isSuccess()) {
                        mMvpView.resetPassSuccess(CustomApplication.getInstance().getString(R.string.text_reset_password_succeed));
                    } else {
                        mMvpView.resetPassFailure(CustomApplication.getInstance().getString(R.string.text_reset_password_failed));
                    }
                }
            }
        });
    }
}
