package com.pelnotec.lznh;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.efunkr.krlh.google";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 240;
  public static final String VERSION_NAME = "2.4.0";
}
