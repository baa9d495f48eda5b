/*
 * Deletes a cloud file through HttpDeviceManager.removeFile and reports the outcome to the view
 * with deleteCouldFileSuccess or deleteCouldFileFailure, neither of which carries detail. A
 * transport error and a reply whose isSuccess() is false both end in the same failure call. The
 * exception and server message are only logged. Results for a detached view are dropped.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import com.zenlero.digital.common.photoframe.bean.CloudFileItemInfo;
import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpDeviceManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.MediaPlayContract;

public class MediaPlayPresenter extends BasePresenter<MediaPlayContract.View> implements MediaPlayContract.Presenter {
    @Override
    public void deleteCouldFile(CloudFileItemInfo fileItemInfo) {
        HttpDeviceManager.getInstance()
                .removeFile(fileItemInfo, new HttpManager.CallBack<Result<String>>() {
                    @Override
                    public void onError(Throwable t) {
                        LogUtils.i("删除失败" + t.getMessage());
                        if (mMvpView != null) {
                            mMvpView.deleteCouldFileFailure();
                        }
                    }

                    @Override
                    public void onSuccess(Result<String> t) {
                        // The whole reply is logged as JSON before the view check, so it is logged
                        // even when no view is attached.
                        LogUtils.i("删除成功" + GsonUtil.gsonString(t));
                        if (mMvpView == null) {
                            return;
                        }
                        if (t.isSuccess()) {
                            if (mMvpView != null) {
                                mMvpView.deleteCouldFileSuccess();
                            }
                        } else {
                            if (mMvpView != null) {
                                mMvpView.deleteCouldFileFailure();
                            }
                        }
                    }
                });
    }
}
