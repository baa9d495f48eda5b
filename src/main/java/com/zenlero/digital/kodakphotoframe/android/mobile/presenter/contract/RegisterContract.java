package com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.ui.MvpView;

public interface RegisterContract {

    /**
     * One presenter covers registration, the email captcha, password reset by email or phone, and
     * profile and avatar updates.
     */
    interface Presenter {

        void registerUser(UserInfo userInfo);

        void emailCaptcha(String email);

        void emailCaptchaCheck(String email, String captcha);

        void resetPassByEmail(String email, String pass);

        void resetPassByCellNumber(String phone, String pass);

        void updateUserUserInfo(UserInfo userInfo);

        /**
         * The update callbacks also receive a tag string, updateInfoSuccess as funcTag and
         * updateInfoFailure as func.
         */
        void updateUserAvatar(UserInfo userInfo, String avatarPath, String func);

    }

    interface View extends MvpView {

        void registerSuccess(UserInfo userInfo, String funcTag);

        void registerFailure(String loginName);

        void emailCaptchaSuccess(String loginName);

        void emailCaptchaFailure(String email);

        void emailCaptchaCheckSuccess(String captcha);

        void emailCaptchaCheckFailure(String captcha);

        /**
         * Both reset routes report through this one pair of callbacks.
         */
        void resetPassSuccess(String sms);

        void resetPassFailure(String sms);

        void updateInfoSuccess(UserInfo userInfo,String funcTag);

        void updateInfoFailure(String func);

    }
}
