package com.velvelin.psl;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "iii.kk.com.kk2018";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "karachikings";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "2.4.1";
  public static final int TYPE = 7;
  public static final boolean USE_PRODUCTION_URL = true;
}
