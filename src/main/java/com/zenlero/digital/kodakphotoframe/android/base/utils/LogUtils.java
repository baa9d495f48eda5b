package com.zenlero.digital.kodakphotoframe.android.base.utils;

import android.util.Log;

/**
 * The app's log, under one tag unless a tag is given.
 */
public class LogUtils {

    private static final String TAG = "PhotoFrame";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
