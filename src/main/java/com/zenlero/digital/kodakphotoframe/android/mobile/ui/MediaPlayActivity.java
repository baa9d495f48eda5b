/*
 * Shows one cloud file full-screen: an image is loaded into an ImageView through Glide, while any
 * other type is played by a WlMedia player drawn on a WlSurfaceView with play, seek and time
 * controls. getBundleExtras must set cloudFile before initView runs showUI, and initListener needs
 * the wlMedia that showUI creates. Playback starts when the surface view reports initSuccess:
 * play() calls prepared(), and onPrepared starts playback and stores the duration that the seek
 * and time code divide by. Delete asks for confirmation in a dialog and hands the file to the
 * presenter, whose callbacks dismiss the dialog and, on success, finish with RESULT_OK.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlero.digital.common.photoframe.bean.CloudFileItemInfo;
import com.zenlero.digital.kodakphotoframe.android.base.helpers.Constants;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseMVPActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GlideUtils;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.MediaPlayPresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.MediaPlayContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.ToastUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalDialog;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlCodecType;
import com.ywl5320.wlmedia.enums.WlMute;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.listener.WlOnCompleteListener;
import com.ywl5320.wlmedia.listener.WlOnErrorListener;
import com.ywl5320.wlmedia.listener.WlOnLoadListener;
import com.ywl5320.wlmedia.listener.WlOnPcmDataListener;
import com.ywl5320.wlmedia.listener.WlOnPreparedListener;
import com.ywl5320.wlmedia.listener.WlOnTimeInfoListener;
import com.ywl5320.wlmedia.listener.WlOnVideoViewListener;
import com.ywl5320.wlmedia.surface.WlSurfaceView;
import com.ywl5320.wlmedia.util.WlTimeUtil;

public class MediaPlayActivity extends BaseMVPActivity<MediaPlayPresenter> implements MediaPlayContract.View {
    @BindView(R.id.wv_media)
    WlSurfaceView mWv_media;
    @BindView(R.id.iv_image)
    ImageView mIv_image;
    @BindView(R.id.iv_x)
    ImageView mIv_x;
    @BindView(R.id.tv_delete)
    TextView mTv_delete;
    @BindView(R.id.iv_play)
    ImageView mIv_play;
    @BindView(R.id.tv_done_time)
    TextView mTv_done_time;
    @BindView(R.id.seek_time)
    SeekBar mSeek_time;
    @BindView(R.id.tv_total_time)
    TextView mTv_total_time;
    @BindView(R.id.pb_loading)
    ProgressBar mPb_loading;
    /**
     * Total length from wlMedia.getDuration(), set in onPrepared; it scales seek bar progress to
     * time and back, and it stays 0 until preparation completes.
     */
    private double duration;
    /**
     * Seek target worked out while the bar is dragged; it is sent to the player only when the drag
     * ends.
     */
    private int seek_per = 0;
    /**
     * Created in showUI for every file type, images included, so onPause and onDestroy can call it
     * without a type check; onDestroy sets it to null after releasing it.
     */
    private WlMedia wlMedia;
    private CloudFileItemInfo cloudFile;
    private NormalDialog normalDialog;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A null bundle is possible, so the cast only runs when extras exist.
        if (extras != null) {
            cloudFile = (CloudFileItemInfo) extras.getSerializable(Constants.PLAY_CLOUD_FILE);
        }
        // Every later step dereferences cloudFile, so the screen closes at once when no file was
        // passed.
        if (this.cloudFile == null) {
            finish();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_media_play;
    }

    @Override
    protected boolean isHideStatusBar() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        showUI();
        // The dialog is built once here and reused by each delete tap; its confirm listener is
        // attached in initListener.
        normalDialog = new NormalDialog(this);
        normalDialog.setHideStatusBar(true);
    }

    @Override
    protected void initData() {
        LogUtils.i("ywl5320", "initData");

    }

    /**
     * Picks the layout from cloudFile.getType(): type 1 shows the image and hides all playback
     * controls, and every other type reveals the surface view and controls and sets up the player
     * source without starting it.
     */
    private void showUI() {
        wlMedia = new WlMedia();
        LogUtils.i("ywl5320", "" + cloudFile.getType());
        int type = cloudFile.getType();
        // type 1 is an image; everything else is played through WlMedia
        if (type == 1) {
            // The surface view is never made visible on this path, so an image shows only the
            // ImageView.
            mIv_image.setVisibility(View.VISIBLE);
            mIv_play.setVisibility(View.GONE);
            mTv_done_time.setVisibility(View.GONE);
            mSeek_time.setVisibility(View.GONE);
            mTv_total_time.setVisibility(View.GONE);
            mPb_loading.setVisibility(View.GONE);
            GlideUtils.loadImage(this,cloudFile.getStorageId(),mIv_image);
            return;
        }
        // Type 3 plays video only and type 2 audio only; any other non-image type keeps the
        // player's default play model.
        if (type == 3) {
            wlMedia.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_VIDEO);
        } else if (type == 2) {
            wlMedia.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
        }
        mWv_media.setVisibility(View.VISIBLE);
        mIv_play.setVisibility(View.VISIBLE);
        mTv_done_time.setVisibility(View.VISIBLE);
        mSeek_time.setVisibility(View.VISIBLE);
        mTv_total_time.setVisibility(View.VISIBLE);
        wlMedia.setCodecType(WlCodecType.CODEC_MEDIACODEC);
        wlMedia.setMute(WlMute.MUTE_CENTER);
        wlMedia.setVolume(80);
        // The playable source is the part of the storage id before the first "##" separator.
        wlMedia.setSource(cloudFile.getStorageId().substring(0, cloudFile.getStorageId().indexOf("##")));
        if (wlMedia.isPlay()) {
            LogUtils.i("播放中");
        }
        // Attaching the player to the surface lets the view fire initSuccess, which is what starts
        // playback.
        mWv_media.setWlMedia(wlMedia);

    }

    @Override
    protected void initListener() {
        // Treats progress as a percentage of duration, e.g. progress 40 with duration 250 gives
        // seek_per = (int)(40 * 250 / 100) = 100.
        mSeek_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //当发生滚动时调用
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //把当前进度换算成跳转的时间赋给seek_per
                seek_per = (int) (seekBar.getProgress() * duration / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.i("ywl5320", "seekBar");
                //判断是否为空
                if (wlMedia != null) {
                    // The null check covers a drag that ends after onDestroy has released and
                    // cleared the player.
                    wlMedia.seek(seek_per);
                }
            }
        });
        // prepared() only loads the source; start() is issued here once loading finishes, and
        // duration is read at that point because it is not known earlier.
        wlMedia.setOnPreparedListener(new WlOnPreparedListener() {
            //当准备好后会调用
            @Override
            public void onPrepared() {
                LogUtils.i("ywl5320", "onPrepared");
                //判断是否为空
                if (wlMedia != null) {
                    //播放 音频或者 视频
                    wlMedia.start();
                    //获取音频或者 视频的时间
                    duration = wlMedia.getDuration();
                }


            }
        });
        //设置时间监听
        wlMedia.setOnTimeInfoListener(new WlOnTimeInfoListener() {
            @Override
            public void onTimeInfo(final double time) {
                LogUtils.i("ywl5320", "时间监听" + time);
                //计算 按钮 当前的进度
                if (mSeek_time != null) {
                    // Maps play time back to a percentage, e.g. time 60 with duration 240 sets
                    // progress (int)(60 * 100 / 240) = 25.
                    mSeek_time.setProgress((int) (time * 100 / duration));
                }
                if (mTv_done_time != null) {
                    mTv_done_time.setText(WlTimeUtil.secdsToDateFormat((int)time));

                }
                if (mTv_total_time != null) {
                    mTv_total_time.setText(WlTimeUtil.secdsToDateFormat((int)duration));
                }

            }
        });

        wlMedia.setOnLoadListener(new WlOnLoadListener() {
            @Override
            public void onLoad(final boolean load) {
                // true means buffering, so the spinner is shown; false means playback is running,
                // so the play button is marked selected and the spinner hidden.
                if (load) {
                    LogUtils.i("ywl5320", "加载中");
                    if (mPb_loading != null) {
                        mPb_loading.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mIv_play != null) {
                        mIv_play.setSelected(true);
                    }
                    LogUtils.i("ywl5320", "播放中");
                    if (mPb_loading != null) {
                        mPb_loading.setVisibility(View.GONE);
                    }
                }
            }
        });
        wlMedia.setOnErrorListener(new WlOnErrorListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.i("ywl5320", "code is :" + code + ", msg is :" + msg);
            }
        });
        wlMedia.setOnCompleteListener(new WlOnCompleteListener() {
            @Override
            public void onComplete() {
                LogUtils.i("ywl5320", "播放完成");
                if (mIv_play != null) {
                    // Clearing the selected state makes the next tap on the play button take the
                    // play/resume branch again.
                    mIv_play.setSelected(false);
                }
            }
        });
        wlMedia.setOnPcmDataListener(new WlOnPcmDataListener() {
            @Override
            public void onPcmInfo(int bit, int channel, int sample_rate) {
                LogUtils.i("ywl5320", "pcm info samplerate :" + sample_rate);
            }

            @Override
            public void onPcmData(int size, byte[] pcmdata) {
                LogUtils.i("ywl5320", "pcm data size :" + size);
            }
        });
        mWv_media.setOnVideoViewListener(new WlOnVideoViewListener() {
            @Override
            public void initSuccess() {
                LogUtils.i("ywl5320", "initSuccess");
                // Images never go through the player, so a surface ready signal is ignored for
                // type 1.
                if (cloudFile.getType() == 1) {
                    return;
                } else {
                    LogUtils.i("ywl5320", "initSuccess");
                    play();
                }
            }

            // Called while the user slides over the video surface; only the labels follow the
            // finger, and the actual seek waits for movdFinish.
            @Override
            public void moveSlide(double nowtime) {
                LogUtils.i("ywl5320", "moveSlide");
                if (mTv_done_time != null) {
                    mTv_done_time.setText(WlTimeUtil.secdsToDateFormat((int) nowtime));
                }
                if (mTv_total_time != null) {
                    mTv_total_time.setText(WlTimeUtil.secdsToDateFormat((int) wlMedia.getDuration()));
                }
            }

            @Override
            public void movdFinish(double nowtime) {
                // Drops the fractional part of the slide end time before seeking.
                wlMedia.seek((int) nowtime);
            }
        });
        normalDialog.setOnConfirmClickListener(new NormalDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // The presenter reports back through deleteCouldFileSuccess or
                // deleteCouldFileFailure, which close the dialog.
                mPresenter.deleteCouldFile(cloudFile);
            }
        });
    }

    /**
     * The play button's selected state stands for "should be playing": tapping flips it first,
     * then a selected button resumes a running player or prepares a new one, and an unselected
     * button pauses only if the player reports it is playing.
     */
    @OnClick({R.id.iv_x, R.id.tv_delete, R.id.iv_play})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_x:
                finish();
                break;
            case R.id.tv_delete:
                normalDialog.setBtnCount(NormalDialog.BtnCount.Tow);
                normalDialog.setMessage(getString(R.string.text_delete));
                normalDialog.show();
                break;
            case R.id.iv_play:
                mIv_play.setSelected(!mIv_play.isSelected());
                if (mIv_play.isSelected()) {
                    if (wlMedia.isPlay()) {
                        resume();
                    } else {
                        play();
                    }
                } else {
                    if (wlMedia.isPlay()) {
                        pause();
                    }
                }
                break;
        }
    }

    /**
     * Only starts loading; real playback begins in the onPrepared callback.
     */
    public void play() {
        wlMedia.prepared();
    }

    public void stop() {
        wlMedia.stop();
    }

    public void pause() {
        wlMedia.pause();
    }

    public void resume() {
        wlMedia.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground; nothing here resumes it, so
        // the user taps play again.
        wlMedia.pause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("回收资源");
        // Stops, destroys the surface link and releases the player in that order, then clears the
        // field so listener null checks skip the released instance.
        wlMedia.stop();
        wlMedia.onSurfaceDestroy();
        wlMedia.release();
        wlMedia = null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected MediaPlayPresenter createPresenter() {
        return new MediaPlayPresenter();
    }

    @Override
    public void deleteCouldFileFailure() {
        normalDialog.dismiss();
        ToastUtils.showLongToast(R.string.text_delete_failed);

    }

    @Override
    public void deleteCouldFileSuccess() {
        normalDialog.dismiss();
        // The toast is posted through runOnUiThread so it is shown on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongToast(R.string.text_deleted);
            }
        });
        // RESULT_OK tells the launching screen the file was deleted before this screen closes.
        setResult(RESULT_OK);
        finish();
    }
}
