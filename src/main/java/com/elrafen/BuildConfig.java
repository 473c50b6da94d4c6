package com.elrafen;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elrafen.sestudio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sestudioProd";
  public static final int VERSION_CODE = 157;
  public static final String VERSION_NAME = "5.15.2";
  public static final String FLAVOR_environment = "prod";
  public static final String FLAVOR_sports = "sestudio";
}
