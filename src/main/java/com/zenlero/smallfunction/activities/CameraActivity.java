/*
 * Screen that hosts a JCameraView for taking photos and recording video, set up through the
 * BaseAppCompatActivity hooks. initView finds and configures the view, and initListener attaches
 * error, capture and button callbacks to that same field. Captured photos and each recorded
 * video's first frame are saved as bitmaps under the photo save path. Results are only logged, not
 * returned. The activity's onResume and onPause are passed on to the camera view.
 */
package com.zenlero.smallfunction.activities;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.zenlero.digital.kodakphotoframe.android.base.helpers.Constants;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.smallfunction.R;
import com.zenlero.smallfunction.camera.JCameraView;
import com.zenlero.smallfunction.camera.listener.ClickListener;
import com.zenlero.smallfunction.camera.listener.ErrorListener;
import com.zenlero.smallfunction.camera.listener.JCameraListener;
import com.zenlero.smallfunction.camera.util.FileUtil;

/**
 * 相机Activity
 */
public class CameraActivity extends BaseAppCompatActivity {

    /**
     * Assigned in initView. The listener setup and the onResume and onPause forwarding all
     * dereference it without a null check.
     */
    private JCameraView jCameraView;

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns false, so this screen does not ask the base class to bind it to the event bus.
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_shoot;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        jCameraView = findViewById(R.id.jcameraview);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(Constants.getSavePath("video"));
        //设置只能录像或只能拍照或两种都可以
        jCameraView.setFeatures(JCameraView.BUTTON_STATE_BOTH);
        // The value passed is 1,600,000, that is 1600 * 1000.
        jCameraView.setMediaQuality(1600 * 1000);
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isHideStatusBar() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        //错误监听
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

        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String picPath = FileUtil.saveBitmap(Constants.getSavePath("photo"), bitmap);
                LogUtils.i("图片保存路径:" + picPath);
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                String picPath = FileUtil.saveBitmap(Constants.getSavePath("photo"), firstFrame);
                LogUtils.i("视频保存路径:" + url);
                LogUtils.i("视频第一帧保存路径:" + picPath);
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
                // The right button currently only writes a log line.
                LogUtils.i("点击了右边图标");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after super.onResume so the camera view resumes each time the screen does.
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume, so every resume of the camera view is matched by a pause when the
        // screen pauses.
        jCameraView.onPause();
    }
}
