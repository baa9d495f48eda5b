/*
 * Handles the main screen's user and device requests and keeps DataStaticManager's locale map in
 * step with stored DeviceLocal records. Construction subscribes to the device-local repository,
 * and each delivered list rebuilds that map. queryUserInfo caches a successful result on the
 * application before telling the view. deleteDevice unbinds a device over HTTP and reports the
 * outcome. updateJPushId writes a new push ID into the given UserInfo and uploads it, only logging
 * the outcome.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import android.util.ArrayMap;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.Repository;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.RepositoryManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.DeviceLocal;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpDeviceManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpUserManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.manager.DataStaticManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.MainContract;

import java.util.List;
import java.util.Locale;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    /**
     * Subscribes as soon as the presenter is created, before any view is attached; the callback
     * touches only static state, so no view is needed for it.
     */
    public MainPresenter() {
        observeDeviceLocalInfo();
    }

    @Override
    public void login(String userName, String passWord) {

    }

    @Override
    public void queryUserInfo(String userId) {
        HttpUserManager.getInstance().queryUserInfo(userId, new HttpManager.CallBack<Result<UserInfo>>() {
            @Override
            public void onError(Throwable t) {
                // The early return comes before the log, so errors that arrive after the view is
                // detached are not logged.
                if (mMvpView == null) {
                    return;
                }
                LogUtils.i("查询用户信息失败" + t.getMessage());
                mMvpView.queryUserInfoFailure(t);

            }

            @Override
            public void onSuccess(Result<UserInfo> t) {
                if (mMvpView != null && t != null) {
                    if (t.isSuccess()) {
                        // The user info is cached on the application before the view is told, so
                        // the view's callback can read the fresh value from CustomApplication.
                        CustomApplication.getInstance().setUserInfo(t.getObj());
                        mMvpView.queryUserInfoSuccess(t.getObj());
                    } else {
                        // A server-side failure is wrapped in a Throwable carrying the server
                        // message, so the view receives one failure type for transport and server
                        // errors alike.
                        mMvpView.queryUserInfoFailure(new Throwable(t.getMsg()));
                    }
                    // Logged only when a view is attached and the reply is non-null.
                    LogUtils.i("查询用户信息成功" + GsonUtil.gsonString(t));
                }
            }
        });
    }

    @Override
    public void deleteDevice(String userId, String deviceSn) {
        HttpDeviceManager.getInstance().unBindDevice(userId, deviceSn, new HttpManager.CallBack<Result<String>>() {
            @Override
            public void onError(Throwable t) {
                LogUtils.i("解除绑定设备失败" + t.getMessage());
                if (mMvpView == null) {
                    return;
                }
                mMvpView.deleteDeviceFailure(t);
            }

            @Override
            public void onSuccess(Result<String> t) {
                LogUtils.i("解除设备成功" + GsonUtil.gsonString(t));
                if (mMvpView != null && t != null) {


                    if (t.isSuccess()) {
                        // Success passes null, and the reply body is not forwarded to the view.
                        mMvpView.deleteDeviceSuccess(null);
                    } else {
                        mMvpView.deleteDeviceFailure(new Throwable(t.getMsg()));
                    }

                }
            }
        });
    }

    /**
     * The passed UserInfo is changed before sending, so the caller's object holds the new ID even
     * if the upload fails.
     */
    public void updateJPushId(UserInfo userInfo, String jPushId) {
        LogUtils.i("更新极光Id");
        userInfo.setJpushId(jPushId);
        HttpUserManager.getInstance().updateUserInfo(userInfo, new HttpManager.CallBack<Result<String>>() {
            @Override
            public void onError(Throwable t) {
                LogUtils.i("更新极光Id信息失败");
            }

            @Override
            public void onSuccess(Result<String> t) {
                LogUtils.i("更新极光Id信息成功");
            }
        });
    }

    @Override
    public void observeDeviceLocalInfo() {
        RepositoryManager.getInstance().getDeviceLocalRepository()
                .queryAll(new Repository.ObservableCallBack<List<DeviceLocal>>() {
                    @Override
                    public void onResult(List<DeviceLocal> value) {
                        // A fresh map replaces the old one on each delivery, so deleted records
                        // drop out. When two records share an sn, the later record's locale wins.
                        ArrayMap<String, Locale> localeArrayMap = new ArrayMap<>();
                        for (DeviceLocal deviceLocal : value) {
                            localeArrayMap.put(deviceLocal.getSn(), deviceLocal.getLocale());
                        }
                        DataStaticManager.setLocaleArrayMap(localeArrayMap);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }


                });
    }

}
