package com.melnetro.zenvevel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melnetro.worldchat";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zenvevel_cn_google";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "1.0.9";
  public static final String MARKET = "OVERSEAS_GOOGLE";
  public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
  public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
  public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
  public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
  public static final String hw_app_id = "YOUR_HW_APP_ID";
  public static final String BURIED_POINT_CHANNEL = "796704687536607232";
  public static final boolean ISHUAWEI = false;
  public static final boolean GOOGLE_PLAY = true;
}
