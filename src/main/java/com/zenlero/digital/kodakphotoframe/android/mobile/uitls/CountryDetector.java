package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The country the phone is in: from the mobile network, else the SIM, else the language setting.
 */
public class CountryDetector {

    private static CountryDetector instance;

    private final TelephonyManager telephonyManager;

    private CountryDetector(Context context) {
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static synchronized CountryDetector getInstance(Context context) {
        if (instance == null) {
            instance = new CountryDetector(context);
        }
        return instance;
    }

    /**
     * An ISO 3166 code in upper case, e.g. "CN".
     */
    public String getCurrentCountryIso() {
        String iso = telephonyManager.getNetworkCountryIso();
        if (TextUtils.isEmpty(iso)) {
            iso = telephonyManager.getSimCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        return iso.toUpperCase(Locale.US);
    }
}
