package com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract;

import com.zenlero.digital.common.photoframe.bean.UploadMusicFile;
import com.zenlero.digital.kodakphotoframe.android.base.ui.MvpView;

import java.util.List;

public interface UploadMusicContract {
    interface Presenter {
        void uploadFile(String userId, String deviceId,List<UploadMusicFile> list);
    }

    interface View extends MvpView {

        /**
         * Progress is a single int, finishCount. Failure gets only a message string.
         */
        void uploadFileProgress(int finishCount);
        void uploadFileSuccess();

        void uploadFileFailure(String msg);


    }
}
