/*
 * Lets the playback screen ask its presenter to delete a cloud file and hear back through success
 * and failure callbacks that carry no arguments.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract;

import com.zenlero.digital.common.photoframe.bean.CloudFileItemInfo;
import com.zenlero.digital.kodakphotoframe.android.base.ui.MvpView;

/**
 * Describe: 图片/视频播放界面交互逻辑
 */
public interface MediaPlayContract {
    interface Presenter {
        void deleteCouldFile(CloudFileItemInfo info);
    }

    interface View extends MvpView {

        void deleteCouldFileSuccess();
        void deleteCouldFileFailure();
    }
}
