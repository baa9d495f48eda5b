/*
 * Declares an empty utility class with no members.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

public class StringUtils {
}
