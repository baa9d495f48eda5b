package com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.ui.MvpView;

public interface LoginContract {

    interface Presenter {
        void login(String account, String password);
    }

    interface View extends MvpView {

        /**
         * Both callbacks receive a message string. Failure gets no user data and no exception.
         */
        void loginSuccess(UserInfo userInfo, String message);

        void loginFailure(String message);
    }
}
