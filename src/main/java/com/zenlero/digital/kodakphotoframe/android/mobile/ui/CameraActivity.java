/*
 * Camera screen that takes a photo or records a video with JCameraView, then either returns the
 * photo's path to the caller or uploads the media through the presenter. launcher stores the mode
 * in the static actionType before it starts the activity. init turns that mode into the camera's
 * button features, and initView applies them. A captured photo is saved to a file first; in
 * SelectAvatar mode its path is returned in the result intent, and in UploadFile mode it is
 * uploaded. A recorded video is uploaded with its saved first frame as the thumbnail. The
 * presenter's callbacks drive the progress dialog, finish with RESULT_OK on success, or show the
 * error and reset the camera view.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.zenlero.digital.common.photoframe.bean.UploadPhotoFile;
import com.zenlero.digital.common.photoframe.bean.UploadVideoFile;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseMVPActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.UploadFilePresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.UploadPhotoContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.Constants;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.ProgressUploadDialog;
import com.zenlero.smallfunction.camera.JCameraView;
import com.zenlero.smallfunction.camera.listener.ClickListener;
import com.zenlero.smallfunction.camera.listener.ErrorListener;
import com.zenlero.smallfunction.camera.listener.JCameraListener;
import com.zenlero.smallfunction.camera.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends BaseMVPActivity<UploadFilePresenter> implements UploadPhotoContract.View {
    private JCameraView jCameraView;
    /**
     * A default only, because init overwrites it before initView passes it to the camera view.
     */
    private int features = JCameraView.BUTTON_STATE_BOTH;
    /**
     * Static, so the value stays set after this activity closes and applies to any later
     * CameraActivity that is started without going through launcher; it starts as UploadFile.
     */
    public static Constants.ActionType actionType = Constants.ActionType.UploadFile;
    private NormalDialog normalDialog;
    private ProgressUploadDialog progressUploadDialog;

    public static void launcher(Activity activity, int requestCode, Constants.ActionType actionType) {
        // Assigned before the intent is started, so init on the new instance reads this mode.
        CameraActivity.actionType = actionType;
        Intent intent = new Intent(activity, CameraActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // UploadFile allows both capture and recording; any other mode, such as SelectAvatar,
        // allows capture only.
        if (actionType == Constants.ActionType.UploadFile) {
            features = JCameraView.BUTTON_STATE_BOTH;
        } else {
            features = JCameraView.BUTTON_STATE_ONLY_CAPTURE;
        }
    }

    @Override
    protected void initView() {
        jCameraView = findViewById(R.id.jcameraview);
        // The save path comes from the base module's helpers Constants, not the ui Constants
        // imported above.
        jCameraView.setSaveVideoPath(com.zenlero.digital.kodakphotoframe.android.base.helpers.Constants.getSavePath("video"));
        jCameraView.setFeatures(features);
        //设置视频质量
        jCameraView.setMediaQuality(1600000);


        progressUploadDialog = new ProgressUploadDialog(this);
        normalDialog = new NormalDialog(this);

        // Both dialogs hide the status bar as well, to match this activity, whose isHideStatusBar
        // returns true.
        normalDialog.setHideStatusBar(true);
        progressUploadDialog.setHideStatusBar(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                LogUtils.i("拍摄错误");
            }

            @Override
            public void AudioPermissionError() {
                LogUtils.i("需要录音权限");

            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // The bitmap is saved before the mode is checked, so both branches work from the
                // returned path. In a mode that is neither SelectAvatar nor UploadFile, the photo
                // is saved and the screen stays open.
                String imgPath = FileUtil.saveBitmap("QiuYuCamera" + File.separator + "photo", bitmap);
                if (actionType == Constants.ActionType.SelectAvatar) {
                    Intent intent = new Intent();
                    intent.putExtra(Constants.actionDataTypePath, imgPath);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (actionType == Constants.ActionType.UploadFile) {
                    List<UploadPhotoFile> uploadPhotoFileList = new ArrayList<>();
                    File file = new File(imgPath);
                    // The thumbnail is built from the same path, so the photo itself is sent as
                    // its own thumbnail.
                    File thumb = new File(imgPath);
                    uploadPhotoFileList.add(new UploadPhotoFile(file.getName(), file, thumb.getName(), thumb));
                    mPresenter.uploadPhotoFile(CustomApplication.getInstance().getCurrentDevice().getSn(), PreferenceUtil.getInstance().getUserInfo().getId(), uploadPhotoFileList);
                    progressUploadDialog.setProgress(0);
                    progressUploadDialog.show();
                    LogUtils.i("图片文件名:" + file.getName() + "--地址:" + file.getPath());
                }

            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // The video is uploaded whatever actionType is; its first frame is saved as a
                // photo so it can be sent as the thumbnail.
                String path = FileUtil.saveBitmap("QiuYuCamera" + File.separator + "photo", firstFrame);
                LogUtils.i("视频保存路径:" + url);
                LogUtils.i("视频第一帧保存路径:" + path);
                List<UploadVideoFile> uploadVideoFileList = new ArrayList<>();
                File file = new File(url);
                File thumb = new File(path);
                uploadVideoFileList.add(new UploadVideoFile(file.getName(), file, thumb.getName(), thumb));
                mPresenter.uploadVideoFile(CustomApplication.getInstance().getCurrentDevice().getSn(), PreferenceUtil.getInstance().getUserInfo().getId(), uploadVideoFileList);
                progressUploadDialog.setProgress(0);
                progressUploadDialog.show();
                // The logged thumbnail name swaps the extension after the last dot, so "clip.mp4"
                // is shown as "clip.jpg".
                LogUtils.i("视频文件名:" + file.getName() + "-图片文件名" + file.getName().substring(0, file.getName().lastIndexOf(".")) + ".jpg--地址:" + file.getPath());
            }
        });
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                CameraActivity.this.finish();
            }
        });
        jCameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
                LogUtils.i("点击了右边图标");
            }
        });
    }


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_camera;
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

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view is resumed and paused together with the activity, after the base class
        // has handled each call.
        jCameraView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }

    @Override
    protected boolean isHideStatusBar() {
        return true;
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
        progressUploadDialog.dismiss();
        normalDialog.setMessage(errorMessage);
        normalDialog.show();
        // After the error dialog is shown, the camera view's state is reset so that the screen is
        // ready for another shot.
        jCameraView.resetState(1);
    }

    @Override
    public void uploadFileProgress(int process) {
        LogUtils.i("上传中" + process);
        progressUploadDialog.setProgress(process);
    }
}
