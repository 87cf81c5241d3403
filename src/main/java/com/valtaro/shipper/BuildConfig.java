package com.valtaro.shipper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valtaro.shipper";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "2.0.1";
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
  public static final String MTJ_BAIDU_KEY = "YOUR_MTJ_BAIDU_KEY";
  public static final String WE_CHAT_SDK = "YOUR_WECHAT_APP_ID";
}
