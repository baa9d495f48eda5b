// Stand-in for Umeng's UMConfigure (not served by any registry): analytics set-up that only logs
// the app key and channel it is given; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";

    public static void preInit(Context context, String appkey, String channel) {
        Log.i(TAG, "preInit " + context.getPackageName() + " appkey " + appkey + " channel " + channel);
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i(TAG, "init " + context.getPackageName() + " appkey " + appkey + " channel " + channel + " device type " + deviceType);
    }
}
