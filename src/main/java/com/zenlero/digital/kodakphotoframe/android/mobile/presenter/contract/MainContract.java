/*
 * Splits the main screen between a presenter that handles user lookup, device-info observation,
 * login and device deletion, and a view with success and failure callbacks only for lookup and
 * deletion. Failures arrive as Throwables, not messages.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.ui.MvpView;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;

public interface MainContract {

    interface Presenter {

        void queryUserInfo(String userId);

        void observeDeviceLocalInfo();

        void login(String userName,String password);

        void deleteDevice(String userId,String deviceId);

    }

    interface View extends MvpView {

        void queryUserInfoSuccess(UserInfo userInfo);

        void queryUserInfoFailure(Throwable throwable);

        void deleteDeviceSuccess(Result<Integer> result);

        void deleteDeviceFailure(Throwable throwable);

    }
}
