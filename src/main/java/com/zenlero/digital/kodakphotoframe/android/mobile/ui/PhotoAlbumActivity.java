/*
 * Opens the picker's album page when created and then only reacts. A successful picker result goes
 * to TMediaPicker, which calls onPhotoResult with the chosen images. In upload mode every image is
 * wrapped as an upload file and handed to UploadFilePresenter with the current device's serial and
 * the user's id, and the presenter then drives the progress dialog through the three uploadFile
 * callbacks. The action type must be in the launching intent, which launcher ensures.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenlero.digital.common.photoframe.bean.UploadPhotoFile;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseMVPActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.UploadFilePresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.UploadPhotoContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.Constants;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.ProgressUploadDialog;
import com.zenlero.digital.media.android.tmediapicke.callbacks.MediaSelectResultCallbacks;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaPicker;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaPickerImpl;
import com.zenlero.digital.media.android.tmediapicke.models.AudioInfo;
import com.zenlero.digital.media.android.tmediapicke.models.ImageInfo;
import com.zenlero.digital.media.android.tmediapicke.models.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos from the device on the media picker's album page. In UploadFile mode up to
 * PHOTO_LIMIT of them go to the current device and the screen returns RESULT_OK; in SelectAvatar
 * mode one is picked and its path comes back under "path". Leaving the picker closes this screen.
 */
public class PhotoAlbumActivity extends BaseMVPActivity<UploadFilePresenter> implements UploadPhotoContract.View, MediaSelectResultCallbacks {
    /**
     * Read from the intent extras; it decides both the picker's limit and what onPhotoResult does
     * with the picks.
     */
    private Constants.ActionType actionType;
    private TMediaPicker tMediaPicker;
    private ProgressUploadDialog progressUploadDialog;
    private NormalDialog normalDialog;

    /**
     * Starts the screen for a result, so the caller learns through onActivityResult, under its own
     * requestCode, whether photos were sent or an avatar chosen.
     */
    public static void launcher(Activity activity, int requestCode, Constants.ActionType actionType) {
        Intent intent = new Intent(activity, PhotoAlbumActivity.class);
        intent.putExtra(Constants.actionKey, actionType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        actionType = (Constants.ActionType) extras.getSerializable(Constants.actionKey);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_photo_album;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Created on every start, including after a restart, so onActivityResult always has a
        // picker to pass the result to.
        tMediaPicker = new TMediaPickerImpl(this);
        // After a restart the picker page is still open above this screen.
        if (savedInstanceState == null) {
            tMediaPicker.toMediaPage(TMediaPicker.PageType.PHOTO_ALBUM,
                    actionType == Constants.ActionType.UploadFile ? Constants.PHOTO_LIMIT : 1);
        }
    }

    @Override
    protected void initView() {
        progressUploadDialog = new ProgressUploadDialog(this);
        normalDialog = new NormalDialog(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return goes on to the picker; any other code, such as backing out of
        // the picker, ends this screen with the default cancelled result.
        if (resultCode == RESULT_OK) {
            tMediaPicker.onActivityResult(requestCode, resultCode, data, this);
        } else {
            finish();
        }
    }

    @Override
    public void onPhotoResult(List<ImageInfo> list) {
        // Reads only the first image, relying on the limit of one that init gave the picker; the
        // path is the image's data string as the picker gave it.
        if (actionType == Constants.ActionType.SelectAvatar) {
            Intent intent = new Intent();
            intent.putExtra(Constants.actionDataTypePath, list.get(0).getData());
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        List<UploadPhotoFile> uploadPhotoFileList = new ArrayList<>();
        for (ImageInfo imageInfo : list) {
            // As for a camera photo, the picture is its own thumbnail until the presenter
            // compresses it.
            File file = new File(imageInfo.getData());
            uploadPhotoFileList.add(new UploadPhotoFile(file.getName(), file, file.getName(), file));
        }
        // Reset to 0 before showing because the same dialog instance may still hold the value from
        // an earlier attempt.
        progressUploadDialog.setProgress(0);
        progressUploadDialog.show();
        // Sends to whichever device the application marks as current, for the saved user; both
        // must be set before this screen is used.
        mPresenter.uploadPhotoFile(CustomApplication.getInstance().getCurrentDevice().getSn(), PreferenceUtil.getInstance().getUserInfo().getId(), uploadPhotoFileList);
    }

    @Override
    public void onVideoResult(List<VideoInfo> list) {

    }

    @Override
    public void onAudioResult(List<AudioInfo> list) {

    }

    @Override
    protected UploadFilePresenter createPresenter() {
        return new UploadFilePresenter();
    }

    @Override
    public void uploadFileSuccess() {
        progressUploadDialog.dismiss();
        // RESULT_OK with no data tells the caller the photos reached the device.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void uploadFileFailure(String errorMessage) {
        // After a failure the screen stays open with the presenter's message; nothing is retried
        // here.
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
        // This screen takes no EventCenter events, so onEventComing stays empty.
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
