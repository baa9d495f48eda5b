/*
 * Defines the two sides of binding a frame to a user, by serial number or by device code; the view
 * gets a BindPair and a message on success, and only a message on failure.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract;

import com.zenlero.digital.common.photoframe.bean.BindPair;
import com.zenlero.digital.kodakphotoframe.android.base.ui.MvpView;

public interface DeviceBindContract {

    interface Presenter {
        void bindDeviceSn(String userId, String deviceSN);

        void bindDeviceCode(String userId, String deviceCode);
    }

    interface View extends MvpView {
        void bindDeviceSuccess(BindPair bindPair, String message);

        void bindDeviceFailure(String message);
    }
}
