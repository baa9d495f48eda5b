package com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract;

import com.zenlero.digital.common.photoframe.bean.UploadMusicFile;
import com.zenlero.digital.kodakphotoframe.android.base.ui.MvpView;

import java.util.List;

public interface UploadMusicContract {
    interface Presenter {
        void uploadFile(String deviceSn, String userId,List<UploadMusicFile> list);
    }

    interface View extends MvpView {

        /**
         * Progress is a single int, the percentage sent. Failure gets only a message string.
         */
        void uploadFileProgress(int progress);
        void uploadFileSuccess();

        void uploadFileFailure(String msg);


    }
}
