/*
 * Shows one device's traffic totals and lets the user redeem an exchange code for that device,
 * then reloads the totals. onCreate reads the device and its name from the intent extras and fills
 * the name and three traffic labels. Each click on back, refresh or exchange goes through onClick,
 * which hands an OnClickClosure to the double-click aspect; the closure's run() calls handleClick.
 * A redemption is posted through HttpDeviceManager, answered with a custom toast, and on success
 * followed by updateData, which queries the user's devices and has MatchThread apply the one whose
 * sn matches on the UI thread.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.zenlero.digital.common.photoframe.bean.DeviceInfo;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpDeviceManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpUserManager;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TrafficExchangeActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = "TrafficExchange";

    /**
     * etExchangeCode is the field the user types the code into; handleClick reads and trims its
     * text, and a successful match clears it.
     */
    private TextView etExchangeCode,tvName , tvAllTraffic, tvAvailableTraffic, tvUsedTraffic;
    private ConstraintLayout constraintLayout;
    private ProgressBar pbRefresh;
    /**
     * Kept so that a new refresh-success toast can cancel the one still showing.
     */
    private Toast refreshToast;
    /**
     * Filled from the "currentDevice" extra; handleClick reads its sn, id and region on every
     * click.
     */
    private DeviceInfo currentDevice;
    private String deviceName;

    /**
     * Created lazily on the first exchange and then reused for later exchanges on this screen.
     */
    PopupWindow popupWindow;
    /**
     * Rebuilt for each exchange result, always around toastView, whose icon and text are set just
     * before by exchangeSuccessToastSet or exchangeFailToastSet.
     */
    Toast toast;
    View toastView;
    /**
     * Static, so one in-flight query blocks updateData on every instance of this activity, not
     * just this one.
     */
    private static boolean querying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_exchange);
        BarUtils.setStatusBarLightMode(this, true);
        // init must run before setInfo, because it binds the labels and reads currentDevice from
        // the extras.
        init();
        setInfo(currentDevice);
    }

    private void init() {
        ImageButton ibBack = findViewById(R.id.ib_back);
        pbRefresh = findViewById(R.id.pb_refresh);
        TextView tvExchange = findViewById(R.id.tv_exchange);
        etExchangeCode = findViewById(R.id.et_exchangeCode);
        constraintLayout = findViewById(R.id.constraintLayout);
        tvName=findViewById(R.id.tv_name);
        tvAllTraffic = findViewById(R.id.tv_allTraffic);
        tvAvailableTraffic = findViewById(R.id.tv_availableTraffic);
        tvUsedTraffic = findViewById(R.id.tv_usedTraffic);

        tvExchange.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        pbRefresh.setOnClickListener(this);

        // Inflated once without a parent and reused by every result toast, so each result
        // overwrites the previous icon and text.
        toastView = getLayoutInflater().inflate(R.layout.toast_traffic_exchange, null);
        // The extras are expected to carry a Serializable DeviceInfo under "currentDevice" and a
        // String under "deviceName".
        Bundle bundle =getIntent().getExtras();
        currentDevice= (DeviceInfo) bundle.getSerializable("currentDevice");
        deviceName=bundle.getString("deviceName");
    }

    /**
     * A null device leaves every label unchanged; called from onCreate and from MatchThread's
     * UI-thread step.
     */
    private void setInfo(DeviceInfo deviceBean){
        if(deviceBean !=null) {
            tvName.setText(deviceName);
            long allSpace = deviceBean.getTotalSpace();
            long usedSpace = deviceBean.getUsedSpace();
            // For example, total 2048 and used 512 give 1536 free, which getTrafficFormat shows as
            // "1KB" because the KB branch truncates to int.
            long unusedSpace = allSpace - usedSpace;


            tvAllTraffic.setText(getTrafficFormat(allSpace));
            tvAvailableTraffic.setText(getTrafficFormat(unusedSpace));
            tvUsedTraffic.setText(getTrafficFormat(usedSpace));
        }
    }



    /**
     * Static and reached only through OnClickClosure.run once the aspect proceeds. The user id and
     * sn are read before the id dispatch, so they are fetched for every click, including back.
     */
    static final void handleClick(TrafficExchangeActivity activity,View v,JoinPoint joinPoint) {
        String userID = PreferenceUtil.getInstance().getUserInfo().getId();
        String sn = activity.currentDevice.getSn();

        int id = v.getId();
        if (id == R.id.ib_back) {
            activity.finish();

        } else if (id == R.id.pb_refresh) {
            // Swaps in the rotating drawable first, then queries with isRefresh true so a match
            // shows a success toast and a failed answer shows a failure toast.
            activity.startRefreshAnimation(activity.pbRefresh, true);
            activity.updateData(userID, sn, true);


        } else if (id == R.id.tv_exchange) {
            // Trimming means a code of only spaces is treated as empty.
            String exchangeCode = activity.etExchangeCode.getText().toString().trim();
            if (TextUtils.isEmpty(exchangeCode)) {
                Toast.makeText(activity, "兑换码不能为空！", Toast.LENGTH_LONG).show();
            } else {

                // One loading popup per screen, so a second tap while it shows reuses it.
                if (activity.popupWindow == null) {
                    activity.popupWindow = new PopupWindow(activity.getLayoutInflater().inflate(R.layout.popuwindow_loading, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Any result toast still showing is cancelled so it does not sit over the loading
                // popup.
                if (!activity.popupWindow.isShowing()) {
                    if (activity.toast != null) {
                        activity.toast.cancel();
                    }
                    activity.popupWindow.showAtLocation(activity.constraintLayout, Gravity.CENTER, 0, 0);
                }

                // activeUser carries the device's id, while userID is only logged here.
                Map<String, String> map = new HashMap<>();
                map.put("activeCode", exchangeCode);
                map.put("activeDevice", sn);
                map.put("activeUser", activity.currentDevice.getId());
                map.put("activeRegion",activity.currentDevice.getRegion());

                Log.d(activity.TAG, "onClick:id: "+userID+"---deviceId: "+activity.currentDevice.getId()+"---sn: "+sn);
                // On error the popup is closed and a network-problem toast is shown; on success
                // the toast view is filled before the toast is built.
                HttpDeviceManager.getInstance().trafficExchange(map, new HttpManager.CallBack<Result<String>>() {
                    @Override
                    public void onError(Throwable throwable) {

                        if (activity.popupWindow.isShowing()) {
                            activity.popupWindow.dismiss();
                        }
                        Toast.makeText(activity, "请检查网络或服务器异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Result<String> data) {
                        Log.e(activity.TAG, "Result: " + data.getMsg());
                        if (data.isSuccess()) {
                            activity.exchangeSuccessToastSet();
                            // isRefresh false makes MatchThread clear the code field instead of
                            // showing the refresh toast.
                            activity.updateData(userID, sn, false);

                        } else {
                            activity.exchangeFailToastSet();
                        }

                        // Toast creation is posted to the main looper; the previous toast is
                        // cancelled first so rapid results do not stack.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (activity.toast != null) {
                                activity.toast.cancel();
                            }
                            activity.toast = new Toast(activity);
                            activity.toast.setGravity(Gravity.CENTER, 0, 0);
                            activity.toast.setDuration(Toast.LENGTH_SHORT);
                            activity.toast.setView(activity.toastView);
                            activity.toast.show();
                        });
                        // The loading popup closes whether or not the code was accepted.
                        if (activity.popupWindow.isShowing()) {
                            activity.popupWindow.dismiss();
                        }
                    }
                });


            }
        }
    }

    @Override
    public void onClick(View v) {
        // Passes the click through the double-click guard aspect
        try {
            // The closure state must be activity, view, join point in that order, because
            // OnClickClosure.run casts the slots in that order.
            AspectDoubleClick.aspectOf().onClickListener(new OnClickClosure(new Object[]{this, v, Factory.makeJP(clickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets a checked throwable from the aspect escape even though onClick declares none.
            throw rethrow(throwable);
        }
    }

    /**
     * querying is cleared when the query's answer or error arrives, and again after a device
     * with a matching sn is applied on the UI thread. While it is set, later calls do nothing.
     */
    final void updateData(String userID, String sn, boolean isRefresh) {
        if(!querying) {
            querying = true;
            HttpUserManager.getInstance().queryUserInfo(userID, new HttpManager.CallBack<Result<UserInfo>>() {
                @Override
                public void onError(Throwable throwable) {
                    Toast.makeText(TrafficExchangeActivity.this, "请检查网络或服务器异常", Toast.LENGTH_SHORT).show();
                    querying = false;
                    startRefreshAnimation(pbRefresh, false);
                }

                @Override
                public void onSuccess(Result<UserInfo> data) {
                    // The query has ended, so later calls may send one again.
                    querying = false;
                    // The device list is matched on a separate thread; the match is applied back
                    // on the UI thread.
                    List<DeviceInfo> deviceBeans = data.getObj().getDevices();
                    new MatchThread(sn, deviceBeans, isRefresh).start();
                    // A failed refresh stops the spinner here, but MatchThread has already been
                    // started with whatever list came back.
                    if (!data.isSuccess() && isRefresh) {
                        startRefreshAnimation(pbRefresh, false);
                        Toast.makeText(TrafficExchangeActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }



    /**
     * Scans the device list for the first entry whose sn equals the requested sn and applies only
     * that one. If none matches, nothing is applied and the spinner is not reset here.
     */
    private class MatchThread extends Thread {
        private final String sn;
        private final List<DeviceInfo> deviceBeans;
        private final boolean isRefresh;

        private MatchThread(String sn, List<DeviceInfo> deviceBeans, boolean isRefresh) {
            this.sn = sn;
            this.deviceBeans = deviceBeans;
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            super.run();
            synchronized (this) {
                for (DeviceInfo deviceBean : deviceBeans) {
                    if (deviceBean.getSn().equals(sn)) {
                        runOnUiThread(() -> {
                            querying = false;
                            setInfo(deviceBean);
                            // A refresh answers with a centered success toast; after an exchange
                            // the code field is cleared instead.
                            if (isRefresh) {
                                if (refreshToast != null) {
                                    refreshToast.cancel();
                                }
                                refreshToast = Toast.makeText(TrafficExchangeActivity.this, "刷新成功", Toast.LENGTH_SHORT);
                                refreshToast.setGravity(Gravity.CENTER, 0, 0);
                                refreshToast.show();
                            } else {
                                etExchangeCode.setText("");
                            }
                            // Both paths return the refresh button to its static icon.
                            startRefreshAnimation(pbRefresh, false);
                        });


                        // Stops at the first match, so a later device with the same sn is ignored.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Writes into the shared toastView; it must run before the posted runnable builds the toast
     * around that view.
     */
    final void exchangeSuccessToastSet() {

        ImageView img = toastView.findViewById(R.id.iv_img);
        TextView text = toastView.findViewById(R.id.tv_mgs);
        img.setBackgroundResource(R.drawable.ok);
        text.setText("兑换成功");
    }

    final void exchangeFailToastSet() {

        ImageView img = toastView.findViewById(R.id.iv_img);
        TextView text = toastView.findViewById(R.id.tv_mgs);
        img.setBackgroundResource(R.drawable.alarm);
        text.setText("兑换码错误，请检查后重新输入");
    }

    /**
     * Limits are powers of 1024. Below 1024 the raw double prints, e.g. "512.0Byte"; KB and MB
     * truncate to int; GB and TB keep one decimal, e.g. 1610612736 gives "1.5GB". String.format
     * uses the default locale, so the decimal separator can vary.
     */
    private String getTrafficFormat(double spaceData) {// bytes
        if (spaceData < 1024) {
            return (spaceData + "Byte");//Byte
        } else if (spaceData < 1024 * 1024) {
            return ((int) (spaceData / 1024) + "KB");//KB
        } else if (spaceData < 1024 * 1024 * 1024) {
            return ((int) (spaceData / (1024 * 1024)) + "MB");//MB
        } else if (spaceData < 1024 * 1024 * 1024 * 1024L) {
            return (String.format("%.1f", spaceData / (1024 * 1024 * 1024.0)) + "GB");//GB
        } else {
            return (String.format("%.1f", spaceData / (1024 * 1024 * 1024 * 1024.0)) + "TB");//TB
        }
    }

    /**
     * true shows the rotating drawable, false the static icon; the drawable is set as both
     * indeterminate and progress drawable so either mode displays it.
     */
    private void startRefreshAnimation(ProgressBar progressBar, boolean isRotate) {
        Drawable drawable;
        if (isRotate) {
            drawable = this.getResources().getDrawable(R.drawable.refresh_rotate_traffic_exchang, null);
        } else {
            drawable = this.getResources().getDrawable(R.drawable.flow_refresh, null);
        }

        progressBar.setIndeterminateDrawable(drawable);
        progressBar.setProgressDrawable(drawable);
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Set once by the static initializer, before any onClick can build a join point from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    // Builds the static join point describing onClick(View) for the aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("TrafficExchangeActivity.java", TrafficExchangeActivity.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.zenlero.digital.kodakphotoframe.android.mobile.ui.TrafficExchangeActivity", "android.view.View", "v", "", "void"), 102);
    }

    static {
        // Runs at class load so clickJoinPoint is ready before the first click.
        initJoinPoints();
    }

}
