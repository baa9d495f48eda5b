/*
 * Binds a device to a user through HttpDeviceManager, either by sn or by code, and reports the
 * outcome to the attached view. Both methods handle replies the same way. A transport error sends
 * the throwable's message to bindDeviceFailure. A reply whose isSuccess() is true sends its
 * BindPair and message to bindDeviceSuccess. Any other reply sends the server message to
 * bindDeviceFailure. Results that arrive while mMvpView is null are logged and dropped.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import com.zenlero.digital.common.photoframe.bean.BindPair;
import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpDeviceManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.DeviceBindContract;

public class DeviceBindPresenter extends BasePresenter<DeviceBindContract.View> implements DeviceBindContract.Presenter {

    private HttpManager.CallBack<Result<BindPair>> resultCallBack = new HttpManager.CallBack<Result<BindPair>>() {
        @Override
        public void onError(Throwable t) {

        }

        @Override
        public void onSuccess(Result<BindPair> bindPairResult) {

        }
    };

    @Override
    public void bindDeviceSn(String userId, String sn) {
        HttpDeviceManager.getInstance().bindDeviceSn(userId, sn, new HttpManager.CallBack<Result<BindPair>>() {

            @Override
            public void onError(Throwable t) {
                LogUtils.i("绑定设备失败" + t.getMessage());
                if (mMvpView == null) {
                    return;
                }
                // getMessage() may be null for a Throwable built without a message, and that null
                // is passed to the view as is.
                mMvpView.bindDeviceFailure(t.getMessage());
            }

            @Override
            public void onSuccess(Result<BindPair> t) {
                LogUtils.i("绑定设备成功" + GsonUtil.gsonString(t));
                // A null reply is dropped without any view call, so the view gets neither success
                // nor failure in that case.
                if (mMvpView != null && t!=null) {
                    if (t.isSuccess()) {
                        mMvpView.bindDeviceSuccess(t.getObj(), t.getMsg());
                    } else {
                        mMvpView.bindDeviceFailure(t.getMsg());
                    }
                }


            }
        });
    }

    /**
     * Follows the same flow as bindDeviceSn but sends a code instead of an sn, and writes the user
     * ID and code to the log before the request.
     */
    @Override
    public void bindDeviceCode(String userId, String code) {
        LogUtils.i("用户ID："+userId+"--绑定设备号 :"+code);

        HttpDeviceManager.getInstance().bindDeviceCode(userId, code, new HttpManager.CallBack<Result<BindPair>>() {

            @Override
            public void onError(Throwable t) {
                LogUtils.i("绑定设备失败" + t.getMessage());
                if (mMvpView == null) {
                    return;
                }
                mMvpView.bindDeviceFailure(t.getMessage());
            }

            @Override
            public void onSuccess(Result<BindPair> t) {
                LogUtils.i("绑定设备成功" + GsonUtil.gsonString(t));
                if (mMvpView != null && t!=null) {
                    if (t.isSuccess()) {
                        mMvpView.bindDeviceSuccess(t.getObj(), t.getMsg());
                    } else {
                        mMvpView.bindDeviceFailure(t.getMsg());
                    }
                }

            }
        });
    }
}
