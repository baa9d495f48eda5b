/*
 * Checks sign-in input: email syntax is left to the library's RegexUtils, and the password rule is
 * one regular expression.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import com.blankj.utilcode.util.RegexUtils;

public class VerifyUtils {

    public static boolean isEmail(String input) {
        return RegexUtils.isEmail(input);
    }

    /**
     * 6 to 16 letters or digits.
     */
    public static boolean isPassword(String input) {
        return RegexUtils.isMatch("^[A-Za-z0-9]{6,16}$", input);
    }
}
