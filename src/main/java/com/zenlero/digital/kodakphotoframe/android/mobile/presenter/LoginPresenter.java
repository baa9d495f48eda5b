/*
 * Sends the account and password to HttpUserManager and turns the reply into one of two view
 * calls. A successful reply passes the returned UserInfo and a localized success text to
 * loginSuccess. Any other non-null reply calls loginFailure with a fixed invalid-credentials
 * string. A transport error goes to BasePresenter's networkError.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpUserManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.LoginContract;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    @Override
    public void login(String account, String password) {
        HttpUserManager.getInstance().login(account, password, new HttpManager.CallBack<Result<UserInfo>>() {
            @Override
            public void onError(Throwable t) {
                LogUtils.i("登录失败" + t.getMessage());
                // The throwable is handed on unchanged, and this path has no view check of its
                // own.
                networkError(t);
            }

            @Override
            public void onSuccess(Result<UserInfo> t) {
                LogUtils.i("登录返回" + GsonUtil.gsonString(t));
                if (mMvpView != null && t != null) {
                    if (t.isSuccess()) {
                        mMvpView.loginSuccess(t.getObj(), CustomApplication.getInstance().getString(R.string.text_login_succeed));
                    } else {
                        // The server's getMsg() is not shown, so every rejected login gives the
                        // view the same text.
                        mMvpView.loginFailure(CustomApplication.getInstance().getString(R.string.text_identifier_password_invalid));
                    }

                }
            }
        });
    }
}
