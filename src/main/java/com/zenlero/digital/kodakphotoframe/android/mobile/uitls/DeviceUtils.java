package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import android.os.Build;

import java.util.Locale;

/**
 * What the server is told about the phone.
 */
public class DeviceUtils {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * The country of the phone's language setting, e.g. "US".
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
