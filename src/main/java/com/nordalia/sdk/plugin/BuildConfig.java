package com.nordalia.sdk.plugin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nordalia.calabash";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dcjyb";
  public static final int VERSION_CODE = 487;
  public static final String VERSION_NAME = "4.8.7";
  public static final Boolean TVDEBUG = true;
}
