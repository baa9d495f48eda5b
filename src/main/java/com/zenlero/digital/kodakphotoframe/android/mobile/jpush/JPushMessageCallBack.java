package com.zenlero.digital.kodakphotoframe.android.mobile.jpush;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

import com.zenlero.digital.common.photoframe.jpush.JPushListener;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles push callbacks. A custom message body is compared with the code strings below.
 */
public class JPushMessageCallBack implements JPushListener {


    /**
     * The codes are matched against the message body by exact string equality. Any other body is
     * logged and then ignored.
     */
    public static String unBindByDevice = "7";
    public static String fileRemoveByDevice = "8";
    public static String deviceInfoDidUpdate = "9";

    @Override
    public void onRegister(Context context, String s) {
        LogUtils.i("[MyReceiver] 接收Registration Id : " + s + " ---- " + JPushInterface.getRegistrationID(context.getApplicationContext()));
        // The stored ID is read back from JPushInterface, not taken from the callback argument s.
        CustomApplication.getInstance().getUserInfo().setJpushId(JPushInterface.getRegistrationID(context.getApplicationContext()));
        LogUtils.i("注册极光" + s);

    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {

        LogUtils.i("收到消息" + customMessage.message);
        LogUtils.i("收到消息" + customMessage.extra);
        String message = customMessage.message;
        String extra = customMessage.extra;
        LogUtils.i("[MyReceiver] 接收到推送下来的自定义消息:" + message + "//" + extra);
        // Only the unbind code has an effect: it posts an EventCenter with code 1 and no data on
        // the default EventBus. The other two codes only log.
        if (message.equals(unBindByDevice)) {
            LogUtils.i("[MyReceiver] unBindByDevice:" + message + "//" + extra);
            EventBus.getDefault().post(new EventCenter<>(1, null));
        } else if (message.equals(fileRemoveByDevice)) {
            LogUtils.i("[MyReceiver] fileRemoveByDevice:" + message + "//" + extra);
        } else if (message.equals(deviceInfoDidUpdate)) {
            LogUtils.i("[MyReceiver] deviceInfoDidUpdate:" + message + "//" + extra);
        }

    }

}
