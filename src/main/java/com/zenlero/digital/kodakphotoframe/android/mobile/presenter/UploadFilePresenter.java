/*
 * Uploads photo or video batches to a frame identified by sn, and reports progress and outcome to
 * the attached view. Each method first prepares the files inside a block handed to
 * RxScheduler.doOnIOThread. Photos go through CompressorUtils.compressionImage, which hands back a
 * new image and thumbnail, while video entries only have their thumbnails replaced by
 * compressionThumbnail. The prepared list then goes to HttpDeviceManager. Its callback turns byte
 * counts into a percentage, maps failures to string resources, and on success writes one
 * send-history row per file through the shared repository.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.zenlero.digital.common.photoframe.bean.UploadPhotoFile;
import com.zenlero.digital.common.photoframe.bean.UploadVideoFile;
import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.RepositoryManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.HttpCode;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpDeviceManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.manager.RxScheduler;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.UploadPhotoContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.CompressorUtils;

import java.io.File;
import java.util.List;

public class UploadFilePresenter extends BasePresenter<UploadPhotoContract.View> implements UploadPhotoContract.Presenter {

    /**
     * The list is changed in place: each entry's file and thumbnail may be swapped for compressed
     * ones, and the same entries are read back on success for their names and thumbnail paths.
     */
    @Override
    public void uploadPhotoFile(String sn, String userId, List<UploadPhotoFile> uploadPhotoFiles) {
        RxScheduler.doOnIOThread(() -> {
            for (UploadPhotoFile file : uploadPhotoFiles) {
                // The second argument asks for a thumbnail as well. onComplete stores both results
                // on the entry, and the upload after the loop sends whatever each entry holds at
                // that point. onError leaves the entry as it was.
                CompressorUtils.compressionImage(file.getFile(), true, new CompressorUtils.OnCompressionCallback() {
                    @Override
                    public void onComplete(File imageFile, File thumbnailFile) {
                        file.setFile(imageFile);
                        file.setThumbnailFile(thumbnailFile);
                    }

                    @Override
                    public void onError(int code) {

                    }
                });
            }
            // Arguments are passed as userId then sn, the manager's order, not the order this
            // method receives them.
            HttpDeviceManager.getInstance().uploadPhotoFile(userId, sn, uploadPhotoFiles, new HttpManager.FileCallBack<Result<Object>>() {
                @Override
                public void onProgress(long current, long total) {
                    if (null != mMvpView) {
                        // The product is taken in long before the cast, so large byte counts don't
                        // overflow int; e.g. current 512 and total 2048 give 51200 / 2048 = 25.
                        int progress = (int) ((current) * 100 / total);
                        mMvpView.uploadFileProgress(progress);
                    }
                }
                @Override
                public void onError(Throwable e) {
                    //上传失败
                    if (null == mMvpView) {
                        return;
                    }
                    // Every transport error shows the same network-error text, and the Throwable
                    // itself is not passed on.
                    mMvpView.uploadFileFailure(CustomApplication.getInstance().getString(R.string.text_network_error));
                }

                @Override
                public void onSuccess(Result<Object> result) {
                    // History rows are written only inside this check, so a success that arrives
                    // with no view attached records nothing.
                    if (null != mMvpView && result != null) {
                        if (result.isSuccess()) {
                            mMvpView.uploadFileSuccess();
                            // One timestamp is shared by every row of the batch.
                            long time = TimeUtils.getNowMills();
                            for (UploadPhotoFile p : uploadPhotoFiles) {
                                HistoryFileInfo info = new HistoryFileInfo();
                                info.setDeviceSn(sn);
                                info.setCreateTime(time);
                                info.setTitle(p.getFileName());
                                // Type 1 marks rows from this photo path; the video path writes 2
                                // and the music presenter writes 3.
                                info.setType(1);
                                // Reads the thumbnail stored on the entry, which for entries that
                                // compressed is the file handed to onComplete above.
                                info.setThumbnailsPath(p.getThumbnailFile().getPath());
                                RepositoryManager.getInstance().getSendHistoryRepository().insert(info);
                            }
                        } else {
                            // A refused upload with the NOT_SPACE code gets the frame-space
                            // message, and any other code gets the generic failure text.
                            if (result.getCode().equals(HttpCode.NOT_SPACE)) {
                                mMvpView.uploadFileFailure(CustomApplication.getInstance().getString(R.string.text_frame_space_no));
                            } else {
                                mMvpView.uploadFileFailure(CustomApplication.getInstance().getString(R.string.text_upload_failed));
                            }
                        }
                    }
                }
            });
        });
    }

    @Override
    public void uploadVideoFile(String sn, String userId, List<UploadVideoFile> uploadVideoFiles) {
        // Same flow as uploadPhotoFile, except that only the video thumbnails are compressed; the
        // video files are sent as given.
        RxScheduler.doOnIOThread(() -> {
            for (UploadVideoFile file : uploadVideoFiles) {
                // The return value of compressionThumbnail replaces the entry's thumbnail, and the
                // path of that replacement is what the history rows store.
                file.setThumbnailFile(CompressorUtils.compressionThumbnail(file.getThumbnailFile()));
            }
            HttpDeviceManager.getInstance().uploadVideoFile(userId, sn, uploadVideoFiles, new HttpManager.FileCallBack<Result<Object>>() {
                @Override
                public void onProgress(long current, long total) {
                    if (null != mMvpView) {
                        int progress = (int) ((current) * 100 / total);
                        mMvpView.uploadFileProgress(progress);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    //上传失败
                    LogUtils.i("上传失败");
                    if (null == mMvpView) {
                        return;
                    }
                    mMvpView.uploadFileFailure(CustomApplication.getInstance().getString(R.string.text_network_error));
                }

                @Override
                public void onSuccess(Result<Object> result) {
                    LogUtils.i("长传成功" + GsonUtil.gsonString(result.getObj()));
                    if (null != mMvpView && result != null) {
                        if (result.isSuccess()) {
                            mMvpView.uploadFileSuccess();
                            // Uses System.currentTimeMillis where the photo path uses
                            // TimeUtils.getNowMills; in both, the milliseconds are shared by the
                            // whole batch.
                            long time = System.currentTimeMillis();
                            for (UploadVideoFile p : uploadVideoFiles) {
                                HistoryFileInfo info = new HistoryFileInfo();
                                info.setDeviceSn(sn);
                                info.setCreateTime(time);
                                info.setTitle(p.getFileName());
                                info.setType(2);
                                info.setThumbnailsPath(p.getThumbnailFile().getPath());
                                RepositoryManager.getInstance().getSendHistoryRepository().insert(info);
                            }
                        } else {
                            if (result.getCode().equals(HttpCode.NOT_SPACE)) {
                                mMvpView.uploadFileFailure(CustomApplication.getInstance().getString(R.string.text_frame_space_no));
                            } else {
                                mMvpView.uploadFileFailure(CustomApplication.getInstance().getString(R.string.text_upload_failed));
                            }
                        }
                    }
                }
            });
        });
    }
}
