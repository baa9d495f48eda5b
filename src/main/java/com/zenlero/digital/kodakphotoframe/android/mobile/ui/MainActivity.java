/*
 * Main screen listing the signed-in user's bound photo frames, with pull-to-refresh, a per-device
 * action sheet and an add button. Each reload goes through mPresenter.queryUserInfo, and its
 * success or failure callback switches between the device list and the empty-state layout. Clicks
 * store the chosen device both in currentDevice and as CustomApplication's current device, and the
 * dialogs and the delete listener act on that shared choice. Region data in
 * DataStaticManager.localeArrayMap, keyed by serial number, decides whether a device can open its
 * details screen and labels the region entry of the sheet.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zenlero.digital.common.photoframe.bean.BottomSelectionItemInfo;
import com.zenlero.digital.common.photoframe.bean.DeviceInfo;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.BaseAppManager;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseMVPActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.CollectionUtils;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.adapter.DeviceAdapter;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.manager.DataStaticManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.MainPresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.MainContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.FileUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.Constants;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.QiuYuConstants;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.ToastUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.BottomSelectionDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalInputDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseMVPActivity<MainPresenter> implements MainContract.View {

    @BindView(R.id.iv_logo)
    ImageView mIv_logo;
    @BindView(R.id.iv_user)
    ImageView mIv_user;

    @BindView(R.id.cl_no_content)
    ConstraintLayout mCl_no_content;
    @BindView(R.id.iv_home_def)
    ImageView mIv_home_def;
    @BindView(R.id.tv_no_bound)
    TextView mTv_no_bound;
    @BindView(R.id.tv_add_hint)
    TextView mTv_add_hint;
    @BindView(R.id.iv_down)
    ImageView mIv_down;
    @BindView(R.id.cl_home_add)
    ConstraintLayout mCl_home_add;
    @BindView(R.id.recycle_devices)
    RecyclerView recyclerView;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout mSrl_Refresh;

    /**
     * Built in init over the then-empty deviceList; queryUserInfoSuccess later passes each fresh
     * list through setListData.
     */
    private DeviceAdapter deviceAdapter;
    /**点击事件最后一次返回按时的时间*/
    private long mExitTime;

    /**用户id*/
    private String userId;

    /**用户信息*/
    private UserInfo userInfo;

    private BottomSelectionDialog bottomSelectionDialog;
    private NormalInputDialog normalInputDialog;
    /**
     * Replaced by the list from each successful query; the empty list created in init is only the
     * starting value.
     */
    private List<DeviceInfo> deviceList;
    /**
     * Device last tapped or opened from its menu; the rename dialog, delete dialog and
     * deleteOnConfirmClickListener all act on it, so it must be set before any of them is shown.
     */
    private DeviceInfo currentDevice;
    private NormalDialog normalDialog;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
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
    protected boolean isStatusTransparent() {
        return false;
    }


    /**
     * Creates the list and adapter that initView attaches, then sends this install's push
     * registration id together with the stored user to the presenter.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        deviceList = new ArrayList<>();
        deviceAdapter = new DeviceAdapter(this,deviceList);
        userInfo = CustomApplication.getInstance().getUserInfo();
        String jpushID = JPushInterface.getRegistrationID(this);
        mPresenter.updateJPushId(userInfo,jpushID);
    }

    /**
     * Attaches deviceAdapter, so it depends on init having created it; the three dialogs are built
     * once here and reused with new content on each click.
     */
    @Override
    protected void initView() {
        bottomSelectionDialog = new BottomSelectionDialog(this);
        normalInputDialog = new NormalInputDialog(this);
        normalInputDialog.setInputHint(getString(R.string.text_input_device_name_hint));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(deviceAdapter);
        normalDialog = new NormalDialog(this);
    }

    /**
     * userId comes from the user saved in preferences; the refresh listener, the unbind event and
     * a successful delete all reload with this same id.
     */
    @Override
    protected void initData() {
        userId = PreferenceUtil.getInstance().getUserInfo().getId();
        mPresenter.queryUserInfo(userId);
    }

    @Override
    protected void initListener() {
        //为下拉刷新控件设置监听
        mSrl_Refresh.setOnRefreshListener(() -> mPresenter.queryUserInfo(userId));

        // Both callbacks store the tapped device before acting, because the later dialogs read
        // currentDevice rather than the callback argument.
        deviceAdapter.setOnItemClickListener(new DeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DeviceInfo deviceInfo) {
                currentDevice = deviceInfo;
                // The clicked device becomes the app-wide current device first, so the region
                // check and LocalActivity work on it; the bundle itself is empty.
                CustomApplication.getInstance().setCurrentDevice(currentDevice);
                // Opening details needs a region in localeArrayMap for the clicked device.
                // Without it, a one-button dialog offers LocalActivity and the click goes no further.
                if ( DataStaticManager.localeArrayMap.get(CustomApplication.getInstance().getCurrentDevice().getSn()) == null){

                    normalDialog.setBtnCount(NormalDialog.BtnCount.One);
                    normalDialog.setMessage(getString(R.string.text_please_select_local));
                    normalDialog.setOnConfirmClickListener(() -> {
                        readyGo(LocalActivity.class);
                    });
                    normalDialog.show();

                    return;
                }

                Bundle bundle = new Bundle();
                readyGo(PhotoFrameDetailsActivity.class,bundle);

            }

            // The sheet title is the device's display name and its items come from
            // getSelectionItem, whose order decides the indices handled in the switch below.
            @Override
            public void onItemMoreClick(DeviceInfo deviceInfo) {
                currentDevice = deviceInfo;
                CustomApplication.getInstance().setCurrentDevice(currentDevice);
                bottomSelectionDialog.setTitle(deviceAdapter.getDeviceName(deviceInfo));
                bottomSelectionDialog.setListData(getSelectionItem(deviceInfo.getSn()));
                bottomSelectionDialog.show();

            }
        });

        bottomSelectionDialog.setOnClickChangeListener(new BottomSelectionDialog.OnClickChangeListener() {
            @Override
            public void onClick(BottomSelectionItemInfo bottomSelectionItemInfo, int i) {
                // Indices follow getSelectionItem; with isQiyuneutral returning false the sheet
                // has three entries (0 region, 1 rename, 2 delete), so case 1 opens the name
                // dialog, case 2 the delete dialog, and case 3 does nothing.
                switch (i){
                    case 0://区域选择

                        readyGo(LocalActivity.class);
                        break;
                    case 1://流量兑换
                        if (isQiyuneutral()){
                            Bundle bundle = new Bundle();
                            if ( currentDevice.getId() == null ||  currentDevice.getId().length() > 0){
                                currentDevice.setId(userInfo.getId());
                            }

                            bundle.putString("deviceName",deviceAdapter.getDeviceName(currentDevice));
                            bundle.putSerializable("currentDevice",currentDevice);
                            readyGo(TrafficExchangeActivity.class,bundle);
                        }else {
                            normalInputDialog.show();
                        }

                        break;
                    case 2://更新名称
                        if (isQiyuneutral()){
                            normalInputDialog.show();
                        }else {
                            LogUtils.i("点击了删除相框" + i);
                            showDeleteDialog(normalDialog);
                        }
                        break;
                    case 3://删除相框

                        if (isQiyuneutral()){
                            LogUtils.i("点击了删除相框" + i);
                            showDeleteDialog(normalDialog);
                        }

                        break;
                    default:
                        break;
                }
            }
        });

        normalInputDialog.setOnInputClickListener(new NormalInputDialog.OnInputClickListener() {
            @Override
            public void onConfirmClick(String val) {
                // An empty name leaves the dialog open and only repeats the hint as a toast.
                if (TextUtils.isEmpty(val)){
                    ToastUtils.showShortToast(getString(R.string.text_input_device_name_hint));
                    return;
                }
                // The name is saved in preferences under the device's serial number, and
                // notifyDataSetChanged then redraws the rows.
                PreferenceUtil.getInstance().saveDeviceName(currentDevice.getSn(),val);
                normalInputDialog.dismiss();
                deviceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * 相框删除弹窗
     */
    private void showDeleteDialog(NormalDialog dialog ) {

        dialog.setMessage(getString(R.string.text_is_delete_frame, deviceAdapter.getDeviceName(currentDevice)));
        dialog.setBtnCount(NormalDialog.BtnCount.Tow);
        dialog.show();
        // The confirm listener is attached after show but before any tap can reach it; confirming
        // runs deleteOnConfirmClickListener.
        dialog.setOnConfirmClickListener(deleteOnConfirmClickListener);
    }

    /**
     * Reloads on every return to this screen so changes made in the add, region or user screens
     * show up; it uses userInfo's id, which each successful query replaces.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.queryUserInfo(userInfo.getId());
    }

    /**
     * [EventBus]
     */
    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // Only UNBIND_BY_DEVICE triggers a reload; other codes are ignored.
        if (eventCenter.getEventCode() == Constants.UNBIND_BY_DEVICE){
            mPresenter.queryUserInfo(userId);
        }

    }

    @OnClick({R.id.iv_user, R.id.cl_home_add})
    public void onClick(View view) {
        switch (view.getId()) {
            //设置
            case R.id.iv_user:
                readyGo(UserInfoActivity.class);
                break;
            //添加
            case R.id.cl_home_add:
                readyGo(AddFrameActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * Any failed query stops the refresh spinner and shows the empty state, even if devices were
     * listed before.
     */
    @Override
    public void queryUserInfoFailure(Throwable e) {

        ToastUtils.showLongToast(R.string.text_fetch_device_failed);
        mSrl_Refresh.setRefreshing(false);
        unBindDevice();

    }

    @Override
    public void queryUserInfoSuccess(UserInfo userInfo) {
        mSrl_Refresh.setRefreshing(false);
        this.userInfo = userInfo;
        deviceList = userInfo.getDevices();
        // An empty device list is handled the same as a failed query's view: the empty-state
        // layout.
        if (CollectionUtils.isEmpty(deviceList)){
            unBindDevice();
        }else {
            LogUtils.i("更新数据");
            // The first device becomes current when none is chosen or the chosen one has left the
            // list (unbound). Otherwise the choice is kept as is.
            DeviceInfo current = CustomApplication.getInstance().getCurrentDevice();
            // Example: current serial "A" and list [B, A]; the second pass sets listed, so A stays
            // current; with no current device, listed stays false and B becomes current.
            boolean listed = false;
            for (DeviceInfo device : deviceList) {
                listed |= current != null && device.getSn().equals(current.getSn());
            }
            if (!listed){
                CustomApplication.getInstance().setCurrentDevice(deviceList.get(0));
            }
            // setListData hands the adapter the new list, the same object now held in deviceList.
            deviceAdapter.setListData(deviceList);
            hasBindDevice();
        }
    }

    @Override
    public void deleteDeviceFailure(Throwable e) {
        // Skips dismissing and toasting if the activity is already closing when the presenter
        // answers.
        if (isFinishing())return;
        dismissLoading();
        ToastUtils.showLongToast(R.string.text_delete_frame_failure);
    }

    @Override
    public void deleteDeviceSuccess(Result<Integer> result) {
        if (isFinishing())return;
        dismissLoading();
        ToastUtils.showLongToast(R.string.text_delete_frame_succeed);
        // Reloads so the deleted frame leaves the list; if it was the current device,
        // queryUserInfoSuccess moves the choice to the first remaining one.
        mPresenter.queryUserInfo(userId);
    }

    /**
     * 已经绑定设备
     */
    private void hasBindDevice(){
        recyclerView.setVisibility(View.VISIBLE);
        mCl_no_content.setVisibility(View.GONE);
    }

    /**
     * 没有绑定设备
     */
    private void unBindDevice(){
        // The list becomes INVISIBLE rather than GONE, so it keeps its layout space while the
        // empty-state view shows.
        mCl_no_content.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取底部选择dialog数据
     */
    private List<BottomSelectionItemInfo> getSelectionItem(String sn){
        // The order of items here sets the indices of the sheet's click switch: region, the
        // optional traffic entry, rename, delete.
        List<BottomSelectionItemInfo> bottomSelectionItemInfos = new ArrayList<>();
        // The region entry shows the country name for this serial from localeArrayMap, or the
        // label followed by "(None)" when no region is stored yet.
        String title = ( DataStaticManager.localeArrayMap.get(sn) == null) ? getString(R.string.text_region_selection) + "(None)"  : getString(R.string.text_region_selection) + "(" +   DataStaticManager.localeArrayMap.get(sn).getDisplayCountry() + ")";
        bottomSelectionItemInfos.add(new BottomSelectionItemInfo(title, ContextCompat.getColor(this, R.color.colorActionBlueA)));
        if ( isQiyuneutral()){
            bottomSelectionItemInfos.add(new BottomSelectionItemInfo(getString(R.string.text_traffic_exchange), ContextCompat.getColor(this, R.color.colorActionBlueA)));
        }
        bottomSelectionItemInfos.add(new BottomSelectionItemInfo(getString(R.string.text_update_name), ContextCompat.getColor(this, R.color.colorActionBlueA)));
        bottomSelectionItemInfos.add(new BottomSelectionItemInfo(getString(R.string.text_delete_frame), ContextCompat.getColor(this, R.color.colorActionRedA)));
        return bottomSelectionItemInfos;
    }

    /**
     * 退出程序时间监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first press always shows the toast; a second press
            // within 2000 ms, for example 1500 ms later, calls BaseAppManager.clear() instead.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                BaseAppManager.getInstance().clear();
            }
            // Back is consumed in both branches, so the default back handling never runs for it
            // here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 删除视频提取产生的临时目录
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each temporary video-extraction directory is removed only when its path is non-empty, so
        // no File is built from an empty path.
        if(!TextUtils.isEmpty(QiuYuConstants.getVideoExtractPutFileDirPath())) {
            FileUtils.getInstance().deleteFileDirection(new File(QiuYuConstants.getVideoExtractPutFileDirPath()));
        }
        if (!TextUtils.isEmpty(QiuYuConstants.getVideoExtractSavePath())){
            FileUtils.getInstance().deleteFileDirection(new File(QiuYuConstants.getVideoExtractSavePath()));
        }
    }

    /**
     * Returns false, which leaves the traffic entry out of the sheet and selects the non-traffic
     * branch of each isQiyuneutral check.
     */
    private boolean isQiyuneutral() {
        return false;
    }

    /**
     * Shows loading, then asks the presenter to delete by user id and serial; deleteDeviceSuccess
     * or deleteDeviceFailure then dismisses the loading view.
     */
    NormalDialog.OnConfirmClickListener deleteOnConfirmClickListener = () -> {
        showLoading();
        mPresenter.deleteDevice(userInfo.getId(),currentDevice.getSn());
    };
}
