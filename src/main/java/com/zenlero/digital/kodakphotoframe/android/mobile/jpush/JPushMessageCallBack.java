/*
 * Receives push SDK callbacks. On registration it stores the SDK's registration ID on the
 * application's current user info. On a custom message it compares the message text with three
 * code strings and, for one of them, posts an unbind event to the default EventBus. Any reaction
 * to that event is up to the EventCenter subscribers on that bus.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.jpush;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

import com.zenlero.digital.common.photoframe.jpush.JPushListener;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.Constants;

import org.greenrobot.eventbus.EventBus;

public class JPushMessageCallBack implements JPushListener {


    /**
     * The codes are matched with equals against the whole message text, so a message of exactly
     * "7" matches but " 7" or "07" matches none of the branches and is only logged.
     */
    public static String unBindByDevice = "7";
    public static String fileRemoveByDevice = "8";
    public static String deviceInfoDidUpdate = "9";

    /**
     * Both the callback's ID and the SDK's current ID are logged, so a mismatch between them shows
     * up in the log.
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        LogUtils.i("[MyReceiver] 接收Registration Id : " + registrationId + " ---- " + JPushInterface.getRegistrationID(context.getApplicationContext()));
        // The stored ID is read back from JPushInterface, not taken from the callback argument
        // registrationId.
        CustomApplication.getInstance().getUserInfo().setJpushId(JPushInterface.getRegistrationID(context.getApplicationContext()));
        LogUtils.i("注册极光" + registrationId);

    }

    /**
     * Only customMessage.message picks the branch; extra is logged but never read for decisions.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {

        LogUtils.i("收到消息" + customMessage.message);
        LogUtils.i("收到消息" + customMessage.extra);
        String message = customMessage.message;
        String extra = customMessage.extra;
        LogUtils.i("[MyReceiver] 接收到推送下来的自定义消息:" + message + "//" + extra);
        // Only the unbind code has an effect: it posts an EventCenter with code UNBIND_BY_DEVICE and
        // no data on the default EventBus. The other two codes only log.
        if (message.equals(unBindByDevice)) {
            LogUtils.i("[MyReceiver] unBindByDevice:" + message + "//" + extra);
            EventBus.getDefault().post(new EventCenter<>(Constants.UNBIND_BY_DEVICE, null));
        } else if (message.equals(fileRemoveByDevice)) {
            LogUtils.i("[MyReceiver] fileRemoveByDevice:" + message + "//" + extra);
        } else if (message.equals(deviceInfoDidUpdate)) {
            LogUtils.i("[MyReceiver] deviceInfoDidUpdate:" + message + "//" + extra);
        }

    }

}
