/*
 * Joins the frame-details screen to a presenter with three requests: the cloud album by serial and
 * user, the send history by serial, and deletion of history entries. Each request is answered by
 * its own success and failure pair on the view.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract;

import com.zenlero.digital.common.photoframe.bean.CloudFileItemInfo;
import com.zenlero.digital.kodakphotoframe.android.base.ui.MvpView;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.SendHistoryInfo;

import java.util.List;

/**
 * Describe: 相框详情界面交互逻辑
 */
public interface PhotoFrameDetailsContract {
    interface Presenter {
        void getCloudAlbum(String deviceSn, String userId);

        void getSendHistory(String deviceSn);

        /**
         * Takes HistoryFileInfo entries, a different type from the SendHistoryInfo list the view
         * receives. The matching callbacks carry neither data nor an error.
         */
        void deleteSendHistory(List<HistoryFileInfo> list);
    }

    interface View extends MvpView {

        void getCloudFileSuccess(List<CloudFileItemInfo> list);
        void getCloudFileFailure(Throwable throwable);

        void getSendHistorySuccess(List<SendHistoryInfo> list);
        void getSendHistoryFailure(Throwable throwable);

        void deleteSendHistorySuccess();
        void deleteSendHistoryFailure();

    }
}
