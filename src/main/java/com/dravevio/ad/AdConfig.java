package com.dravevio.ad;

/**
 * Ad settings: the switch and counters the app keeps, the values the config server sends and the
 * ad slot ids.
 */
public class AdConfig
{
    public static boolean adDisabled;
    public static int adShowCount;
    public static int adClickCount;
    public static int meizuId;
    public static int baiduId;

    // ad slot ids, to be replaced by the real ones
    static final String SPLASH_CODE_ID = "YOUR_SPLASH_CODE_ID";
    static final String INTERSTITIAL_CODE_ID = "YOUR_INTERSTITIAL_CODE_ID";
    static final String BANNER_CODE_ID = "YOUR_BANNER_CODE_ID";

    // the app name the ad SDK is started with; the config server may send another
    static String appName = "YOUR_APP_NAME";

    private static String huawei;
    private static String vivo;
    private static String xiaomi;
    private static String oppo;


    public static void setAppName(String appName)
    {
        AdConfig.appName = appName;
    }

    public static void setHuawei(String huawei)
    {
        AdConfig.huawei = huawei;
    }

    public static void setVivo(String vivo)
    {
        AdConfig.vivo = vivo;
    }

    public static void setXiaomi(String xiaomi)
    {
        AdConfig.xiaomi = xiaomi;
    }

    public static void setOppo(String oppo)
    {
        AdConfig.oppo = oppo;
    }


    /**
     * 开屏广告位id
     */
    public static String getCodeId()
    {
        return SPLASH_CODE_ID;
    }
}
