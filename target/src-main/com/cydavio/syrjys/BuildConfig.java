package com.cydavio.syrjys;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cydavio.syrjys";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 490;
  public static final String VERSION_NAME = "4.9.0";
  public static final long Tencent_IM_XiaoMi_ZS = 4304L;
  public static final long Tencent_IM_VIVO_ZS = 19689L;
  public static final long Tencent_IM_Oppo_ZS = 7124L;
  public static final long Tencent_IM_HuaWei_ZS = 3903L;
  public static final int Tencent_Im_SDK_APPID = 1400104216;
  public static final int Tencent_Im_ACCOUNT_TYPE = 30010;
  public static final String BJCASDK_clientId = "YOUR_BJCA_CLIENT_ID";
  public static final String Base_Init_Url = "https://mobile.app-host.example/syconfigcenter/properties/init.action";
  public static final String Base_Html_Url = "https://mobile.app-host.example/syconfigcenter/properties/htmlurl.action";
  public static final String Sa_Server_Url = "https://analysis.app-host.example/sa?project=production";
}
