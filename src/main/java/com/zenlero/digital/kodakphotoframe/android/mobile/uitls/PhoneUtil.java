/*
 * Parses, validates and reads the country code of raw phone number strings with libphonenumber,
 * using the device's current country ISO from CountryDetector as the default region.
 * getStructedNumber is the single parse point: isPhoneNumberValid and getCountryCode both go
 * through it and treat its null result (a parse failure) as false and 0.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import android.content.Context;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneUtil {


    private static PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

    private static PhoneNumberToCarrierMapper carrierMapper = PhoneNumberToCarrierMapper.getInstance();


    public static boolean isPhoneNumberValid(Context context, String phoneNumber) {
        // A null parse result means the string could not be read for the detected region, so it
        // counts as invalid.
        if (getStructedNumber(context, phoneNumber) != null)
            return phoneUtil.isValidNumber(getStructedNumber(context, phoneNumber));
        return false;
    }

    public static boolean isValidNumber(Phonenumber.PhoneNumber phoneNumber) {
        return phoneUtil.isValidNumber(phoneNumber);
    }

    public static int getCountryCode(Context context, String phoneNumber) {
        Phonenumber.PhoneNumber structuredNumber = getStructedNumber(context, phoneNumber);
        if (structuredNumber != null)
            return structuredNumber.getCountryCode();
        // 0 stands for a failed parse; real country calling codes start at 1.
        return 0;
    }

    public static String getCurrentCountryIso(Context context) {
        return CountryDetector.getInstance(context).getCurrentCountryIso();
    }


    public static Phonenumber.PhoneNumber getStructedNumber(Context context, String unStructedNumber) {
        try {
            // A number without a leading + is read as local to the current country ISO; one with +
            // brings its own country code.
            return phoneUtil.parse(unStructedNumber, getCurrentCountryIso(context));
        } catch (NumberParseException e) {
        }
        // Parse errors are swallowed, so every caller must handle null.
        return null;
    }
}
