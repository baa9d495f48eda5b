/*
 * Declares the app's custom JPush message permission name as a string constant.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.zenlero.digital.photoframe.android.mobile.permission.JPUSH_MESSAGE";
  }
}
