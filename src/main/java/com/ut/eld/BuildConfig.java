package com.ut.eld;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean CRASHLYTICS_ENABLED = true;
  public static final String APPLICATION_ID = "com.tfm.eld";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tfmEld";
  public static final int VERSION_CODE = 210040344;
  public static final String VERSION_NAME = "4.7.3";
  public static final String HEADER_FLAG = "TFM";
  public static final String VERSION_KEY = "road_star_eld";
}
