/*
 * Backs the screen for one photo frame's cloud album and its send history, with three independent
 * asynchronous calls that each report back to the attached view. getCloudAlbum fetches the album
 * over HTTP, merges its picture, video and music lists and derives a display name per file.
 * getSendHistory reads local send records, groups them by send time on a background thread and
 * sorts them on the UI thread, while deleteSendHistory removes records through the same
 * repository. No state is kept between calls, and each callback checks mMvpView before touching
 * the view.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import com.zenlero.digital.common.photoframe.bean.CloudFileInfo;
import com.zenlero.digital.common.photoframe.bean.CloudFileItemInfo;
import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.CollectionUtils;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.Repository;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.RepositoryManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.SendHistoryInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpDeviceManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.manager.RxScheduler;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.PhotoFrameDetailsContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云相簿的相册详情
 */

public class PhotoFrameDetailsPresenter extends BasePresenter<PhotoFrameDetailsContract.View>
        implements PhotoFrameDetailsContract.Presenter {


    /**
     * Loads one cloud album and hands the view a single flat list of its files. The manager takes
     * userId before deviceSn, the reverse of this method's order.
     */
    @Override
    public void getCloudAlbum(String deviceSn,String userId) {
        // The manager answers later through one of the two methods below; nothing is returned
        // here, so the view learns of the result only through its getCloudFile callbacks.
        HttpDeviceManager.getInstance().getCloudAlbum(userId,deviceSn, new HttpManager.CallBack<Result<CloudFileInfo>>() {
            @Override
            public void onError(Throwable e) {
                LogUtils.i("\u8bf7\u6c42\u5931\u8d25" + e.getMessage());
                // A reply that arrives while mMvpView is null is dropped after logging, so the
                // view never hears of it.
                if (mMvpView == null) {
                    return;
                }
                mMvpView.getCloudFileFailure(e);
            }

            @Override
            public void onSuccess(Result<CloudFileInfo> cloudFileInfoResult) {
                if (mMvpView == null) {
                    return;
                }
                // A refusal carries no files: the view gets the service's message as a failure.
                if (!cloudFileInfoResult.isSuccess()) {
                    mMvpView.getCloudFileFailure(new Throwable(cloudFileInfoResult.getMsg()));
                    return;
                }
                // Files are listed pictures first, then videos, then music, each group in the
                // order the server sent it; a group that CollectionUtils reports as empty adds
                // nothing. getObj() is used without a null check on a successful result.
                List<CloudFileItemInfo> infoList = new ArrayList<>();
                LogUtils.i("\u8bf7\u6c42\u6210\u529f", GsonUtil.gsonString(cloudFileInfoResult.getObj()));
                if (!CollectionUtils.isEmpty(cloudFileInfoResult.getObj().getPicture())) {
                    infoList.addAll(cloudFileInfoResult.getObj().getPicture());
                }
                if (!CollectionUtils.isEmpty(cloudFileInfoResult.getObj().getVideo())) {
                    infoList.addAll(cloudFileInfoResult.getObj().getVideo());
                }
                if (!CollectionUtils.isEmpty(cloudFileInfoResult.getObj().getMusic())) {
                    infoList.addAll(cloudFileInfoResult.getObj().getMusic());
                }
                // The display name runs from after the last "/" up to the last "." (dropped). For
                // example, ".../album/photo.jpg" becomes "photo". With no "." after the last "/",
                // the name runs to the end.
                for (CloudFileItemInfo info : infoList) {
                    String address = info.getResourceAddress();
                    // lastIndexOf returns -1 when there is no "/", so begin becomes 0; for
                    // "photo.jpg" begin is 0 and end is 5, giving "photo".
                    int begin = address.lastIndexOf("/") + 1;
                    int end = address.lastIndexOf(".");
                    // This also covers a "." only in a directory part: for "a.b/clip" the last "."
                    // is at 1, before begin 4, so end becomes 8 and the name is "clip". A name
                    // starting with "." such as "x/.cfg" gives begin 2 and end 2, so an empty
                    // name.
                    if (end < begin) {
                        end = address.length();
                    }
                    info.setFileName(address.substring(begin, end));
                }
                // The names were written into the items themselves, so the view gets the same
                // CloudFileItemInfo objects with fileName filled in.
                mMvpView.getCloudFileSuccess(infoList);
            }
        });
    }

    @Override
    public void deleteSendHistory(List<HistoryFileInfo> fileInfoList) {
        // The repository reports only completion or an error; no count of deleted records comes
        // back.
        RepositoryManager.getInstance().getSendHistoryRepository().deleteList(fileInfoList, new Repository.CompletableCallBack() {
            @Override
            public void onError(Throwable e) {
                // The throwable is logged but not passed on, since the view's failure callback
                // takes no arguments.
                LogUtils.i("\u5220\u9664\u5931\u8d25" + e.getMessage());
                if (mMvpView != null) {
                    mMvpView.deleteSendHistoryFailure();
                }
            }

            @Override
            public void onComplete() {
                LogUtils.i("\u5220\u9664\u6210\u529f");
                if (mMvpView != null) {
                    mMvpView.deleteSendHistorySuccess();
                }
            }
        });
    }

    @Override
    public void getSendHistory(String deviceSn) {
        // Loads every send record for the frame and groups them into one entry per send time.
        RepositoryManager.getInstance().getSendHistoryRepository().getAllSendHistoryInfo(deviceSn, new Repository.ObservableCallBack<List<HistoryFileInfo>>() {
            @Override
            public void onError(Throwable e) {
                if (mMvpView != null) {
                    mMvpView.getSendHistoryFailure(e);
                }
            }

            @Override
            public void onResult(List<HistoryFileInfo> historyInfoList) {
                // Grouping is skipped entirely when no view is attached at the moment the records
                // arrive.
                if (mMvpView != null) {
                    RxScheduler.doTask(new RxScheduler.Task<List<SendHistoryInfo>>() {
                        @Override
                        public List<SendHistoryInfo> doOnIOThread() {
                            // Records with equal createTime values share one SendHistoryInfo,
                            // their files kept in the order the repository returned them. For
                            // example, records at times 100, 100 and 200 become two entries: 100
                            // holding two files and 200 holding one.
                            Map<Long, SendHistoryInfo> sendHistoryInfoMap = new HashMap<>();
                            for (HistoryFileInfo info : historyInfoList) {
                                if (sendHistoryInfoMap.containsKey(info.getCreateTime())) {
                                    sendHistoryInfoMap.get(info.getCreateTime()).getUploadFileInfoList().add(info);
                                } else {
                                    SendHistoryInfo sendHistoryInfo = new SendHistoryInfo(info.getCreateTime(), new ArrayList<HistoryFileInfo>());
                                    sendHistoryInfo.getUploadFileInfoList().add(info);
                                    sendHistoryInfoMap.put(info.getCreateTime(), sendHistoryInfo);
                                }
                            }
                            // HashMap gives its values in no set order, which is why the list is
                            // sorted before it reaches the view.
                            return new ArrayList<>(sendHistoryInfoMap.values());
                        }

                        @Override
                        public void doOnUIThread(List<SendHistoryInfo> sendHistoryInfos) {
                            // Checked again because the view may have gone while the grouping ran
                            // on the IO thread.
                            if (mMvpView != null) {
                                // Sorting uses SendHistoryInfo's own natural ordering and runs on
                                // the UI thread, after the background work.
                                Collections.sort(sendHistoryInfos);
                                mMvpView.getSendHistorySuccess(sendHistoryInfos);
                            }
                        }
                    });
                }
            }
        });
    }
}
