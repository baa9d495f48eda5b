/*
 * Shows the send history of the device held by the application singleton, and lets the user
 * refresh it, delete selected entries or start an upload. Loading and deleting go through the
 * presenter, whose success and failure callbacks mostly post a message code to MyHandler;
 * handleMessage then switches the empty view, hides the loading indicator and shows toasts. Edit
 * mode is stored only as the selected state of the edit/cancel text view, and updateUI reads it to
 * set the adapter mode and toolbar. The upload dialog sets actionType before calling
 * checkPermission, and the four permission hooks below switch on that value.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlero.digital.common.photoframe.bean.BottomSelectionItemInfo;
import com.zenlero.digital.common.photoframe.bean.CloudFileItemInfo;
import com.zenlero.digital.common.photoframe.bean.DeviceInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseMVPActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.CollectionUtils;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.adapter.SendHistoryAdapter;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.SendHistoryInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.manager.DataStaticManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.manager.MediaActionType;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.PhotoFrameDetailsPresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.PhotoFrameDetailsContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.Constants;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.ToastUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.BottomSelectionDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract View so the presenter made in createPresenter can report load and delete
 * results back here.
 */
public class PhotoFrameDetailsActivity extends BaseMVPActivity<PhotoFrameDetailsPresenter> implements PhotoFrameDetailsContract.View {


    /**
     * Message codes for MyHandler, one per presenter outcome, so view changes run in handleMessage
     * instead of inside the callbacks.
     */
    private static final int GET_CLOUD_NULL = 1000;//空数据的情况
    private static final int GET_CLOUD_FILE_SUCCESS = 1001;//获取数据的情况
    private static final int GET_CLOUD_FILE_FAILURE = 1002;//没有获取数据，服务器异常
    private static final int DELETE_CLOUD_FILE_FAILURE = 1003;//删除失败
    private static final int DELETE_CLOUD_FILE_SUCCESS = 1004;//删除成功.

