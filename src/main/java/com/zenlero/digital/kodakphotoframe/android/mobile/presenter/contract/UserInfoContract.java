package com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.ui.MvpView;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;

/**
 * Describe: 用户个人资料界面交互封装
 */
public interface UserInfoContract {
    interface Presenter {

        /**
         * Unlike RegisterContract, these calls take the new icon and nickname explicitly. Success
         * returns a Result<String> together with the user info.
         */
        void updateUserUserInfo(UserInfo userInfo,String icon,String nickname);

        void resetPassByEmail(String email, String pass);

        void resetPassByCellNumber(String phone, String pass);

        void updateUserAvatar(UserInfo userInfo, String avatarPath, String nickName);

    }

    interface View extends MvpView {
        void updateInfoSuccess(UserInfo userInfo, Result<String> result);

        void updateInfoFailure(Throwable throwable);

        void resetPassSuccess(String message);

        void resetPassFailure(String message);


    }
}
