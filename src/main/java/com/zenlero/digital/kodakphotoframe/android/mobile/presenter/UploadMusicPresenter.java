/*
 * Uploads a batch of music files to the frame identified by sn, and reports progress, failure or
 * success to the attached view. Unlike the photo and video paths, nothing is prepared first: the
 * list goes straight to HttpDeviceManager.uploadMusicFile from the calling thread. On success, one
 * send-history row with type 3 and an empty thumbnail path is written for each file.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import com.zenlero.digital.common.photoframe.bean.UploadMusicFile;
import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.RepositoryManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.HttpCode;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpDeviceManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.UploadMusicContract;

import java.util.List;

public class UploadMusicPresenter extends BasePresenter<UploadMusicContract.View> implements UploadMusicContract.Presenter {

    @Override
    public void uploadFile(String sn, String userId, List<UploadMusicFile> uploadMusicFiles) {
        // Arguments are passed as userId then sn, matching the manager's order rather than this
        // method's.
        HttpDeviceManager.getInstance().uploadMusicFile(userId, sn, uploadMusicFiles, new HttpManager.FileCallBack<Result<Object>>() {
            @Override
            public void onError(Throwable e) {
                //上传失败
                LogUtils.i("上传失败" + e.getMessage());
                if (null == mMvpView) {
                    return;
                }
                mMvpView.uploadFileFailure(CustomApplication.getInstance().getString(R.string.text_network_error));
            }

            @Override
            public void onSuccess(Result<Object> objectResult) {
                LogUtils.i("上传成功" + GsonUtil.gsonString(objectResult));
                // History rows and view calls both sit under this check, so with no view attached
                // a success records nothing.
                if (null != mMvpView && objectResult != null) {
                    if (objectResult.isSuccess()) {
                        mMvpView.uploadFileSuccess();
                        // A single timestamp covers the whole batch.
                        long time = System.currentTimeMillis();
                        for (UploadMusicFile p : uploadMusicFiles) {
                            HistoryFileInfo info = new HistoryFileInfo();
                            info.setDeviceSn(sn);
                            info.setCreateTime(time);
                            info.setTitle(p.getFileName());
                            info.setType(3);
                            // Music entries carry no thumbnail, so the path is stored as an empty
                            // string.
                            info.setThumbnailsPath("");
                            RepositoryManager.getInstance().getSendHistoryRepository().insert(info);
                        }
                    } else {
                        // NOT_SPACE selects the frame-space message; every other refusal code gets
                        // the generic upload-failed text.
                        if (objectResult.getCode().equals(HttpCode.NOT_SPACE)) {
                            mMvpView.uploadFileFailure(CustomApplication.getInstance().getString(R.string.text_frame_space_no));
                        } else {
                            mMvpView.uploadFileFailure(CustomApplication.getInstance().getString(R.string.text_upload_failed));
                        }

                    }
                }
            }

            @Override
            public void onProgress(long current, long total) {
                if (null == mMvpView) {
                    return;
                }
                // Multiplying in long before the int cast avoids overflow; current 300 and total
                // 1200 give 30000 / 1200 = 25.
                int progress = (int) ((current) * 100 / total);
                mMvpView.uploadFileProgress(progress);
            }
        });
    }
}