    @BindView(R.id.iv_return)
    ImageView mIv_return;

    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.tv_delete)
    TextView mTv_delete;
    @BindView(R.id.tv_edit_or_cancel)
    TextView mTv_edit_or_cancel;
    @BindView(R.id.btn_upload)
    Button mBtn_upload;
    @BindView(R.id.cl_no_content)
    ConstraintLayout mCl_no_content;
    @BindView(R.id.recycle_cloud)
    RecyclerView mRecycle_cloud;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout mSrl_Refresh;
    /**
     * Set only by the upload dialog listener and null until the user picks an option; every
     * permission hook switches on it.
     */
    private MediaActionType actionType;
    private SendHistoryAdapter sendHistoryAdapter;
    private BottomSelectionDialog bottomSelectionDialog;
    private BottomSelectionDialog bottomSelectionDialogSort;
    private NormalDialog normalDialog;
    /**
     * Starts as the empty list given to the adapter in init, then is replaced by each list passed
     * to getSendHistorySuccess; the delete-success branch of the handler reads its size.
     */
    private List<SendHistoryInfo> sendHistoryInfoList;
    private MyHandler myHandler;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_photo_frame_details;
    }

    /**
     * Creates the objects that initView and the presenter callbacks use, so they must exist before
     * either runs.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // The no-argument Handler constructor binds to the looper of the thread running init, so
        // posted messages are handled on that thread whichever thread posts them.
        myHandler = new MyHandler(this);
        sendHistoryInfoList = new ArrayList<>();
        sendHistoryAdapter = new SendHistoryAdapter(this, sendHistoryInfoList);
    }

    @Override
    protected void initView() {
        // The listener in initListener maps rows by position 0 to 3, so this dialog depends on the
        // row order built in getSelectionItem.
        bottomSelectionDialog = new BottomSelectionDialog(this);
        bottomSelectionDialog.setListData(getSelectionItem());

        bottomSelectionDialogSort = new BottomSelectionDialog(this);
        bottomSelectionDialogSort.setListData(getShortItem());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycle_cloud.setLayoutManager(linearLayoutManager);
        mRecycle_cloud.setAdapter(sendHistoryAdapter);

        normalDialog = new NormalDialog(this);
        mTv_title.setText(getDeviceName(CustomApplication.getInstance().getCurrentDevice()));
        // Applies the layout for the toggle's current selected state before any data arrives.
        updateUI();
    }

    @Override
    protected void permissionGranted() {
        // All four launches use REQUEST_PHOTO_CODE. onActivityResult checks only that code, so an
        // OK result from any of them shows the upload-completed dialog.
        switch (actionType) {
            case Camera:
                CameraActivity.launcher(this, Constants.REQUEST_PHOTO_CODE, Constants.ActionType.UploadFile);
                break;
            case Album:
                PhotoAlbumActivity.launcher(this, Constants.REQUEST_PHOTO_CODE, Constants.ActionType.UploadFile);
                break;
            case Video:
                readyGoForResult(VideoSelectActivity.class, Constants.REQUEST_PHOTO_CODE);
                break;
            case Music:
                readyGoForResult(AudioSelectActivity.class, Constants.REQUEST_PHOTO_CODE);
                break;
            default:
        }
    }

    /**
     * Returns the first non-empty name: the name saved in preferences for the device serial, then
     * the device's own name, then a default string. For example, with no saved name and a device
     * name of "", the default resource text is returned, since TextUtils.isEmpty treats null and
     * "" alike.
     */
    public String getDeviceName(DeviceInfo device) {
        if (!TextUtils.isEmpty(PreferenceUtil.getInstance().getDeviceName(device.getSn()))) {
            return PreferenceUtil.getInstance().getDeviceName(device.getSn());
        } else if (!TextUtils.isEmpty(device.getName())) {
            return device.getName();
        } else {
            return getString(R.string.text_frame_name);
        }
    }

    /**
     * Shows loading before the request; the handler hides it on each of the three load outcomes:
     * empty, data or failure.
     */
    @Override
    protected void initData() {
        showLoading();
        mPresenter.getSendHistory(CustomApplication.getInstance().getCurrentDevice().getSn());
    }

    @Override
    protected void initListener() {
        mSrl_Refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh calls no showLoading; both history callbacks stop the refresh
                // spinner.
                mPresenter.getSendHistory(CustomApplication.getInstance().getCurrentDevice().getSn());
            }
        });
        bottomSelectionDialog.setOnClickChangeListener(new BottomSelectionDialog.OnClickChangeListener() {
            @Override
            public void onClick(BottomSelectionItemInfo itemInfo, int position) {
                // position is the row index from getSelectionItem: 0 camera, 1 photo, 2 video, 3
                // music. Any other index leaves actionType as it was but still calls
                // checkPermission.
                switch (position) {
                    case 0:
                        actionType = MediaActionType.Camera;
                        break;
                    case 1:
                        actionType = MediaActionType.Album;
                        break;
                    case 2:
                        actionType = MediaActionType.Video;
                        break;
                    case 3:
                        actionType = MediaActionType.Music;
                        break;
                    default:
                }
                // Called only after actionType is set, because onPermission,
                // onPermissionExplanation, onPermissionForce and permissionGranted all read it.
                checkPermission();
            }
        });
    }

    @Override
    protected PhotoFrameDetailsPresenter createPresenter() {
        return new PhotoFrameDetailsPresenter();
    }

    /**
     * Wired by the view binding class through debouncing click listeners on these four ids.
     */
    @OnClick({R.id.iv_return, R.id.tv_delete, R.id.tv_edit_or_cancel, R.id.btn_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_delete:
                /**
                 * 删除
                 */
                if (sendHistoryAdapter.getSelectedFileItemList().size() > 0) {
                    // Runs only when at least one item is selected; the handler hides this loading
                    // on the delete success or failure message.
                    showLoading();
                    mPresenter.deleteSendHistory(sendHistoryAdapter.getSelectedFileItemList());
                }
                break;
            case R.id.tv_edit_or_cancel:
                // Flips edit mode first so updateUI reads the new state; leaving edit mode also
                // clears every selection, so the next edit session starts with none.
                mTv_edit_or_cancel.setSelected(!mTv_edit_or_cancel.isSelected());
                updateUI();
                if (!mTv_edit_or_cancel.isSelected()) {
                    sendHistoryAdapter.setAllSelected(false);
                }
                break;
            case R.id.btn_upload:
                /**
                 * 上传
                 */
                bottomSelectionDialog.setTitle(getString(R.string.text_upload_type));
                bottomSelectionDialog.show();
                break;
            default:
        }
    }

    /**
     * The row order here is the contract with the position switch in initListener; inserting or
     * reordering rows changes which media type each tap picks.
     */
    private List<BottomSelectionItemInfo> getSelectionItem() {
        List<BottomSelectionItemInfo> bottomSelectionItemInfos = new ArrayList<>();
        BottomSelectionItemInfo selectionItem1 = new BottomSelectionItemInfo(getString(R.string.text_camera), ContextCompat.getColor(this, R.color.colorBottomSelectText));
        BottomSelectionItemInfo selectionItem2 = new BottomSelectionItemInfo(getString(R.string.text_photo), ContextCompat.getColor(this, R.color.colorBottomSelectText));
        BottomSelectionItemInfo selectionItem3 = new BottomSelectionItemInfo(getString(R.string.text_video), ContextCompat.getColor(this, R.color.colorBottomSelectText));
        BottomSelectionItemInfo selectionItem4 = new BottomSelectionItemInfo(getString(R.string.text_music), ContextCompat.getColor(this, R.color.colorBottomSelectText));
        bottomSelectionItemInfos.add(selectionItem1);
        bottomSelectionItemInfos.add(selectionItem2);
        bottomSelectionItemInfos.add(selectionItem3);
        bottomSelectionItemInfos.add(selectionItem4);
        return bottomSelectionItemInfos;
    }

    /**
     * Builds three sort options, by date time, file name and file type, all in the same text
     * colour.
     */
    private List<BottomSelectionItemInfo> getShortItem() {
        List<BottomSelectionItemInfo> bottomSelectionItemInfos = new ArrayList<>();
        BottomSelectionItemInfo selectionItem1 = new BottomSelectionItemInfo(getString(R.string.text_sort_datetime), ContextCompat.getColor(this, R.color.colorBottomSelectText));
        BottomSelectionItemInfo selectionItem2 = new BottomSelectionItemInfo(getString(R.string.text_sort_filename), ContextCompat.getColor(this, R.color.colorBottomSelectText));
        BottomSelectionItemInfo selectionItem3 = new BottomSelectionItemInfo(getString(R.string.text_sort_filetype), ContextCompat.getColor(this, R.color.colorBottomSelectText));
        bottomSelectionItemInfos.add(selectionItem1);
        bottomSelectionItemInfos.add(selectionItem2);
        bottomSelectionItemInfos.add(selectionItem3);
        return bottomSelectionItemInfos;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_PHOTO_CODE is the request code used by every launch in permissionGranted.
        if (requestCode == Constants.REQUEST_PHOTO_CODE & resultCode == Activity.RESULT_OK) {
            // Any OK result from camera, album, video or audio selection shows the same completion
            // message; other results show nothing.
            normalDialog.setMessage(getString(R.string.text_upload_completed));
            normalDialog.show();
        }
    }

    @Override
    protected String[] onPermission() {
        // Camera asks for camera and audio recording; album, video and music ask for external
        // storage write; any other value asks for nothing.
        switch (actionType) {
            case Camera:
                return DataStaticManager.localeArrayMap.get(CustomApplication.getInstance().getCurrentDevice().getSn()) == null ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO} : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            case Album:
            case Video:
            case Music:
                return DataStaticManager.localeArrayMap.get(CustomApplication.getInstance().getCurrentDevice().getSn()) == null ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            default:
                return new String[0];
        }
    }

    @Override
    protected String onPermissionExplanation() {
        // Album, video and music share one rationale text; the default case gives an empty string.
        switch (actionType) {
            case Camera:
                return getString(R.string.permission_camera_info);
            case Album:
            case Video:
            case Music:
                return getString(R.string.text_permission_photo_video_info);
            default:
                return "";
        }
    }

    @Override
    protected String onPermissionForce() {
        // Denial text, grouped the same way as in onPermissionExplanation.
        switch (actionType) {
            case Camera:
                return getString(R.string.text_camera_denied);
            case Album:
            case Video:
            case Music:
                return getString(R.string.text_medialibrary_denied);
            default:
                return "";
        }
    }

    @Override
    public void getCloudFileSuccess(List<CloudFileItemInfo> infoList) {
    }

    @Override
    public void getCloudFileFailure(Throwable e) {
    }

    @Override
    public void getSendHistorySuccess(List<SendHistoryInfo> sendHistoryInfoList) {
        // The same list becomes both the field the handler checks after a delete and the adapter's
        // data.
        this.sendHistoryInfoList = sendHistoryInfoList;
        mSrl_Refresh.setRefreshing(false);
        // A non-empty list posts GET_CLOUD_FILE_SUCCESS to show the list; an empty one posts
        // GET_CLOUD_NULL to show the empty layout.
        if (!CollectionUtils.isEmpty(sendHistoryInfoList)) {
            myHandler.sendEmptyMessage(GET_CLOUD_FILE_SUCCESS);
        } else {
            myHandler.sendEmptyMessage(GET_CLOUD_NULL);
        }
        sendHistoryAdapter.setListData(sendHistoryInfoList);
    }

    @Override
    public void getSendHistoryFailure(Throwable e) {
        LogUtils.i("获取数据失败");
        mSrl_Refresh.setRefreshing(false);
        // On failure the handler keeps the list visible instead of the empty layout and shows a
        // network-error toast.
        myHandler.sendEmptyMessage(GET_CLOUD_FILE_FAILURE);
    }

    @Override
    public void deleteSendHistoryFailure() {
        // Both delete outcomes go through the handler, which hides the loading shown by the delete
        // click.
        myHandler.sendEmptyMessage(DELETE_CLOUD_FILE_FAILURE);
    }

    @Override
    public void deleteSendHistorySuccess() {
        myHandler.sendEmptyMessage(DELETE_CLOUD_FILE_SUCCESS);
    }

    /**
     * The list is hidden with GONE, but the empty layout with INVISIBLE, so it keeps its space in
     * the layout when hidden.
     */
    private void showIsEmpty(boolean isShow) {
        if (isShow) {
            mRecycle_cloud.setVisibility(View.GONE);
            mCl_no_content.setVisibility(View.VISIBLE);
        } else {
            mRecycle_cloud.setVisibility(View.VISIBLE);
            mCl_no_content.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Edit mode puts the adapter in Edit, labels the toggle cancel, shows delete and hides upload
     * and back with INVISIBLE. Normal mode reverses this, hiding delete with GONE and labelling
     * the toggle delete.
     */
    private void updateUI() {
        sendHistoryAdapter.setActionType(mTv_edit_or_cancel.isSelected() ? SendHistoryAdapter.ActionType.Edit : SendHistoryAdapter.ActionType.Default);
        if (mTv_edit_or_cancel.isSelected()) {
            mTv_edit_or_cancel.setText(R.string.text_cancel);
            mBtn_upload.setVisibility(View.INVISIBLE);
            mTv_delete.setVisibility(View.VISIBLE);
            mIv_return.setVisibility(View.INVISIBLE);
        } else {
            mTv_edit_or_cancel.setText(R.string.text_delete);
            mBtn_upload.setVisibility(View.VISIBLE);
            mTv_delete.setVisibility(View.GONE);
            mIv_return.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * Static, and holding the activity only through a weak reference, so the handler does not keep
     * the activity strongly reachable.
     */
    private static class MyHandler extends Handler {

        private WeakReference<PhotoFrameDetailsActivity> mActivity;

        public MyHandler(PhotoFrameDetailsActivity activity) {
            mActivity = new WeakReference<PhotoFrameDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what is one of the five codes posted by the activity; any other value is
            // ignored.
            switch (msg.what) {
                case GET_CLOUD_NULL:
                    mActivity.get().showIsEmpty(true);
                    mActivity.get().dismissLoading();
                    break;
                case GET_CLOUD_FILE_SUCCESS:
                    mActivity.get().showIsEmpty(false);
                    mActivity.get().dismissLoading();
                    break;
                case GET_CLOUD_FILE_FAILURE:
                    mActivity.get().showIsEmpty(false);
                    mActivity.get().dismissLoading();
                    ToastUtils.showShortToast(R.string.text_network_error);
                    break;
                case DELETE_CLOUD_FILE_FAILURE:
                    mActivity.get().dismissLoading();
                    ToastUtils.showLongToast(R.string.text_delete_failed);
                    break;
                case DELETE_CLOUD_FILE_SUCCESS:
                    mActivity.get().dismissLoading();
                    ToastUtils.showLongToast(R.string.text_deleted);
                    // Clears selections and leaves edit mode before updateUI, so the toolbar
                    // returns to its normal state after a delete.
                    mActivity.get().sendHistoryAdapter.setAllSelected(false);
                    mActivity.get().mTv_edit_or_cancel.setSelected(false);
                    // The empty layout is shown only when the stored list has no items.
                    if (mActivity.get().sendHistoryInfoList.size() ==0){
                        mActivity.get().showIsEmpty(true);
                    }
                    mActivity.get().updateUI();
                    break;
                default:
                    break;
            }
        }
    }
}
