package cn.evmerix.freelove;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xctd.suilian";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_app_name_3";
  public static final int VERSION_CODE = 160;
  public static final String VERSION_NAME = "1.6.0";
}
