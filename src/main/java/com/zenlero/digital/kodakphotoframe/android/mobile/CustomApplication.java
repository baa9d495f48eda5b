/*
 * Application entry point that keeps a static handle to itself and, in the main process only,
 * starts push, analytics and crash reporting before refreshing the stored user. The user is cached
 * in memory and mirrored to preferences through setUserInfo. The selected frame lives in a static
 * field shared by every caller.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile;

import android.app.ActivityManager;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.zenlero.digital.common.photoframe.bean.DeviceInfo;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.jpush.JPushHelper;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.jpush.JPushMessageCallBack;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

public class CustomApplication extends MultiDexApplication {

    private static CustomApplication instance;

    private UserInfo userInfo;//用户信息

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the process check, so getInstance works in every process, though only
        // after onCreate has run.
        instance = this;

        /**
         * 注意: 即使您已经在AndroidMainfest.xml中配置过appkey和channel值，也需要在App代码中调
         * 用初始化接口（如需要使用AndroidManifest.xml中配置好的appkey和channel值，
         * UMConfigure.init调用中appkey和channel参数请置为null）。
         */
        String processName = getProcessName(this);
        String packageName = this.getPackageName();
        // Processes other than the main one, whose name equals the package name, skip all SDK
        // setup. A null process name also fails this check and skips it.
        if (packageName.equals(processName)) {
            // 极光推送
            JPushHelper.getInstance().init();
            //极光推送信息被推送监听或者被点击监听
            JPushHelper.getInstance().addOnJPushMsgChangListener(new JPushMessageCallBack());

            // 友盟统计
            String um_appkey = MetaDataUtils.getMetaDataInApp("UM_APPKEY");
            String um_channel = MetaDataUtils.getMetaDataInApp("UM_Channel");
            //bugly
            String bugly_app_id = MetaDataUtils.getMetaDataInApp("BUGLY_APP_ID");
            LogUtils.i("um_appkey: " + um_appkey + "--um_channel: " + um_channel+"--bugly_app_id: " + bugly_app_id);

            //预初化
            UMConfigure.preInit(this, um_appkey, um_channel);
            UMConfigure.init(this, um_appkey, um_channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            //友盟自动采集页面（Activity、Fragment、View）的名字，并上传到友盟服务器。
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

            // Bugly
            CrashReport.initCrashReport(getApplicationContext(), bugly_app_id, true);

            // This runs last, after JPush init, so the registration id read inside is fetched only
            // once init has been called.
            initUserInfo();
        }

    }

    public static CustomApplication getInstance() {
        return instance;
    }

    /**
     * Loads the saved user and, if one exists, stamps the current push registration id on it and
     * writes it back. With no saved user, the field stays null.
     */
    private void initUserInfo() {
        //get userInfo
        userInfo = PreferenceUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            userInfo.setJpushId(JPushInterface.getRegistrationID(this));
            PreferenceUtil.getInstance().setUserInfo(userInfo);
        }
    }

    /**
     * desc : set userInfo and save it to preferences
     *
     * @param userInfo user infomation
     */
    public void setUserInfo(UserInfo userInfo){
        this.userInfo = userInfo;
        PreferenceUtil.getInstance().setUserInfo(userInfo);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Matches this process's pid against the running process list. Returns null when the list is
     * unavailable or when no entry with a name matches.
     */
    private String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcesses) {
            if (procInfo.pid == pid && procInfo.processName != null) {
                return procInfo.processName;
            }
        }
        return null;
    }

    // 当前相框信息
    public static DeviceInfo currentDevice;

    /**
     * This reads the static field, so any caller sees the frame most recently passed to
     * setCurrentDevice.
     */
    public DeviceInfo getCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(DeviceInfo currentDevice) {
        CustomApplication.currentDevice = currentDevice;
    }
}
