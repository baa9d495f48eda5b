/*
 * Covers the account screens: registering, requesting and checking an email captcha, resetting a
 * password by email or by phone, and updating profile data or the avatar. Each request is answered
 * by a success and failure pair on the view that carries a message string. The register and update
 * successes also return a UserInfo.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.ui.MvpView;

public interface RegisterContract {

    interface Presenter {

        void registerUser(UserInfo userInfo);

        void emailCaptcha(String email);

        void emailCaptchaCheck(String email, String captcha);

        void resetPassByEmail(String email, String pass);

        void resetPassByCellNumber(String phone, String pass);

        void updateUserUserInfo(UserInfo userInfo);

        /**
         * The update callbacks receive a message string, on success and on failure alike.
         */
        void updateUserAvatar(UserInfo userInfo, String avatarPath, String nickName);

    }

    interface View extends MvpView {

        void registerSuccess(UserInfo userInfo, String message);

        void registerFailure(String message);

        void emailCaptchaSuccess(String message);

        void emailCaptchaFailure(String message);

        void emailCaptchaCheckSuccess(String message);

        void emailCaptchaCheckFailure(String message);

        /**
         * Both reset requests, by email and by phone, report through this one pair of callbacks.
         */
        void resetPassSuccess(String message);

        void resetPassFailure(String message);

        void updateInfoSuccess(UserInfo userInfo,String message);

        void updateInfoFailure(String message);

    }
}
