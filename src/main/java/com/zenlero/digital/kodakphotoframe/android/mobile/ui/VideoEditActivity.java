/*
 * Turns the picked video into an upload with a thumbnail. initData runs saveFirstFrame on an IO
 * thread through RxScheduler, and the UI callback keeps the file, shows it with Glide and only
 * then enables upload. Pressing upload pairs the video with that thumbnail and hands the single
 * pair to UploadFilePresenter with the current device's serial and the user's id. The presenter's
 * callbacks then move the progress dialog, close the screen on success or show an error.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenlero.digital.common.photoframe.bean.UploadVideoFile;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseMVPActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.manager.RxScheduler;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.UploadFilePresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.UploadPhotoContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.QiuYuConstants;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.ProgressUploadDialog;
import com.zenlero.digital.media.android.tmediapicke.models.VideoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;

/**
 * Shows the picked video (extra "video") by its first frame, saved as its thumbnail in the
 * video-extract folder, and sends both to the current device; RESULT_OK once it is there.
 */
public class VideoEditActivity extends BaseMVPActivity<UploadFilePresenter> implements View.OnClickListener, UploadPhotoContract.View {
    /**
     * Taken from the "video" extra; its data string is the path of the video file on the device.
     */
    private VideoInfo videoInfo;
    /**
     * Null until the first-frame task finishes, which is why upload stays disabled until then.
     */
    private File thumbnailFile;
    private ImageView mIv_return;
    private ImageView mIv_video;
    private TextView mTv_upload;
    private ProgressUploadDialog progressUploadDialog;
    private NormalDialog normalDialog;

    @Override
    protected void getBundleExtras(Bundle extras) {
        videoInfo = extras.getParcelable("video");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        mIv_return = findViewById(R.id.iv_return);
        mIv_video = findViewById(R.id.iv_video);
        mTv_upload = findViewById(R.id.tv_upload);
        // Sending waits for the thumbnail.
        mTv_upload.setEnabled(false);
        progressUploadDialog = new ProgressUploadDialog(this);
        normalDialog = new NormalDialog(this);
    }

    @Override
    protected void initData() {
        // The frame is decoded and written off the main thread; doOnUIThread then runs on the main
        // thread, where views may be touched.
        RxScheduler.doTask(new RxScheduler.Task<File>() {
            @Override
            public File doOnIOThread() {
                return saveFirstFrame();
            }

            @Override
            public void doOnUIThread(File file) {
                thumbnailFile = file;
                Glide.with(VideoEditActivity.this).load(file).into(mIv_video);
                // Enabled only after thumbnailFile is set, so onClick never reads it as null.
                mTv_upload.setEnabled(true);
            }
        });
    }

    /**
     * "clip.mp4" gets "clip.jpg".
     */
    private File saveFirstFrame() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoInfo.getData());
            Bitmap frame = retriever.getFrameAtTime();
            File dir = new File(QiuYuConstants.getVideoExtractSavePath());
            // Creates the save folder and any missing parents in the cache on first use; an
            // existing folder is left as it is.
            dir.mkdirs();
            String name = new File(videoInfo.getData()).getName();
            // Only the last dot starts the extension, and a name that begins with a dot keeps all
            // its text: "my.clip.mp4" becomes "my.clip.jpg", ".hidden" becomes ".hidden.jpg" and
            // "clip" becomes "clip.jpg".
            int dot = name.lastIndexOf('.');
            // A later video with the same base name overwrites this thumbnail.
            File thumbnail = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
            try (OutputStream out = new FileOutputStream(thumbnail)) {
                // JPEG at quality 90 of 100; try-with-resources closes the stream even when
                // compress or the write fails.
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            retriever.release();
            return thumbnail;
        } catch (IOException e) {
            // Rethrown unchecked because doOnIOThread declares no checked exceptions.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void initListener() {
        mIv_return.setOnClickListener(this);
        mTv_upload.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_return) {
            finish();
        } else if (view.getId() == R.id.tv_upload) {
            File file = new File(videoInfo.getData());
            // The video and its thumbnail go out under their own file names, e.g. "clip.mp4" with
            // "clip.jpg".
            UploadVideoFile uploadVideoFile = new UploadVideoFile(file.getName(), file, thumbnailFile.getName(), thumbnailFile);
            progressUploadDialog.setProgress(0);
            progressUploadDialog.show();
            // A one-element list, because this screen sends exactly one video.
            mPresenter.uploadVideoFile(CustomApplication.getInstance().getCurrentDevice().getSn(), PreferenceUtil.getInstance().getUserInfo().getId(), Collections.singletonList(uploadVideoFile));
        }
    }

    @Override
    protected UploadFilePresenter createPresenter() {
        return new UploadFilePresenter();
    }

    @Override
    public void uploadFileSuccess() {
        progressUploadDialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void uploadFileFailure(String errorMessage) {
        // The screen stays open and upload stays enabled, so the user can press it again with the
        // same thumbnail.
        progressUploadDialog.dismiss();
        normalDialog.setMessage(errorMessage);
        normalDialog.show();
    }

    @Override
    public void uploadFileProgress(int process) {
        progressUploadDialog.setProgress(process);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
