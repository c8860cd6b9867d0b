package com.nt.fts;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nt.fts";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "2.4.3";
  // Fields from product flavor: live
  public static final String URL = "https://203.0.113.10:8082/WS/";
}
