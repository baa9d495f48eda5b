/*
 * Lets the user pick audio tracks stored on the device and upload them to the current device
 * through the presenter. Loading starts in permissionGranted through the audio loader, and results
 * come back through the AudioCallbacks methods, which switch between the progress bar, the list
 * and the error text. Each selection change in the adapter updates the selected count, which shows
 * or hides the upload bar. Clicks pass through the double-click aspect before handleClick acts on
 * them. An upload builds its file list from the adapter's selection, and the presenter's callbacks
 * drive the progress dialog, then either finish with RESULT_OK or show the error.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.common.photoframe.bean.UploadMusicFile;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseMVPActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.base.widget.RecycleViewDivider;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.UploadMusicPresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.UploadMusicContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.Constants;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.ProgressUploadDialog;
import com.zenlero.digital.media.android.tmediapicke.adapter.AudioSelectAdapter;
import com.zenlero.digital.media.android.tmediapicke.callbacks.AudioCallbacks;
import com.zenlero.digital.media.android.tmediapicke.listener.OnItemSelectClickListener;
import com.zenlero.digital.media.android.tmediapicke.listener.OnMaxSelectedListener;
import com.zenlero.digital.media.android.tmediapicke.loader.LoaderMediaType;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaData;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaDataBuilder;
import com.zenlero.digital.media.android.tmediapicke.models.AudioAlbumInfo;
import com.zenlero.digital.media.android.tmediapicke.models.AudioInfo;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class AudioSelectActivity extends BaseMVPActivity<UploadMusicPresenter> implements View.OnClickListener, UploadMusicContract.View, AudioCallbacks {

    /**
     * Static description of onClick, built once in the static block; each click wraps it in a
     * fresh join point that carries that click's view.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    private TMediaData tMediaData;

    private ImageView mIv_return;
    private ProgressBar progressBar;
    private TextView errorDisplay;
    private RecyclerView mRecycle_audio_select;
    private List<AudioInfo> audioInfoList;
    private AudioSelectAdapter audioSelectAdapter;
    /**
     * Read only when the adapter is constructed in init, so changing it later does not change the
     * adapter's limit.
     */
    private int selectLimit = 9;
    /**
     * Mirrors the count the adapter reports; it is used only to decide whether the upload bar is
     * visible.
     */
    private int selected = 0;
    private ConstraintLayout mCl_upload;
    private TextView mTv_upload;
    private TextView mTv_x;
    private ProgressUploadDialog progressUploadDialog;
    private NormalDialog normalDialog;

    static {
        // Runs when the class loads, so onClickJoinPoint is already set before the first onClick
        // builds a join point from it.
        initJoinPoints();
    }

    // Join point describing onClick, used by the double-click aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("AudioSelectActivity.java", AudioSelectActivity.class);
        onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClick",
                        "com.zenlero.digital.kodakphotoframe.android.mobile.ui.AudioSelectActivity", "android.view.View",
                        "view", "", "void"), 175);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The loader is fixed to audio; it reports to this activity only after initListener
        // registers the callbacks and permissionGranted calls load.
        tMediaData = new TMediaDataBuilder(this)
                .setDefLoaderMediaType(LoaderMediaType.AUDIO).build();
        // The adapter starts on an empty list so the RecyclerView can be attached in initView
        // before any data exists; onAudioResult later swaps in the loaded list.
        audioInfoList = new ArrayList<>();
        audioSelectAdapter = new AudioSelectAdapter(this, audioInfoList, selectLimit);

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_audio_select;
    }

    @Override
    protected void initView() {
        mIv_return = findViewById(R.id.iv_return);
        progressBar = findViewById(R.id.progress_bar);
        errorDisplay = findViewById(R.id.text_view_error);
        mRecycle_audio_select = findViewById(R.id.recycle_audio_select);
        mCl_upload = findViewById(R.id.cl_upload);
        mTv_upload = findViewById(R.id.tv_upload);
        mTv_x = findViewById(R.id.tv_x);


        progressUploadDialog = new ProgressUploadDialog(this);
        normalDialog = new NormalDialog(this);


        //设置RecyclerView的布局管理
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycle_audio_select.setLayoutManager(linearLayoutManager);
        //添加分割线
        mRecycle_audio_select.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, mContext.getResources().getColor(R.color.colorLine), false));
        //设置适配器
        mRecycle_audio_select.setAdapter(audioSelectAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Registered before checkPermission at the end of this method, so a load started by the
        // permission grant already has a receiver for its callbacks.
        tMediaData.setAudioCallbacks(this);
        mIv_return.setOnClickListener(this);
        mTv_x.setOnClickListener(this);
        mTv_upload.setOnClickListener(this);
        //设置监听
        audioSelectAdapter.setOnItemSelectClickListener(new OnItemSelectClickListener<AudioInfo>() {
            @Override
            public void onItemSelectClick(View view, AudioInfo audioInfo, boolean isChecked, int position, int selectedCount) {
                // The adapter's count is taken as is; for example, unchecking the only checked
                // item reports 0, and updateUi hides the upload bar.
                selected = selectedCount;
                updateUi();
            }
        });
        audioSelectAdapter.setOnMaxSelectedListener(new OnMaxSelectedListener() {
            @Override
            public void onMaxSelected(int maxSelectedNum) {
                // The message is a fixed string, so maxSelectedNum is not shown to the user.
                normalDialog.setMessage(getString(R.string.text_max_select_num));
                normalDialog.show();
            }
        });
        checkPermission();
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


    @Override
    protected void permissionGranted() {
        // After this call the loader reports through onStarted, then through onAudioResult or
        // onError.
        tMediaData.load();
    }

    @Override
    public void onStarted() {
        LogUtils.i("开始加载音乐数据");
        progressBar.setVisibility(View.VISIBLE);
        errorDisplay.setVisibility(View.INVISIBLE);
        mRecycle_audio_select.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAudioResult(List<AudioInfo> audioInfoList) {
        // The field is pointed at the loader's list, and the adapter is given that same list, so
        // both refer to the loaded data.
        this.audioInfoList = audioInfoList;
        audioSelectAdapter.setListData(this.audioInfoList);
        progressBar.setVisibility(View.INVISIBLE);
        errorDisplay.setVisibility(View.INVISIBLE);
        mRecycle_audio_select.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAudioAlbumResult(List<AudioAlbumInfo> audioAlbumInfoList) {
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space in the layout, so the list does not shift
     * when the bar appears.
     */
    private void updateUi() {
        if (selected > 0) {
            mCl_upload.setVisibility(View.VISIBLE);
        } else {
            mCl_upload.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(Throwable ex) {
        LogUtils.i("加载音乐数据异常" + ex.getMessage());
        progressBar.setVisibility(View.INVISIBLE);
        errorDisplay.setVisibility(View.VISIBLE);
        mRecycle_audio_select.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void hideViews() {
        progressBar.setVisibility(View.INVISIBLE);
        mRecycle_audio_select.setVisibility(View.INVISIBLE);
    }

    /**
     * The actual click handling, reached only when the double-click aspect proceeds through
     * ClickClosure; it is static, so it reaches the activity's fields through the passed instance.
     */
    static final void handleClick(AudioSelectActivity activity, View view, JoinPoint joinPoint) {
        if (view.getId() == R.id.iv_return) {
            activity.finish();
        } else if (view.getId() == R.id.tv_x) {
            // Clearing the adapter's selection and hiding the bar cancels a pending upload without
            // leaving the screen.
            activity.audioSelectAdapter.clearSelected();
            activity.mCl_upload.setVisibility(View.INVISIBLE);
        } else if (view.getId() == R.id.tv_upload) {
            // The dialog is reset to 0 before it is shown, so a value left from an earlier upload
            // is not displayed; the upload is tied to the current device's serial number and the
            // logged-in user's id.
            activity.progressUploadDialog.setProgress(0);
            activity.progressUploadDialog.show();
            activity.mPresenter.uploadFile(CustomApplication.getInstance().getCurrentDevice().getSn(), PreferenceUtil.getInstance().getUserInfo().getId(), activity.getUploadFile());
        }
    }

    // Click handling runs through the double-click aspect
    @Override
    public void onClick(View view) {
        try {
            // This activity serves as both the this object and the target, and the clicked view is
            // the single argument.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            Object[] args = {this, view, joinPoint};
            // handleClick runs only if the aspect proceeds through this closure. The args array
            // order (activity, view, join point) must match the casts in ClickClosure.run.
            aspect.onClickListener(new ClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the aspect, including a checked one, propagates unchanged because
            // rethrow hides it from the compiler's checks.
            throw rethrow(thrown);
        }
    }

    /**
     * Builds one UploadMusicFile for each selected track. The upload name is the last segment of
     * the track's path, and the description joins title, artist and duration with
     * Constants.MUSIC_SEPARATOR. For example, title "Song", artist "Band" and duration 180000 give
     * "Song<sep>Band<sep>180000". An empty selection yields an empty list.
     */
    private List<UploadMusicFile> getUploadFile() {
        List<UploadMusicFile> uploadMusicFileList = new ArrayList<>();
        List<AudioInfo> imageInfoList = audioSelectAdapter.getSelectedAudioInfoList();
        for (AudioInfo audioInfo : imageInfoList) {
            File file = new File(audioInfo.getData());
            uploadMusicFileList.add(new UploadMusicFile(file.getName(), file, audioInfo.getTitle() + Constants.MUSIC_SEPARATOR + audioInfo.getArtist() + Constants.MUSIC_SEPARATOR + audioInfo.getDuration()));
        }
        LogUtils.i("选中的图片" + GsonUtil.gsonString(uploadMusicFileList));
        return uploadMusicFileList;
    }

    @Override
    protected UploadMusicPresenter createPresenter() {
        return new UploadMusicPresenter();
    }

    @Override
    public void uploadFileSuccess() {
        progressUploadDialog.dismiss();
        // RESULT_OK tells the caller that the upload finished before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void uploadFileFailure(String errorMessage) {
        // The screen stays open with its selection intact, so the user can retry after reading the
        // message.
        progressUploadDialog.dismiss();
        normalDialog.setMessage(errorMessage);
        normalDialog.show();
    }

    @Override
    public void uploadFileProgress(int process) {
        progressUploadDialog.setProgress(process);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader is cleared when the activity is destroyed, after the base class has done its
        // own teardown.
        tMediaData.clear();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Closure handed to the double-click aspect. run ignores its args parameter and reads the
     * stored state, so the order of the state array set in onClick is a fixed contract.
     */
    public static class ClickClosure extends AroundClosure {
        public ClickClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            AudioSelectActivity.handleClick((AudioSelectActivity) state[0], (View) state[1], (JoinPoint) state[2]);
            return  null;
        }
    }
}
