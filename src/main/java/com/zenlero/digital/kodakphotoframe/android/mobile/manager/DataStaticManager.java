/*
 * Holds app-wide static state: a string-to-Locale map that the setter replaces as a whole rather
 * than edits, and a current Address.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.manager;

import android.location.Address;
import android.util.ArrayMap;

import java.util.Locale;

public class DataStaticManager {

    public static ArrayMap<String, Locale> localeArrayMap = new ArrayMap<>();

    public static Address currentAddress;

    public static void setLocaleArrayMap(ArrayMap<String, Locale> localeArrayMap) {
        DataStaticManager.localeArrayMap = localeArrayMap;
    }
}
