package com.zenlero.digital.kodakphotoframe.android.mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenlero.digital.photoframe.android.mobile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qiuyuneutral";
  public static final int VERSION_CODE = 90;
  public static final String VERSION_NAME = "0.8.8";
}
