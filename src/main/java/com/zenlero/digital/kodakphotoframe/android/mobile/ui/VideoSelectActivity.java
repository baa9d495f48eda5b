/*
 * Lists the device's videos in a three-column grid and forwards the chosen one to
 * VideoEditActivity for a result. TMediaData is built in init for video only, but it loads nothing
 * until permissionGranted calls load(). Results come back through the VideoCallbacks methods
 * (onStarted, onVideoResult, onError), which switch the progress bar, grid and error text. An edit
 * that returns RESULT_OK makes this screen report RESULT_OK to its own caller and close. Clicks go
 * first to AspectDoubleClick through a prebuilt join point, and onClickBody holds the screen's
 * handling of the back icon.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.adapter.VideoSelectAdapter;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.Constants;
import com.zenlero.digital.media.android.tmediapicke.callbacks.VideoCallbacks;
import com.zenlero.digital.media.android.tmediapicke.loader.LoaderMediaType;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaData;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaDataBuilder;
import com.zenlero.digital.media.android.tmediapicke.models.VideoAlbumInfo;
import com.zenlero.digital.media.android.tmediapicke.models.VideoInfo;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VideoSelectActivity extends BaseAppCompatActivity implements View.OnClickListener, VideoCallbacks
{
    /**
     * Built once in the static initializer. Each onClick reuses it to build that call's JoinPoint.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private TextView errorDisplay;
    private TMediaData tMediaData;
    private ImageView mIv_return;
    private VideoSelectAdapter videoSelectAdapter;
    /**
     * Starts as the empty list given to the adapter. onVideoResult replaces it with the loaded
     * list.
     */
    private List<VideoInfo> videoInfoList;

    static {
        // Runs once when the class loads, so onClickJoinPoint is set before any click can reach
        // onClick.
        initJoinPoints();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_video_select;
    }

    @Override
    protected void onStart(){
        super.onStart();

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        videoInfoList = new ArrayList<>();
        tMediaData = new TMediaDataBuilder(this)
                .setDefLoaderMediaType(LoaderMediaType.VIDEO)
                .build();
        // The adapter is created here because initView attaches it to the grid, so init must run
        // before initView.
        videoSelectAdapter = new VideoSelectAdapter(this,videoInfoList);
    }

    @Override
    protected void initView() {
        errorDisplay =  findViewById(R.id.text_view_error);
        // Stays hidden until onError shows it.
        errorDisplay.setVisibility(View.INVISIBLE);
        mIv_return = findViewById(R.id.iv_return);
        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recycle_video_select);
        recyclerView.setLayoutManager(new GridLayoutManager(this ,3));
        recyclerView.setAdapter(videoSelectAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The callbacks are registered before checkPermission below, because a grant leads
        // straight to load(), whose results must already have somewhere to go.
        tMediaData.setVideoCallbacks(this);
        mIv_return.setOnClickListener(this);

        videoSelectAdapter.setOnItemClickListener(new VideoSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, VideoInfo info, int position) {
                Bundle bundle = new Bundle();
                // The selected VideoInfo travels as a Parcelable under the key "video".
                bundle.putParcelable("video", info);
                // onActivityResult matches results against the same Constants.REQUEST_CODE.
                readyGoForResult(VideoEditActivity.class,Constants.REQUEST_CODE,bundle);
                LogUtils.i("选中的图片"+ GsonUtil.gsonString(info));
            }
        });

        // Runs last so that both the adapter listener and the media callbacks are in place before
        // loading can begin.
        checkPermission();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }


    @Override
    protected void permissionGranted() {
        super.permissionGranted();
        // This is the only place loading starts, so the grid stays empty until permission is
        // granted.
        tMediaData.load();
    }

    @Override
    protected String onPermissionForce() {
        return super.onPermissionForce();
    }

    @Override
    protected void hideViews() {
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStarted() {
        progressBar.setVisibility(View.VISIBLE);
        // The grid stays hidden while loading and becomes visible again in onVideoResult.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(Throwable e) {
        progressBar.setVisibility(View.INVISIBLE);
        // The grid's visibility is left as it was. Only the spinner is swapped for the error text.
        errorDisplay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoAlbumResult(List<VideoAlbumInfo> VideoAlbums) {

    }

    // AspectJ join point for onClick, used by the double-click aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("VideoSelectActivity.java", VideoSelectActivity.class);
        // Describes the execution of onClick(View view) returning void in this class, the
        // signature the double-click aspect is matched against.
        onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.zenlero.digital.kodakphotoframe.android.mobile.ui.VideoSelectActivity", "android.view.View", "view", "", "void"), 150);


    }
    /**
     * Only the back icon does anything: it finishes the activity. Any other view id is ignored.
     */
    static final void onClickBody(VideoSelectActivity activity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.iv_return:
                activity.finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Wraps this activity, the view and the join point in an OnClickClosure and hands it
            // to AspectDoubleClick.onClickListener, instead of acting on the click directly.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            aspect.onClickListener(new OnClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // onClick cannot declare checked exceptions, so rethrow passes any Throwable on
            // unchanged and unwrapped.
            throw rethrow(thrown);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both checks must match. For example, if the editor returns RESULT_CANCELED, this screen
        // stays open so another video can be picked.
        if (requestCode == Constants.REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);   //将处理结果返回给调起者
            finish();

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        tMediaData.clear();
    }

    @Override
    public void onVideoResult(List<VideoInfo> listVdieo) {
        // The field and the adapter both receive the same loaded list.
        this.videoInfoList=listVdieo;
        videoSelectAdapter.setListData(listVdieo);
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
