/*
 * Lets a screen upload photos or videos for a device serial and user. Both kinds of upload report
 * through one shared set of callbacks: an integer progress value, a success with no arguments and
 * a failure message.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract;

import com.zenlero.digital.common.photoframe.bean.UploadPhotoFile;
import com.zenlero.digital.common.photoframe.bean.UploadVideoFile;
import com.zenlero.digital.kodakphotoframe.android.base.ui.MvpView;

import java.util.List;

public interface UploadPhotoContract {
    interface Presenter {
        void uploadPhotoFile(String deviceSn, String userId,List<UploadPhotoFile> list);

        void uploadVideoFile(String deviceSn, String userId,List<UploadVideoFile> list);

    }

    interface View extends MvpView {

        void uploadFileProgress(int progress);
        void uploadFileSuccess();

        void uploadFileFailure(String msg);


    }
}
